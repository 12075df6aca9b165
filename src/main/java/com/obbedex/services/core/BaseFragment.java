package com.obbedex.services.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obbedex.services.external.hex.ActivityApi;
import com.obbedex.services.external.hex.ActivityRecordManager;
import com.obbedex.services.external.hex.LoginLauncher;
import com.obbedex.services.external.hex.PayPswCheckParam;
import com.obbedex.services.external.hex.PaymentRouter;
import com.obbedex.services.external.hex.PaymentSession;
import com.obbedex.services.external.hex.SimpleTextWatcher;

/**
 * A page of an SDK screen: its screen (ActivityApi), the payment it belongs to, and moving between
 * pages by their tags.
 */
public class BaseFragment extends Fragment {
    /** Argument: the tag of the page that opened this one. */
    public static final String FROM_TAG = "from_tag";

    protected Activity mAc;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAc = getActivity();
    }

    public Activity getActivityContext() {
        return mAc != null ? mAc : getActivity();
    }

    public ActivityApi getBaseActivityApi() {
        Activity activity = getActivityContext();
        return activity == null ? null : ActivityRecordManager.getInstance().findRecord(activity);
    }

    public LoginLauncher getLoginLauncher() {
        ActivityApi api = getBaseActivityApi();
        return api instanceof LoginLauncher ? (LoginLauncher) api : null;
    }

    public PaymentSession getPayData() {
        Activity activity = getActivityContext();
        PaymentRouter router = activity == null ? null : ActivityRecordManager.getInstance().findRecordOfType(activity);
        return router == null ? null : router.getPaymentSession();
    }

    /**
     * The game's order.
     */
    public PaymentSession.PayParams getPayParam() {
        PaymentSession session = getPayData();
        return session == null ? null : session.getOriginalParams();
    }

    /**
     * The server order made for a mixed payment (coins and money); null before there is one.
     */
    public PaymentSession.PayParams getMixPayParam() {
        PaymentSession session = getPayData();
        return session == null ? null : session.getPayParams();
    }

    public int getPayType() {
        ActivityApi api = getBaseActivityApi();
        return api == null ? 1 : api.getPayType();
    }

    public void entry(Fragment fragment, boolean addToBackStack, String tag) {
        ActivityApi api = getBaseActivityApi();
        if (api != null) api.addFragment(fragment, addToBackStack, tag, getActivityContext());
    }

    public void entry(Fragment fragment, boolean addToBackStack) {
        entry(fragment, addToBackStack, fragment.getClass().getSimpleName());
    }

    public void entry(Fragment fragment) {
        entry(fragment, true);
    }

    public void entry(PayPswCheckParam param, boolean addToBackStack) {
        ActivityApi api = getBaseActivityApi();
        if (api != null) api.openPayPswCheck(param, addToBackStack, getActivityContext());
    }

    /**
     * Back to the page under tag.
     */
    public void pop(String tag) {
        getFragmentManager().popBackStack(tag, 0);
    }

    /**
     * Back to the page before the one under tag.
     */
    public void clear(String tag) {
        getFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void back() {
        ActivityApi api = getBaseActivityApi();
        if (api != null) api.goBack(getActivityContext());
    }

    public void dismiss() {
        back();
    }

    public void close() {
        Activity activity = getActivityContext();
        if (activity != null) activity.finish();
    }

    /**
     * Ends the payment with code and closes the pay screen.
     */
    public void closePay(com.obbedex.services.external.hex.PayResultCode code) {
        ActivityApi api = getBaseActivityApi();
        if (api != null) api.finishPay(code, getActivityContext());
    }

    /**
     * Back at once, without asking the page (a finished step).
     */
    public void backImmediate() {
        getFragmentManager().popBackStackImmediate();
    }

    /**
     * Closing a page of the pay screen ends the payment as cancelled: true when it did.
     */
    public boolean closeWithCheckPayStatus() {
        if (getPayData() == null) return false;
        getBaseActivityApi().finishPay(com.obbedex.services.external.hex.PayResultCode.CANCELED, getActivityContext());
        return true;
    }

    /**
     * The pay screen's page size, in pixels.
     */
    public void resizeFragmentContainer(int width, int height) {
        Activity activity = getActivityContext();
        if (activity != null) activity.getWindow().setLayout(width, height);
    }

    /**
     * A password input with its clear button.
     */
    public void initEditText(final EditText input, final View clean) {
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setText("");
            }
        });
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clean.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A password input with its clear button and its show-password switch.
     */
    public void initEditText(final EditText input, View clean, final View eye) {
        initEditText(input, clean);
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                input.setTransformationMethod(v.isSelected() ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                input.setSelection(input.length());
            }
        });
    }
}
