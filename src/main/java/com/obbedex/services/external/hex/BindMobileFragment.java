/*
 * Drives a screen that binds or changes a phone number with an SMS captcha, choosing title, hint,
 * submit path and back navigation from the integer bind_type argument. onCreateView must run
 * first, since it reads the arguments and stores the input and button views the other methods use.
 * Types 1 and 4 register by phone through BindCallback, after which completeLogin opens
 * UserIdFragment or, on a type-4 uid mismatch, reruns login on a WechatLoginThread; other types
 * bind or update the phone and reload the profile. The skip option queries with the ticket alone
 * and joins the same completeLogin path.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.Fragment;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.MuMuCaptchaButton;
import com.obbedex.services.view.MuMuEditTextLayout;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.TitleBarView;

public class BindMobileFragment extends AccountBaseFragment implements FragmentBackHandler {
    EditText phoneInput;
    EditText captchaInput;
    MuMuLoadingButton submitButton;
    /**
     * Selects the flow: 1 and 4 register by phone and allow skipping, 2 binds or changes the
     * current account's phone, 3 offers closing through the sign option, and any other value falls
     * to each switch's default.
     */
    int bindType;
    /**
     * Taken from the arguments; submitBind refuses to send a request while it is null, while
     * registerByPhone and queryRealName receive it as is.
     */
    String ticket;

    public BindMobileFragment() {
    }

    /**
     * Makes no request of its own: run() hands an already received envelope straight to a
     * WechatLoginCallback's onFinish, leaving the dispatch to ApiCallback.
     */
    static class WechatLoginThread extends Thread {

        final BindMobileFragment fragment;
        final String phone;
        final LoginEnvelope envelope;

        WechatLoginThread(BindMobileFragment fragment, String phone, LoginEnvelope envelope) {
            super();
            this.fragment = fragment;
            this.phone = phone;
            this.envelope = envelope;
        }

        public void run() {
            super.run();
            // fragment.mAc is read on this background thread because the callback's base class
            // needs an Activity.
            WechatLoginCallback callback = new WechatLoginCallback(this, fragment.mAc);
            callback.onFinish(envelope);
        }

        static class WechatLoginCallback extends ApiCallback<LoginEnvelope> {

            final WechatLoginThread owner;

            WechatLoginCallback(WechatLoginThread owner, Activity activity) {
                super(activity);
                this.owner = owner;
            }

            public String handleVerify(LoginEnvelope envelope) {
                // Passes the stored phone as the account string, where BindCallback passes null.
                return LoginHelper.verify(owner.fragment.getActivity(), owner.phone, envelope);
            }

            public void onSuccess(LoginEnvelope envelope) {
                Analytics.report("login_wechat_success");
                FeatureFlags.update(envelope);
                LoginHelper.finishLogin(owner.fragment.mAc, owner.phone, envelope);
            }

            public void onError(int code, String message) {
                Analytics.report("login_wechat_fail");
                ToastUtil.showMessage(owner.fragment.getActivity(), message);
            }
        }
    }

    /**
     * Handles the registerByPhone result for bind types 1 and 4, keeping the typed phone for the
     * login steps that follow.
     */
    static class BindCallback extends ApiCallback<LoginEnvelope> {

        final BindMobileFragment fragment;
        final String phone;

        BindCallback(BindMobileFragment fragment, Activity activity, String phone) {
            super(activity);
            this.fragment = fragment;
            this.phone = phone;
        }

        public String handleVerify(LoginEnvelope envelope) {
            return LoginHelper.verify(fragment.getActivity(), null, envelope);
        }

        public void onFinish(LoginEnvelope envelope) {
            int code = envelope.getCode();
            // Codes 0, VERIFY and VERIFY_OTHER all count as success and are finished on the main
            // thread. Any other code goes to the default ApiCallback handling.
            if (code == 0 || code == ApiCallback.VERIFY || code == ApiCallback.VERIFY_OTHER) {
                // Posted to the main thread because completeLogin replaces the fragment and
                // showBindResult posts a toast.
                MumuApi.runOnMainThread(new BindSuccessRunnable(this, envelope));
            } else {
                super.onFinish(envelope);
            }
        }

        /**
         * bind is passed as true so completeLogin can detect a uid mismatch for type 4, while
         * showBindResult gets false, which picks the success or password-tip toast by setPsw.
         */
        public void onSuccess(LoginEnvelope envelope) {
            if(fragment.bindType == 4) {
                Analytics.report("login_wechat_bind_success");
            }

            FeatureFlags.update(envelope);
            LoginHelper.finishBind(fragment.getActivity(), phone, envelope);
            completeLoginFor(fragment, envelope, true, this.phone);
            showBindResultFor(fragment, false, envelope.setPsw);
        }

        public void onError(int code, String message) {
            // Re-enables the submit button so the user can retry; the server message is shown
            // unchanged.
            fragment.submitButton.stopLoading();
            if(fragment.bindType == 4) {
                Analytics.report("login_wechat_bind_fail");
            }

            ToastUtil.showMessage(fragment.getActivity(), message);
        }

        /**
         * Main-thread path used by onFinish for codes 0, VERIFY and VERIFY_OTHER; it reports and
         * completes the login like onSuccess, but without calling LoginHelper.finishBind or
         * FeatureFlags.update.
         */
        static class BindSuccessRunnable implements Runnable {
            final BindCallback owner;
            final LoginEnvelope envelope;

            BindSuccessRunnable(BindCallback owner, LoginEnvelope envelope) {
                this.owner = owner;
                this.envelope = envelope;
            }

            public void run() {
                if(owner.fragment.bindType == 4) {
                    Analytics.report("login_wechat_bind_success");
                }
                completeLoginFor(owner.fragment, envelope, true, this.owner.phone);
                showBindResultFor(owner.fragment, false, envelope.setPsw);
            }
        }
    }

    /**
     * An empty phone shows a toast and stops. readCaptcha shows its own toast for an empty
     * captcha, so nothing more happens here in that case. Types 1 and 4 register by phone; 2, 3
     * and any other value, including 0 from a missing key, go to submitBind.
     */
    private void submit() {
        Editable text = phoneInput.getText();
        String phone = text != null ? text.toString() : null;
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(ResourceUtil2.getId("string", "mumu_sdk_user_center_input_phone"));
        } else {
            String captcha = readCaptcha();
            if (!TextUtils.isEmpty(captcha)) {
                switch (bindType) {
                    case 1: case 4:
                        bindWechat(phone, captcha);
                        break;
                    case 2:
                    default:
                        submitBind(phone, captcha);
                        break;
                }
            }
        }
    }

    /**
     * Returns the captcha even when empty, after showing the error toast, so the caller must still
     * check emptiness.
     */
    private String readCaptcha() {
        Editable text = captchaInput.getText();
        String captcha = text != null ? text.toString() : null;
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.show(ResourceUtil2.getId("string", "mumu_sdk_login_error_captcha_null"));
        }

        return captcha;
    }

    /**
     * A null ticket ends with an unknown-error toast and no request. The spinner starts before the
     * request and is stopped only by the error handlers; on success the fragment navigates back
     * instead.
     */
    private void submitBind(String phone, String captcha) {
        if (ticket == null) {
            ToastUtil.show(ResourceUtil2.getId("string", "mumu_sdk_upgrade_err_unknow_error"));
        } else {

            submitButton.startLoading();
            UserInfo2 userInfo2 = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
            // Read once before the request: an account that already has a phone goes through
            // updatePhone, otherwise bindAccount, and the same flag picks the tracking label later
            // even though the profile reload changes the stored user.
            boolean isBindMobile = userInfo2 != null ? userInfo2.isBindMobile() : false;
            ApiCallback<ApiResponse> callback = new ApiCallback<ApiResponse>(getActivity()) {
                public void onSuccess(ApiResponse response) {
                    // Once the server accepts the change, getProductDetail(1, ...) fetches the
                    // profile so the in-memory user and saved login info carry the new number
                    // before the screen is left.
                    MumuApi.getInstance().getProductDetail(1, new ApiCallback<LoginResponse>(BindMobileFragment.this.getActivity()) {
                        public void onSuccess(LoginResponse response) {
                            UserManager.getInstance().setUserInfo(UserInfo2.convert(response));
                            LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
                            // Without saved login info only the in-memory user is updated; the
                            // toast and back navigation still happen.
                            if (loginInfo != null) {
                                loginInfo.setUsername(response.getNickName());
                                loginInfo.setMobile(phone);
                                loginInfo.setBindMobile(response.isBindMobile());
                                UserManager.getInstance().saveLoginInfo(loginInfo);
                            }

                            ToastUtil.showSuccess(ResourceUtil2.getId("string", "mumu_sdk_login_bind_success"));
                            BindMobileFragment.triggerBack(BindMobileFragment.this);

                        }

                        public void onError(int code, String message) {
                            submitButton.stopLoading();
                            ToastUtil.showMessage(BindMobileFragment.this.getActivity(), message);
                        }
                    });

                    // Tracked as soon as the bind request succeeds, before the profile reload
                    // answers.
                    AnalyticsEvent.track("手机号码", isBindMobile ? "手机号码-更改手机号码-成功" : "手机号码-绑定手机号码-成功");
                }

                public void onError(int code, String message) {

                    submitButton.stopLoading();
                    ToastUtil.showMessage(BindMobileFragment.this.getActivity(), message);
                }
            };
            if (isBindMobile) {
                MumuApi.getInstance().updatePhone(phone, captcha, ticket, callback);
            } else {
                MumuApi.getInstance().bindAccount(phone, captcha, ticket, callback);
            }
        }
    }

    /**
     * Sends the ticket, typed phone and captcha; BindCallback keeps the phone for the login that
     * follows.
     */
    private void bindWechat(String phone, String captcha) {
        MumuApi.getInstance().registerByPhone(ticket, phone, captcha, new BindCallback(this, this.getActivity(), phone));
    }

    /**
     * Skip path for types 1 and 4, finishing the login with the ticket alone. Both the main-thread
     * branch of onFinish and onSuccess pass bind=false to completeLogin, so its uid-mismatch
     * branch cannot trigger, and bind=true to showBindResult, which gives the withhold or
     * phone-and-password tip.
     */
    private void queryWechatLogin() {

        MumuApi.getInstance().queryRealName(ticket, new ApiCallback<LoginEnvelope>(getActivity()) {
            public String handleVerify(final LoginEnvelope envelope) {
                // Uses the envelope's nickName as the account string, where the bind paths use the
                // phone or null.
                return LoginHelper.verify(BindMobileFragment.this.getActivity(), envelope.nickName, envelope);
            }

            public void onFinish(final LoginEnvelope envelope) {
                int code = envelope.getCode();
                if (code != 0 && code != ApiCallback.VERIFY && code != ApiCallback.VERIFY_OTHER) {
                    super.onFinish(envelope);
                    return;
                }
                MumuApi.runOnMainThread(new Runnable() {
                    public void run() {
                        BindMobileFragment.completeLoginFor(BindMobileFragment.this, envelope, false, null);
                        BindMobileFragment.showBindResultFor(BindMobileFragment.this, true, envelope.setPsw);
                    }
                });
            }

            public void onSuccess(LoginEnvelope envelope) {
                // Passes an empty phone since this path never reads the inputs.
                LoginHelper.finishBind(BindMobileFragment.this.mAc, "", envelope);
                FeatureFlags.update(envelope);
                completeLoginFor(BindMobileFragment.this, envelope, false, null);
                showBindResultFor(BindMobileFragment.this, true, envelope.setPsw);
            }

            public void onError(int code, String message) {
                submitButton.stopLoading();
                ToastUtil.showMessage(BindMobileFragment.this.getActivity(), message);
            }

        });
    }

    /**
     * Only a type-4 bind whose returned uid differs from a non-zero user_id argument reruns login
     * on a WechatLoginThread; everything else opens UserIdFragment with the envelope, bind_type
     * and a user_id that prefers the envelope's uid. Example: argument 12, envelope 57, type 4,
     * bind true starts the thread; argument 0 and envelope 57 open UserIdFragment with 57;
     * argument 12 and envelope 0 open it with 12.
     */
    private void completeLogin(LoginEnvelope envelope, boolean bind, String phone) {
        BaseBundle bundle = this.getArguments();
        int argUserId;
        if (bundle != null) {
            // getInt yields 0 when user_id is absent, which the check below treats as unknown.
            argUserId = bundle.getInt("user_id");
        } else {
            argUserId = 0;
        }

        int envelopeUid = envelope.uid;
        if (bindType == 4 && bind && argUserId != 0 && envelopeUid != 0 && argUserId != envelopeUid) {
            Analytics.report("login_wechat_success");
            // The thread is started from the UI thread; its run() then handles the envelope in the
            // background.
            mAc.runOnUiThread(new Runnable() {
                public void run() {
                    BindMobileFragment.startLoginThreadFor(BindMobileFragment.this, envelope, phone);
                }
            });
        } else {
            Fragment fragment = new UserIdFragment();
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putSerializable("login_envelope", envelope);
            if (envelopeUid != 0) {
                fragmentBundle.putInt("user_id", envelopeUid);
            } else {
                fragmentBundle.putInt("user_id", argUserId);
            }

            fragmentBundle.putInt("bind_type", bindType);
            fragment.setArguments(fragmentBundle);
            entry(fragment, true, "UserIdFragment");
        }

    }

    public static void completeLoginFor(BindMobileFragment fragment, LoginEnvelope envelope, boolean bind, String phone) {
        fragment.completeLogin(envelope, bind, phone);
    }

    /**
     * Always posts to the UI thread. bind=true, from the skip path, shows the withhold tip when
     * setPsw is set and the phone-and-password tip otherwise, both as plain toasts; bind=false
     * shows a success toast, the bind-success text if setPsw is set, else the tip to set a
     * password after binding.
     */
    private void showBindResult(final boolean bind, final boolean setPsw) {
        mAc.runOnUiThread(new Runnable() {
            public void run() {
                String content;
                if (bind || setPsw) {
                    if (bind) {
                        ToastUtil.show(ResourceUtil2.getId("string", setPsw ? "mumu_sdk_login_bind_withhold_tips" : "mumu_sdk_login_bind_phone_and_psw_tips"));
                        return;
                    }

                    content = "mumu_sdk_login_bind_success";
                } else {
                    content = "mumu_sdk_login_bind_psw_tips_after_bind_phone";
                }

                ToastUtil.showSuccess(ResourceUtil2.getId("string", content));
            }
        });
    }

    public static void showBindResultFor(BindMobileFragment fragment, boolean bind, boolean setPsw) {
        fragment.showBindResult(bind, setPsw);
    }

    /**
     * Each call creates and starts a new thread; nothing keeps or joins it.
     */
    private void startLoginThread(LoginEnvelope envelope, String phone) {
        WechatLoginThread thread = new WechatLoginThread(this, phone, envelope);
        thread.start();
    }

    public static void startLoginThreadFor(BindMobileFragment fragment, LoginEnvelope envelope, String phone) {
        fragment.startLoginThread(envelope, phone);
    }

    /**
     * These static forwarders give the nested and anonymous classes a route to the private
     * methods.
     */
    public static void triggerSubmit(BindMobileFragment fragment) {
        fragment.submit();
    }

    public static void triggerWechatSkip(BindMobileFragment fragment) {
        fragment.queryWechatLogin();
    }

    public static void triggerBack(BindMobileFragment fragment) {
        fragment.navigateBack();
    }

    public static void refreshSubmitButton(BindMobileFragment fragment) {
        fragment.updateSubmitButton();
    }

    /**
     * Returns null without setup if the base view is null, leaving the input and button fields
     * unset. bindType is 2 with no arguments; with arguments a missing bind_type reads as 0. Only
     * type 2 checks the current user to choose between change and bind texts; type 3 sets no hint,
     * so setHeaderHint receives -1.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            return null;
        }
        bindType = 2;
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            bindType = bundle.getInt("bind_type");
            ticket = bundle.getString("ticket");
        }

        int hint = -1;
        initContentView(view, -1);
        setHeaderStyle(2);
        initHeader();
        int titleBarId = ResourceUtil2.getId("id", "mumu_sdk_feedback_title_bar_view");
        TitleBarView titleBar = (TitleBarView) rootView.findViewById(titleBarId);
        titleBar.setOnCloseClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Finishing is skipped when closeWithCheckPayStatus returns true; for types 1 and
                // 4 a login cancel is reported before the activity finishes.
                if (!closeWithCheckPayStatus()) {
                    if (bindType == 1 || bindType == 4) {
                        retLoginCancel(getString(ResourceUtil2.getId("string", "mumu_sdk_login_cancel")));
                    }
                    mAc.finish();
                }
            }
        });
        titleBar.setOnBackClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackClicked();
            }
        });
        String resName;
        int title;
        switch (bindType) {
            case 2:
                UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
                boolean isBindMobile = userInfo != null ? userInfo.isBindMobile() : false;
                if(isBindMobile) {
                    resName = "mumu_sdk_user_center_change_bind_phone";
                    title = ResourceUtil2.getId("string", resName);

                    resName = "mumu_sdk_user_center_after_identify_change_phone_hint";
                    hint = ResourceUtil2.getId("string", resName);
                } else {
                    resName = "mumu_sdk_user_center_input_bind_phone";
                    title = ResourceUtil2.getId("string", resName);

                    resName = "mumu_sdk_user_center_after_identify_bind_phone_hint";
                    hint = ResourceUtil2.getId("string", resName);
                }
                break;
            case 3:
                resName = "mumu_sdk_user_center_bind_mobile_for_account_safety";
                title = ResourceUtil2.getId("string", resName);
                break;
            default:
                resName = "mumu_sdk_user_center_input_bind_phone";
                title = ResourceUtil2.getId("string", resName);

                resName = "mumu_sdk_user_center_input_bind_phone_hint";
                hint = ResourceUtil2.getId("string", resName);
        }

        view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_layout_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        setHeaderTitle(title);
        showHeaderTitle();
        setHeaderHint(hint);

        // title is reused from here on as a scratch int for view and string ids; its header value
        // was already applied above.
        title = ResourceUtil2.getId("id", "mumu_sdk_edittext_layout_1");
        MuMuEditTextLayout editLayout = (MuMuEditTextLayout) rootView.findViewById(title);
        phoneInput = (EditText) editLayout.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_edittext"));
        resName = "mumu_sdk_user_center_input_phone";
        title = ResourceUtil2.getId("string", resName);
        phoneInput.setHint(title);
        editLayout.setPhoneInput();
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                BindMobileFragment.refreshSubmitButton(BindMobileFragment.this);
            }
        });
        // On an emulator each input forces a relayout whenever its focus changes.
        boolean isEmulator = EmulatorDetector.isEmulator();
        if (isEmulator) {
            phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    phoneInput.requestLayout();
                }
            });
        }

        title = ResourceUtil2.getId("id", "mumu_sdk_edittext_layout_2");
        editLayout = (MuMuEditTextLayout) rootView.findViewById(title);
        captchaInput = (EditText) editLayout.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_edittext"));
        resName = "mumu_sdk_login_captcha_hint";
        title = ResourceUtil2.getId("string", resName);
        captchaInput.setHint(title);
        editLayout.setCaptchaInput();
        captchaInput.addTextChangedListener(new SimpleTextWatcher() {
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                BindMobileFragment.refreshSubmitButton(BindMobileFragment.this);
            }
        });
        if(isEmulator) {
            captchaInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    captchaInput.requestLayout();
                }
            });
        }
        MuMuCaptchaButton button = (MuMuCaptchaButton) editLayout.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_sms_btn"));
        // The SMS button is bound to the phone input with the scene string mobi_change.
        button.bindInput(phoneInput, "mobi_change");

        title = ResourceUtil2.getId("id", "mumu_sdk_input_button");
        submitButton = (MuMuLoadingButton) rootView.findViewById(title);
        title = ResourceUtil2.getId("string", "mumu_sdk_user_center_bind");
        submitButton.setText(title);
        // Type 2 hides the sign option; for others a tap acts by type: 4 asks for confirmation
        // before skipping, 1 skips at once, 3 closes, and 0 or other values do nothing.
        boolean hideSignOption = bindType == 2;
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                triggerSubmit(BindMobileFragment.this);
            }
        });
        title = ResourceUtil2.getId("id", "mumu_sdk_sign_option");
        TextView signOption = (TextView) view.findViewById(title);
        resName = "mumu_sdk_login_bind_withhold";
        title = ResourceUtil2.getId("string", resName);
        signOption.setText(title);
        if (hideSignOption) {
            signOption.setVisibility(View.GONE);
        } else {
            signOption.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (bindType == 4) {
                        Activity activity = getActivityContext();
                        if (activity != null) {
                            ConfirmDialogFragment.showConfirmWithCallback(activity, ResourceUtil2.getId("string", "mumu_sdk_wechat_skip_bind_mobile_warn"), new ConfirmDialogFragment.ConfirmCallback() {
                                public void onCancel() {
                                }

                                public void onConfirm() {
                                    triggerWechatSkip(BindMobileFragment.this);
                                }
                            });
                        }

                    } else if (bindType == 1) {
                        triggerWechatSkip(BindMobileFragment.this);
                    } else if (bindType == 3) {
                        close();
                    }
                }
            });
        }
        // Applies the enabled rule once before any text change has fired the watchers.
        updateSubmitButton();
        AnalyticsEvent.track("手机号码", "手机号码-完成身份认证");
        return view;
    }

    /**
     * Types 1 and 4 clear SignUpQuicklyFragment and pop to SignInUpFragment; type 2 pops to
     * AccountManageFragment; type 3 clears IdentifyUserFragment and any other type clears
     * BindPhoneFragment, both without popping.
     */
    private void navigateBack() {
        String tag = null;
        switch (bindType){
            case 1:
                clear("SignUpQuicklyFragment");
                tag = "SignInUpFragment";
                break;
            case 2:
                tag = "AccountManageFragment";
                break;
            case 3:
                clear("IdentifyUserFragment");
                return;
            case 4:
                clear("SignUpQuicklyFragment");
                tag = "SignInUpFragment";
                break;
            default:
                clear("BindPhoneFragment");
                return;
        }

        pop(tag);
    }

    /**
     * Enables the button only when both phone and captcha are non-empty; for example, a typed
     * phone with an empty captcha leaves it disabled. Runs on every text change of either input.
     */
    private void updateSubmitButton() {
        Editable phoneInputText = phoneInput.getText();
        Editable inputText = captchaInput.getText();
        boolean enabled = android.text.TextUtils.isEmpty(phoneInputText);
        if (!enabled) {
            enabled = true;
        } else {
            enabled = false;
        }

        if (enabled) {
            enabled = android.text.TextUtils.isEmpty(inputText);
            if (!enabled) {
                enabled = true;
            } else {
                enabled = false;
            }
        } else {
            enabled = false;
        }

        submitButton.setEnabled(enabled);
    }

    /**
     * For type 2 opened from AccountMobileFragment, as recorded in the FROM_TAG argument, back
     * pops to that screen; every other case goes through navigateBack.
     */
    public void onBackClicked() {
        if (bindType == 2) {
            BaseBundle bundle = getArguments();
            if (bundle != null) {
                String fromTag = bundle.getString(BaseFragment.FROM_TAG, "");
                if (fromTag.equals("AccountMobileFragment")) {
                    pop("AccountMobileFragment");
                    return;
                }
            }
        }

        navigateBack();
    }

    /**
     * Always returns true after running the same routing as the title-bar and layout back buttons.
     */
    @Override
    public boolean onBackPressed() {
        onBackClicked();
        return true;
    }
}
