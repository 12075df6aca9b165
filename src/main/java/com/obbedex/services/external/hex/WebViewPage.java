/*
 * Shows a URL in a JavaScript-enabled WebView inside a dialog, keeping http and https navigation
 * in the WebView and handing any other scheme to the system as a view intent. createView builds
 * and loads the WebView, and createDialog supplies the dialog style and the cancel handling. The
 * launched flag records whether a hand-off started an activity, and it is reported to the launch
 * listener when the user cancels the dialog.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * 显示 WebView 的对话框。
 */
public class WebViewPage extends BaseDialog {
    private WebView webView;

    private String url;
    private OnLaunchResultListener listener;
    private OnUrlFailedListener failListener;
    /**
     * Set only after startActivity returns without throwing; nothing sets it back to false.
     */
    private boolean launched;

    public WebViewPage(Activity activity, String url, OnUrlFailedListener failListener) {
        super(activity);
        this.url = url;
        this.failListener = failListener;
    }

    private void loadWebView() {
        webView = new WebView(activity);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger2.log("shouldOverrideUrlLoading :" + url);
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                try {
                    Intent intent =
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                    launched = true;
                } catch (Exception e) {
                    Logger2.logError("startActivity failed, url : " + url);
                    Logger2.logException(e);
                    if (failListener != null) {
                        failListener.onFailed(url);
                    }
                }
                return true;
            }
        });


        // Loading starts here, before createView adds the WebView to a layout.
        webView.loadUrl(url);
    }

    public void setListener(OnLaunchResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentType() {
        return 1;
    }

    @Override
    public int getDisplayMode() {
        return 1;
    }

    @Override
    public View createView() {
        // Must run first, because webView is null until loadWebView creates it.
        loadWebView();

        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout.LayoutParams pm =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        content.addView(webView, pm);

        return content;
    }

    @Override
    public Dialog createDialog() {
        // The style is looked up by name through getResId.
        Dialog dialog = new Dialog(activity, getResId("UniSDKMatrixSDK_QrDialog", "style"));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The listener is called only from this cancel callback, and it receives whether
                // any activity was launched.
                Logger2.log("WebViewDialog cancel by user, launched : " + launched);
                if (listener != null) {
                    listener.onResult(launched);
                }
            }
        });

        return dialog;
    }

    public interface OnUrlFailedListener {
        void onFailed(String failUrl);
    }

    public interface OnLaunchResultListener {
        void onResult(boolean launched);
    }
}
