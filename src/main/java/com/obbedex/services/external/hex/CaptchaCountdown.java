/*
 * Drives a resend countdown on a captcha TextView. start resets the flags and begins the timer,
 * each tick writes the remaining seconds into a formatted string, and finish enables or disables
 * the view and sets its label. markInput records, only while the countdown runs, that a code was
 * received and whether the input is filled; onFinish reads those two flags and then clears them.
 */
package com.obbedex.services.external.hex;

import static com.obbedex.services.external.hex.ResourceUtil2.getResourceId;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.obbedex.services.view.MuMuCaptchaButton;

public class CaptchaCountdown {

    private CountDownTimer countDownTimer;
    private boolean active = false;
    /**
     * -1 means no color was set, and onFinish then leaves the text color as it is.
     */
    private int enabledColor = -1;
    private int disabledColor = -1;
    private boolean codeReady = false;

    private boolean inputFilled = false;

    public CaptchaCountdown(long millisInFuture, long countDownInterval, final TextView target) {
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (target != null) {
                    // Seconds come from whole-number division, so 59500 ms left shows 59.
                    target.setText(String.format(target.getContext()
                            .getString(getResourceId("string", "mumu_sdk_resend_countdown")),
                            String.valueOf(millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                active = false;
                if (target != null) {
                    if (target instanceof MuMuCaptchaButton) {
                        MuMuCaptchaButton captchaButton = ((MuMuCaptchaButton) target);
                        // The view ends up disabled only when both codeReady and inputFilled are
                        // true.
                        captchaButton.setEnabledAndColor(!(codeReady && inputFilled));
                    } else {
                        target.setEnabled(!(codeReady && inputFilled));
                        Resources res = target.getResources();
                        if (target.isEnabled() && enabledColor != -1) {
                            target.setTextColor(res.getColor(enabledColor));
                        } else if (!target.isEnabled() && disabledColor != -1) {
                            target.setTextColor(res.getColor(disabledColor));
                        }
                    }
                    // The label depends on codeReady, which is read here before the next line
                    // clears it.
                    target.setText(getResourceId("string", codeReady ? "mumu_sdk_login_button_captcha"
                            : "mumu_sdk_login_button_captcha_again"));
                    codeReady = false;
                    inputFilled = false;
                }
            }
        };
    }

    /**
     * Besides storing the colors, this starts the countdown and returns this for chaining.
     */
    public CaptchaCountdown setColors(int enabledColor, int disabledColor) {
        this.enabledColor = enabledColor;
        this.disabledColor = disabledColor;
        return start();
    }

    /**
     * Cancelling the timer means onFinish does not run, so the view keeps its current text and
     * enabled state.
     */
    public void reset() {
        active = false;
        codeReady = false;
        inputFilled = false;
        countDownTimer.cancel();
    }

    public void markInput(boolean clear) {
        // Calls made while no countdown is running are ignored.
        if (active) {
            codeReady = true;
            inputFilled = clear;
        }
    }

    public boolean isActive() {
        return active;
    }

    public CaptchaCountdown start() {
        codeReady = false;
        active = true;
        inputFilled = false;
        countDownTimer.start();
        return this;
    }
}
