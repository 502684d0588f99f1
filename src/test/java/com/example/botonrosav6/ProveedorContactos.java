/*
 * Fake contacts provider. Every query returns a one-column cursor holding one phone number,
 * getType reports a single phone item for any URI, and writes change nothing.
 */
package com.example.botonrosav6;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** The phone's contacts for the contact picker: one phone row, whatever the URI. */
public class ProveedorContactos extends ContentProvider {
    /**
     * Any reader of the cursor gets this exact string, with its spaces and prefix.
     */
    static final String NUMERO = "+52 55 1234 5678";
    /**
     * Built from ContactsContract.AUTHORITY, so it names a row in the contacts data table.
     */
    static final Uri CONTACTO = Uri.parse("content://" + ContactsContract.AUTHORITY + "/data/1");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The only column is Phone.NUMBER, so a reader finds the number at index 0. The uri,
        // projection and selection are ignored.
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
        cursor.addRow(new Object[]{NUMERO});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert returns null and delete and update report zero rows, so nothing is ever stored.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
