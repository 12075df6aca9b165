package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.MuMuCaptchaButton;
import com.obbedex.services.view.TitleBarView;

/**
 * Proves the user is the account's owner (an SMS code to the bound phone, or without one the login
 * password) before an account change; then opens arguments' "next_fragment" (BindMobileFragment
 * with "bind_type", ModifyPasswordFragment with "type"...) with the arguments and the proof.
 */
public class IdentifyUserFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflatePage(this, inflater, container,
                getArguments().getInt("title", ResourceUtil2.getId("string", "mumu_sdk_verify_title")));
        UserInfo2 user = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
        final boolean bySms = user != null && user.isBindMobile();
        TextView hint = (TextView) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_header_hint"));
        final EditText input = (EditText) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_edittext"));
        MuMuCaptchaButton captcha = (MuMuCaptchaButton) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_sms_btn"));
        if (bySms) {
            // No phone input: the code goes to the account's bound phone.
            hint.setText(getString(ResourceUtil2.getId("string", "mumu_sdk_identify_sms_hint"), user.getMobile()));
            captcha.setScene("identify");
        } else {
            hint.setText(ResourceUtil2.getId("string", "mumu_sdk_identify_password_hint"));
            captcha.setVisibility(View.GONE);
            input.setHint(ResourceUtil2.getId("string", "mumu_sdk_login_input_pw"));
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(getActivity(), input.getHint().toString());
                    return;
                }
                // The SMS password change sends the code itself, with the new password.
                if ("type_update_psw_by_sms".equals(getArguments().getString("type"))) {
                    openNext("sms_code", text);
                    return;
                }
                MumuApi.getInstance().verifyIdentity(bySms ? text : "", bySms ? "" : text, new ApiCallback<LoginEnvelope>(getActivity()) {
                    @Override
                    public void onSuccess(LoginEnvelope answer) {
                        openNext("ticket", answer.ticket);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtil.show(getActivity(), message);
                    }
                });
            }
        });
        return view;
    }

    /** The page (ResetPasswordByCodeFragment's too) under its title bar. */
    static View inflatePage(final BaseFragment fragment, LayoutInflater inflater, ViewGroup container, int titleRes) {
        View view = inflater.inflate(ResourceUtil2.getId("layout", "mumu_sdk_identify_user"), container, false);
        TitleBarView titleBar = (TitleBarView) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_title_bar_view"));
        titleBar.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.back();
            }
        }, fragment.getString(titleRes));
        titleBar.setCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.close();
            }
        });
        return view;
    }

    private void openNext(String key, String value) {
        Bundle args = new Bundle(getArguments());
        args.putString(key, value);
        try {
            Fragment next = (Fragment) Class.forName(args.getString("next_fragment")).getDeclaredConstructor().newInstance();
            next.setArguments(args);
            entry(next);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void open(Activity activity, Fragment fragment, String tag) {
        ActivityApi api = ActivityRecordManager.getInstance().findRecord(activity);
        if (api != null) api.addFragment(fragment, true, tag, activity);
    }

    private static void open(Activity activity, Bundle args) {
        IdentifyUserFragment fragment = new IdentifyUserFragment();
        fragment.setArguments(args);
        open(activity, fragment, "IdentifyUserFragment");
    }

    private static Bundle args(String next, String fromTag) {
        Bundle args = new Bundle();
        args.putString("next_fragment", next);
        args.putString(FROM_TAG, fromTag);
        return args;
    }

    /** Before binding a phone from the page under fromTag (its back returns there). */
    private static void openBindMobile(Activity activity, String fromTag) {
        Bundle args = args(BindMobileFragment.class.getName(), fromTag);
        args.putInt("bind_type", 2);
        open(activity, args);
    }

    /** Before changing the bound phone. */
    public static void start(Activity activity) {
        openBindMobile(activity, "AccountMobileFragment");
    }

    /** Before binding a phone, from the account page. */
    public static void openIdentifyVerify(Activity activity) {
        openBindMobile(activity, "AccountManageFragment");
    }

    public static void openWechatBindFlow(Activity activity) {
        open(activity, args(WechatQrcodeFragment.class.getName(), "AccountManageFragment"));
    }

    /** With a password set, it is changed by the old one (ChangePasswordFragment); else by an SMS code. */
    public static void openPasswordChangeFlow(Activity activity) {
        UserInfo2 user = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
        if (user != null && user.isSetPsw()) {
            open(activity, ChangePasswordFragment.newInstance(), "ChangePasswordFragment");
            return;
        }
        Bundle args = args(ModifyPasswordFragment.class.getName(), "AccountManageFragment");
        args.putString("type", "type_update_psw_by_sms");
        open(activity, args);
    }

    /** Before setting the pay password. */
    public static void openIdentifyVerifyWithTarget(Activity activity, String fromTag, boolean payPassword) {
        Bundle args = args(ModifyPasswordFragment.class.getName(), fromTag);
        args.putString("type", "type_update_pay_psw");
        open(activity, args);
    }

    /** Before changing the pay password, from a page (fromTag). */
    public static void open(Activity activity, String fromTag, boolean payPassword) {
        openIdentifyVerifyWithTarget(activity, fromTag, payPassword);
    }
}
