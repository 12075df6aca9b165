package com.obbedex.services.external.hex;

import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * A page host's listener (WebFragment's) that does nothing unless overridden. The web view's own
 * delegate handles each bridge command and then hands it on here.
 */
public class WebViewDelegate implements WebViewListener {
    @Override public void onCopy(String... args) { }
    @Override public void jumpToMobileChangePage(String... args) { }
    @Override public void onQRCodeLogin(String... args) { }
    @Override public void onVerifyRelatedMobile(String... args) { }
    @Override public void onMobileBindRelatedAccount(String... args) { }
    @Override public void toast(String... args) { }
    @Override public void openLinkInNativeBrowser(String... args) { }
    @Override public void noMoreDisplay(String... args) { }
    @Override public void onPayRedirect(String... args) { }
    @Override public void onPayFinished(String... args) { }
    @Override public void onUserLogin(String... args) { }
    @Override public void changeNavigationTitle(String... args) { }
    @Override public void onUrsMobileLogin(String... args) { }
    @Override public void closeWindow(String... args) { }
    @Override public void onHandleUri(String... args) { }
    @Override public void onUserLogout(String... args) { }
    @Override public void onVerify(String... args) { }
    @Override public void onError(String... args) { }
    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { }
    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) { }
    @Override public void onReceivedTitle(WebView view, String title) { }
    @Override public void onPageFinished(WebView view, String url) { }
    @Override public boolean shouldOpenExternally(String url) { return false; }
    @Override public boolean shouldOverrideUrlLoading(WebView webView, String url) { return false; }
    @Override public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
            JsPromptResult result) { return false; }
    @Override public void alert(String... args) { }
    @Override public boolean hostPay(PaymentSession.PayParams params, JsPromptResult result) { return false; }
    @Override public void setBackButton(String... args) { }
    @Override public void jumpLink(String... args) { }
    @Override public void goToMessagePage() { }
    @Override public void goToSettingPage() { }
    @Override public void goToFeedbackPage(String entry) { }
    @Override public void userCenter(String... args) { }
}
