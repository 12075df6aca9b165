/*
 * Shows the outcome of a payment and hands control back through the host's ActivityApi.
 * newInstance stores the result both in a field and in the arguments bundle, so a fragment rebuilt
 * from its arguments can still read it in onCreateView; the channel is kept only in the field. The
 * return button, and the title-bar back for a SUCCESS or FAILED result, both go through
 * onReturnClicked, which may start a mobile-binding flow before reporting onPayFinished. A system
 * back press reports onPayResultBack instead.
 */
package com.obbedex.services.external.hex;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.Const;
import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.view.NewTitleBarView;

public class PayResultFragment extends BaseFragment implements FragmentBackHandler {
    private Const.PayChannel payChannel;
    private PayResultCode payResult;

    public static PayResultFragment newInstance(Const.PayChannel payChannel, PayResultCode payResult, String userKey) {
        PayResultFragment fragment = new PayResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("pay_result", payResult);
        fragment.setArguments(args);
        fragment.payChannel = payChannel;
        fragment.payResult = payResult;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment recreated from its arguments reads the result back from them.
        if (payResult == null && getArguments() != null) {
            payResult = (PayResultCode) getArguments().getSerializable("pay_result");
        }
        View view = inflater.inflate(ResourceUtil2.getId("layout", "mumu_sdk_fragment_pay_result"), container, false);
        NewTitleBarView titleBarView = (NewTitleBarView) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_title_bar_view"));
        titleBarView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back acts only for the two final results; any other value ignores
                // the tap.
                if(payResult == PayResultCode.SUCCESS||payResult == PayResultCode.FAILED){
                    onReturnClicked();
                }
            }
        });
        ImageView imageView = (ImageView) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_pay_result_icon"));
        TextView textView = (TextView) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_pay_result_msg"));
        // Only SUCCESS and FAILED set the icon and text. Other values keep what the layout
        // provides.
        switch (payResult) {
            case SUCCESS:
                imageView.setImageResource(ResourceUtil2.getId("drawable", "mumu_sdk_icon_pay_result_success"));
                textView.setText(ResourceUtil2.getId("string", "mumu_sdk_pay_success"));
                break;
            case FAILED:
                imageView.setImageResource(ResourceUtil2.getId("drawable", "mumu_sdk_icon_pay_result_failed"));
                textView.setText(ResourceUtil2.getId("string", "mumu_sdk_pay_failure"));
                break;
        }
        view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_pay_return_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReturnClicked();
            }
        });
        // On success, a non-empty resultContent from the pay params replaces the success text set
        // above.
        if (payResult == PayResultCode.SUCCESS) {
            PaymentSession.PayParams payParams = getPayParam();
            if (payParams != null && !TextUtils.isEmpty(payParams.resultContent)) {
                textView.setText(payParams.resultContent);
            }
        }
        return view;
    }

    private void onReturnClicked() {
        ActivityApi apiDispatcher = getBaseActivityApi();
        boolean showPayResultInGame = true;
        UserInfo2 userInfo;
        // The binding step applies only to a SUCCESS result for a user flagged to bind after
        // payment who has no bound mobile. The assignment inside the condition keeps userInfo for
        // the two later checks.
        if (payResult == PayResultCode.SUCCESS
                && (userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance())) != null
                && userInfo.isBindMobileAfterPay() && !userInfo.isBindMobile()) {
            showPayResultInGame = false;
            Bundle b = new Bundle();
            // Names BindMobileFragment as next_fragment for IdentifyUserFragment. The numeric
            // identify and bind types are passed on as given.
            b.putInt("title", ResourceUtil2.getId("string", "mumu_sdk_user_center_bind_mobile_for_account_safety"));
            b.putInt("identify_type", 1);
            b.putString("next_fragment", BindMobileFragment.class.getName());
            b.putInt("bind_type", 3);
            Fragment fragment = new IdentifyUserFragment();
            fragment.setArguments(b);
            if (apiDispatcher != null) {
                apiDispatcher.startFragment(fragment, true, "IdentifyUserFragment", mAc);
            }
        }
        if (apiDispatcher != null) {
            // Reported in every case. showPayResultInGame is false exactly when the binding
            // condition held, even if no dispatcher was there to start that flow.
            apiDispatcher.onPayFinished(payResult, showPayResultInGame, mAc);
        }
    }

    @Override
    public boolean onBackPressed() {
        ActivityApi apiDispatcher = getBaseActivityApi();
        if(apiDispatcher != null){
            apiDispatcher.onPayResultBack(payResult, mAc);
        }
        // Returns true whether or not a dispatcher was found.
        return true;
    }
}
