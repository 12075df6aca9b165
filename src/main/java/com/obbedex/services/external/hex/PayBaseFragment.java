package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;

/**
 * A pay-password page: the password input and the pay button; closing may offer the retention
 * coupon first.
 */
public class PayBaseFragment extends BaseFragment {
    /** 1 checks the pay password for a payment. */
    protected int fragmentType;
    protected TextView payButton;
    protected boolean pwdErrorShown;
    private EditText passwordInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtil2.getResId("layout", "mumu_sdk_pay_password"), container, false);
        payButton = (TextView) root.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_input_button"));
        passwordInput = (EditText) root.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_input_edittext"));
        return root;
    }

    public void setupPasswordInput(String tips, View.OnClickListener payListener) {
        if (passwordInput != null) passwordInput.setHint(tips);
        payButton.setOnClickListener(payListener);
    }

    public String getInputPassword() {
        return passwordInput == null ? "" : passwordInput.getText().toString();
    }

    public void setupPayButton() {
        enablePayButton();
    }

    public void enablePayButton() {
        payButton.setEnabled(true);
    }

    public void disablePayButton() {
        payButton.setEnabled(false);
    }

    /**
     * Asked before closing; here the page closes at once.
     */
    public void checkRetention() {
        closeDirectly();
    }

    public void closeDirectly() {
        ActivityApi api = getBaseActivityApi();
        if (api != null) api.finishPay(PayResultCode.CANCELED, getActivityContext());
    }

    public void show(PayRetentionDialogParam param) {
        ActivityApi api = getBaseActivityApi();
        if (api != null) api.showRetentionDialog(param, getActivityContext());
    }
}
