/*
 * Builds a Volley POST request to the server script cambiarMac.php. It sends id_alias and
 * mac_address as form fields, which Volley reads through getParams. The response body goes to the
 * given listener, and no error listener is set.
 */
package com.example.botonrosav6;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CambiarMAcRequest extends StringRequest {

    private Map<String, String> params;

    public CambiarMAcRequest(String url_server, String id_alias, String mac_address, Response.Listener<String> listener){
        super(Request.Method.POST,url_server + "cambiarMac.php", listener, null);
        params = new HashMap<>();
        params.put("id_alias", id_alias);
        params.put("mac_address", mac_address);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
