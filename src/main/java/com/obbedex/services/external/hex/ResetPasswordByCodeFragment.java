package com.obbedex.services.external.hex;

import com.obbedex.services.core.BaseFragment;

/**
 * Sets a new password with an SMS code to the bound phone.
 */
public class ResetPasswordByCodeFragment extends BaseFragment {
    // FILL: the page (phone, code with MuMuCaptchaButton scene "psw_change"), then
    // ModifyPasswordFragment with type "type_update_psw_by_sms" and the code.

    public static ResetPasswordByCodeFragment newInstance() {
        return new ResetPasswordByCodeFragment();
    }
}
