package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.external.MuMuLoginInfo;

/**
 * An account page: a header (title, hint) over the page's inputs, with a close option.
 */
public class AccountBaseFragment extends BaseFragment {
    protected View rootView;
    private int headerStyle;
    private int headerMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil2.getId("layout", "mumu_sdk_account_base"), container, false);
        return rootView;
    }

    private TextView text(String idName) {
        View view = rootView == null ? null : rootView.findViewById(ResourceUtil2.getId("id", idName));
        return view instanceof TextView ? (TextView) view : null;
    }

    /**
     * layoutId -1 keeps the page's own inputs.
     */
    public void initContentView(View view, int layoutId) {
        if (layoutId == -1) return;
        ViewGroup content = view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_account_content"));
        content.removeAllViews();
        LayoutInflater.from(view.getContext()).inflate(layoutId, content, true);
    }

    public void setHeaderStyle(int style) {
        headerStyle = style;
    }

    public void setHeaderMode(int mode) {
        headerMode = mode;
    }

    /**
     * Style 2: the page's own bar (back and close) heads it; otherwise the plain title bar. Mode 0
     * is the title only (a page shows its hint by setHeaderHint).
     */
    public void initHeader() {
        shown("mumu_sdk_feedback_title_bar_view", headerStyle == 2);
        shown("mumu_sdk_title_bar_view", headerStyle != 2);
        shown("mumu_sdk_header_hint", headerMode != 0);
    }

    private void shown(String idName, boolean shown) {
        View view = rootView.findViewById(ResourceUtil2.getId("id", idName));
        if (view != null) view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void initContent() {
    }

    public void setHeaderTitle(int resId) {
        TextView title = text("mumu_sdk_header_title");
        if (title != null && resId > 0) title.setText(resId);
    }

    public void showHeaderTitle() {
        TextView title = text("mumu_sdk_header_title");
        if (title != null) title.setVisibility(View.VISIBLE);
    }

    /**
     * -1 hides the hint.
     */
    public void setHeaderHint(int resId) {
        TextView hint = text("mumu_sdk_header_hint");
        if (hint == null) return;
        hint.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        if (resId > 0) hint.setText(resId);
    }

    public void setTipText(int resId) {
        TextView tip = text("mumu_sdk_tip_text");
        if (tip != null) tip.setText(resId);
    }

    public void initTitleBar(View view, int titleId, View.OnClickListener backListener) {
        View bar = view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_title_bar_view"));
        if (bar instanceof com.obbedex.services.view.TitleBarView) {
            ((com.obbedex.services.view.TitleBarView) bar).setBackListenerAndTitle(backListener, getString(titleId));
        }
    }

    public void initCloseOption(View view, View.OnClickListener listener) {
        View close = view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_sign_option"));
        if (close != null) close.setOnClickListener(listener);
    }

    public void initDefaultCloseOption(View view) {
        initCloseOption(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closeWithCheckPayStatus()) close();
            }
        });
    }

    /**
     * The login was left: the game hears code 2 with msg.
     */
    public void retLoginCancel(String msg) {
        MuMuApiImpl.getInstance().getHandler().onLogin(new MuMuLoginInfo(2, msg, null, null, null, 0));
    }
}
