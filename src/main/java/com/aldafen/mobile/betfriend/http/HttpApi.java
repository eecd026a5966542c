/*
 * Declares the network operations the app calls through AgHttp: string and JSON-object variants of
 * GET and POST, cancellation by tag and image loading. Every call reports results through Volley
 * listeners rather than return values. The JSON variants take the target class plus the classes
 * nested in it, as with AgResponse<Group<Production>> and Group and Production.
 */
package com.aldafen.mobile.betfriend.http;

import android.widget.ImageView;

import com.android.volley.Response;
import com.aldafen.mobile.betfriend.model.Ag;

import java.util.Map;

/**
 * A http interface
 * define main functions,
 * 1.Get String
 * 2.Get Gson
 * 3.Post String
 * 4.Post Gson
 * 5.Cancel Request
 * 6.Load Image
 */
public interface HttpApi {
	
	public void httpPostStrRequest(String url, Map<String, String> headers,
			Map<String, String> params,Response.Listener<String> listener, Response.ErrorListener errorListener);
	
	public <T extends Ag> void httpPostJsonRequest(Class<T> returnType,String url,Map<String, String> headers, 
			Map<String, String> params, Response.Listener<T> listener, Response.ErrorListener errorListener, Class<?>... classes);
	
	public void httpGetStrRequest(String url, Map<String, String> headers,
			Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener);
	
	/**
	 * forceRefresh false asks for the cached body instead of a network call; the overload without
	 * it behaves as true in AgHttp.
	 */
	public void httpGetStrRequest(boolean forceRefresh, String url, Map<String, String> headers,
			Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener);

	public <T extends Ag> void httpGetJsonRequest(Class<T> returnType,String url,Map<String, String> headers,
			Map<String, String> params, Response.Listener<T> listener, Response.ErrorListener errorListener, Class<?>... classes);
	
	public <T extends Ag> void httpGetJsonRequest(boolean forceRefresh, Class<T> returnType,String url,Map<String, String> headers,
			Map<String, String> params, Response.Listener<T> listener, Response.ErrorListener errorListener, Class<?>... classes);
	
	public void cancelRequest(String tag);
	
	public void loadImage(String picUrl, ImageView imageView, int size);
			
}
