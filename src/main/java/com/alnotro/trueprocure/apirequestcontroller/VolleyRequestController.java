/*
 * A Volley request that decodes a JSON response body into an instance of the given class with
 * Gson. Volley calls parseNetworkResponse to build the parsed value and its cache entry, then
 * hands that value to deliverResponse, which passes it to the listener. A body that can't be
 * decoded becomes a ParseError, which goes to the error listener instead.
 */
package com.alnotro.trueprocure.apirequestcontroller;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class VolleyRequestController<T> extends Request<T> {
    private final Gson gson;
    /**
     * This is the target type for Gson, so the JSON keys must map onto its fields.
     */
    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    /** this method is used to send get request to server and accept json response */
    public VolleyRequestController(String mUrl, Class<T> clazz,
                                   Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, mUrl, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.gson = new Gson();
    }

    /** this method is used to send a request with the given method to server and accept json response */
    public VolleyRequestController(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.gson = new Gson();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header, and HttpHeaderParser
            // falls back to its default when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is built from the response headers and sets how long Volley may
            // reuse this result.
            return com.android.volley.Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Log.e("VolleyRequestController", "parseNetworkResponse UnsupportedEncodingException: ", e);
            return com.android.volley.Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Log.i("VolleyRequestController", "parseNetworkResponse JsonSyntaxException: ", e);
            return com.android.volley.Response.error(new ParseError(e));
        }
    }
}
