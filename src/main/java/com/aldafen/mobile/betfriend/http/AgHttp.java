/*
 * Runs the app's network calls through one Volley request queue and one image loader, both held by
 * a lazily created singleton. Each request method builds the URL, tags the request with the URL
 * without its query string and marks any cached entry for its URL expired. It then either queues
 * the request or, when offline (or for a GET with forceRefresh false), parses the cached body
 * itself and calls the listener directly. Request URLs pass through HttpUrls.local before
 * connecting, and images are kept in an in-memory LRU cache sized from the screen.
 */
package com.aldafen.mobile.betfriend.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.aldafen.mobile.betfriend.model.Ag;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.util.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class AgHttp implements HttpApi{
	
	private static final String TAG = "AgHttp";

	/**
	 * Created by the first getInstance call; later calls ignore their context argument, so the
	 * first caller's context is kept for toasts and connectivity checks.
	 */
	private static AgHttp mInstance = null;
	
	RequestQueue mQueue;
	
	ImageLoader mImageLoader;
	
	Context context;
	
	public static synchronized AgHttp getInstance(Context context){
		
		if (mInstance == null) {
			mInstance = new AgHttp(context);
		}
		
		return mInstance;
	}
	
    private AgHttp(Context context){
    	
    	this.context = context;
    	// The queue must exist before getImageLoader runs, because that method hands mQueue
    	// straight to the ImageLoader without creating it.
    	mQueue = getRequestQueue();
    	mImageLoader = getImageLoader();
    }
	
	public RequestQueue getRequestQueue() {
		
		if (mQueue == null) {
			// The application context keeps the queue from holding a caller's activity, and
			// HurlStack calls HttpUrls.local as its URL rewriter on every request.
			mQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(HttpUrls::local));
		}
		
		return mQueue;
	}
	
	public ImageLoader getImageLoader(){
		
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(mQueue, new LruBitmapCache(LruBitmapCache.getCacheSize(context)));
		}
		return mImageLoader;
	}
	
	public <T> void addToRequestQueue(Request<T> request) {
		getRequestQueue().add(request);
	}
	
	public void imageLoader(String imageUrl, ImageView imageView, int size){
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, size, size);
		mImageLoader.get(imageUrl, listener);
	}
	
	@Override
	public void httpPostStrRequest(String url, Map<String, String> headers,
			Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		AgPostStringRequest stringRequest = new AgPostStringRequest(url, headers, params, listener, errorListener);
		stringRequest.setTag(url);
		addToRequestQueue(stringRequest);
	}

	@Override
	public <T extends Ag> void httpPostJsonRequest(Class<T> returnType, String url, Map<String, String> headers,
			Map<String, String> params, Response.Listener<T> listener,
			Response.ErrorListener errorListener, Class<?>... classes) {
		AgPostGsonRequest<T> postGsonRequest = new AgPostGsonRequest<T>(returnType, url, headers, params, listener, errorListener, classes);
		postGsonRequest.setTag(url);
		Cache cache = getInstance(context).getRequestQueue().getCache();
        // fullExpire true marks the entry expired without removing its data. Volley then goes to
        // the network instead of answering from cache, while the offline branch below can still
        // read the old body under the same key.
        cache.invalidate(url, true);//force refresh

		if (NetworkManager.isNetworkConnected(context)) {
			addToRequestQueue(postGsonRequest);
		}else{
			
			Toast.makeText(context, "Notwork error", Toast.LENGTH_SHORT).show();
			Log.v(TAG, "Network connected failed ....");
			
			// With no cached entry nothing reaches either listener, and the caller gets no
			// callback at all.
			if(cache.get(url) != null){
				
				Log.v(TAG, "Cache key is not null ....");
				
				String cacheString = new String(cache.get(url).data);
				
				Log.v(TAG, "Cache data is not null ....");
				
				// This path parses on the calling thread and calls the listener before the method
				// returns; a JsonSyntaxException from the cached text is not caught here and
				// reaches the caller.
				T response = GsonUtil.fromJson(returnType, cacheString, classes);
				listener.onResponse(response);
			}
				
		}
	}

	@Override
	public void httpGetStrRequest(boolean forceRefresh, String url, Map<String, String> headers,
			Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		
		String fullUrl = url;
		if (params != null ) {
			if (params.keySet().size() > 0) {
				// For example ACTIVITY_LIST with page=1 and num=25 becomes ACTIVITY_LIST +
				// '?page=1&num=25&', with pairs in the map's iteration order; if every value is
				// blank the URL ends in a bare '?'.
				fullUrl = new StringBuffer(url).append("?").append(map2Str(params)).toString();
			}
		}
		
		AgGetStringRequest agGetStringRequest = new AgGetStringRequest(fullUrl, headers, listener, errorListener);
		// the tag is the url without query parameters
		agGetStringRequest.setTag(url);
		
		Cache cache = getInstance(context).getRequestQueue().getCache();
        // The cache is keyed here by the full URL with its query, so each page of a list is stored
        // and expired separately.
        cache.invalidate(fullUrl, true);
		
		// forceRefresh false serves the cached body even when online, and the toast is shown
		// whenever the request is not queued, online or not.
		if (NetworkManager.isNetworkConnected(context) && forceRefresh) {
			addToRequestQueue(agGetStringRequest);
		}else{
			
			Toast.makeText(context, "Notwork error or is not refresh", Toast.LENGTH_SHORT).show();
			
			Log.v(TAG, "Network connected failed ....");
			
			if(cache.get(fullUrl) != null){
				
				Log.v(TAG, "Cache key is not null ....");
				
				String cacheString = new String(cache.get(fullUrl).data);
				
				Log.v(TAG, "Cache data is not null ....");
				
				listener.onResponse(cacheString);
			}

		}
		
	}
	
	@Override
	public void httpGetStrRequest(String url, Map<String, String> headers,
			Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		httpGetStrRequest(true, url, headers, params, listener, errorListener);
	}

	@Override
	public <T extends Ag> void httpGetJsonRequest(boolean forceRefresh,
			Class<T> returnType, String url, Map<String, String> headers,
			Map<String, String> params, Response.Listener<T> listener,
			Response.ErrorListener errorListener, Class<?>... classes) {
		
		String fullUrl = url;
		if (params != null ) {
			if (params.keySet().size() > 0) {
				fullUrl = new StringBuffer(url).append("?").append(map2Str(params)).toString();
			}
		}
		
		AgGetGsonRequest<T> agGetGsonRequest = new AgGetGsonRequest<T>(returnType, fullUrl, headers, listener, errorListener, classes);
		// the tag is the url without query parameters
		agGetGsonRequest.setTag(url);

		Cache cache = getInstance(context).getRequestQueue().getCache();
        cache.invalidate(fullUrl, true);
        
        if (NetworkManager.isNetworkConnected(context) && forceRefresh) {
			addToRequestQueue(agGetGsonRequest);
		}else{
			
			// Unlike the string variant, the toast appears only when offline, so a deliberate
			// cache read stays silent.
			if (!NetworkManager.isNetworkConnected(context)) {
				Toast.makeText(context, "网络出错！", Toast.LENGTH_SHORT).show();
			}
			
			if(cache.get(fullUrl) != null){
				
				String cacheString = new String(cache.get(fullUrl).data);
				
				T response = GsonUtil.fromJson(returnType, cacheString, classes);
				listener.onResponse(response);
			}

		}
	}
	
	@Override
	public <T extends Ag> void httpGetJsonRequest(Class<T> returnType,
			String url, Map<String, String> headers,
			Map<String, String> params, Response.Listener<T> listener,
			Response.ErrorListener errorListener, Class<?>... classes) {
		httpGetJsonRequest(true, returnType, url, headers, params, listener, errorListener, classes);
	}

	/**
	 * 将Map转换为URL编码的参数串，跳过空值
	 * 
	 * @param paramMap
	 */
	public static String map2Str(Map<String, String> paramMap) {
		
		StringBuilder entryStringBuilder = new StringBuilder();
		
		for (String key : paramMap.keySet()) {
			
			// Null or blank values are skipped, but other values are encoded untrimmed; for
			// example page='1' with aid='' gives 'page=1&'.
			if (paramMap.get(key) == null || paramMap.get(key).trim().equals("") ) {
				continue;
			}

			try {
				entryStringBuilder.append(URLEncoder.encode(key, "utf-8") + "=" + URLEncoder.encode(paramMap.get(key), "utf-8") + "&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				
				entryStringBuilder.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(paramMap.get(key)) + "&");
			}
		}
		
		// Each pair ends with '&', so a non-empty result keeps a trailing '&' and an all-blank map
		// yields an empty string.
		return	entryStringBuilder.toString();
	}

	@Override
	public void cancelRequest(String tag) {
		if (mQueue != null) {
			// Volley compares tags by reference, so this finds requests whose tag is the very URL
			// string the caller passed in; the HttpUrls constants are compile-time constants and
			// share one instance.
			mQueue.cancelAll(tag);
		}
	}

	@Override
	public void loadImage(String picUrl, ImageView imageView, int size) {
		imageLoader(picUrl, imageView, size);
	}


	
    public static class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache{

        public LruBitmapCache(int maxSize) {
            super(maxSize);
        }

        public LruBitmapCache(Context context) {
            this(getCacheSize(context));
        }
        
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
        
        /**
         * For a 1080 by 1920 screen: 1080 × 1920 = 2,073,600 pixels, times 4 bytes, times 3 gives
         * 24,883,200 bytes, roughly 24 MB of bitmaps.
         */
        public static int getCacheSize(Context context ) {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            final int widthPixels = displayMetrics.widthPixels;
            final int heightPixels = displayMetrics.heightPixels;
            // Assume 4 bytes per pixel, and grab a bit more than max visible
            return widthPixels * heightPixels * 4 * 3;
        }
    }
}
