/*
 * Shows at most one WebView over the Activity's content, controlled through static calls that may
 * come from threads other than the UI thread. init adds a full-screen LinearLayout once and keeps
 * the Activity. Each later method posts its work with runOnUiThread, so it takes effect on the UI
 * thread in the order the calls were made. addWebView creates the view inside that layout at a
 * given margin and size, updateURL loads pages into it, and removeWebView destroys it so that a
 * later addWebView can build a new one. The other setters do nothing while no view exists.
 */
package com.dravitia.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class GleeWebView {

	private static Activity sActivityInstance = null;
	private static WebView sWebView = null;
	private static LinearLayout sWebLayout = null;
	
	public static void init(Activity activity)
	{
		// Later calls are ignored, so the layout is added to the first Activity only; every other
		// method reads sActivityInstance and needs init to have run.
		if (sActivityInstance == null && activity != null )
		{
			sActivityInstance = activity;
			
			sWebLayout = new LinearLayout(sActivityInstance);
			
			sActivityInstance.addContentView(sWebLayout,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT));			
			// No WebView exists yet at this point, so the posted task finds sWebView null and does
			// nothing.
			setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	public static void setBackgroundColor(final int color)
	{
		Log.e("WebView", "setBackgroundColor " + color);
		sActivityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( sWebView != null )
					sWebView.setBackgroundColor(color);
			}
		});
	}
	
	public static void setBackgroundResource(final int resid)
	{
		Log.e("WebView", "setBackgroundResource " + resid);
		sActivityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( sWebView != null )
					sWebView.setBackgroundResource(resid);
			}
		});
	}
	
	public static void addWebView(final int x, final int y, final int width, final int height)
	{
		Log.e("WebView", String.format("addWebView x=%d, y=%d, width=%d, height=%d", x,y,width,height));
		sActivityInstance.runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() {
				// A second addWebView while a view exists is ignored, including its new position
				// and size; removeWebView must come first.
				if( sWebView == null )
				{
					sWebView = new WebView(sActivityInstance);
					sWebLayout.addView(sWebView);
					// addView on a LinearLayout gives the view LinearLayout params, so this cast
					// holds; the margins then place it at x,y inside the layout.
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) sWebView.getLayoutParams();
					linearParams.leftMargin = x;
				    linearParams.topMargin = y;
				    linearParams.width = width;
				    linearParams.height = height;
				    sWebView.setLayoutParams(linearParams);
				    
				    // Together with the disabled app cache, this fetches pages fresh on each load.
				    sWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				    sWebView.getSettings().setAppCacheEnabled(false);
				    sWebView.getSettings().setJavaScriptEnabled(true);
				    sWebView.getSettings().setDefaultTextEncodingName("UTF-8");
				    // A transparent background lets the game show behind the page.
				    sWebView.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
	}
	
	public static void updateURL(final String url)
	{
		Log.e("WebView", "updateURL:" + url);
		sActivityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( sWebView != null )
				{	
					sWebView.loadUrl(url);
				}
			}
		});
	}
	
	public static void removeWebView()
	{
		Log.e("WebView", "removeWebView");
		sActivityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( sWebView != null )
				{
					sWebLayout.removeView( sWebView );
					sWebView.destroy();
					sWebView = null;
				}
			}
		});
	}
	
	public static void setVisible(final int visible )
	{
		sActivityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( sWebView != null )
				{
					// visible goes straight to setVisibility, so it takes the View constants
					// VISIBLE, INVISIBLE or GONE.
					sWebView.setVisibility(visible);
				}
			}
		});
	}
	
}
