/*
 * Full-screen page that loads one URL from its arguments into a web view. A loading view shows
 * until the page finishes, and a refresh panel replaces the web view when the main URL fails. A
 * delegate on the web view reacts to load errors and page completion. It also routes page requests
 * to gift, account security and feedback screens, or closes the fragment. The back key walks the
 * web history while the refresh panel is hidden and otherwise dismisses. The root view is reused
 * across onCreateView calls.
 */
package com.obbedex.services.external.hex;

import android.graphics.Bitmap;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.view.LoadingView;
import com.obbedex.services.view.webview.WebViewEx;

public class WebFragment extends BaseFragment implements FragmentBackHandler {
    private View rootView;

    private WebViewEx webView;
    private String url;

    private View refreshContainer;
    private LoadingView loadingView;

    /**
     * Passes the URL through the arguments, where onCreateView reads it under the key url.
     */
    public static Fragment newInstance(String url) {
        Fragment webFragment = new WebFragment();
        Bundle argument = new Bundle();
        argument.putString("url", url);

        webFragment.setArguments(argument);

        return webFragment;
    }

    /**
     * Always returns true, so back never reaches the host; while the refresh panel is shown,
     * history is ignored and the fragment closes.
     */
    @Override
    public boolean onBackPressed() {
        if (refreshContainer.getVisibility() != View.VISIBLE
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        dismiss();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(ResourceUtil2.getIdentifier("layout",
                    "mumu_sdk_activity_full_web"), container, false);
        } else {
            // A retained view still attached to a previous container is detached before being
            // returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.endViewTransition(rootView);
                parent.removeView(rootView);
            }
        }

        // A missing url gives an empty string; getArguments must be non-null, which newInstance
        // ensures.
        url = getArguments().getString("url", "");

        Logger2.log("WebView-h5:" + url);

        // The retry button reloads the stored url, which resets history, shows the loader and
        // hides the panel.
        rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_full_refresh_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadUrlFor(WebFragment.this, getUrl(WebFragment.this));
            }
        });

        loadingView = (LoadingView) rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_activity_full_web_loading"));
        webView = (WebViewEx) rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_activity_full_web"));
        refreshContainer = rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_full_refresh_container"));

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setDelegate(new WebViewDelegate() {
            @Override
            public void onReceivedError(final WebView webView, int errorCode, final String description, final String failingUrl) {

                // Errors for empty or non-http URLs, or for any URL other than the stored one, are
                // ignored, so only a failure of the main page shows the refresh panel.
                if (TextUtils.isEmpty(failingUrl) || !failingUrl.startsWith("http")) {
                    return;
                }

                if (!failingUrl.equals(WebFragment.getUrl(WebFragment.this))) {
                    return;
                }

                // bringToFront keeps the panel above its siblings in the parent.
                WebFragment.getRefreshContainer(WebFragment.this).setVisibility(View.VISIBLE);
                WebFragment.getRefreshContainer(WebFragment.this).bringToFront();
                WebFragment.getWebView(WebFragment.this).setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the web view load every URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (!TextUtils.isEmpty(url)
                        && url.equals(WebFragment.getUrl(WebFragment.this))) {
                    // Clearing history when the main url finishes makes back from that page
                    // dismiss, instead of returning to an earlier page.
                    WebFragment.getWebView(WebFragment.this).clearHistory();
                }

                // The loader is hidden for every finished page, not only the main one.
                WebFragment.getLoadingView(WebFragment.this).hide();
            }

            @Override
            public void goToMessagePage() {
                entry(GiftFragment.newInstance(), true);
            }

            @Override
            public void goToSettingPage() {
                // Under the tag the account pages pop back to.
                entry(new AccountSecurityFragment(), true, "AccountManageFragment");
            }

            @Override
            public void goToFeedbackPage(String fbEntry) {
                MumuUtils.fetchFeedbackAndOpen(getActivity(), fbEntry);
            }

            @Override
            public void closeWindow(String... objects) {
                Logger2.log("close windows");
                WebFragment.this.dismiss();
            }
        });

        loadUrl(url);

        return rootView;
    }

    /**
     * Clears history before loading. It also hides the panel and shows the web view, so a retry
     * after an error restores the page view.
     */
    private void loadUrl(String url) {
        webView.clearHistory();
        webView.loadUrl(url);

        loadingView.show();

        refreshContainer.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Static accessors that let the anonymous delegate and click listener reach private members.
     */
    public static LoadingView getLoadingView(WebFragment fragment) {
        return fragment.loadingView;
    }

    public static WebViewEx getWebView(WebFragment fragment) {
        return fragment.webView;
    }

    public static View getRefreshContainer(WebFragment fragment) {
        return fragment.refreshContainer;
    }

    public static void loadUrlFor(WebFragment fragment, String url) {
        fragment.loadUrl(url);
    }

    public static String getUrl(WebFragment fragment) {
        return fragment.url;
    }
}
