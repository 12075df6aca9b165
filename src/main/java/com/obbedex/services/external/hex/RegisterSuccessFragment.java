/*
 * Shows the screen after registration: it inflates a layout by resource name, sizes its views in
 * code, and fills in the user id and an optional login envelope from the fragment arguments. The
 * close button, the finish button and the back key all go through finishOrLogin. That method
 * either logs in with the envelope on a new thread or asks the login launcher to complete. The
 * copy button puts the id on the clipboard. The root view is built once and reused on later
 * onCreateView calls, after being detached from its previous parent.
 */
package com.obbedex.services.external.hex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.login.optimize.view.MuMuLoadingButtonLayout2;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.TitleBarView2;

import java.io.Serializable;

/**
 * Display register success:
 * - Display user id, and provide copy function
 * - Call login with the passed login envelope when finished, else complete via the launcher
 */
public class RegisterSuccessFragment extends BaseRegisterFragment implements FragmentBackHandler {

    /**
     * Kept across onCreateView calls so the same view tree is reattached instead of inflated
     * again.
     */
    private View rootView = null;

    /** Register success tip */
    private TitleBarView2 titleBar = null;
    private TextView subtitleView = null;

    /** User id */
    private View shadowView = null;
    private TextView userIdView = null;
    private TextView copyView = null;

    /** Input button */
    private MuMuLoadingButtonLayout2 buttonLayout = null;

    /**
     * Looked up inside buttonLayout, so it stays null when that layout is missing.
     */
    private MuMuLoadingButton submitButton = null;

    /**
     * Read from the arguments in onCreateView; the value 5 selects different page types in
     * getPageType.
     */
    private int mode = 0;

    /**
     * Decimal text of the user_id argument; stays null when the argument is absent or zero, and
     * then copying does nothing.
     */
    private String userId = null;

    /**
     * Set only when the login_envelope argument is a LoginEnvelope; it decides between logging in
     * and completing through the launcher.
     */
    private LoginEnvelope loginEnvelope = null;

    /**
     * Combined with mode in getPageType.
     */
    private boolean secondary = false;

    /**
     * Returns null if the inflater or container is null or inflation yields null, so onCreateView
     * then returns no view.
     */
    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (inflater == null || container == null) {
            return null;
        }

        View rootView = inflater.inflate(ResourceUtil2.getIdentifier("layout", "mumu_sdk_user_id2"),
                container, false);
        if (rootView == null) {
            return null;
        }

        titleBar = (TitleBarView2) rootView.findViewById(ResourceUtil2
                .getIdentifier("id", "mumu_sdk_title_bar_view"));

        subtitleView = (TextView) rootView.findViewById(ResourceUtil2
                .getIdentifier("id", "mumu_sdk_subtitle_hint"));

        shadowView = rootView.findViewById(ResourceUtil2
                .getIdentifier("id", "mumu_sdk_user_id_shadow"));

        userIdView = (TextView) rootView.findViewById(ResourceUtil2
                .getIdentifier("id", "mumu_sdk_user_id"));

        copyView = (TextView) rootView.findViewById(ResourceUtil2
                .getIdentifier("id", "mumu_sdk_copy_view"));

        buttonLayout = (MuMuLoadingButtonLayout2) rootView.findViewById(ResourceUtil2
                .getIdentifier("id", "mumu_sdk_input_button_layout"));

        if (buttonLayout != null) {
            submitButton = (MuMuLoadingButton) buttonLayout.findViewById(ResourceUtil2
                    .getIdentifier("id", "mumu_sdk_input_button"));
        }

        // Must follow the lookups above, since it adjusts the views just found and skips any that
        // are null.
        applyLayoutParams();

        if (titleBar != null) {
            titleBar.setTitle(ResourceUtil2.getIdentifier("string", "mumu_sdk_register_success"),
                    ResourceUtil2.getIdentifier("drawable", "mumu_sdk_tip_success"),
                    -1, -1);

            // Closing from the title bar takes the same path as the finish button.
            titleBar.setOnCloseListener(new ScreenUtils.ClickListener() {
                @Override
                public void onSingleClick() {
                    onFinishClick(RegisterSuccessFragment.this);

                    // Each listener passes reportClick a label naming the pressed control.
                    RegisterSuccessFragment.this.reportClick("关闭按钮");
                }
            });

            if (ConfigUtils.isCompactMode()) {
                titleBar.applyCompactMode();
            }
        }

        if (copyView != null) {
            ScreenUtils.setClickListener(copyView, new ScreenUtils.ClickListener() {
                @Override
                public void onSingleClick() {
                    onCopyClick(RegisterSuccessFragment.this);

                    RegisterSuccessFragment.this.reportClick("复制");
                }
            });
        }

        if (submitButton != null) {
            submitButton.setText(ResourceUtil2.getIdentifier("string", "mumu_sdk_login_finish_space"));

            ScreenUtils.setClickListener(submitButton, new ScreenUtils.ClickListener() {
                @Override
                public void onSingleClick() {
                    onFinishClick(RegisterSuccessFragment.this);

                    RegisterSuccessFragment.this.reportClick("完成");
                }
            });
        }

        // Get arguments
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A zero user_id is treated as absent, so the id text and copy target stay unset.
            int userId = arguments.getInt("user_id", 0);
            if (userId != 0) {
                String userIdString = android.arch.lifecycle.HelperUtils.concatInt("", userId);
                if (userIdView != null) {
                    userIdView.setText(userIdString);
                }

                this.userId = userIdString;
            }

            Serializable serializable = arguments.getSerializable("login_envelope");
            // instanceof also rejects null, so a missing envelope leaves loginEnvelope null.
            if (serializable instanceof LoginEnvelope) {
                loginEnvelope = (LoginEnvelope) serializable;
            }
        }

        return rootView;
    }

    /**
     * Static bridge that lets the anonymous listeners reach the private method.
     */
    public static void onFinishClick(RegisterSuccessFragment fragment) {
        fragment.finishOrLogin();
    }

    public static void onCopyClick(RegisterSuccessFragment fragment) {
        fragment.copyUserId();
    }

    /**
     * Does nothing without an activity context or a user id; exceptions while copying are logged
     * rather than thrown.
     */
    private void copyUserId() {
        Context context = getActivityContext();
        if (context == null) {
            return;
        }

        if (userId != null) {
            try {
                ClipData clipData = ClipData.newPlainText("ID", userId);
                Object service = context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (service instanceof ClipboardManager) {
                    ((ClipboardManager) service).setPrimaryClip(clipData);
                }

                ToastUtil.show("已复制ID");
            } catch (Exception ex) {
                Logger2.logException(ex);
            }
        }
    }

    /**
     * Always consumes the back key, so back never pops this screen; it finishes or logs in
     * instead.
     */
    @Override
    public boolean onBackPressed() {
        finishOrLogin();

        return true;
    }

    /**
     * With no envelope and no launcher, nothing happens.
     */
    private void finishOrLogin() {
        if (loginEnvelope != null) {
            performLogin(loginEnvelope);
        } else {
            LoginLauncher launcher = getLoginLauncher();
            if (launcher != null) {
                launcher.complete(mAc);
            }
        }
    }

    /**
     * Runs on a new thread and hands the envelope to the callback's onFinish; the overrides below
     * supply verification, success and error handling.
     */
    private void performLogin(final LoginEnvelope loginEnvelope) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                ApiCallback<LoginEnvelope> loginCallback = new ApiCallback<LoginEnvelope>(RegisterSuccessFragment.this.mAc) {
                    @Override
                    public String handleVerify(LoginEnvelope loginEnvelope) {
                        // The mobile number is passed only when the current login info says one is
                        // bound; otherwise it is an empty string.
                        LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
                        String mobile = "";
                        if (loginInfo != null && loginInfo.isBindMobile()) {
                            mobile = loginInfo.getMobile();
                        }

                        return LoginHelper.verify(RegisterSuccessFragment.this.getActivity(), mobile, loginEnvelope);
                    }

                    @Override
                    public void onSuccess(LoginEnvelope loginEnvelope) {
                        LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
                        String mobile = "";
                        if (loginInfo != null && loginInfo.isBindMobile()) {
                            mobile = loginInfo.getMobile();
                        }

                        FeatureFlags.update(loginEnvelope);

                        // The success event is recorded only for a non-null envelope, but
                        // completeLogin below is called either way.
                        if (loginEnvelope != null) {
                            Analytics.record(loginEnvelope.gameUid, "login_success_sign");
                        }

                        LoginHelper.completeLogin(RegisterSuccessFragment.this.mAc, mobile, loginEnvelope);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtil.show(RegisterSuccessFragment.this.getActivity(), message);
                    }
                };
                loginCallback.onFinish(loginEnvelope);
            }
        }.start();
    }

    /**
     * Converts fixed dp sizes to pixels and applies margins, sizes, padding and text sizes to each
     * view found. Views that are null, or whose params lack margins, are skipped. Variable names
     * do not match every use; for example, the 24dp userIdHintTopMargin2 serves as the subtitle's
     * minimum height and the shadow's top margin.
     */
    private void applyLayoutParams() {
        int userIdTopMargin = DpUtils.dp2px(4);
        int userIdHintDrawablePadding = DpUtils.dp2px(6);
        int userIdHintTopMargin = DpUtils.dp2px(8);

        int userIdHintHPadding = DpUtils.dp2px(12);

        int userIdTopMargin2 = DpUtils.dp2px(18);

        int userIdHintIconWidth = DpUtils.dp2px(20);
        int userIdHintIconHeight = DpUtils.dp2px(21);
        int userIdHintTopMargin2 = DpUtils.dp2px(24);
        int userIdHintMinHeight = DpUtils.dp2px(32);
        int curtainTopMargin = DpUtils.dp2px(36);
        int buttonTopMargin = DpUtils.dp2px(46);

        int userIdTextHeight = DpUtils.dp2px(58);

        int userIdLayoutWidth = DpUtils.dp2px(340);
        int userIdLayoutHeight = DpUtils.dp2px(106);

        if (subtitleView != null) {
            ViewGroup.LayoutParams params = subtitleView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = userIdTopMargin2;
                subtitleView.setLayoutParams(params);
            }

            subtitleView.setMinHeight(userIdHintTopMargin2);

            DpUtils.setTextSize(subtitleView, 16);
        }

        if (shadowView != null) {
            ViewGroup.LayoutParams params = shadowView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                params.width = userIdLayoutWidth;
                params.height = userIdLayoutHeight;

                ((ViewGroup.MarginLayoutParams) params).topMargin = userIdHintTopMargin2;
                shadowView.setLayoutParams(params);
            }
        }

        if (userIdView != null) {
            ViewGroup.LayoutParams params = userIdView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = userIdHintTopMargin;
                userIdView.setLayoutParams(params);
            }

            userIdView.setMinHeight(userIdTextHeight);

            DpUtils.setTextSize(userIdView, 40);
        }

        if (copyView != null) {
            ViewGroup.LayoutParams params = copyView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = userIdHintTopMargin;
                copyView.setLayoutParams(params);
            }

            // Sets 12dp horizontal and 4dp vertical padding around the copy label.
            copyView.setPadding(userIdHintHPadding, userIdTopMargin, userIdHintHPadding, userIdTopMargin);

            copyView.setMinHeight(userIdHintMinHeight);

            copyView.setCompoundDrawablePadding(userIdHintDrawablePadding);

            Resources resources = copyView.getResources();
            if (resources != null) {
                Drawable drawable = resources.getDrawable(ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_copy"));
                if (drawable != null) {
                    // setCompoundDrawables draws only with bounds set, here 20 by 21 dp.
                    drawable.setBounds(0, 0, userIdHintIconWidth, userIdHintIconHeight);
                    copyView.setCompoundDrawables(drawable, null, null, null);
                }
            }

            DpUtils.setTextSize(copyView, 16);
        }

        if (buttonLayout != null) {
            ViewGroup.LayoutParams params = buttonLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                params.width = userIdLayoutWidth;
                // The height uses the 36dp value; the width is the same 340dp as the shadow view.
                params.height = curtainTopMargin;

                ((ViewGroup.MarginLayoutParams) params).topMargin = buttonTopMargin;
                buttonLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Mode and secondary are read on every call, before the retained-view check.
            mode = arguments.getInt(BaseRegisterFragment.KEY_MODE, 0);
            secondary = arguments.getBoolean(BaseRegisterFragment.KEY_SECONDARY, false);
        }

        // A retained root view is detached from its old parent so it can be added to the new
        // container.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).endViewTransition(this.rootView);
                ((ViewGroup) parent).removeView(this.rootView);
            }
        } else {
            // Exceptions while building are logged and leave rootView null. The method then
            // returns null, and a later call tries again.
            try {
                this.rootView = createContentView(inflater, container);
            } catch (Exception ex) {
                Logger2.logException(ex);
            }
        }

        return rootView;
    }

    /**
     * Maps mode and secondary to a page type: mode 5 gives 9 if secondary, else 13; any other mode
     * gives 10 if secondary, else 14.
     */
    @Override
    public int getPageType() {
        if (mode == 5) {
            if (secondary) {
                return 9;
            }

            return 13;
        }

        if (secondary) {
            return 10;
        }

        return 14;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reports the page as shown each time a view is created, after the base setup.
        onPageShown();
    }
}
