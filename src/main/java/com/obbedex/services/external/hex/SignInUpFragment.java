package com.obbedex.services.external.hex;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.MuMuEditTextLayout2;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.MuMuSdkLoginOptionTv;

import java.util.ArrayList;

/**
 * The sign-in page: phone and SMS code (the code button sends it), or account and password; the
 * options switch between the two and open quick sign-up or a WeChat QR code. An error stays on
 * the page and nothing reaches the game until a sign-in succeeds.
 */
public class SignInUpFragment extends BaseFragment implements FragmentBackHandler {
    private View rootView;
    private MuMuEditTextLayout2 phoneRow;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private View codeRow;
    private View passwordRow;
    private TextView errorText;
    private MuMuLoadingButton loginButton;
    private boolean passwordMode;

    private View view(String name) {
        return rootView.findViewById(ResourceUtil2.getId("id", name));
    }

    private static EditText input(MuMuEditTextLayout2 row, String idName) {
        EditText input = MuMuEditTextLayout2.getEditText(row);
        input.setId(ResourceUtil2.getId("id", idName));
        return input;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
            return rootView;
        }
        rootView = inflater.inflate(ResourceUtil2.getId("layout", "mumu_sdk_sign_in"), container, false);
        phoneRow = (MuMuEditTextLayout2) view("mumu_sdk_login_phone");
        MuMuEditTextLayout2 codeLayout = (MuMuEditTextLayout2) view("mumu_sdk_login_code");
        MuMuEditTextLayout2 passwordLayout = (MuMuEditTextLayout2) view("mumu_sdk_login_password");
        phoneRow.setupPhoneInput();
        codeLayout.setupCaptchaInput();
        passwordLayout.setupPasswordInput();
        codeRow = codeLayout;
        passwordRow = passwordLayout;
        // The rows share their children's ids; each input gets its own for the page.
        phoneInput = input(phoneRow, "mumu_sdk_login_phone_input");
        codeInput = input(codeLayout, "mumu_sdk_login_code_input");
        passwordInput = input(passwordLayout, "mumu_sdk_login_password_input");
        phoneInput.setHint(ResourceUtil2.getId("string", "mumu_sdk_login_input_phone"));
        codeInput.setHint(ResourceUtil2.getId("string", "mumu_sdk_login_input_captcha"));
        passwordInput.setHint(ResourceUtil2.getId("string", "mumu_sdk_login_input_pw"));
        MuMuEditTextLayout2.getSmsButton(codeLayout).bindInput(phoneInput, "login");
        // The phones (or, by password, the accounts) signed in with before.
        phoneRow.loadHistory(getLoginLauncher(), 0);
        errorText = (TextView) view("mumu_sdk_login_error");
        loginButton = (MuMuLoadingButton) view("mumu_sdk_input_button");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        final MuMuSdkLoginOptionTv modeOption = (MuMuSdkLoginOptionTv) view("mumu_sdk_login_option_password");
        modeOption.setArrowShown(false, new MuMuSdkLoginOptionTv.OnOptionClickListener() {
            @Override
            public void onClick() {
                passwordMode = !passwordMode;
                codeRow.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
                passwordRow.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
                phoneRow.loadHistory(getLoginLauncher(), passwordMode ? 1 : 0);
                phoneInput.setHint(ResourceUtil2.getId("string", passwordMode ? "mumu_sdk_login_input_account" : "mumu_sdk_login_input_phone"));
                ((TextView) view("mumu_sdk_header_title")).setText(ResourceUtil2.getId("string",
                        passwordMode ? "mumu_sdk_login_title_password" : "mumu_sdk_login_title"));
                modeOption.setText(ResourceUtil2.getId("string",
                        passwordMode ? "mumu_sdk_login_option_captcha" : "mumu_sdk_login_option_password"));
                showError(null);
            }
        });
        ((MuMuSdkLoginOptionTv) view("mumu_sdk_login_option_sign_up")).setArrowShown(true, new MuMuSdkLoginOptionTv.OnOptionClickListener() {
            @Override
            public void onClick() {
                entry(new SignUpFragment(), true, "SignUpQuicklyFragment");
            }
        });
        ((MuMuSdkLoginOptionTv) view("mumu_sdk_login_option_wechat")).setArrowShown(false, new MuMuSdkLoginOptionTv.OnOptionClickListener() {
            @Override
            public void onClick() {
                // A WeChat QR code; its new account's phone binding (type 4) goes back here by this tag.
                Bundle args = new Bundle();
                args.putString("verify_type", "login");
                Fragment qrcode = new WechatQrcodeFragment();
                qrcode.setArguments(args);
                entry(qrcode, true, "SignUpQuicklyFragment");
            }
        });
        return rootView;
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** The account that signed in goes first in its page type's history. */
    private void keepInHistory(String account) {
        ArrayList<String> history = MuMuEditTextLayout2.getHistory(phoneRow);
        history.remove(account);
        history.add(0, account);
        FeatureFlags.saveHistory(mAc, MuMuEditTextLayout2.getLoginPageType(phoneRow), history);
    }

    private void login() {
        final String account = phoneInput.getText().toString().trim();
        String secret = (passwordMode ? passwordInput : codeInput).getText().toString().trim();
        if (passwordMode ? account.isEmpty() : !account.matches("1\\d{10}")) {
            showError(getString(ResourceUtil2.getId("string", "mumu_sdk_login_error_phone")));
            return;
        }
        if (secret.isEmpty()) {
            showError(getString(ResourceUtil2.getId("string",
                    passwordMode ? "mumu_sdk_login_error_password_null" : "mumu_sdk_login_error_captcha_null")));
            return;
        }
        showError(null);
        loginButton.startLoading();
        ApiCallback<LoginEnvelope> callback = new ApiCallback<LoginEnvelope>(mAc) {
            @Override
            public String handleVerify(LoginEnvelope envelope) {
                return LoginHelper.verify(mAc, account, envelope);
            }

            @Override
            public void onSuccess(LoginEnvelope envelope) {
                loginButton.stopLoading();
                keepInHistory(account);
                FeatureFlags.update(envelope);
                LoginHelper.finishLogin(mAc, passwordMode ? null : account, envelope);
            }

            @Override
            public void onError(int code, String message) {
                loginButton.stopLoading();
                showError(message);
            }
        };
        if (passwordMode) {
            MumuApi.getInstance().loginByPassword(account, secret, callback);
        } else {
            MumuApi.getInstance().loginByCode(account, secret, callback);
        }
    }

    /**
     * Back on the sign-in page leaves the login: the game hears it was cancelled.
     */
    @Override
    public boolean onBackPressed() {
        ActivityApi api = getBaseActivityApi();
        if (api != null) {
            api.cancelLogin(getString(ResourceUtil2.getId("string", "mumu_sdk_login_cancel")), mAc);
        }
        return true;
    }
}
