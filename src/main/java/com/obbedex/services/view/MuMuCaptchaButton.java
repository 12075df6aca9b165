/*
 * A text button that requests an SMS verification code and then runs a 120-second countdown. A
 * click first checks an attached protocol checkbox and shows a toast if it is unchecked. Otherwise
 * it reports an analytics event and sends the code. Sending reads the phone number from the bound
 * input, reports device info first when no user token is stored, then picks the API call from the
 * scene and phone. While no countdown is active, typing into the bound input enables the button
 * when text is present. The inherited setOnClickListener throws, so the constructor's handler
 * cannot be replaced.
 */
package com.obbedex.services.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.services.external.hex.ApiResponse;
import com.obbedex.services.external.hex.Analytics;
import com.obbedex.services.external.hex.CaptchaCountdown;
import com.obbedex.services.external.hex.DeviceInfo;
import com.obbedex.services.external.hex.LoginHelper;
import com.obbedex.services.external.hex.MumuApi;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.ScreenUtils;
import com.obbedex.services.external.hex.SimpleTextWatcher;
import com.obbedex.services.external.hex.ToastUtil;
import com.obbedex.services.external.hex.UserManager;
import com.obbedex.services.util.ApiCallback;

/**
 * @describe 获取验证码的button
 */
@SuppressLint("AppCompatCustomView")
public class MuMuCaptchaButton extends TextView {

    // 发送验证码场景
    private String scene;
    // 手机号输入框
    private EditText phoneInput;
    /**
     * Set through setProtocolCheckboxListener; while it is null, clicks skip the consent check.
     */
    ProtocolCheckBoxView protocolCheckBox;

    private CaptchaCountdown countDownTimer;
    /**
     * Set only by setScene; lets dispatchSms fall back to queryRedeemCode when there is no phone
     * number.
     */
    private boolean codeSent;

    private boolean smsReportEnabled = false; // 是否启动短信上报

    private boolean initialized = true;

    private final Paint borderPaint = new Paint();
    private final int disabledColor;
    /**
     * brandColor is the enabled text colour and brandDarkColor the disabled one in
     * setEnabledAndColor; both are also handed to the countdown.
     */
    private final int brandColor, brandDarkColor;

    public interface SendListener {
    }

    public MuMuCaptchaButton(Context context) {
        this(context, null);
    }

    public MuMuCaptchaButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuMuCaptchaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setDither(true);
        // Colour of the short divider bar drawn in onDraw.
        borderPaint.setColor(context.getResources().getColor(
                ResourceUtil2.getResourceId("color", "mumu_sdk_global_white_10")));
        disabledColor = getResources().getColor(
                ResourceUtil2.getResourceId("color", "mumu_sdk_global_dis_enable"));
        brandColor = getResources().getColor(
                ResourceUtil2.getResourceId("color", "mumu_sdk_global_brand_1"));
        brandDarkColor = getResources().getColor(
                ResourceUtil2.getResourceId("color", "mumu_sdk_global_brand_4"));
        super.setTextColor(brandColor);
        super.setText(ResourceUtil2.getResourceId("string",
                "mumu_sdk_login_button_captcha"));
        super.setGravity(Gravity.CENTER);

        // Goes through super because this class's own setOnClickListener override throws.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consent check runs first, so an unchecked box sends no analytics and no
                // request.
                if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
                    // 未勾选协议时提示
                    ToastUtil.show(protocolCheckBox.getContext().getString(
                            ResourceUtil2.getResourceId("string",
                                    "mumu_sdk_login_protocol_toast")));
                    return;
                }
                onSendClicked();
            }
        });
    }

    private void sendCode() {
        // With no input bound, phone stays null and the request still goes out, taking the
        // codeSent path in dispatchSms. With an input bound but empty, the method returns before
        // disabling the button.
        String phone = null;
        if (phoneInput != null) {
            phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                return;
            }
        }

        // The request is issued first; the button is disabled and the countdown created right
        // after the call returns.
        requestSmsCode(phone, new ApiCallback<ApiResponse>(getActivity()) {

            @Override
            public void onSuccess(ApiResponse response) {
                if (smsReportEnabled) {
                    Analytics.report("login_sms_send_by_login");
                }
            }

            @Override
            public void onError(int code, String message) {
                // Puts the button back to idle: stops the countdown, re-enables the button and
                // restores the default label.
                countDownTimer.reset();
                setEnabledAndColor(true);
                setText(getContext().getString(ResourceUtil2.getResourceId("string",
                        "mumu_sdk_login_button_captcha")));
                ToastUtil.show(message);
            }

            // After device init, sendCode runs again and creates a new countdown, replacing the
            // current one. An init failure is handled as a failed send (onError).
            @Override
            public void onNeedInit() {
                // Once the device is ready, sendCode runs again with the input's current text.
                LoginHelper.initDevice(MuMuCaptchaButton.this.getActivity(),
                        new LoginHelper.DeviceInitCallback() {
                            @Override
                            public void onReady(String userId) {
                                sendCode();
                            }

                            @Override
                            public void onFail(int errorCode, String message) {
                                onError(errorCode, message);
                            }
                        });
            }
        });
        // setEnabledAndColor(false) sets brandDarkColor, which setTextColor(disabledColor) below
        // then overrides.
        setEnabledAndColor(false);
        // 120秒倒计时，每秒刷新
        if (countDownTimer != null) {
            countDownTimer.reset();
        }
        // 120000 ms total with a 1000 ms interval gives 120 one-second ticks.
        countDownTimer = new CaptchaCountdown(120000L,
                1000L, this);
        setTextColor(disabledColor);
        countDownTimer.setColors(brandColor, brandDarkColor);
    }

    /**
     * pristine is true when the input is empty. While the countdown is active, it is passed to
     * markInput; otherwise the default label is restored.
     */
    private void applyCountDownState(boolean pristine) {
        if (countDownTimer != null) {
            if (countDownTimer.isActive()) {
                countDownTimer.markInput(pristine);
            } else {
                setText(ResourceUtil2.getResourceId("string",
                        "mumu_sdk_login_button_captcha"));
            }
        }
    }

    private Activity getActivity() {
        return ScreenUtils.getActivity(getContext());
    }

    @SuppressLint("SetTextI18n")
    public void bindInput(EditText input, String useScene) {
        scene = useScene;
        phoneInput = input;
        // The starting state follows the current text: empty disables the button.
        setEnabledAndColor(!TextUtils.isEmpty(input.getText()));
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a countdown is active, typing does not re-enable the button, so it stays
                // disabled until the countdown stops.
                if (countDownTimer == null || !countDownTimer.isActive()) {
                    setEnabledAndColor(!TextUtils.isEmpty(s));
                }
                applyCountDownState(TextUtils.isEmpty(s));
            }
        });
    }

    /**
     * Allows sending without a phone number and enables the button whatever the input holds.
     */
    public void setScene(String scene) {
        MuMuCaptchaButton.this.scene = scene;
        codeSent = true;
        setEnabledAndColor(true);
    }

    /**
     * 请求短信验证码
     *
     * @param phone 手机号码
     */
    public void requestSmsCode(final String phone, final ApiCallback<ApiResponse> callback) {
        // If the stored token is empty, device info is reported first and its id and key are saved
        // before dispatching. A failure there goes to the caller's onError. With a token present,
        // the request is dispatched directly.
        if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            MumuApi.getInstance().reportDeviceInfo(new ApiCallback<DeviceInfo>(getActivity()) {
                @Override
                public void onSuccess(DeviceInfo dataBean) {
                    UserManager.getInstance().saveDevice(dataBean.getDeviceId(), dataBean.getDeviceKey());
                    dispatchSms(phone, callback);
                }

                @Override
                public void onError(int code, String message) {
                    callback.onError(code, message);
                }
            });
            return;
        }
        dispatchSms(phone, callback);
    }

    /*
     * 发送验证码
     */
    public void onSendClicked() {
        Analytics.report("login_sms_send");
        sendCode();
    }

    public void dispatchSms(String phone, ApiCallback<ApiResponse> callback) {
        // A non-empty phone with any scene other than "pay_psw_change" calls queryPhoneStatus.
        // Otherwise, if codeSent is true, queryRedeemCode is called; if not, no request is made
        // and the callback is never invoked. scene must be set by bindInput or setScene before a
        // non-empty phone reaches this point.
        if (!TextUtils.isEmpty(phone) && !scene.equals("pay_psw_change")) {
            MumuApi.getInstance().queryPhoneStatus(phone, scene, callback);
        } else if (codeSent) {
            MumuApi.getInstance().queryRedeemCode(scene, callback);
        }
    }

    // 开启短信上报
    public void enableSmsReport() {
        smsReportEnabled = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown once the view leaves the window.
        if (countDownTimer != null) {
            countDownTimer.reset();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderPaint != null) {
            int lineHeight = getHeight();
            // Draws a 2-pixel-wide bar at the left edge covering the middle half of the height;
            // for a height of 40 it runs from y 10 to y 30.
            canvas.drawRect(0, lineHeight * 0.25f, 2, lineHeight * 0.75f, borderPaint);
        }
    }

    public void setEnabledAndColor(boolean enabled) {
        setEnabled(enabled);
        // Enabled uses brandColor and disabled uses brandDarkColor, set through super like the
        // constructor's colour.
        super.setTextColor(enabled ? brandColor : brandDarkColor);
    }

    public void setSendListener(SendListener listener) {

    }

    public void setProtocolCheckboxListener(ProtocolCheckBoxView view) {
        this.protocolCheckBox = view;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Every outside call throws IllegalAccessError; the internal handler was installed through
        // super in the constructor.
        throw new IllegalAccessError("This method is not allow for user!");
    }
}
