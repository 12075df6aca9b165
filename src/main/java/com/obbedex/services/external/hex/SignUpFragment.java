/*
 * Quick sign-up screen where the user enters a password twice and taps to create an account. The
 * submit button is enabled while both fields hold text, and the click checks that they match
 * before register calls the sign-up API. On success the reply is saved, the tracking user id is
 * set and a BindMobileFragment opens with the returned ticket and uid. The view tree is built once
 * and kept in rootView, and later onCreateView calls detach it from its old parent and return it.
 * Every call resets startTime, re-evaluates the button and uploads a page event.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.MuMuCaptchaButton;
import com.obbedex.services.view.MuMuEditTextLayout;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.TitleBarView;

public class SignUpFragment extends BaseFragment {
    /**
     * Kept across onCreateView calls, so typed text and listeners survive when the fragment's view
     * is created again.
     */
    protected View rootView;
    private MuMuLoadingButton generateButton;
    private TextView jumpToSignUpLink;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    /**
     * Elapsed realtime when the view was last created; the link listener reads it through
     * getStartTime.
     */
    private long startTime;

    /**
     * The button shows loading for the whole request and stops in either callback.
     */
    private void register(String password) {
        generateButton.startLoading();

        MumuApi.getInstance().signUp(password, new ApiCallback<LoginEnvelope>(mAc) {
            @Override
            public void onSuccess(LoginEnvelope data) {
                generateButton.stopLoading();
                FeatureFlags.save(data);
                // The ticket and uid from the reply go to BindMobileFragment as arguments, with
                // theme and bind_type both set to 1.
                String ticket = data.ticket;
                Bundle args = new Bundle();
                args.putInt("theme", 1);
                args.putInt("bind_type", 1);
                args.putString("ticket", ticket);
                args.putInt("user_id", data.uid);
                BindMobileFragment phoneFragment = new BindMobileFragment();
                phoneFragment.setArguments(args);
                entry(phoneFragment, true, "BindPhoneFragment");
                TrackUploader.setUserId(data.userObfId);
            }

            @Override
            public void onError(int code, String message) {
                generateButton.stopLoading();
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Only checks that both fields are non-empty; whether they match is checked on click, so the
     * button can be enabled for passwords that differ.
     */
    private void refreshButtonEnabled() {
        boolean canSubmit = !TextUtils.isEmpty(passwordInput.getText()) && !TextUtils.isEmpty(confirmPasswordInput.getText());
        generateButton.setEnabled(canSubmit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Set before the rootView check, so a reused view also gets a fresh start time.
        startTime= SystemClock.elapsedRealtime();
        Activity activity = getActivityContext();
        // Only the first call inflates and wires the views; the else branch reuses them.
        if (rootView == null) {
            rootView = inflater.inflate(ResourceUtil2.getIdentifier("layout", "mumu_sdk_sign_up_quickly"), container, false);

            TitleBarView titleBarView=rootView.
                    findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_title_bar_view"));
            // The right action, labelled with the sign-up string, goes back to the previous page
            // through the activity API.
            titleBarView.setRightAction(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityApi activityApi = getBaseActivityApi();
                    if (activityApi != null) {
                        activityApi.goBack(mAc);
                    }
                }
            },getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_sign_up_quickly")));

            // Back cancels the login when an activity API exists, then finishes the activity in
            // either case.
            titleBarView.setBackAction(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityApi activityApi = getBaseActivityApi();

                    if (activityApi != null) {
                        activityApi.cancelLogin(
                                getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_login_cancel")), mAc);
                    }
                    mAc.finish();
                }
            });

            if (ConfigUtils.isHideDivider()) {
                titleBarView.hideDivider();
            }

            // Both input rows, their edit texts and the submit button get the same pixel height
            // from ScreenUtils, and text sizes are set in pixels from ScreenUtils too.
            MuMuEditTextLayout editTextLayout1 = rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_edittext_layout_1"));
            ViewGroup.LayoutParams layoutParams = editTextLayout1.getLayoutParams();
            layoutParams.height = ScreenUtils.toPixels(activity, ScreenUtils.HEIGHT_DP,
                    false);
            editTextLayout1.setLayoutParams(layoutParams);

            MuMuEditTextLayout editTextLayout2 = rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_edittext_layout_2"));
            ViewGroup.LayoutParams layoutParams2 = editTextLayout2.getLayoutParams();
            layoutParams2.height = ScreenUtils.toPixels(activity, ScreenUtils.HEIGHT_DP,
                    false);
            editTextLayout2.setLayoutParams(layoutParams2);

            // 输入密码区域
            passwordInput = editTextLayout1.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_input_edittext"));
            ViewGroup.LayoutParams layoutParams1 = passwordInput.getLayoutParams();
            layoutParams1.height = ScreenUtils.toPixels(activity, ScreenUtils.HEIGHT_DP,
                    false);
            passwordInput.setLayoutParams(layoutParams1);
            passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.toPixels(activity, ScreenUtils.TEXT_SIZE_DP,
                    false));
            passwordInput.setHint(ResourceUtil2.getIdentifier("string", "mumu_sdk_login_input_pw"));
            editTextLayout1.setPasswordInput();
            // Every change in either field re-evaluates the submit button.
            passwordInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshButtonEnabled();
                }
            });

            // 第二个输入密码区域
            confirmPasswordInput = editTextLayout2.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_input_edittext"));
            ViewGroup.LayoutParams layoutParams3 = confirmPasswordInput.getLayoutParams();
            layoutParams3.height = ScreenUtils.toPixels(activity, ScreenUtils.HEIGHT_DP,
                    false);
            confirmPasswordInput.setLayoutParams(layoutParams3);
            confirmPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.toPixels(activity, ScreenUtils.TEXT_SIZE_DP,
                    false));
            confirmPasswordInput.setHint(ResourceUtil2.getIdentifier("string", "mumu_sdk_login_input_pw_again"));
            editTextLayout2.setPasswordInput();
            confirmPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshButtonEnabled();
                }
            });

            // 发送按钮
            MuMuCaptchaButton captchaButton1 =
                    editTextLayout1.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_input_sms_btn"));
            ViewGroup.LayoutParams layoutParams4 = captchaButton1.getLayoutParams();
            layoutParams4.width = ScreenUtils.toPixels(activity, ScreenUtils.WIDTH_DP, false);
            captchaButton1.setLayoutParams(layoutParams4);
            captchaButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtils.toPixels(activity, ScreenUtils.TEXT_SIZE_DP, false));
            // The SMS button in each row is sized like the others but hidden; this screen has no
            // code field.
            captchaButton1.setVisibility(View.GONE);


            // 第二个发送按钮
            MuMuCaptchaButton captchaButton2 =
                    editTextLayout2.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_input_sms_btn"));
            ViewGroup.LayoutParams layoutParams5 = captchaButton2.getLayoutParams();
            layoutParams5.width = ScreenUtils.toPixels(activity, ScreenUtils.WIDTH_DP, false);
            captchaButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtils.toPixels(activity, ScreenUtils.TEXT_SIZE_DP, false));
            captchaButton2.setLayoutParams(layoutParams5);
            captchaButton2.setVisibility(View.GONE);

            jumpToSignUpLink =
                    rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_sign_jump_to_sign_up_page"));
            // The link also goes back, and its listener receives startTime through getStartTime.
            ScreenUtils.bindLinkListener(jumpToSignUpLink, new ScreenUtils.LinkListener() {
                @Override
                public void onClick() {
                    ActivityApi activityApi = getBaseActivityApi();
                    if (activityApi != null) {
                        activityApi.goBack(mAc);
                    }
                }

                @Override
                public long getStartTime() {
                    return startTime;
                }
            });

            View buttonLayout =
                    rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_input_button_layout"));
            buttonLayout.setPadding(0, ScreenUtils.toPixels(activity, ScreenUtils.PADDING_TOP_DP,
                    false), 0, 0);

            // 按钮区
            generateButton =
                    rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_input_button"));
            ViewGroup.LayoutParams layoutParams6 = generateButton.getLayoutParams();
            layoutParams6.height = ScreenUtils.toPixels(activity, ScreenUtils.HEIGHT_DP,
                    false);
            generateButton.setLayoutParams(layoutParams6);

            generateButton.setText(ResourceUtil2.getIdentifier("string", "mumu_sdk_sign_up_to_generate_id"));
            generateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty password gets its own toast. An empty or different confirmation
                    // gets the mismatch toast, since "abc" and "" fail equals.
                    String password = passwordInput.getText().toString();
                    String confirmPassword = confirmPasswordInput.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.show(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_login_error_password_null")));
                        return;
                    }

                    if (!password.equals(confirmPassword)) {
                        ToastUtil.show(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_user_center_inconsistent_password_input")));
                        return;
                    }
                    register(password);
                }
            });
        } else {
            // A kept view may still be attached to the old container, and a view that already has
            // a parent cannot be added again. endViewTransition first ends any pending removal
            // animation, so removeView detaches the view.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.endViewTransition(rootView);
                parent.removeView(rootView);
            }
        }
        // Runs on every call, so a reused view's button matches the text it kept.
        refreshButtonEnabled();
        // Reports the page view with code 5 each time the view is created or reused.
        TrackUploader.upload(5, BaseRegisterFragment.pageOf(5));
        return rootView;
    }
}
