/*
 * Volley POST request that sends form parameters and turns the JSON reply into a T through
 * GsonUtil. Volley calls parseNetworkResponse on a worker thread, then calls deliverResponse with
 * the parsed object on the main thread. Decoding and JSON syntax errors become a ParseError, which
 * goes to the error listener instead.
 */
package com.aldafen.mobile.betfriend.http;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;
import com.aldafen.mobile.betfriend.model.Ag;
import com.aldafen.mobile.betfriend.util.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A POST request with form parameters, for a T type object parsed from the
 * JSON response body
 * 
 * @param <T> JSON type of response expected
 */
public class AgPostGsonRequest<T extends Ag> extends Request<T> {
	private static final String TAG = "AgPostGsonRequest";
	private final Class<T> returnType;
	/**
	 * Extra classes passed on to GsonUtil.fromJson together with returnType. This may be empty.
	 */
	private final Class<?>[] classes; 
	private final Map<String, String> headers;
	private final Map<String, String> params;
	private final Response.Listener<T> listener;
	
	public AgPostGsonRequest(Class<T> returnType, String url, Map<String, String> headers,
			Map<String, String> params, Response.Listener<T> listener,
			Response.ErrorListener errorListener, Class<?>... classes) {
		super(Method.POST, url, errorListener);
		this.returnType = returnType;
		this.classes = classes;
		this.headers = headers;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes this map as the request body.
		return params;
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decodes the bytes with the charset named in the Content-Type header, or with
			// Volley's default when none is named.
			String json = new String(
					response.data,
					HttpHeaderParser.parseCharset(response.headers));
			
			// Cache headers are parsed so that Volley's cache can reuse this reply.
			return Response.success(
					GsonUtil.fromJson(returnType, json, classes),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			Log.v(TAG, "UnsupportedEncodingException");
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			Log.v(TAG, "JsonSyntaxException");
			return Response.error(new ParseError(e));
		}
	}
}
