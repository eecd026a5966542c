/*
 * Volley GET request that delivers the response body as a String, using the caller's headers in
 * place of Volley's defaults when they are given.
 */
package com.aldafen.mobile.betfriend.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A GET request for a String response body, sent with the given headers.
 */
public class AgGetStringRequest extends StringRequest {
	private final Map<String, String> headers;

	public AgGetStringRequest(String url, Map<String, String> headers,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);
		this.headers = headers;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null map falls back to Volley's own headers.
		return headers != null ? headers : super.getHeaders();
	}
}
