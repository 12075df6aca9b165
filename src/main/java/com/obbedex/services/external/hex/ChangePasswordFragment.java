package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.view.FooterView;
import com.obbedex.services.view.LoadingView;
import com.obbedex.services.view.TitleBarView;

/**
 * 修改密码
 *
 */
public class ChangePasswordFragment extends BaseFragment {

    private EditText oldPasswordView;
    private EditText newPasswordView;
    private Button submitButton;
    private LoadingView loadingView;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(ResourceUtil2.getResId("layout",
                "mumu_sdk_uc_pw_modify_password"), container, false);

        // The close and back buttons both just close this page.
        TitleBarView titleBarView = (TitleBarView) contentView.findViewById(
                ResourceUtil2.getResId("id", "mumu_sdk_feedback_title_bar_view"));
        titleBarView.setCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        titleBarView.setBackButton(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                },
                getString(ResourceUtil2.getResId("string", "mumu_sdk_user_center_modify_pw_title"))
        );

        // 查看手机验证码修改
        FooterView footer = (FooterView) contentView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_uc_pw_modify_pw_footer"));
        footer.setAction(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        entry(ResetPasswordByCodeFragment.newInstance());
                    }
                }, ResourceUtil2.getResId("string", "mumu_sdk_user_center_pw_modify_by_code")
        );

        oldPasswordView = (EditText) contentView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_uc_modify_pw_old"));
        // Only the new password field gets a show-password toggle. Both fields get a clear button.
        initEditText(oldPasswordView, contentView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_uc_modify_pw_old_clean")));

        newPasswordView = (EditText) contentView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_uc_modify_pw_new"));
        initEditText(newPasswordView
                , contentView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_uc_modify_pw_new_clean"))
                , contentView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_uc_modify_pw_new_show_pwd")));

        submitButton = (Button) contentView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_modify_password_button"));

        loadingView = (LoadingView) contentView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_modify_password_button_bar_view"));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. The old password is checked first, so at most
                // one toast appears per tap.
                String oldPassword = oldPasswordView.getEditableText().toString();
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtil.show(getActivity(), getString(ResourceUtil2.getResId("string", "mumu_sdk_user_center_pw_original_hint")));
                    return;
                }

                String newPassword = newPasswordView.getEditableText().toString();
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.show(getActivity(), getString(ResourceUtil2.getResId("string", "mumu_sdk_user_center_pw_new_hint")));
                    return;
                }

                // The button is swapped for the loading view while the request runs, which blocks
                // a second submit. onError swaps them back.
                loadingView.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);

                MumuApi.getInstance().changePassword(oldPassword, newPassword, new com.obbedex.services.util.ApiCallback<ApiResponse>(getActivity()) {

                    @Override
                    public void onError(int code, String msg) {
                        loadingView.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        ToastUtil.show(getActivity(), msg);
                    }

                    // On success the page closes without restoring the button, since its view is
                    // being removed.
                    @Override
                    public void onSuccess(ApiResponse result) {
                        ToastUtil.show(getActivity(), getString(ResourceUtil2.getResId("string", "mumu_sdk_user_center_pw_modify_success")));
                        close();
                    }
                });
            }
        });


        return contentView;
    }


}
