/*
 * Bridges a web page's JavaScript to native Android actions and forwards web view events to an
 * optional outer listener. Page scripts reach it two ways: an alert whose message is a JSON
 * command goes through handleJsCommand, and a prompt goes through onJsPrompt. Both are accepted
 * only from pages on the SDK server's host. A handled command runs a local action (clipboard,
 * toast, dialog, link, popup) and then passes the same arguments to the outer listener. The bridge
 * script injected into pages is read once from assets, filled with a JSON config, and cached.
 */
package com.obbedex.services.view.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.Toast;

import com.obbedex.services.external.hex.DialogHelper;
import com.obbedex.services.external.hex.Logger2;
import com.obbedex.services.external.hex.MuMuJsBridge;
import com.obbedex.services.external.hex.MumuApi;
import com.obbedex.services.external.hex.PaymentSession.PayParams;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.SdkDialog;
import com.obbedex.services.external.hex.ToastUtil;
import com.obbedex.services.external.hex.WebPopupLauncher;
import com.obbedex.services.external.hex.WebViewListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDelegate implements WebViewListener {

	/**
	 * Optional outer listener set through setDelegate; while it is null, each callback does only
	 * its own local work, and the boolean callbacks return false.
	 */
	private WebViewListener delegate = null;
	private final Context context;
	/**
	 * Built with this object as its listener; onJsPrompt is its only user here.
	 */
	private final MuMuJsBridge jsBridge;
	
	public WebViewDelegate(Context $context) {
		this.context = $context;
		this.jsBridge = new MuMuJsBridge(context, this);
	}
	
	@Override
	public void onCopy(String... args) {
		// A missing or empty first argument skips the clipboard, but the outer listener is still
		// called.
		if (args.length > 0 && !TextUtils.isEmpty(args[0])) {
			String text = args[0];
			try {
				ClipboardManager clipboard = (ClipboardManager)this.context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("", text);
				if (clipboard != null) {
					clipboard.setPrimaryClip(clip);
				}
			} catch (Exception e) {
				Logger2.exception(e);
			}
		}
		if (delegate != null) {
			delegate.onCopy(args);
		}
	}
	
	/**
	 * Finds the first method declared on the runtime class whose name equals cmd and invokes it
	 * with the pair {arg1, arg2} as one String[] argument, which fits the varargs callbacks such
	 * as toast(String...). Any method whose parameters do not fit makes invoke throw; that is
	 * logged and reported as false. An unknown name is also false.
	 */
	private boolean dispatchCommand(String cmd, String arg1, String arg2) {
		Logger2.info("JsCmd:" + cmd + ",arg1:" + arg1 + ",arg2:" + arg2);
		Method[] methods = getClass().getDeclaredMethods();
		String[] args = {arg1, arg2};
		for (Method method : methods) {
			if (cmd.equals(method.getName())) {
				try {
					// The Object cast passes the array as the single varargs parameter; without
					// it, invoke would spread the two strings into two separate arguments.
					method.invoke(this, (Object)args);
					return true;
				} catch (Exception e) {
					Logger2.exception(e);
					return false;
				}
			}
		}
		Logger2.error("can't find method,skip:" + cmd + arg1 + arg2);
		return false;
	}
	
	@Override
	public void jumpToMobileChangePage(String... args) {
		if (delegate != null) {
			delegate.jumpToMobileChangePage(args);
		}
	}
	
	@Override
	public void onQRCodeLogin(String... args) {
		if (delegate != null) {
			delegate.onQRCodeLogin(args);
		}
	}
	
	@Override
	public void onVerifyRelatedMobile(String... args) {
		if (delegate != null) {
			delegate.onVerifyRelatedMobile(args);
		}
	}
	
	@Override
	public void onMobileBindRelatedAccount(String... args) {
		if (delegate != null) {
			delegate.onMobileBindRelatedAccount(args);
		}
	}
	
	@Override
	public void toast(String... args) {
		if (args.length > 0 && !TextUtils.isEmpty(args[0])) {
			String message = args[0];
			try {
				ToastUtil.show(this.context, message, Toast.LENGTH_SHORT);
			} catch (Exception e) {
				Logger2.exception(e);
			}
		}
		if (delegate != null) {
			delegate.toast(args);
		}
	}
	
	/**
	 * Builds the JSON text that replaces the placeholder token in the bridge script. put with
	 * these fixed keys and values does not throw in practice, so the catch is empty.
	 */
	private String buildSdkConfig() {
		JSONObject config = new JSONObject();
		try {
			config.put("version", "3.2.49");
			config.put("debug_mode", false);
			config.put("app_type", "game");
		} catch (JSONException e) {
		}
		return config.toString();
	}
	
	/**
	 * Returns null for a null context and the partial or empty text if the asset cannot be read.
	 * Every line containing the placeholder token gets the config JSON in its place.
	 */
	private String loadBridgeScript(Context context) {
		if (context == null) {
			return null;
		}
		StringBuilder script = new StringBuilder();
		try {
			InputStream is = context.getAssets().open("mumu_sdk_webview_js/mumu_sdk_bridge.js");
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			while ((line = br.readLine()) != null) {
				if (line.contains("sdk_config_template")) {
					line = line.replace("sdk_config_template", buildSdkConfig());
				}
				// Lines are appended with no newline between them, so the script becomes a single
				// line.
				script.append(line);
			}
			is.close();
		} catch (Exception e) {
			Logger2.exception(e);
		}
		return script.toString();
	}
	
	@Override
	public void openLinkInNativeBrowser(String... args) {
		if (delegate != null) {
			delegate.openLinkInNativeBrowser(args);
		}
	}
	
	@Override
	public void noMoreDisplay(String... args) {
		if (delegate != null) {
			delegate.noMoreDisplay(args);
		}
	}
	
	@Override
	public void onPayRedirect(String... args) {
		if (delegate != null) {
			delegate.onPayRedirect(args);
		}
	}
	
	@Override
	public void onPayFinished(String... args) {
		if (delegate != null) {
			delegate.onPayFinished(args);
		}
	}
	
	@Override
	public void onUserLogin(String... args) {
		if (delegate != null) {
			delegate.onUserLogin(args);
		}
	}
	
	@Override
	public void changeNavigationTitle(String... args) {
		if (delegate != null) {
			delegate.changeNavigationTitle(args);
		}
	}
	
	@Override
	public void onUrsMobileLogin(String... args) {
		if (delegate != null) {
			delegate.onUrsMobileLogin(args);
		}
	}

	@Override
	public void closeWindow(String... args) {
		if (delegate != null) {
			delegate.closeWindow(args);
		}
	}

	@Override
	public void onHandleUri(String... args) {
		if (delegate != null) {
			delegate.onHandleUri(args);
		}
	}

	@Override
	public void onUserLogout(String... args) {
		if (delegate != null) {
			delegate.onUserLogout(args);
		}
	}

	@Override
	public void onVerify(String... args) {
		if (delegate != null) {
			delegate.onVerify(args);
		}
	}

	@Override
	public void onError(String... args) {
		if (delegate != null) {
			delegate.onError(args);
		}
	}


	/**
	 * Caches the script. A null or empty result, from a null context or a failed read, is loaded
	 * again on the next call.
	 */
	public void ensureBridgeScript(Context context) {
		if (bridgeScript == null || bridgeScript.isEmpty()) {
			bridgeScript = loadBridgeScript(context);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger2.error("WebView Error[" + errorCode + "](" + description + ") >> " + failingUrl);
		if (delegate != null) {
			delegate.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (delegate != null) {
			delegate.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (delegate != null) {
			delegate.onReceivedTitle(view, title);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (delegate != null) {
			delegate.onPageFinished(view, url);
		}
	}

	public void setDelegate(WebViewListener $delegate) {
		this.delegate = $delegate;
	}

	/**
	 * 是否拦截宿主处理
	 * @param url 要加载的地址
	 * @return 默认返回false 表示lib处理；否则linstner自己处理
	 */
	@Override
	public boolean shouldOpenExternally(String url) {
		// Without an outer listener, no URL is sent to the system browser.
		if (delegate != null) {
			return delegate.shouldOpenExternally(url);
		}
		return false;
	}

	/**
	 * @return 默认为false, 表示lib内部处理
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		Logger2.log("WebViewDelegate", "shouldOverrideUrlLoading: url = " + url);
		if (delegate != null) {
			return delegate.shouldOverrideUrlLoading(webView, url);
		}
		return false;
	}

	@Override
	public boolean onJsPrompt(final WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
		// Non-SDK pages, and prompts the bridge declines, fall through to the outer listener;
		// false overall lets the web view show its default prompt.
		if (isSdkPage(url) && jsBridge.handleJsPrompt(webView, url, message, defaultValue, result)) {
			return true;
		} else if (delegate != null) {
			return delegate.onJsPrompt(webView, url, message, defaultValue, result);
		}
		return false;
	}

	private String bridgeScript;

	/**
	 * Only the SDK's own pages (on its server's host) may call the bridge; a followed outside link
	 * may not.
	 */
	static boolean isSdkPage(String url) {
		// A null URL, one without a host, or a different host gives false, so page scripts from
		// any other site cannot drive the bridge.
		String host = url == null ? null : Uri.parse(url).getHost();
		return host != null && host.equals(Uri.parse(MumuApi.baseUrl()).getHost());
	}

	/**
	 * Can still return null if no context was ever given and nothing is cached.
	 */
	public final String getBridgeScript(Context context) {
		ensureBridgeScript(context);
		return bridgeScript;
	}

	/**
	 * Example: {"method":"toast","arg1":"hi"} calls dispatchCommand("toast", "hi", ""), which
	 * calls toast with ["hi", ""]. Missing arguments become empty strings. A missing "method" key
	 * or malformed JSON is logged and gives false.
	 */
	public final boolean handleJsCommand(final String js) {
		try {
			JSONObject json = new JSONObject(js);
			String method = json.getString("method");
			String arg1 = json.optString("arg1", "");
			String arg2 = json.optString("arg2", "");
			return dispatchCommand(method, arg1, arg2);
		} catch (JSONException e) {
			Logger2.exception(e);
		}
		return false;
	}

	// 方法名必须与JS对应，以方便调用

	@Override
	public void alert(String... args) {
		// Shows a one-button SDK dialog with the first argument as its message, then forwards to
		// the outer listener either way.
		if (args.length > 0 && !TextUtils.isEmpty(args[0])) {
			String message = args[0];
			try {
				new SdkDialog.AlertDialogBuilder(this.context)
						.setMessage(message)
						.setPositiveButton(ResourceUtil2.getString("string", "mumu_sdk_alert_confirm"), null)
						.show();
			} catch (Exception e) {
				Logger2.exception(e);
			}
		}
		if (delegate != null) {
			delegate.alert(args);
		}
	}

	@Override
	public boolean hostPay(final PayParams params, final JsPromptResult result) {
		if (delegate != null) {
			return delegate.hostPay(params, result);
		}
		return false;
	}

	@Override
	public void setBackButton(String... args) {
		if (delegate != null) {
			delegate.setBackButton(args);
		}
	}

	@Override
	public void jumpLink(String... args) {
		// Opens the first argument through DialogHelper when it is non-empty; the outer listener
		// is told regardless.
		if (args.length > 0 && !TextUtils.isEmpty(args[0])) {
			DialogHelper.openLink(context, args[0]);
		}
		if (delegate != null) {
			delegate.jumpLink(args);
		}
	}

	@Override
	public void goToMessagePage() {
		if (delegate != null) {
			delegate.goToMessagePage();
		}
	}

	@Override
	public void goToSettingPage() {
		if (delegate != null) {
			delegate.goToSettingPage();
		}
	}

	@Override
	public void goToFeedbackPage(String args) {
		if (delegate != null) {
			delegate.goToFeedbackPage(args);
		}
	}

	@Override
	public void userCenter(String... args) {
		// The popup needs an Activity context and a non-empty URL; otherwise only the outer
		// listener is called.
		if (context instanceof Activity && args.length > 0 && !TextUtils.isEmpty(args[0])) {
			Activity activity = (Activity) context;
			String url = args[0];
			WebPopupLauncher.launch(activity, url);
		}
		if (delegate != null) {
			delegate.userCenter(args);
		}
	}
}
