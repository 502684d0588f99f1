/*
 * Keeps the app's local SQLite store: a login table, four contact tables (one each for older
 * adult, business, vehicle and "rosa" alert data), and botonFisico, which links a button id to the
 * name of its configured profile. SQLiteOpenHelper runs onCreate when the database file does not
 * exist yet, and onUpgrade when VERSION_BD rises. Each write method opens the writable database,
 * runs bound SQL statements and closes it again. agregarTipoBoton keeps one profile name per
 * button id. Each eliminar method empties one contact table and removes the botonFisico rows that
 * point at that profile.
 */
package com.example.botonrosav6;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLite extends SQLiteOpenHelper {

    //DATOS DE LA BASE DE DATOS
    private static final String NOMBRE_BD = "boton_rosa";
    /**
     * Raising this value makes the helper call onUpgrade on devices that already have the
     * database, and onUpgrade discards every stored row.
     */
    public static final int VERSION_BD = 1;

    /**
     * The database file is not opened here; it is opened the first time getWritableDatabase is
     * called.
     */
    public SQLite(Context context){
        super(context,NOMBRE_BD, null, VERSION_BD);
    }

    //CREACIÓN DE TABLAS
    public static final String TABLA_LOGIN = "CREATE TABLE login ("+
            "KEY_USUARIO TEXT, " +
            "KEY_CONTRASEÑA TEXT, " +
            "KEY_FECHAREG TEXT, " +
            "KEY_MACADDRESS TEXT " +
            ")";
    /**
     * There is no key or constraint, so repeated inserts pile up as duplicate rows. agregarAdultos
     * inserts by position, so its nine placeholders must follow this column order.
     */
    public static final String TABLA_ADULTOS_MAYORES = "CREATE TABLE contactoAdulto ("+
            "NOMBRE TEXT, " +
            "ENFERMEDAD TEXT, " +
            "ALERGIAS TEXT," +
            "TEXTO TEXT, " +
            "NUM1 TEXT, " +
            "NUM2 TEXT, " +
            "NUM3 TEXT, " +
            "NUM4 TEXT, " +
            "NUM5 TEXT)";
    /**
     * agregarNegocios binds eleven values by position, so they must follow this column order.
     */
    public static final String TABLA_NEGOCIO = "CREATE TABLE contactoNegocio ("+
            "nombre TEXT, " +
            " encargado TEXT, " +
            "direccion TEXT," +
            "georeferencia TEXT, " +
            "referencias TEXT, " +
            "mensaje TEXT, " +
            "NUM1 TEXT, " +
            "NUM2 TEXT, " +
            "NUM3 TEXT, " +
            "NUM4 TEXT, " +
            "NUM5 TEXT)";

    /**
     * agregarVehiculo binds fifteen values by position, in this column order.
     */
    public static final String TABLA_VEHICULO = "CREATE TABLE contactoVehiculo ("+
            "choferUno TEXT, " +
            " choferDos TEXT, " +
            "choferTres TEXT, " +
            "modelo TEXT, " +
            "marca TEXT, " +
            "color TEXT, " +
            "numeroSerie TEXT, " +
            "anio TEXT, " +
            "placa TEXT, " +
            "mensaje TEXT, " +
            "NUM1 TEXT, " +
            "NUM2 TEXT, " +
            "NUM3 TEXT, " +
            "NUM4 TEXT, " +
            "NUM5 TEXT)";

    /**
     * agregarRosa binds seven values by position, in this column order.
     */
    public static final String TABLA_ROSA = "CREATE TABLE contactoRosa ("+
            "senaParticular TEXT, " +
            "mensaje TEXT, " +
            "NUM1 TEXT, " +
            "NUM2 TEXT, " +
            "NUM3 TEXT, " +
            "NUM4 TEXT, " +
            "NUM5 TEXT)";
    /**
     * The primary key allows at most one row per button id. Ids are stored as TEXT, so
     * agregarTipoBoton converts its int argument to a string.
     */
    public static final String TABLA_BOTON_FISICO = "CREATE TABLE botonFisico ("+
            "idBoton TEXT PRIMARY KEY, " +
            "botonConfigurado TEXT" +
            ")";

    /**
     * No table references another, so the order of these statements does not matter.
     */
    public void onCreate(SQLiteDatabase db){
        db.execSQL(TABLA_ADULTOS_MAYORES);
        db.execSQL(TABLA_NEGOCIO);
        db.execSQL(TABLA_VEHICULO);
        db.execSQL(TABLA_ROSA);
        db.execSQL(TABLA_BOTON_FISICO);
        db.execSQL(TABLA_LOGIN);
    }

    /**
     * Both version numbers are ignored: every table is dropped and rebuilt, and all saved data is
     * lost. The CREATE strings below repeat the constants above, so a schema change must be made
     * in both places.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        db.execSQL("DROP TABLE IF EXISTS contactoAdulto");
        db.execSQL("CREATE TABLE contactoAdulto ("+
                "NOMBRE TEXT, " +
                "ENFERMEDAD TEXT, " +
                "ALERGIAS TEXT," +
                "TEXTO TEXT, " +
                "NUM1 TEXT, " +
                "NUM2 TEXT, " +
                "NUM3 TEXT, " +
                "NUM4 TEXT, " +
                "NUM5 TEXT)");

        db.execSQL("DROP TABLE IF EXISTS contactoNegocio");
        db.execSQL("CREATE TABLE contactoNegocio ("+
                "nombre TEXT, " +
                " encargado TEXT, " +
                "direccion TEXT," +
                "georeferencia TEXT, " +
                "referencias TEXT, " +
                "mensaje TEXT, " +
                "NUM1 TEXT, " +
                "NUM2 TEXT, " +
                "NUM3 TEXT, " +
                "NUM4 TEXT, " +
                "NUM5 TEXT)");

        db.execSQL("DROP TABLE IF EXISTS contactoVehiculo");
        db.execSQL("CREATE TABLE contactoVehiculo ("+
                "choferUno TEXT, " +
                " choferDos TEXT, " +
                "choferTres TEXT, " +
                "modelo TEXT, " +
                "marca TEXT, " +
                "color TEXT, " +
                "numeroSerie TEXT, " +
                "anio TEXT, " +
                "placa TEXT, " +
                "mensaje TEXT, " +
                "NUM1 TEXT, " +
                "NUM2 TEXT, " +
                "NUM3 TEXT, " +
                "NUM4 TEXT, " +
                "NUM5 TEXT)");

        db.execSQL("DROP TABLE IF EXISTS contactoRosa");
        db.execSQL("CREATE TABLE contactoRosa ("+
                "senaParticular TEXT, " +
                "mensaje TEXT, " +
                "NUM1 TEXT, " +
                "NUM2 TEXT, " +
                "NUM3 TEXT, " +
                "NUM4 TEXT, " +
                "NUM5 TEXT)");

        db.execSQL("DROP TABLE IF EXISTS botonFisico");
        db.execSQL("CREATE TABLE botonFisico ("+
                "idBoton TEXT PRIMARY KEY, " +
                "botonConfigurado TEXT" +
                ")");
        db.execSQL("DROP TABLE IF EXISTS login");
        db.execSQL("CREATE TABLE login ("+
                "KEY_USUARIO TEXT, " +
                "KEY_CONTRASEÑA TEXT, " +
                "KEY_FECHAREG TEXT, " +
                "KEY_MACADDRESS TEXT " +
                ")");

    }

    /**
     * Each call adds a new row even when the same alias is already stored; nothing here replaces
     * or checks an existing login.
     */
    public void agregarLogin(String id_alias, String password, String fecha_registro, String mac_address){
        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            // The values are bound to the placeholders, so each string is stored exactly as given,
            // and a null argument becomes NULL.
            db.execSQL("INSERT INTO login VALUES(?, ?, ?, ?)", new Object[]{id_alias, password, fecha_registro, mac_address});
            db.close();
        }
    }

    public void agregarAdultos(String nombre, String enfermedad, String alergia, String texto, String num1, String num2, String num3, String num4, String num5){

        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            db.execSQL("INSERT INTO contactoAdulto VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{nombre, enfermedad, alergia, texto, num1, num2, num3, num4, num5});
            db.close();
        }
    }

    public void agregarNegocios(String nombre, String encargado, String direccion, String georeferencia, String referencias, String mensaje, String num1, String num2, String num3, String num4, String num5){

        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            db.execSQL("INSERT INTO contactoNegocio VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{nombre, encargado, direccion, georeferencia, referencias, mensaje, num1, num2, num3, num4, num5});
        db.close();
        }
    }

    public void agregarVehiculo(String choferUno, String choferDos, String choferTres, String modelo, String marca, String color, String numeroSerie, String anio, String placas, String mensaje, String num1, String num2, String num3, String num4, String num5){

        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            db.execSQL("INSERT INTO contactoVehiculo VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{choferUno, choferDos, choferTres, modelo, marca, color, numeroSerie, anio, placas, mensaje, num1, num2, num3, num4, num5});
            db.close();
        }
    }
    public void agregarRosa(String senaParticular, String mensaje, String num1, String num2, String num3, String num4, String num5){

        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            db.execSQL("INSERT INTO contactoRosa VALUES(?, ?, ?, ?, ?, ?, ?)", new Object[]{senaParticular, mensaje, num1, num2, num3, num4, num5});
            db.close();
        }
    }

    /**
     * The old row for this id is deleted first, so the insert never conflicts with the primary
     * key. For example, calling agregarTipoBoton(1, "adulto") and then agregarTipoBoton(1, "rosa")
     * leaves the single row ("1", "rosa").
     */
    public void agregarTipoBoton(int idBoton, String botonConfigurado){
        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            // The id is placed in quotes, so it is compared as text against the TEXT key written
            // by the insert below.
            db.execSQL("DELETE FROM botonFisico WHERE idBoton = '"+idBoton+"'");
            db.execSQL("INSERT INTO botonFisico VALUES(?, ?)", new Object[]{String.valueOf(idBoton), botonConfigurado});
            db.close();
        }
    }

    /**
     * WHERE 1 is true for every row, so all older-adult contacts are removed, not just one. The
     * button mapping is then deleted by matching the profile name in botonConfigurado, not by
     * button id; if no row matches, nothing else changes.
     */
    public void eliminarAdultos(String boton){
        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
        db.execSQL("DELETE FROM contactoAdulto WHERE 1");
            db.execSQL("DELETE FROM botonFisico WHERE botonConfigurado = ?", new Object[]{boton});
        db.close();
        }
    }

    /**
     * Same pattern for contactoNegocio: clear the whole table, then drop the button rows whose
     * botonConfigurado equals boton.
     */
    public void eliminarNegocio(String boton){
        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            db.execSQL("DELETE FROM contactoNegocio WHERE 1");
            db.execSQL("DELETE FROM botonFisico WHERE botonConfigurado = ?", new Object[]{boton});
            db.close();
        }
    }

    /**
     * Same pattern for contactoVehiculo.
     */
    public void eliminarVehiculo(String boton){
        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            db.execSQL("DELETE FROM contactoVehiculo WHERE 1");
            db.execSQL("DELETE FROM botonFisico WHERE botonConfigurado = ?", new Object[]{boton});
            db.close();
        }
    }

    /**
     * Same pattern for contactoRosa.
     */
    public void eliminarRosa(String boton){
        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            db.execSQL("DELETE FROM contactoRosa WHERE 1");
            db.execSQL("DELETE FROM botonFisico WHERE botonConfigurado = ?", new Object[]{boton});
            db.close();
        }
    }
}
