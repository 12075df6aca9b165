package com.obbedex.services.external.hex;

import com.obbedex.services.core.BaseFragment;

/**
 * A page of the sign-up flow; each reports itself when shown.
 */
public abstract class BaseRegisterFragment extends BaseFragment {
    public static final String KEY_MODE = "register_mode";
    public static final String KEY_SECONDARY = "register_secondary";

    /**
     * The page's number in the sign-up flow.
     */
    public abstract int getPageType();

    public static String pageOf(int pageType) {
        return "register_page_" + pageType;
    }

    public void reportClick(String button) {
        Analytics.track("register_click", java.util.Collections.singletonMap("button", button));
    }

    public void onPageShown() {
        TrackUploader.upload(getPageType(), pageOf(getPageType()));
    }
}
