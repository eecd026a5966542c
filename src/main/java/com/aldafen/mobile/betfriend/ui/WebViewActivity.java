/*
 * Shows a web page in one WebView, loading the URL from the launching Intent's "BET_LOAD_URL"
 * extra and putting each finished page's title in a header. The WebViewClient keeps http and https
 * navigation inside the WebView and hands every other scheme to the system as an ACTION_VIEW
 * intent. The chrome client's custom-view callbacks drive a fullscreen mode, whose state lives in
 * customView, fullscreenContainer and customViewCallback between showCustomView and
 * hideCustomView. The activity lifecycle pauses, resumes and finally destroys the WebView, and the
 * back key and header button step back through page history before closing.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.aldafen.mobile.betfriend.R;

public class WebViewActivity extends Activity
	{

	private final int SDK_PERMISSION_REQUEST = 127;
	private myWebChromeClient xwebchromeclient;
	private String loadUrl;
	private String permissionInfo;
	private TextView tvTitle;

	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

	@Override
	protected void onCreate( Bundle savedInstanceState )
		{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_webview );
		// Must be assigned before initView, which uses the WebView right away.
		mVwMain = (WebView) findViewById( R.id.wv_main );

		initView();

		mVwMain.setWebViewClient( viewClient );
		xwebchromeclient = new myWebChromeClient();

		mVwMain.setWebChromeClient( xwebchromeclient );

		}

	/**
	 * Returns null when the extra is absent; if getIntent() is null the last stored loadUrl is
	 * returned unchanged.
	 */
	private String getLoadUrl()
		{
		if ( getIntent() != null )
			{
			loadUrl = getIntent().getStringExtra( "BET_LOAD_URL" );
			}
		return loadUrl;
		}

	/**
	 * Built as a field initializer, so it already exists when onCreate installs it.
	 */
	WebViewClient viewClient = new WebViewClient()
	{

		@ Override
		public boolean shouldOverrideUrlLoading( WebView view, String url )
			{
			// Payment URLs go to whichever app handles them; if none does, the exception is
			// swallowed and the WebView still does not load the URL.
			if ( url.startsWith( "weixin://wap/pay?" ) )
				{
				try
					{
					Intent intent = new Intent();
					intent.setAction( Intent.ACTION_VIEW );
					intent.setData( Uri.parse( url ) );
					startActivity( intent );
					}
				catch ( ActivityNotFoundException e )
					{}
				}
			//网站自己处理新的connection url
			else if ( url.startsWith( "http:" ) || url.startsWith( "https:" ) )
				{
				return false;
				}
			else
				{
				try
					{
					Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
					startActivity( intent );
					}
				catch ( Exception e )
					{}
				}

			return true;
			}

		@ Override
		public void onPageStarted( WebView view, String url, Bitmap favicon )
			{
			super.onPageStarted( view, url, favicon );
			}

		@ Override
		public void onPageFinished( WebView view, String url )
			{
			super.onPageFinished( view, url );
			// tvTitle is set in initView during onCreate, before any page can finish.
			tvTitle.setText( mVwMain.getTitle() );
			}

		@ Override
		public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
			{
			// Loading a blank page and then clearing history stops back navigation from returning
			// to the failed page.
			view.stopLoading();
			view.clearView();
			view.loadUrl( "about:blank" );
			view.clearHistory();
			}
	};

	/**
	 * Progress is ignored; the custom-view callbacks forward to the activity's fullscreen helpers.
	 */
	public class myWebChromeClient extends WebChromeClient
		{
		@ Override
		public void onProgressChanged( WebView view, int newProgress )
			{
			}

		@ Override
		public View getVideoLoadingProgressView()
			{
			// An empty full-size frame is shown while video loads.
			FrameLayout frameLayout = new FrameLayout( WebViewActivity.this );
			frameLayout.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
			return frameLayout;
			}

		@ Override
		public void onShowCustomView( View view, CustomViewCallback callback )
			{
			showCustomView( view, callback );
			}

		@ Override
		public void onHideCustomView()
			{
			hideCustomView();
			}
		}

	private WebView mVwMain;

	private void initView()
		{
		tvTitle = (TextView) findViewById( R.id.tv_title );
		mVwMain.loadUrl( getLoadUrl() );
		mVwMain.getSettings().setJavaScriptEnabled( true );
		mVwMain.getSettings().setSupportZoom( true );
		mVwMain.getSettings().setBuiltInZoomControls( true );
		mVwMain.getSettings().setUseWideViewPort( true );

		mVwMain.getSettings().setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
		mVwMain.getSettings().setPluginState( WebSettings.PluginState.ON );
		mVwMain.setVisibility( View.VISIBLE );

		String ua = mVwMain.getSettings().getUserAgentString();
		// No separator is added, so a user agent ending "Safari/537.36" becomes
		// "Safari/537.36BetFriend".
		mVwMain.getSettings().setUserAgentString( ua + "BetFriend" );
		mVwMain.getSettings().setUseWideViewPort( true );
		mVwMain.getSettings().setLoadWithOverviewMode( true );
		mVwMain.getSettings().setSavePassword( true );
		mVwMain.getSettings().setSaveFormData( true );
		mVwMain.getSettings().setGeolocationEnabled( true );
		mVwMain.getSettings().setGeolocationDatabasePath( "/data/data/org.itri.html5webview/databases/" );

		mVwMain.getSettings().setDomStorageEnabled( true );

		// Exposed to page scripts as local_obj with one no-op method; @JavascriptInterface is
		// required for scripts to reach it on API 17 and later.
		final Object localObject = new Object()
		{

			@ JavascriptInterface
			public void playing()
				{}

		};

		mVwMain.addJavascriptInterface( localObject, "local_obj" );
		findViewById( R.id.img_back ).setOnClickListener( new View.OnClickListener()
		{
			@ Override
			public void onClick( View v )
				{
				// The boolean result is ignored: this goes back in history or finishes the
				// activity.
				canGoBack();

				}
		} );
		}

	@ Override
	protected void onResume()
		{
		super.onResume();
		//页面统计
		MobclickAgent.onPageStart( "XXGameMainActivity" );

		MobclickAgent.onResume( this );          //统计时长

		mVwMain.onResume();
		mVwMain.resumeTimers();
		// An existing landscape request, as set for fullscreen video, is kept; any other
		// orientation becomes portrait.
		if ( getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
			{
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
			}
		}

	@ Override
	protected void onPause()
		{
		super.onPause();

		//结束页面统计
		MobclickAgent.onPageEnd( "XXGameMainActivity" );

		MobclickAgent.onPause( this );

		mVwMain.onPause();
		mVwMain.pauseTimers();
		}

	@ Override
	protected void onDestroy()
		{
		super.onDestroy();
		// Clients are detached before destroy, and the field is nulled so that the null checks in
		// onKeyDown and canGoBack see a released WebView.
		mVwMain.loadUrl( "about:blank" );
		mVwMain.stopLoading();
		mVwMain.setWebChromeClient( null );
		mVwMain.setWebViewClient( null );
		mVwMain.destroy();
		mVwMain = null;
		}

	@ Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
		{
		// Only the first back press is handled, not auto-repeats. It always consumes the key: it
		// leaves fullscreen first, then goes back in history, else finishes.
		if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
			{
			if ( customView != null )
				{
				hideCustomView();
				return true;
				}
			else if ( mVwMain != null && mVwMain.canGoBack() )
				{
				mVwMain.goBack();
				return true;
				}
			else
				{
				finish();
				return true;
				}
			}
		return super.onKeyDown( keyCode, event );
		}

	// /////// Code below for fullscreen
	private View customView;
	private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;

	/**
	 * Only one custom view can show at a time; a second request is rejected at once through its
	 * own callback.
	 */
	private void showCustomView( View view, WebChromeClient.CustomViewCallback callback )
		{
		// if a view already exists then immediately terminate the new one
		if ( customView != null )
			{
			callback.onCustomViewHidden();
			return;
			}

		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );// 强制横屏

		// Add the custom view to its container.
		getWindow().getDecorView();
		// The cast expects the window's decor view to be a FrameLayout and throws otherwise.
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder( this );
		fullscreenContainer.addView( view, COVER_SCREEN_PARAMS );
		decor.addView( fullscreenContainer, COVER_SCREEN_PARAMS );
		customView = view;
		// The callback is stored so hideCustomView can report the view as hidden.
		setStatusBarVisibility( false );
		customViewCallback = callback;
		}

	// 全屏容器界面
	static class FullscreenHolder extends FrameLayout
		{

		public FullscreenHolder( Context ctx )
			{
			super( ctx );
			setBackgroundColor( ctx.getResources().getColor( android.R.color.black ) );
			}

		/**
		 * Consuming every touch keeps taps from reaching the WebView below the black container.
		 */
		@ Override
		public boolean onTouchEvent( MotionEvent evt )
			{
			return true;
			}
		}

	/**
	 * Does nothing when no custom view is showing. It restores portrait and the status bar,
	 * removes the container, clears the state and then tells the WebView through the saved
	 * callback.
	 */
	private void hideCustomView()
		{
		if ( customView == null )
			{
			return;
			}

		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		setStatusBarVisibility( true );
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView( fullscreenContainer );

		fullscreenContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
		mVwMain.setVisibility( View.VISIBLE );
		}

	private void setStatusBarVisibility( boolean visible )
		{
		// FLAG_FULLSCREEN is the mask, so visible=true writes 0 and clears that bit, while false
		// sets it and hides the status bar.
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags( flag, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		}

	/**
	 * Returns true only after stepping back; returns false both when the WebView is gone and when
	 * it finishes the activity.
	 */
	private boolean canGoBack()
		{
		if ( mVwMain == null )
			{
			return false;
			}
		else if ( mVwMain.canGoBack() )
			{
			mVwMain.goBack();
			return true;
			}
		else
			{
			finish();
			return false;
			}
		}
	}
