/*
 * Volley POST request that sends form parameters and delivers the reply body as a String. It
 * differs from AgPostGsonRequest only in leaving the body unparsed.
 */
package com.aldafen.mobile.betfriend.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A POST request with form parameters, for a String response body.
 */
public class AgPostStringRequest extends StringRequest {
	private final Map<String, String> headers;
	private final Map<String, String> params;

	public AgPostStringRequest(String url, Map<String, String> headers, Map<String, String> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		this.headers = headers;
		this.params = params;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null map falls back to Volley's own headers.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes this map into the request body.
		return params;
	}
}
