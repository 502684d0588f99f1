/*
 * Volley POST request that sends the email and the new password as form fields to the server's
 * actualizar.php script, and hands the raw response string to the given listener.
 */
package com.example.botonrosav6;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class IngresarContraseniaRequest extends StringRequest {
    private Map<String,String> params = new HashMap<>();

    public IngresarContraseniaRequest (String urlServer, String correo,String contrasenaNueva, Response.Listener<String> listener){
        // urlServer is joined to the script name exactly as given, and no error listener is set.
        super(Request.Method.POST,urlServer + "actualizar.php", listener, null);
        params.put("correo", correo);
        params.put("contrasenaNueva", contrasenaNueva);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
