/*
 * Collects a new password twice and submits it through one of five server flows chosen by the
 * "type" argument: forgotten-password reset, change with the old password, change by SMS code,
 * change by WeChat ticket, or setting the payment password. onCreateView copies the arguments into
 * fields before initViews builds the inputs, so the type also decides input style, hints and close
 * behaviour. submit sends the request with the button in its loading state; each error handler
 * restores it, and success paths leave through finishFlow or returnToPage, which route by the
 * fromTag argument.
 */
package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.view.MuMuEditTextLayout;
import com.obbedex.services.view.MuMuLoadingButton;

public class ModifyPasswordFragment extends AccountBaseFragment implements FragmentBackHandler {
    private MuMuLoadingButton confirmButton;
    /**
     * Flow selector read from the arguments; it defaults to an empty string, which matches none of
     * the switch cases.
     */
    private String type = "";
    private String smsCode = "";
    private String oldPassword = "";
    private String mobile = "";
    private String ticket = "";
    /**
     * Tag of the page that opened this one; "fragment_tag_goods_info" switches the exit from
     * popping to the account page to clearing or closing.
     */
    private String fromTag = "";
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    /**
     * The toast is chosen from the stored flag before it is overwritten, so a first-time set shows
     * the set message and a later change shows the modified one; user info and login info are each
     * saved with the flag on only when present.
     */
    private void onPasswordUpdated() {
        UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
        if (userInfo != null) {
            if (userInfo.isSetPsw()) {
                ToastUtil.show(getActivity(), getString(ResourceUtil2.getId("string", "mumu_sdk_user_center_pw_modify_success")));
            } else {
                ToastUtil.show(getActivity(), getString(ResourceUtil2.getId("string", "mumu_sdk_user_center_set_pw_success")));
            }

            userInfo.setSetPsw(true);
            UserManager.getInstance().saveUserInfo(userInfo);
        }

        LoginInfo info = UserManager.getInstance().getLoginInfo();
        if (info != null) {
            info.setSetPsw(true);
            UserManager.getInstance().saveLoginInfo(info);
        }

        finishFlow();
    }

    private void resetPassword(String newPassword) {
        // The forgotten-password flow sends mobile, SMS code and new password, then leaves through
        // returnToPage rather than finishFlow, so no stored flag is updated.
        MumuApi.getInstance().verifyLogin(mobile, smsCode, newPassword, new com.obbedex.services.util.ApiCallback<ApiResponse>(getActivity()) {
            @Override
            public void onSuccess(ApiResponse response) {
                returnToPage();
                ToastUtil.show(getString(ResourceUtil2.getId("string", "mumu_sdk_user_center_pw_modify_success")));
            }

            @Override
            public void onError(int code, String message) {
                // The loading state started in submit is undone here so the user can correct the
                // input and retry.
                confirmButton.hideLoading();
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    private void updatePasswordByOld(String newPassword) {
        // Sends the old password that came in the arguments together with the new one.
        MumuApi.getInstance().changePassword(oldPassword, newPassword, new com.obbedex.services.util.ApiCallback<ApiResponse>(getActivity()) {
            @Override
            public void onSuccess(ApiResponse response) {
                onPasswordUpdated();
            }

            @Override
            public void onError(int code, String message) {
                confirmButton.hideLoading();
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    private void updatePasswordBySms(String newPassword) {
        // Sends the SMS code from the arguments along with the new password.
        MumuApi.getInstance().checkAccount(smsCode, newPassword, new com.obbedex.services.util.ApiCallback<ApiResponse>(getActivity()) {
            @Override
            public void onSuccess(ApiResponse response) {
                onPasswordUpdated();
            }

            @Override
            public void onError(int code, String message) {
                confirmButton.hideLoading();
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    private void updatePasswordByWechat(String newPassword) {
        LoginInfo info = UserManager.getInstance().getLoginInfo();
        // With no saved login info, an empty token is sent.
        String accessToken = info != null ? info.getToken() : "";

        MumuApi.getInstance().sendLoginCode(accessToken, ticket, newPassword, new com.obbedex.services.util.ApiCallback<ApiResponse>(getActivity()) {
            @Override
            public void onSuccess(ApiResponse response) {
                onPasswordUpdated();
            }

            @Override
            public void onError(int code, String message) {
                confirmButton.hideLoading();
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    private void updatePayPassword(String newPassword) {
        // Both payment-password types arrive here and use the ticket argument.
        MumuApi.getInstance().unbindAccount(ticket, newPassword, new com.obbedex.services.util.ApiCallback<ApiResponse>(getActivity()) {
            @Override
            public void onSuccess(ApiResponse response) {
                String message;
                UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
                if (userInfo != null) {
                    if (userInfo.isSetPayPsw()) {
                        // The analytics event is recorded only when a payment password already
                        // existed, that is, for a change rather than a first set.
                        AnalyticsEvent.track("支付密码", "支付密码-修改支付密码成功");
                        message = getString(ResourceUtil2.getId("string", "mumu_sdk_user_center_pw_modify_success"));
                    } else {
                        message = getString(ResourceUtil2.getId("string", "mumu_sdk_set_empty_pay_password_success"));
                    }

                    ToastUtil.show(getActivity(), message);
                }

                if (userInfo != null) {
                    userInfo.setSetPayPsw(true);
                    UserManager.getInstance().saveUserInfo(userInfo);
                }

                // finishFlow runs even when no user info was found, so the page still exits, just
                // without a toast.
                ModifyPasswordFragment.this.finishFlow();
            }

            @Override
            public void onError(int code, String message) {
                confirmButton.hideLoading();
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    /**
     * Maps the type string to a route number, then routes on it; groups 0-2 and 3-4 differ only in
     * which fragment is cleared when opened from goods info. For example
     * "type_update_pay_psw_wechat" becomes 4, which clears to "WechatQrcodeFragment" from goods
     * info and pops to "AccountManageFragment" otherwise; "type_forget_psw" (5) or an unknown type
     * (-1) just goes back.
     */
    private void returnToPage() {
        int resolvedType = -1;
        switch (type) {
            case "type_update_psw_by_sms":
                resolvedType = 0;
                break;
            case "type_update_psw_by_wechat":
                resolvedType = 3;
                break;
            case "type_update_psw_by_psw":
                resolvedType = 1;
                break;
            case "type_update_pay_psw_wechat":
                resolvedType = 4;
                break;
            case "type_update_pay_psw":
                resolvedType = 2;
                break;
            case "type_forget_psw":
                resolvedType = 5;
                break;
        }

        switch (resolvedType) {
            case 0:
            case 1:
            case 2:
                if (fromTag.equals("fragment_tag_goods_info")) {
                    clear("IdentifyUserFragment");
                } else {
                    pop("AccountManageFragment");
                }
                break;
            case 3:
            case 4:
                if (fromTag.equals("fragment_tag_goods_info")) {
                    clear("WechatQrcodeFragment");
                } else {
                    pop("AccountManageFragment");
                }
                break;
            default:
                back();
        }
    }

    /**
     * From goods info, closeWithCheckPayStatus gets the first chance and plain close runs only
     * when it returns false; every other caller goes through returnToPage.
     */
    private void finishFlow() {
        if (fromTag.equals("fragment_tag_goods_info")) {
            boolean handled = closeWithCheckPayStatus();
            if (!handled) {
                close();
            }
        } else {
            returnToPage();
        }
    }

    private void initViews(View view) {
        Bundle args = getArguments();
        if (args != null) {
            // A missing title id (-1) falls back to the default change-password title; without
            // arguments the title bar is not set up here at all.
            int titleId = args.getInt("center_title_id", -1);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnToPage();
                }
            };
            initTitleBar(view, titleId == -1 ? ResourceUtil2.getId("string", "mumu_sdk_user_center_change_pw") : titleId, listener);
        }
        setHeaderMode(0);
        initHeader();
        initContent();
        setTipText(ResourceUtil2.getId("string", "mumu_sdk_user_center_bind_account_tip"));
        MuMuEditTextLayout layout1 = (MuMuEditTextLayout) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_edittext_layout_1"));
        this.newPasswordInput = (EditText) layout1.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_edittext"));
        // Both payment-password types use numeric password input with payment hints; every other
        // type uses normal password input.
        if (this.type.equals("type_update_pay_psw") || this.type.equals("type_update_pay_psw_wechat")) {
            layout1.setNumericPasswordInput();
            this.newPasswordInput.setHint(ResourceUtil2.getId("string", "mumu_sdk_login_input_pay_pw"));
            AnalyticsEvent.track("支付密码", "支付密码-通过身份验证");
        } else {
            layout1.setPasswordInput();
            this.newPasswordInput.setHint(ResourceUtil2.getId("string", "mumu_sdk_login_input_pw"));
        }

        this.newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Re-evaluating on every edit keeps the button disabled until both fields have
                // text.
                ModifyPasswordFragment.this.updateConfirmEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        MuMuEditTextLayout layout2 = (MuMuEditTextLayout) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_edittext_layout_2"));
        this.confirmPasswordInput = (EditText) layout2.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_edittext"));
        if (this.type.equals("type_update_pay_psw") || this.type.equals("type_update_pay_psw_wechat")) {
            layout2.setNumericPasswordInput();
            this.confirmPasswordInput.setHint(ResourceUtil2.getId("string", "mumu_sdk_login_input_pay_pw_again"));
        } else {
            layout2.setPasswordInput();
            this.confirmPasswordInput.setHint(ResourceUtil2.getId("string", "mumu_sdk_login_input_pw_again"));
        }

        this.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                ModifyPasswordFragment.this.updateConfirmEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        this.confirmButton = (MuMuLoadingButton) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_button"));
        this.confirmButton.setText(ResourceUtil2.getId("string", "mumu_sdk_alert_confirm"));
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPasswordFragment.this.submit();
            }
        });
        // Forgotten-password mode shows a back-to-sign-in option, and its close option reports a
        // login cancel and finishes the hosting activity instead of using the default close.
        if (this.type.equals("type_forget_psw")) {
            TextView signOption = (TextView) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_sign_option"));
            signOption.setText(ResourceUtil2.getId("string", "mumu_sdk_back_to_sign_in_page"));
            signOption.setVisibility(View.VISIBLE);
            this.initCloseOption(view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retLoginCancel(getString(ResourceUtil2.getId("string", "mumu_sdk_login_cancel")));
                    mAc.finish();
                }
            });
        } else {
            initDefaultCloseOption(view);
        }

        // Sets the initial button state only after confirmButton is assigned; with both fields
        // empty the button starts disabled.
        updateConfirmEnabled();
    }

    private void submit() {
        String password = this.newPasswordInput.getText().toString();
        String confirmPassword = this.confirmPasswordInput.getText().toString();
        // Mismatched entries stop here with a toast, before any loading state or request.
        if (!password.equals(confirmPassword)) {
            ToastUtil.showRes(ResourceUtil2.getId("string", "mumu_sdk_user_center_inconsistent_password_input"));
            return;
        }

        confirmButton.showLoading();
        // A type outside these cases starts no request.
        switch (type) {
            case "type_update_pay_psw_wechat":
            case "type_update_pay_psw":
                updatePayPassword(password);
                break;
            case "type_update_psw_by_wechat":
                updatePasswordByWechat(password);
                break;
            case "type_forget_psw":
                resetPassword(password);
                break;
            case "type_update_psw_by_psw":
                updatePasswordByOld(password);
                break;
            case "type_update_psw_by_sms":
                updatePasswordBySms(password);
                break;
        }
    }

    private void updateConfirmEnabled() {
        // A field not yet bound counts as filled. Example: new "abc" and confirm "" give true and
        // false, so the button is disabled.
        boolean newPasswordHasText = this.newPasswordInput == null || !TextUtils.isEmpty(this.newPasswordInput.getText());
        boolean confirmPasswordHasText = this.confirmPasswordInput == null || !TextUtils.isEmpty(this.confirmPasswordInput.getText());
        this.confirmButton.setEnabled(newPasswordHasText && confirmPasswordHasText);
    }

    @Override
    public boolean onBackPressed() {
        // Back always routes through returnToPage, and returning true tells the caller the press
        // is consumed.
        returnToPage();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A null root from the base class skips argument reading and view setup.
        if (rootView == null) {
            return null;
        }

        // The fields must be set before initViews, which reads type; keys that are missing keep
        // empty strings.
        Bundle args = getArguments();
        if (args != null) {
            this.type = args.getString("type", "");
            this.smsCode = args.getString("sms_code", "");
            this.oldPassword = args.getString("old_psw", "");
            this.mobile = args.getString("mobile", "");
            this.ticket = args.getString("ticket", "");
            this.fromTag = args.getString(BaseFragment.FROM_TAG, "");
        }

        initViews(rootView);
        return rootView;
    }
}
