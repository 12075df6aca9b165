/*
 * Compound login input that inflates a layout holding an edit field plus clear, eye, drop-arrow
 * and SMS-button siblings, then configures it for one mode through a setup method (account, phone,
 * password or captcha). Each setup method sets the input type, the end padding and which siblings
 * are visible. loadHistory reads saved entries on the launcher's work handler and hands them to
 * the main handler, and the drop arrow then shows them in a popup. Picking an entry fills the
 * field; deleting one removes it and saves a copy of the list on the work handler. Deletions are
 * saved only after loadHistory has stored the launcher holder whose handler does the save. The
 * static ...For helpers forward to private methods so anonymous listeners and popup callbacks can
 * reach them.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbedex.services.external.hex.DpUtils;
import com.obbedex.services.external.hex.FeatureFlags;
import com.obbedex.services.external.hex.HistoryPopup;
import com.obbedex.services.external.hex.LoginLauncher;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.ScreenUtils;
import com.obbedex.services.login.optimize.view.MuMuCaptchaButton2;

import java.util.ArrayList;
import java.util.List;

public class MuMuEditTextLayout2 extends RelativeLayout {
    /**
     * Live history entries in display order. getHistory returns this same list, not a copy, and
     * updateHistory replaces its contents in place while keeping the same list object.
     */
    private final ArrayList<String> history = new ArrayList<>();

    private View rootView = null;
    private View endPlaceholder = null;
    private MuMuCaptchaButton2 smsButton = null;
    private EditText editText = null;
    private ImageView clearView = null;
    private ImageView eyeView = null;
    private ImageView dropView = null;
    /**
     * Popup that is currently open, or null. dismissPopup clears it, so the next expand builds a
     * new popup from the current history.
     */
    private HistoryPopup dropdownPopup = null;
    /**
     * Set by loadHistory. While it is null, removeHistoryItem skips the save.
     */
    private LoginLauncher handlerHolder = null;
    /**
     * Page type used as the key when history is loaded and saved.
     */
    private int loginPageType = 0;

    public MuMuEditTextLayout2(Context context) {
        super(context);
        init();
    }

    public MuMuEditTextLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MuMuEditTextLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Static accessors like this one let anonymous listeners reach private state through the
     * layout passed in.
     */
    public static EditText getEditText(MuMuEditTextLayout2 layout) {
        return layout.editText;
    }

    /**
     * Closes the popup if it is showing and drops the reference. Any exception from the popup is
     * printed and swallowed, so callers carry on.
     */
    private void dismissPopup() {
        try {
            if (dropdownPopup != null) {
                if (dropdownPopup.isShowing()) {
                    dropdownPopup.dismiss();
                }
                dropdownPopup = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all filters already on the field with this single filter, so a length filter set
     * earlier is discarded.
     */
    private void setupInputFilter(EditText input) {
        if (input == null) return;
        input.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed source unchanged; returning a string inserts that
                // string instead.
                if (source == null) return null;
                // Underlined text is still being composed by the IME; reject it
                SpannableString spannable = new SpannableString(source);
                Object[] spans = spannable.getSpans(0, spannable.length(), Object.class);
                if (spans != null) {
                    for (Object span : spans) {
                        if (span instanceof UnderlineSpan) return "";
                    }
                }
                // Strip CJK characters and tabs
                if (source.length() > 0) return source.toString().replaceAll("[一-龥]|\t", "");
                // Reached only for an empty source, such as a deletion, which is accepted as is.
                return null;
            }
        }});
    }

    public static void fillTextFor(MuMuEditTextLayout2 layout, String text) {
        layout.fillText(text);
    }

    public static void updateHistoryFor(MuMuEditTextLayout2 layout, List<String> history) {
        layout.updateHistory(history);
    }

    public static void setPasswordShownFor(MuMuEditTextLayout2 layout, boolean show) {
        layout.setPasswordShown(show);
    }

    /**
     * A null value leaves both the field and the popup untouched. An empty value skips the text
     * update but still closes the popup.
     */
    private void fillText(String value) {
        if (value == null) return;
        try {
            if (!value.isEmpty()) {
                if (editText != null) {
                    editText.setText(value);
                    CharSequence text = editText.getText();
                    if (text != null) {
                        int length = text.length();
                        // Places the cursor after the last character, for example at 5 for
                        // "alice".
                        editText.setSelection(length);
                    }
                    // Focus is requested in a posted runnable, so it happens after the current UI
                    // callback, such as the popup selection, has returned.
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            getEditText(MuMuEditTextLayout2.this).requestFocus();
                        }
                    });
                }
            }
            dismissPopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the given entries, so later changes to the caller's list do not show here, and a null
     * list empties the history. The drop arrow is visible only while at least one entry exists.
     */
    private void updateHistory(List<String> values) {
        history.clear();
        if (values != null) {
            history.addAll(values);
        }
        boolean visible = !history.isEmpty();
        if (dropView != null) {
            ScreenUtils.setVisibility(dropView, visible ? View.VISIBLE : View.GONE);
            // The click listener is reinstalled on every call. Tapping the arrow toggles the popup
            // and hides the keyboard.
            ScreenUtils.setOnClickListener(dropView, new ScreenUtils.ClickListener() {
                @Override
                public void onClick() {
                    toggleDropdownFor(MuMuEditTextLayout2.this);
                }
            });
        }
    }

    public static int getLoginPageType(MuMuEditTextLayout2 layout) {
        return layout.loginPageType;
    }

    /**
     * Sets fixed sizes, converted from dp to pixels: a 340 by 36 root, 24 square icons with 4
     * margin and padding, and a text size of 16. The 104 end padding keeps typed text clear of the
     * icons at the field's end; the password and captcha setups later change it to 68 and 128.
     */
    private void applyLayoutParams() {
        int spacingSmall = DpUtils.dpToPx(4);
        int spacingMedium = DpUtils.dpToPx(8);
        int padding = DpUtils.dpToPx(12);
        int iconSize = DpUtils.dpToPx(24);
        int buttonWidth = DpUtils.dpToPx(32);
        int rootHeight = DpUtils.dpToPx(36);
        int endPadding = DpUtils.dpToPx(104);
        int rootWidth = DpUtils.dpToPx(340);

        if (rootView != null) {
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            // A root with no layout params yet gets new ones, and both dimensions are then set
            // whichever branch ran.
            if (params == null) {
                params = new RelativeLayout.LayoutParams(rootWidth, rootHeight);
            }
            params.width = rootWidth;
            params.height = rootHeight;
            rootView.setLayoutParams(params);
        }

        if (editText != null) {
            ViewGroup.LayoutParams params = editText.getLayoutParams();
            if (params != null) {
                params.height = rootHeight;
                editText.setLayoutParams(params);
            }
            DpUtils.setTextSize(editText, 16);
            editText.setPadding(padding, 0, endPadding, 0);
        }

        if (endPlaceholder != null) {
            ViewGroup.LayoutParams params = endPlaceholder.getLayoutParams();
            if (params != null) {
                params.width = spacingSmall;
                endPlaceholder.setLayoutParams(params);
            }
        }

        if (clearView != null) {
            ViewGroup.LayoutParams params = clearView.getLayoutParams();
            // Size and margin are set only when the params support margins; otherwise the inflated
            // size stays, but the padding below still applies.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                params.width = iconSize;
                params.height = iconSize;
                ((ViewGroup.MarginLayoutParams) params).setMarginEnd(spacingSmall);
                clearView.setLayoutParams(params);
            }
            clearView.setPadding(spacingSmall, spacingSmall, spacingSmall, spacingSmall);
        }

        if (dropView != null) {
            ViewGroup.LayoutParams params = dropView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                params.width = iconSize;
                params.height = iconSize;
                ((ViewGroup.MarginLayoutParams) params).setMarginEnd(spacingSmall);
                dropView.setLayoutParams(params);
            }
            dropView.setPadding(spacingSmall, spacingSmall, spacingSmall, spacingSmall);
        }

        if (eyeView != null) {
            ViewGroup.LayoutParams params = eyeView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                params.width = iconSize;
                params.height = iconSize;
                ((ViewGroup.MarginLayoutParams) params).setMarginEnd(spacingSmall);
                eyeView.setLayoutParams(params);
            }
            eyeView.setPadding(spacingSmall, spacingSmall, spacingSmall, spacingSmall);
        }

        // The SMS button keeps its inflated size and only gets an end margin, a 32 dp minimum
        // width and its text size.
        if (smsButton != null) {
            ViewGroup.LayoutParams params = smsButton.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMarginEnd(spacingMedium);
                smsButton.setLayoutParams(params);
            }
            smsButton.setMinWidth(buttonWidth);
            DpUtils.setTextSize(smsButton, 16);
        }
    }

    public static void removeHistoryItemFor(MuMuEditTextLayout2 layout, String item) {
        layout.removeHistoryItem(item);
    }

    /**
     * Removes the first equal entry. The save runs later on the work handler and is given a copy
     * of the list taken right after the removal.
     */
    private void removeHistoryItem(String item) {
        // Only the first equal entry is removed. An item that is not in the list changes nothing,
        // yet the save still runs with the unchanged list.
        try {
            history.remove(item);
            LoginLauncher holder = this.handlerHolder;
            if (holder != null) {
                Handler handler = holder.getWorkHandler();
                if (handler != null) {
                    // The save runs on another thread, so it gets this snapshot rather than
                    // reading the live list while main-thread code may change it.
                    final ArrayList<String> snapshot = new ArrayList<>(history);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FeatureFlags.saveHistory(getContext(), getLoginPageType(MuMuEditTextLayout2.this), snapshot);
                        }
                    });
                }
            }
            // Once the last entry is gone, the popup closes and the arrow hides, matching
            // updateHistory's rule that the arrow shows only while entries exist.
            if (history.isEmpty()) {
                dismissPopup();
                ScreenUtils.setVisibility(dropView, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList getHistory(MuMuEditTextLayout2 layout) {
        return layout.history;
    }

    /**
     * Inflation failures are printed instead of thrown, leaving the view fields null; the other
     * methods test those fields before using them.
     */
    private void init() {
        try {
            inflateViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates into this layout with attach set, so the returned view is this layout itself and
     * the lookups search its new children. Resource ids are resolved by name at run time through
     * ResourceUtil2.
     */
    private void inflateViews() {
        Context context = getContext();
        if (context == null) return;
        int layoutId = ResourceUtil2.getIdentifier("layout", "mumu_sdk_input_edittext2");
        View inflated = LayoutInflater.from(context).inflate(layoutId, this, true);
        if (inflated == null) return;

        rootView = inflated;
        int endPhId = ResourceUtil2.getIdentifier("id", "mumu_sdk_input_end_ph");
        endPlaceholder = inflated.findViewById(endPhId);
        int smsBtnId = ResourceUtil2.getIdentifier("id", "mumu_sdk_input_sms_btn");
        smsButton = (MuMuCaptchaButton2) inflated.findViewById(smsBtnId);
        int editTextId = ResourceUtil2.getIdentifier("id", "mumu_sdk_input_edittext");
        editText = (EditText) inflated.findViewById(editTextId);
        int clearId = ResourceUtil2.getIdentifier("id", "mumu_sdk_input_clear_view");
        clearView = (ImageView) inflated.findViewById(clearId);
        int eyeId = ResourceUtil2.getIdentifier("id", "mumu_sdk_input_eye_view");
        eyeView = (ImageView) inflated.findViewById(eyeId);
        int dropId = ResourceUtil2.getIdentifier("id", "mumu_sdk_input_drop_view");
        dropView = (ImageView) inflated.findViewById(dropId);

        // Sizes are applied only after all child fields are looked up, since applyLayoutParams
        // reads them.
        applyLayoutParams();

        if (clearView != null) {
            ScreenUtils.setOnClickListener(clearView, new ScreenUtils.ClickListener() {
                @Override
                public void onClick() {
                    if (getEditText(MuMuEditTextLayout2.this) != null) {
                        // Setting null text leaves the EditText empty.
                        getEditText(MuMuEditTextLayout2.this).setText(null);
                    }
                }
            });
        }
    }

    public static void toggleDropdownFor(MuMuEditTextLayout2 layout) {
        layout.toggleDropdown();
    }

    public static MuMuCaptchaButton2 getSmsButton(MuMuEditTextLayout2 layout) {
        return layout.smsButton;
    }

    /**
     * The arrow's selected state serves as the expanded flag, so this flips it. The keyboard is
     * hidden whether the popup opens or closes.
     */
    private void toggleDropdown() {
        try {
            if (dropView != null) {
                boolean expanded = dropView.isSelected();
                setDropdownExpanded(!expanded);
            }
            ScreenUtils.hideSoftInput(editText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void togglePasswordVisibilityFor(MuMuEditTextLayout2 layout) {
        layout.togglePasswordVisibility();
    }

    /**
     * Flips the eye, using its selected state as the flag, then moves the cursor to the end of the
     * text after the display change.
     */
    private void togglePasswordVisibility() {
        try {
            if (eyeView != null) {
                boolean expanded = eyeView.isSelected();
                setEyeChecked(!expanded);
            }
            if (editText != null) {
                CharSequence text = editText.getText();
                if (text != null) {
                    int length = text.length();
                    editText.setSelection(length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HideReturnsTransformationMethod shows characters as typed and PasswordTransformationMethod
     * masks them. Only the display changes, not the input type.
     */
    private void setPasswordShown(boolean show) {
        TextView input = editText;
        if (input == null) return;
        input.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * The holder and type are stored before the null checks, so a later delete can save even when
     * loading is skipped. Loading runs on the work handler and the result is applied through the
     * main handler. If either handler is null, the history stays as it was.
     */
    public void loadHistory(final LoginLauncher holder, final int type) {
        this.handlerHolder = holder;
        setLoginPageType(type);
        final Context context = getContext();
        if (context == null || holder == null) return;
        Handler handler = holder.getWorkHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final List list = FeatureFlags.loadHistory(context, type);
                    Handler handler = holder.getMainHandler();
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateHistoryFor(MuMuEditTextLayout2.this, list);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The selected state and a 180 degree turn of the arrow mark the open state. Expanding builds
     * a new popup from the current history each time. Collapsing only resets the arrow; the
     * popup's dismiss callback is what calls this with false.
     */
    public void setDropdownExpanded(boolean expanded) {
        if (dropView == null) return;
        dropView.setSelected(expanded);
        float rotation = expanded ? 180F : 0F;
        dropView.setRotation(rotation);

        if (expanded) {
            // The callbacks route deletion, selection and dismissal back through the static
            // forwarders.
            dropdownPopup = HistoryPopup.create(getContext(), history, new HistoryPopup.Callback() {
                @Override
                public void onItemDelete(String value) {
                    removeHistoryItemFor(MuMuEditTextLayout2.this, value);
                }

                @Override
                public void onItemSelect(String value) {
                    fillTextFor(MuMuEditTextLayout2.this, value);
                }

                @Override
                public void onDismiss() {
                    setDropdownExpanded(false);
                }
            });
            dropdownPopup.showBelow(editText);
        }
    }

    /**
     * Takes effect only while the eye is visible, so in modes that hide the eye the call is
     * ignored. Checked means the password is shown and the open-eye icon is used.
     */
    public void setEyeChecked(boolean checked) {
        if (eyeView == null) return;
        if (eyeView.getVisibility() == View.VISIBLE) {
            eyeView.setSelected(checked);
            String iconName = checked ? "mumu_sdk_icon_eye_show" : "mumu_sdk_icon_eye_hide";
            int resId = ResourceUtil2.getIdentifier("drawable", iconName);
            eyeView.setImageResource(resId);
            setPasswordShown(checked);
        }
    }

    /**
     * Shows the clear icon only when the field has text: hidden for "" and shown for "a".
     */
    public void updateClearButton() {
        if (editText == null) return;
        CharSequence text = editText.getText();
        if (text == null) return;
        boolean hasText = text.length() > 0;
        int visibility = hasText ? View.VISIBLE : View.GONE;
        ScreenUtils.setVisibility(clearView, visibility);
    }

    /**
     * Numeric keyboard with at most 20 characters. Setting filters here replaces any earlier ones.
     */
    public void setupAccountInput() {
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            int maxLength = 20;
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        ScreenUtils.setVisibility(dropView, View.GONE);
        ScreenUtils.setVisibility(eyeView, View.GONE);
        ScreenUtils.setVisibility(smsButton, View.GONE);
    }

    /**
     * Same as the account setup except that the limit is 11 characters.
     */
    public void setupPhoneInput() {
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            int maxLength = 11;
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        ScreenUtils.setVisibility(dropView, View.GONE);
        ScreenUtils.setVisibility(eyeView, View.GONE);
        ScreenUtils.setVisibility(smsButton, View.GONE);
    }

    /**
     * Text input masked as a password, with 68 dp end padding for the eye icon and the composing
     * and character filter from setupInputFilter, which replaces earlier filters.
     */
    public void setupPasswordInput() {
        int padding = DpUtils.dpToPx(12);
        int endPadding = DpUtils.dpToPx(68);
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // While the SMS button is visible, the text stays shown on any focus change.
                    // Otherwise losing focus masks it again, and gaining focus leaves it as it is.
                    if (getSmsButton(MuMuEditTextLayout2.this) != null && getSmsButton(MuMuEditTextLayout2.this).getVisibility() == View.VISIBLE) {
                        setPasswordShownFor(MuMuEditTextLayout2.this, true);
                    } else if (!hasFocus) {
                        setPasswordShownFor(MuMuEditTextLayout2.this, false);
                    }
                }
            });
            editText.setPadding(padding, 0, endPadding, 0);
            setupInputFilter(editText);
        }
        ScreenUtils.setVisibility(dropView, View.GONE);
        if (eyeView != null) {
            // The eye is made visible before setEyeChecked, because that method ignores a hidden
            // eye. The call then resets the field to the masked state.
            ScreenUtils.setVisibility(eyeView, View.VISIBLE);
            setEyeChecked(false);
            ScreenUtils.setOnClickListener(eyeView, new ScreenUtils.ClickListener() {
                @Override
                public void onClick() {
                    togglePasswordVisibilityFor(MuMuEditTextLayout2.this);
                }
            });
        }
        ScreenUtils.setVisibility(smsButton, View.GONE);
    }

    /**
     * Numeric code input with 128 dp end padding to leave room for the visible SMS button. Showing
     * the text here also makes a password focus listener installed earlier keep the text shown.
     */
    public void setupCaptchaInput() {
        int padding = DpUtils.dpToPx(12);
        int endPadding = DpUtils.dpToPx(128);
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setPadding(padding, 0, endPadding, 0);
        }
        ScreenUtils.setVisibility(eyeView, View.GONE);
        ScreenUtils.setVisibility(dropView, View.GONE);
        ScreenUtils.setVisibility(smsButton, View.VISIBLE);
        setPasswordShown(true);
    }

    public void setLoginPageType(int type) {
        this.loginPageType = type;
    }
}
