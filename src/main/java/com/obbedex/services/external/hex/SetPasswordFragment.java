/*
 * Lets the user set a password in a single field: submit hides the button behind a loading view,
 * sends the current session token and the password to the server, and either closes on success or
 * restores the button and shows the server's message on failure. The title bar's close and back
 * buttons map to close and back.
 */
package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.view.LoadingView;
import com.obbedex.services.view.TitleBarView;

public class SetPasswordFragment extends BaseFragment {
    private EditText passwordInput;
    private Button submitButton;
    private LoadingView loadingView;

    public static SetPasswordFragment newInstance() {
        return new SetPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(ResourceUtil2.getId("layout", "mumu_sdk_uc_password_setting"), container, false);
        TitleBarView titleBarView = (TitleBarView) rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_feedback_title_bar_view"));
        titleBarView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        titleBarView.setBackListenerAndTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        }, getString(ResourceUtil2.getId("string", "mumu_sdk_user_center_modify_pw_title")));
        submitButton = (Button) rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_uc_password_setting_button"));
        loadingView = (LoadingView) rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_uc_password_setting_bar_view"));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // passwordInput is assigned further down, before onCreateView returns, so it is
                // set by the time any click arrives.
                String password = passwordInput.getText().toString();
                // An empty password is refused locally with a toast and no request is sent.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(getActivity(), getString(ResourceUtil2.getId("string", "mumu_sdk_login_error_password_null")));
                    return;
                }
                // Swapping the button for the loading view also blocks a second submit while the
                // request runs.
                loadingView.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
                MumuApi.getInstance().setPassword(UserManager.getInstance().getCurrentToken(), password, new com.obbedex.services.util.ApiCallback<ApiResponse>(getActivity()) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        ToastUtil.show(getActivity(), getString(ResourceUtil2.getId("string", "mumu_sdk_user_center_set_pw_success")));
                        // On success the whole flow closes rather than going back one page.
                        close();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Restoring the button lets the user retry after an error.
                        loadingView.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        ToastUtil.show(getActivity(), message);
                    }
                });
            }
        });
        passwordInput = (EditText) rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_uc_password_setting"));
        ImageView clearButton = (ImageView) rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_uc_password_setting_clean"));
        ImageView showPasswordButton = (ImageView) rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_uc_password_setting_show_pwd"));
        // Wires the clear and show-password buttons to the input through the base class.
        initEditText(passwordInput, clearButton, showPasswordButton);
        return rootView;
    }
}
