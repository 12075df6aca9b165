/*
 * Sets up a JavaScript-enabled web view that wires page events into a WebViewDelegate and injects
 * that delegate's bridge script into each page. Each constructor runs initSettings, which creates
 * the delegate and installs a chrome client and a page client. The chrome client routes alerts and
 * prompts into the bridge and triggers injection on load progress. The page client records
 * timings, serves cached GET responses, hands selected URLs to the system browser, and reports
 * errors. BridgeInjector's flag, reset on each page start, makes the script load at most once per
 * page, while callJs and runJs send JavaScript the other way.
 */
package com.obbedex.services.view.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbedex.services.external.hex.ConfigUtils;
import com.obbedex.services.external.hex.Logger2;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.SdkDialog;
import com.obbedex.services.external.hex.ServiceStarter;
import com.obbedex.services.external.hex.TimeKeeper;
import com.obbedex.services.external.hex.WebViewListener;
import com.obbedex.services.external.hex.WebViewUpgrade;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class WebViewEx extends WebView {

	/**
	 * Created by initSettings in every constructor, so it is non-null once construction ends; the
	 * client handlers below read it directly or through getDelegate.
	 */
	private WebViewDelegate delegate;
	private final BridgeInjector injector = new BridgeInjector();

	public WebViewEx(Context context) {
        super(context);
        initSettings(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings(context);
    }
    
    public static WebViewDelegate getDelegate(WebViewEx webView) {
    	return webView.delegate;
    }
    
    public static BridgeInjector getInjector(WebViewEx webView) {
    	return webView.injector;
    }
    
    /**
     * Joins arguments with " , ", quoting those that are not JSON; quotes inside a value are not
     * escaped. Example: ("abc", "{\"a\":1}") gives "abc" , {"a":1}, and a null argument becomes
     * "null" in quotes.
     */
    private String buildArgs(String... args) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (!isJsonString(arg)) {
				builder.append("\"");
				builder.append(arg);
				builder.append("\"");
			} else {
				builder.append(arg);
			}
			if (i != args.length - 1) {
				builder.append(" , ");
			}
		}
		return builder.toString();
	}

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initSettings(Context context) {
    	// Must exist before the clients are installed, because their callbacks use it.
    	delegate = new WebViewDelegate(context);

		setLayerType(LAYER_TYPE_HARDWARE, null);
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        // File URLs and file access are off, while DOM storage and a 16 MB app cache in the app's
        // cache directory are on.
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccessFromFileURLs(false);

		getSettings().setAppCacheMaxSize(16 * 1024 * 1024);
		
		getSettings().setAppCacheEnabled(true);
		getSettings().setAllowFileAccess(false);
		getSettings().setDefaultTextEncodingName("UTF-8");
		getSettings().setDomStorageEnabled(true);
		getSettings().setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		getSettings().setJavaScriptEnabled(true);

		setWebChromeClient(new WebChromeHandler());
		setWebViewClient(new WebViewClientHandler());

		// Mixed-content compatibility is set only above API 21.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

    }

	private void evaluateJs(String js, ValueCallback<String> callback) {
		evaluateWithCallback(js, callback);
	}

	/**
	 * Input starting with "[" must parse as an array, and anything else as an object. Empty, null,
	 * plain text and bare numbers such as "42" all give false, so buildArgs quotes them.
	 */
	private boolean isJsonString(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		try {
			if (str.startsWith("[")) {
				new JSONArray(str);
			} else {
				new JSONObject(str);
			}
			return true;
		} catch (JSONException exception) {
			return false;
		}
	}

	private final class WebChromeHandler extends WebChromeClient {

		/**
		 * Always returns true, so the system never shows the alert. SDK pages use alert messages
		 * as JSON commands; the result is confirmed when a command runs and cancelled otherwise.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
			if (WebViewDelegate.isSdkPage(url) && getDelegate(WebViewEx.this).handleJsCommand(message)) {
				result.confirm();
			} else {
				result.cancel();
			}
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			getDelegate(WebViewEx.this).onReceivedTitle(view, title);
		}
		
		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return getDelegate(WebViewEx.this).onJsPrompt(view, url, message, defaultValue, result);
		}

		/**
		 * Injects the bridge script the first time progress passes 25 on the current page;
		 * BridgeInjector keeps later progress events from injecting it again.
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (view == null) {
				return;
			}
			if (getInjector(WebViewEx.this).shouldInject(view, newProgress)) {
				runJs(getDelegate(WebViewEx.this).getBridgeScript(getContext()));
			}
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Returning false keeps the web view's default console handling after logging.
			Logger2.log("H5Log", consoleMessage.message());
			return false;
		}

	}
	
	public final class WebViewClientHandler extends WebViewClient {

		private WebViewClientHandler() {
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			// Always resends a form on reload, without asking the user.
			resend.sendToTarget();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Covers pages whose progress never passed 25: calling shouldInject with 100 injects
			// only if onProgressChanged has not already done so.
			super.onPageFinished(view, url);

			if (url != null && url.startsWith("http")) {
				TimeKeeper.getInstance().record("onPageFinished", url);
			}
			
			delegate.onPageFinished(view, url);
			if (getInjector(WebViewEx.this).shouldInject(view, 100)) {
				runJs(getDelegate(WebViewEx.this).getBridgeScript(getContext()));
			}
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			// Only GET requests are looked up in the response cache, and only while interception
			// is on. A null cache result falls back to a normal network load.
			if (ConfigUtils.isInterceptDisabled() || !"GET".equals(request.getMethod())) {
				return super.shouldInterceptRequest(view, request);
			}
			String url = request.getUrl()
					.toString();
			Logger2.log("WebViewEx", "shouldInterceptRequest2: url = " + url);
			WebResourceResponse response = ServiceStarter.getInstance()
					.getCachedResponse(url);
			if (response != null)
				return response;

			return super.shouldInterceptRequest(view, request);
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public  WebResourceResponse shouldInterceptRequest (WebView view, String url) {
			Logger2.log("WebViewEx", "shouldInterceptRequest1: url = " + url);
			if (ConfigUtils.isInterceptDisabled()) {
				return super.shouldInterceptRequest(view, url);
			}
			WebResourceResponse response = ServiceStarter.getInstance()
					.getCachedResponse(url);
			if (response != null)
				return response;

			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// startsWith("http") covers both http and https URLs, so only network pages are timed.
			if (url != null && url.startsWith("http")) {
				TimeKeeper.getInstance().record("onPageStarted", url);
			}

			super.onPageStarted(view, url, favicon);

			// Lets the new page get the bridge script again.
			injector.reset();

			if (getDelegate(WebViewEx.this).shouldOpenExternally(url)) {
				view.stopLoading();
				openExternally(url);
			} else {
				delegate.onPageStarted(view, url, favicon);
			}
			// Preloads the script now so the injection at progress or finish can use the cached
			// text.
			getDelegate(WebViewEx.this).ensureBridgeScript(getContext());
		}

		/**
		 * Starts a VIEW intent only from a non-finishing Activity and for a non-empty URI; a
		 * missing handler app is logged. The delegate is told in every case, even when no intent
		 * was started.
		 */
		private void openExternally(String uri) {
			if (getContext() instanceof Activity) {
				Activity activity = (Activity) getContext();
				if (!TextUtils.isEmpty(uri) && activity != null && !activity.isFinishing()) {
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
					} catch (ActivityNotFoundException exception) {
						Logger2.exception(exception);
					}
				}
			}
			getDelegate(WebViewEx.this).openLinkInNativeBrowser(uri);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			delegate.onReceivedError(view, errorCode, description, failingUrl);
		}

		@SuppressWarnings("deprecation")
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);

			// Below API 23 the error object is not read, so ERROR_UNKNOWN and an empty description
			// are reported.
			int errorCode = ERROR_UNKNOWN;
			String description = "";
			int thisVersion = Build.VERSION.SDK_INT;
			String failingUrl = request.getUrl().toString();

			if (thisVersion >= android.os.Build.VERSION_CODES.M) {
				errorCode = error.getErrorCode();
				description = String.valueOf(error.getDescription());
			}

			delegate.onReceivedError(view, errorCode, description, failingUrl);

			// Runs after each error reported this way; WebViewUpgrade decides whether a dialog
			// appears.
			showUpgradeDialog();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Checks in order: the system browser first, then the listener's own handling, then
			// the default WebViewClient result. The first match wins.
			boolean handled = false;

			TimeKeeper.getInstance().record("shouldOverrideUrlLoading", url);

			if (getDelegate(WebViewEx.this).shouldOpenExternally(url)) {
				openExternally(url);
				handled = true;
			} else if (getDelegate(WebViewEx.this).shouldOverrideUrlLoading(view, url)) {
				handled = true;
			} else {
				handled = super.shouldOverrideUrlLoading(view, url);
			}
			return handled;
		}
	}

	/**
	 * Example: callJs("f", cb, "a", "[1]") evaluates javascript:f("a" , [1]); with no params it
	 * evaluates javascript:f().
	 */
	public void callJs(String method, ValueCallback<String> callback, String... params) {
		String js = "javascript:" + method;
		StringBuilder builder = new StringBuilder();
		builder.append(js);
		if (params != null && params.length != 0) {
			builder.append("(");
			builder.append(buildArgs(params));
		} else {
			builder.append("(");
		}
		builder.append(")");
		evaluateJs(builder.toString(), callback);
	}

	
	public class BridgeInjector {
		
		/**
		 * Injection gate for one page: pending starts true, is cleared by the first successful
		 * shouldInject, and is restored by reset on page start.
		 */
		final int minProgress = 25;
		boolean pending = true;

		private BridgeInjector() {
		}
		
		public void reset() {
			pending = true;
		}
		
		/**
		 * Example: progress 10 gives false and keeps pending; 30 gives true and clears pending; a
		 * later 100 gives false until reset.
		 */
		public boolean shouldInject(WebView view, int progress) {
			if (progress <= minProgress) {
				return false;
			}
			if (pending) {
				Logger2.debug("inject " + view.getUrl());
				pending = false;
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Goes back one step, or two when the previous entry is a placeholder (the bare data URL or
	 * about:blank). If that placeholder is the first entry, it returns false without navigating.
	 * Example: history [A, blank, B] at index 2 jumps to A.
	 */
	public boolean goBackSafely() {
		boolean handled = false;
		
		if (canGoBack()) {
			WebBackForwardList list = copyBackForwardList();
            int size = list.getSize();
            int index = list.getCurrentIndex() - 1;
			
			if (size > 0 && index >= 0) {
				WebHistoryItem backItem = list.getItemAtIndex(index);
				if (backItem != null) {
					String url = backItem.getUrl();
					if ("data:text/html;charset=utf-8;base64,".equals(url) || "about:blank".equals(url)) {
						if (index == 0) {
							return false;
						}
						goBackOrForward(-2);
					} else {
						goBack();
					}
					handled = true;
				}
			}

		}
		return handled;
	}
	
	@Override
	public final void loadUrl(final String url) {
		Logger2.debug("loading url:" + url);
		super.loadUrl(url);
	}
	
	@Override
	public final void addJavascriptInterface(Object object, String name) {
		super.addJavascriptInterface(object, name);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void evaluateWithCallback(String js, final ValueCallback<String> callback) {
		super.evaluateJavascript(js, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				if (callback != null) {
					callback.onReceiveValue(value);
				}
			}
		});
	}
	
	/**
	 * Shows nothing unless an upgrade is needed. When one can be started, the dialog offers
	 * upgrade and cancel; otherwise it only informs, with a confirm button. Any exception is
	 * printed and swallowed.
	 */
	public void showUpgradeDialog() {
		try {
			if (!WebViewUpgrade.needsUpgrade()) {
				return;
			}

			SdkDialog.AlertDialogBuilder dialog;
			if (WebViewUpgrade.canUpgrade(getContext())) {
				dialog = new SdkDialog.AlertDialogBuilder(this.getContext())
						.setMessage(ResourceUtil2.getString("string", "mumu_sdk_webview_verify_need_upgrade"))
						.setPositiveButton(ResourceUtil2.getString("string", "mumu_sdk_webview_verify_upgrade"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								WebViewUpgrade.startUpgrade(getContext());
							}
						})
						.setNegativeButton(ResourceUtil2.getString("string", "mumu_sdk_webview_verify_cancel"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// do nothing
							}
						});
			} else {
				dialog = new SdkDialog.AlertDialogBuilder(this.getContext())
						.setMessage(ResourceUtil2.getString("string", "mumu_sdk_webview_verify_need_upgrade"))
						.setPositiveButton(ResourceUtil2.getString("string", "mumu_sdk_alert_confirm"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
			}
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the script by loading a javascript: URL through the overridden loadUrl, so the script
	 * is also logged.
	 */
	public final void runJs(final String js) {
		loadUrl("javascript:" + js);
	}
	
	private void loadUrlInternal(String url) {
		loadUrl(url);
	}
	
	/**
	 * Sets the outer listener on the inner WebViewDelegate; the delegate object itself stays the
	 * same.
	 */
	public final void setDelegate(WebViewListener delegate) {
		this.delegate.setDelegate(delegate);
	}
}
