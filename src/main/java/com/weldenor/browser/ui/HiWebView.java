/*
 * Sets up the WebView with JavaScript, DOM storage, database and app cache on, file URLs barred
 * from reaching other origins, content debugging only in debuggable builds, and every SSL error
 * cancelled. SafeWebViewClient and SafeWebChromeClient share the view's mWebClientCallback field:
 * every path that reports a finish or an error clears it straight after, so at most one report
 * goes out per setWebClientCallback call. runJavaScript hands JSON-RPC text to the page through
 * window.weldenorInfo.jsonrpc_event, so it relies on the weldenorInfo injection done by the
 * client. Console output is routed to MLog except on TV platforms.
 */
package com.weldenor.browser.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldenor.browser.platform.Platform;
import com.weldenor.browser.update.HiInfo;
import com.weldenor.common.Logger.LogUtil;
import com.weldenor.media.log.MLog;

/**
 * WebView that injects window.weldenorInfo into each page, reports the first load result through a
 * one-shot callback, and goes back in history on the back key.
 */
public class HiWebView extends WebView implements
		View.OnKeyListener {

	private static final String TAG = "HiWebView";
	/**
	 * Set on the first onPageFinished and never reset, so the finish-time injection happens once
	 * per view rather than once per page.
	 */
	boolean isLayoutFinished = false;
	/**
	 * Package-visible and read and cleared by both inner clients; it is null until
	 * setWebClientCallback runs and again after any report.
	 */
	WebClientCallback mWebClientCallback;
	
	private HiInfo mHiInfo;

	/**
	 * Only this constructor sets mHiInfo; views built from XML skip weldenorInfo injection because
	 * mHiInfo stays null.
	 */
	public HiWebView(Context context, HiInfo info) {
		super(context);
		mHiInfo = info;
		init(context);
	}

	@SuppressWarnings("deprecation")
	public HiWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HiWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void init(Context context) {
		// Color 0 is fully transparent, so whatever lies behind the view shows through until the
		// page paints.
		setBackgroundColor(0);
		setWebViewClient(new SafeWebViewClient());
		setWebChromeClient(new SafeWebChromeClient());
		
		// The call is static, so in a debuggable build it enables debugging for every WebView in
		// the process.
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		WebSettings settings = this.getSettings();
		if(settings != null){
			settings.setDefaultTextEncodingName("utf-8");
			settings.setJavaScriptEnabled(true);
			settings.setDomStorageEnabled(true);
			settings.setDatabaseEnabled(true);
			settings.setLoadsImagesAutomatically(true);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			settings.setAppCacheEnabled(true);

			settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
			settings.setSavePassword(false);
			settings.setSupportZoom(true);
			settings.setUserAgentString("");
			settings.setAllowFileAccess(true);
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			// File URLs may still load, but their scripts cannot reach other file or network
			// origins.
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
			settings.setMediaPlaybackRequiresUserGesture(false);
		}
	}

	/**
	 * resumeTimers and pauseTimers act on all WebViews in the process, not just this one.
	 */
	public void onResume() {
		resumeTimers();
	}

	public void onPause() {
		LogUtil.d(TAG, "hangupDial  --- native");
		// The hangup notice is sent before timers pause and goes through runJavaScript, so it
		// needs weldenorInfo to exist in the current page.
		runJavaScript("{\n" +
				"  \"method\":\"notify.media.hangup\",\n" +
				"  \"params\":{\n" +
				"    \"status\":\"lost\"\n" +
				"  }\n" +
				"}");
		pauseTimers();
	}

	/**
	 * The text is pasted unquoted as the call argument, so it must be a valid JavaScript
	 * expression; for example {"method":"x"} becomes
	 * window.weldenorInfo.jsonrpc_event({"method":"x"}). No result callback is passed, so the
	 * page's return value and any script error are not seen here.
	 */
	public void runJavaScript(String string){
		MLog.d("runJavaScript="+string);
		evaluateJavascript("javascript:window.weldenorInfo.jsonrpc_event("+string+")",null);
	}

	/**
	 * Same as the one-argument form, except logging is skipped when showLog is false.
	 */
	public void runJavaScript(String string,boolean showLog){
		if(showLog){
			MLog.d("runJavaScript="+string);
		}
		evaluateJavascript("javascript:window.weldenorInfo.jsonrpc_event("+string+")",null);
	}
	
	public class SafeWebViewClient extends WebViewClient {

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d("webrequest", "shouldOverrideUrlLoading: " + url);
			// Favicon requests return false so the WebView loads them itself; every other URL gets
			// the base class's answer.
			if(url.endsWith("favicon.ico")){
				return false;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtil.d(TAG, "onPageStarted url:"+url);
			// Injecting at page start as well as on .js loads and at the first finish means
			// weldenorInfo is likely defined before page scripts read it.
			setWeldenorInfo(view);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtil.d(TAG, "onPageFinished url:"+url);
			if (!isLayoutFinished) {
				isLayoutFinished = true;
				setWeldenorInfo(view);
			}
			// A finish counts as success only if no error path has used the callback yet; when a
			// finish follows an error the field is already null and nothing is reported.
			if(mWebClientCallback != null){
				mWebClientCallback.onPageFinished();
				mWebClientCallback = null;
			}
		}
		
		private void setWeldenorInfo(WebView view){
			MLog.e("setWeldenorInfo 1111111111111111111111111");
			if(mHiInfo!=null){
				// The "if(!window.weldenorInfo)" guard keeps repeated injections from overwriting an
				// object the page already holds.
				String info = "javascript:if(!window.weldenorInfo){weldenorInfo="
						+ mHiInfo.getWeldenorInfoJson()
						+ "}";
				MLog.d(info);
				view.evaluateJavascript(info,null);
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			MLog.d("onLoadResource url ="+url);
			// Only URLs ending exactly in .js trigger injection; a script URL with a query string,
			// such as app.js?v=2, does not.
			if(!TextUtils.isEmpty(url) && url.endsWith(".js")){
				setWeldenorInfo(view);
			}
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			LogUtil.d("webrequest", "onReceivedHttpError called");

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				LogUtil.d("webrequest", "onReceivedHttpError request:" + request.getUrl() + "errorResponse: "+errorResponse.getReasonPhrase());
				if(mWebClientCallback != null) {
					// Only URLs containing "type=" are reported, so an HTTP error on any other
					// resource leaves the callback armed for a later result.
					if (request.getUrl().toString().contains("type=")) {
						LogUtil.d("webrequest", "onReceivedHttpError request:" + request.getUrl() + "errorResponse: "+errorResponse.getReasonPhrase());
						mWebClientCallback.onPageLoadError(request.getUrl().toString(),errorResponse.getReasonPhrase());
						mWebClientCallback = null;
					}
				}
			}

			super.onReceivedHttpError(view, request, errorResponse);
		}
//====api<23
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtil.d("webrequest","onReceivedError request:" + description + "failingUrl: "+failingUrl);
			// This older overload reports every error, main frame or not, and passes the
			// description as the error text.
			if(mWebClientCallback != null){
				mWebClientCallback.onPageLoadError(failingUrl,description);
				mWebClientCallback = null;
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		//only api>=21
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			return super.shouldInterceptRequest(view, request);
		}

//api>=23
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			LogUtil.d("webrequest", "onReceivedError WebResourceRequest");

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				LogUtil.d("webrequest", "onReceivedError" + request.getUrl().toString());
				// Only main-frame failures are reported, with no error text; a failing subresource
				// leaves the callback armed.
				if(mWebClientCallback != null && request.isForMainFrame()) {
					mWebClientCallback.onPageLoadError(request.getUrl().toString(), "");
					mWebClientCallback = null;
				}
			}

			super.onReceivedError(view, request, error);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			switch (error.getPrimaryError()) {
			case SslError.SSL_NOTYETVALID:
				LogUtil.e(TAG, "The certificate is not yet valid.");
				break;
			case SslError.SSL_EXPIRED:
				LogUtil.e(TAG, "SslError : The certificate has expired.");
				break;
			case SslError.SSL_IDMISMATCH:
				LogUtil.e(TAG, "The certificate Hostname mismatch.");
				break;
			case SslError.SSL_UNTRUSTED:
				LogUtil.e(TAG, "SslError : The certificate authority is not trusted.");
				break;
			default:
				break;
			}
			
			// The load is cancelled whatever the error type; the switch only picks the log
			// message.
			handler.cancel(); 
		}
	}// End of WebViewClient

	public class SafeWebChromeClient extends WebChromeClient {

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// On TV platforms console output falls through to the default handling; elsewhere it
			// is logged and true marks it handled, with LOG and ERROR at error level and every
			// other level at debug.
			if (consoleMessage != null && !Platform.isTV()) {	
				
				switch (consoleMessage.messageLevel()) {
				case LOG:
					MLog.e("weldenor_chromium", consoleMessage.message());
					break;
				case ERROR:
					MLog.e("weldenor_chromium", consoleMessage.message());
					break;				
				case DEBUG:
				default:
					MLog.d("weldenor_chromium", consoleMessage.message());
					break;
				}
				
				return true;
			}			
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			LogUtil.d("webrequest", "onReceivedTitle");
			// From Android M on the method returns after logging, so the title check below runs
			// only on older versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
				return;
			}
			// A title holding 404, 500, Error or either of the two Chinese error-page phrases
			// counts as a load error: the view is blanked and the callback gets an empty URL with
			// "title" as the error text.
			if(title.contains("404") || title.contains("500") || title.contains("Error")||
					title.contains("找不到网页")||title.contains("网页无法打开")){
				view.loadUrl("about:blank");
				if(mWebClientCallback != null){
					mWebClientCallback.onPageLoadError("","title");
					mWebClientCallback = null;
				}
			}
		}
		
	}// End of WebChromeClient
	
	private class Console {
		private static final String TAG = "[WebView]";

		public void log(final String string) {
		}
	} 

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The back key is consumed only when there is history to return to; otherwise false lets
		// other handlers see it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
			goBack();
			return true;
		}
		
		return false;
	}

	/**
	 * Replaces any pending callback; only the first result after this call is delivered.
	 */
	public void setWebClientCallback(WebClientCallback callback) {
		mWebClientCallback = callback;
	}
	
	public interface WebClientCallback {
		//同样的url有404的可能性,来表示不同的判定如title-404
		void onPageLoadError(String url,String errorStr);
		void onPageFinished();
	}

}
