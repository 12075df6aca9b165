package com.obbedex.services.login.optimize.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obbedex.services.view.MuMuCaptchaButton;

/**
 * The SMS code button of the new login pages.
 */
public class MuMuCaptchaButton2 extends MuMuCaptchaButton {
    public MuMuCaptchaButton2(Context context) {
        super(context);
    }

    public MuMuCaptchaButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
