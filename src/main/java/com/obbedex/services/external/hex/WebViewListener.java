package com.obbedex.services.external.hex;

import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * What an SDK web page tells its host: page events and the calls its JS bridge makes.
 */
public interface WebViewListener {
    void onCopy(String... args);

    void jumpToMobileChangePage(String... args);

    void onQRCodeLogin(String... args);

    void onVerifyRelatedMobile(String... args);

    void onMobileBindRelatedAccount(String... args);

    void toast(String... args);

    void openLinkInNativeBrowser(String... args);

    void noMoreDisplay(String... args);

    void onPayRedirect(String... args);

    void onPayFinished(String... args);

    void onUserLogin(String... args);

    void changeNavigationTitle(String... args);

    void onUrsMobileLogin(String... args);

    void closeWindow(String... args);

    void onHandleUri(String... args);

    void onUserLogout(String... args);

    void onVerify(String... args);

    void onError(String... args);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedTitle(WebView view, String title);

    void onPageFinished(WebView view, String url);

    boolean shouldOpenExternally(String url);

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result);

    void alert(String... args);

    /**
     * false when the host cannot pay for the page.
     */
    boolean hostPay(PaymentSession.PayParams params, JsPromptResult result);

    void setBackButton(String... args);

    void jumpLink(String... args);

    void goToMessagePage();

    void goToSettingPage();

    void goToFeedbackPage(String entry);

    void userCenter(String... args);
}
