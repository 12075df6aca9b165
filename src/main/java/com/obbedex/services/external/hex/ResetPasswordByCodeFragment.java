package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.view.MuMuCaptchaButton;

/**
 * Sets a new password with an SMS code to the bound phone: the phone and the code here, the new
 * password on ModifyPasswordFragment, whose request checks the code.
 */
public class ResetPasswordByCodeFragment extends BaseFragment {

    public static ResetPasswordByCodeFragment newInstance() {
        return new ResetPasswordByCodeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = IdentifyUserFragment.inflatePage(this, inflater, container,
                ResourceUtil2.getId("string", "mumu_sdk_user_center_pw_modify_by_code"));
        EditText phoneInput = (EditText) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_login_phone_input"));
        phoneInput.setVisibility(View.VISIBLE);
        ((MuMuCaptchaButton) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_sms_btn"))).bindInput(phoneInput, "psw_change");
        final EditText codeInput = (EditText) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_edittext"));
        view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(getActivity(), codeInput.getHint().toString());
                    return;
                }
                Bundle args = new Bundle();
                args.putString("type", "type_update_psw_by_sms");
                args.putString("sms_code", code);
                ModifyPasswordFragment next = new ModifyPasswordFragment();
                next.setArguments(args);
                entry(next);
            }
        });
        return view;
    }
}
