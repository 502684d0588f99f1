/*
 * Volley POST request to "validarCodigo.php" under the given base URL, sending correo and codigo
 * as form parameters through getParams; it passes no error listener.
 */
package com.example.botonrosav6;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class IngresarCodigoRequest extends StringRequest {

    private Map<String, String> params;

    public IngresarCodigoRequest(String url, String correo , String codigo, Response.Listener<String> listener) {
        super(Method.POST, url + "validarCodigo.php", listener, null);
        params = new HashMap<>();
        params.put("correo", correo);
        params.put("codigo", codigo);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

}
