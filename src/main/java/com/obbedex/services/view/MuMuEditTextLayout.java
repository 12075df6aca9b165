/*
 * Wraps an input field together with a clear icon, a show-password eye icon and a captcha button,
 * all found by id in onFinishInflate. Callers then switch the field into captcha, phone,
 * plain-number, password or numeric-password mode. These mode methods use fields that are null
 * until inflation has finished, so they must be called after it. The clear icon is visible only
 * while there is text. The eye's selected state tracks whether the text is shown plainly. While
 * the captcha button is visible, the text is kept unmasked.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obbedex.services.external.hex.EmulatorDetector;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.SimpleTextWatcher;

public class MuMuEditTextLayout extends RelativeLayout {

    private MuMuCaptchaButton captchaButton;
    private EditText editText;
    private ImageView cleanIv;
    private ImageView eyeIv;

    public MuMuEditTextLayout(Context context) {
        super(context);
    }

    public MuMuEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MuMuEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text carrying an UnderlineSpan is passed through unchanged. Empty input returns null, which
     * keeps it as is. Otherwise CJK ideographs in U+4E00–U+9FA5 and tab characters are removed;
     * for example, "ab中\t" becomes "ab".
     */
    private void addChineseFilter(EditText editText) {
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                SpannableString spannableString = new SpannableString(source);
                Object[] spans = spannableString.getSpans(0, spannableString.length(), Object.class);
                if (spans != null) {
                    for (Object span : spans) {
                        if (span instanceof UnderlineSpan) {
                            return source;
                        }
                    }
                }

                if (source.length() < 1) {
                    return null;
                }

                return source.toString().replaceAll("[\u4e00-\u9fa5]|\t", "");
            }

        };
        // setFilters replaces every existing filter, including a length limit set earlier.
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * Because the captcha button ends up visible, updateEyeIcon later keeps the text shown instead
     * of masking it.
     */
    public void setCaptchaInput() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        eyeIv.setVisibility(GONE);
        setPasswordShown(true);
        captchaButton.setVisibility(VISIBLE);

        // Only on emulators; the call replaces any focus listener set earlier, such as the one
        // from setPasswordInput, since a view holds a single focus listener.
        if (EmulatorDetector.isEmulator()) {
            // 模拟器上焦点变化时重新布局输入框
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    editText.requestLayout();
                }
            });
        }
    }

    public ImageView getCleanIv() {
        return cleanIv;
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getEyeIv() {
        return eyeIv;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        captchaButton = (MuMuCaptchaButton) findViewById(ResourceUtil2.getResourceId("id",
                "mumu_sdk_input_sms_btn"));
        editText = (EditText) findViewById(ResourceUtil2.getResourceId("id",
                "mumu_sdk_input_edittext"));
        cleanIv = (ImageView) findViewById(ResourceUtil2.getResourceId("id",
                "mumu_sdk_input_edittext_clean"));
        eyeIv = (ImageView) findViewById(ResourceUtil2.getResourceId("id",
                "mumu_sdk_input_edittext_eye"));

        cleanIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        editText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // INVISIBLE rather than GONE keeps the icon's space, so the field's layout does
                // not shift as text appears.
                cleanIv.setVisibility(s != null && s.length() > 0 ? VISIBLE : View.INVISIBLE);
            }
        });

        eyeIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The eye's selected state equals "shown", so each click inverts it.
                boolean isOpen = eyeIv.isSelected();
                setPasswordShown(!isOpen);
            }
        });

        editText.getInputType();
    }

    /**
     * Shown uses HideReturnsTransformationMethod (plain text) and hidden uses password dots. The
     * selection then places the cursor after the last character, and the eye's selected state is
     * updated to match.
     */
    private void setPasswordShown(boolean shown) {
        editText.setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
        eyeIv.setSelected(shown);
    }

    public void setPhoneInput() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits input to 11 characters and drops any other filters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        captchaButton.setVisibility(GONE);
    }

    public void setNumberInput() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // An empty array removes all filters.
        editText.setFilters(new InputFilter[]{});
        captchaButton.setVisibility(GONE);
    }

    public void setPasswordInput() {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateEyeIcon(hasFocus);
            }
        });

        addChineseFilter(editText);
        // Starts with the eye unselected, matching the masked transformation set above.
        eyeIv.setSelected(false);
        captchaButton.setVisibility(GONE);
        // Sets the starting eye visibility from the current focus, since the listener only fires
        // on later changes.
        updateEyeIcon(editText.hasFocus());
    }

    public void setNumericPasswordInput() {
        setPasswordInput();
        // Only the input type is overridden, to a numeric password. The password masking, focus
        // listener and character filter from setPasswordInput remain.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    private void updateEyeIcon(boolean hasFocus) {
        // While the captcha button is visible, the text stays shown and the eye is left alone.
        // Otherwise the eye shows only while focused, and losing focus masks the text again; for
        // example, a revealed password is hidden when the user moves away.
        if (captchaButton != null && captchaButton.getVisibility() == VISIBLE) {
            setPasswordShown(true);
            return;
        }

        eyeIv.setVisibility(hasFocus ? VISIBLE : GONE);
        if (!hasFocus) {
            setPasswordShown(false);
        }
    }
}
