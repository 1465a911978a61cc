package com.fendetor.bapdosa.base.utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;

/**
 * POST request whose body is the given JSON text, sent as application/json in UTF-8; the answer
 * comes back as a String.
 */
public class JsonDataRequest extends StringRequest {

    private final String body;

    public JsonDataRequest(String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Encoded in UTF-8 to match the charset named in getBodyContentType; a null body throws a
        // NullPointerException when Volley asks for the body.
        return body.getBytes(Charset.forName("UTF-8"));
    }
}
