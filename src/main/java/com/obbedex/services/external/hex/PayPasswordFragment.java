package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbedex.services.core.Const;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.util.ApiCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Confirms a platform-coin payment with the pay password. After the server accepts, it polls the
 * order status until the order is paid or failed, then opens the result page.
 */
public class PayPasswordFragment extends PayBaseFragment {
    private View changePwdButton;
    private TextView failTipsView;
    private String payOrderId;
    private int payType;
    private int payAmount;
    private int coinCount;
    private int payState;
    private String goodsName;
    private boolean paymentChecked;
    private LoginInfo loginInfo;
    private boolean isResumed;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Polls the order status every 500 ms, starting right after a successful coin payment. Each
     * pending answer schedules the next run, and onStop removes queued runs so polling stops while
     * the fragment is not started.
     */
    private Runnable queryOrderRunnable = new Runnable() {
        @Override
        public void run() {
            // With no order id there is nothing to poll, so the pay button is turned back into a
            // confirm button.
            if (TextUtils.isEmpty(payOrderId)) {
                showConfirmText(getString(ResourceUtil2.getResId("string", "mumu_sdk_alert_confirm")));
                return;
            }

            MumuApi.getInstance().getAccountInfo(payOrderId, new ApiCallback<CoinStatusResponse>(mAc) {
                @Override
                public void onSuccess(CoinStatusResponse result) {
                    if (!isAdded()) {
                        return;
                    }
                    // A request still in flight at onStop can return afterwards. Its result is
                    // dropped here, so no result page is opened and no new poll is queued from a
                    // stopped fragment.
                    if (!isResumed) {
                        return;
                    }
                    // A null result or null data ends polling without changing the button.
                    if (result != null && result.data != null) {
                        // 4: paid; 2 and 3: failed; anything else is still pending and is polled again
                        int statusCode = result.data.status;
                        if (statusCode == 4) {
                            AnalyticsEvent.report(mAc, 1, "", paymentChecked);
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            PaymentSession.PayParams payParam = getPayParam();
                            if (payParam != null && !TextUtils.isEmpty(payParam.orderId)) {
                                params.put("payment_order_id", payParam.orderId);
                            }
                            Analytics.logEvent("funds_with_coin_pay_success", params);
                            // The password page is popped before the result page is entered, so
                            // backing out of the result does not return to password entry.
                            Activity activity = getActivityContext();
                            if (activity != null) {
                                FragmentManager manager = activity.getFragmentManager();
                                manager.popBackStackImmediate();
                            }
                            entry(PayResultFragment.newInstance(Const.PayChannel.SDK_COIN, PayResultCode.SUCCESS, result.getMsg()));
                        } else if (statusCode == 3 || statusCode == 2) {
                            ToastUtil.show(result.getMsg());
                            showConfirmText(getString(ResourceUtil2.getResId("string", "mumu_sdk_alert_confirm")));
                            AnalyticsEvent.report(mAc, 0, result.getMsg(), paymentChecked);
                        } else {
                            // Any other status, including unknown values, keeps polling until
                            // status 2, 3 or 4 arrives or the fragment stops.
                            mainHandler.postDelayed(queryOrderRunnable, 500);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (!isAdded()) {
                        return;
                    }
                    // A request error also ends polling. The message is shown and no further query
                    // is posted.
                    AnalyticsEvent.report(mAc, 0, msg, paymentChecked);
                    ToastUtil.show(msg);
                }
            });
        }
    };

    /**
     * Arguments travel in the Bundle so they survive fragment recreation. loadArguments reads them
     * back.
     */
    public static PayPasswordFragment newInstance(LoginInfo loginInfo, int payType) {
        PayPasswordFragment fragment = new PayPasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_login_info", loginInfo);
        args.putInt("PAY_TYPE", payType);
        fragment.setArguments(args);
        return fragment;
    }

    public PayPasswordFragment() {
        isResumed = true;
        loginInfo = null;
        fragmentType = 1;
    }

    /**
     * Fields keep their defaults (null, 0, false) when the bundle or pay data is absent. payState
     * comes from getCoinType and selects the flow in the pay button handler.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("extra_login_info");
            if (serializable instanceof LoginInfo) {
                loginInfo = (LoginInfo) serializable;
            }
            payType = bundle.getInt("PAY_TYPE");
        }
        if (mAc != null) {
            PaymentSession payData = getPayData();
            if (payData != null) {
                paymentChecked = payData.isResultReceived();
                coinCount = payData.getCoinAmount();
                payState = payData.getCoinType();
                PaymentSession.PayParams payParam = getPayParam();
                if (payParam != null) {
                    payAmount = payParam.amountInCents;
                    goodsName = payParam.productName;
                }
            }
        }
    }

    private void showChangePwdButton() {
        changePwdButton.setVisibility(View.VISIBLE);
    }

    /**
     * Closes at once when the payment result is already received or no activity is available.
     * Otherwise it asks for a retention policy first, and a failed fetch also closes.
     */
    @Override
    public void checkRetention() {
        Activity activity = mAc;
        if (activity == null) {
            activity = getActivity();
        }
        if (activity != null && !paymentChecked) {
            PaymentSession payData = getPayData();
            PayInfoFetcher.fetch(payData, payType, new ApiCallback<RetentionInfo>(activity) {
                @Override
                public void onSuccess(RetentionInfo payPolicy) {
                    handleRetention(payPolicy);
                }

                @Override
                public void onError(int code, String msg) {
                    closeDirectly();
                }
            });
        } else {
            closeDirectly();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int width = getResources().getDimensionPixelOffset(ResourceUtil2.getResId("dimen", "mumu_sdk_pay_fragment_width"));
        int height = getResources().getDimensionPixelOffset(ResourceUtil2.getResId("dimen", "mumu_sdk_pay_fragment_height"));
        resizeFragmentContainer(width, height);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Must run after the base view is created and before payState, payAmount and goodsName are
        // used below.
        loadArguments();

        changePwdButton = rootView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_chage_pws_btn"));
        failTipsView = (TextView) rootView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_commit_sdk_pay_pws_fail_tips"));
        showChangePwdButton();
        // pwdErrorShown is set once no attempts remain. Redrawing the error with zero chances
        // disables the pay button again after the view is recreated.
        if (pwdErrorShown) {
            showPwdError(5, 0);
        }
        changePwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdentifyUserFragment.open(mAc, "fragment_tag_goods_info", true);
            }
        });

        String tips = mAc.getResources().getString(ResourceUtil2.getResId("string", "mumu_sdk_sdk_coin_commit_sdk_pay_psw_tips"));
        setupPasswordInput(tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentSession payData = getPayData();
                PaymentSession.PayParams payParam = getPayParam();
                if (payData == null || payParam == null) {
                    return;
                }
                // payState 2 checks the password first and then submits an order. payState 1 pays
                // with coins directly and then polls. Any other value cancels the payment.
                if (payState == 2) {
                    // payAmount arrives in requestPasswordCheck as coin and coinCount as amount.
                    // They reach submitCoinPay in that same order.
                    requestPasswordCheck(getInputPassword(), payAmount, coinCount, payState);
                } else if (payState == 1) {
                    showMessage(mAc.getResources().getString(ResourceUtil2.getResId("string", "mumu_sdk_sdk_coin_paying")));
                    MumuApi.getInstance().payWithCoin(payAmount, getInputPassword(), payParam.orderId, payParam.productId, payParam.productName, 1,
                            new BigDecimal(payParam.price).floatValue(), payParam.callbackUrl, payParam.serverId, payParam.roleId,
                            null,
                            new ApiCallback<CoinPayResponse>(mAc) {
                                @Override
                                public void onFinish(final CoinPayResponse result) {
                                    // A wrong password (2102) comes with the remaining tries and
                                    // is read in onSuccess.
                                    if (result != null && result.getCode() == 2102) {
                                        MumuApi.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onSuccess(result);
                                            }
                                        });
                                    } else {
                                        super.onFinish(result);
                                    }
                                }

                                @Override
                                public void onSuccess(CoinPayResponse result) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (result != null) {
                                        // 2102: wrong password, remaining attempts are reported
                                        if (result.getCode() == 2102) {
                                            showPwdError(result.errorCount, result.remainChance);
                                            PayPasswordFragment.this.setupPayButton();
                                        } else {
                                            // The nested order id is preferred and the top-level
                                            // one is the fallback. If both are empty, the poll
                                            // only restores the confirm button.
                                            if (result.data != null && !TextUtils.isEmpty(result.data.orderId)) {
                                                payOrderId = result.data.orderId;
                                            } else {
                                                payOrderId = result.orderId;
                                            }
                                            // Posted rather than called directly, so the first
                                            // query runs on the main looper like every later one.
                                            mainHandler.post(queryOrderRunnable);
                                        }
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    ToastUtil.show(msg);
                                    PayPasswordFragment.this.setupPayButton();
                                    showConfirmText(getString(ResourceUtil2.getResId("string", "mumu_sdk_alert_confirm")));
                                }
                            });
                } else {
                    Logger2.d("GoodsInfoFragment", "sdk coin pay pwd success, but payState is not right");
                    closePay(PayResultCode.CANCELED);
                }
            }
        });

        ViewGroup.LayoutParams params = payButton.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(ResourceUtil2.getResId("dimen", "mumu_sdk_new_px_52"));
        payButton.setLayoutParams(params);
        payButton.setText(mAc.getResources().getString(ResourceUtil2.getResId("string", "mumu_sdk_pay_page_btn_content")));

        TextView payAmountView = (TextView) rootView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_should_pay_value"));
        payAmountView.setVisibility(View.VISIBLE);
        payAmountView.setText(String.valueOf(payAmount) + " ");

        TextView goodsNameView = (TextView) rootView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_should_goods_name"));
        goodsNameView.setVisibility(View.VISIBLE);
        goodsNameView.setText(goodsName);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
        mainHandler.removeCallbacks(queryOrderRunnable);
    }

    /**
     * Shows the remaining attempts. A negative remainChance changes only the button and reports
     * nothing. At zero the pay button is disabled and pwdErrorShown is set so the block persists.
     */
    private void showPwdError(int errorCount, int remainChance) {
        setupPayButton();
        payButton.setText(mAc.getResources().getString(ResourceUtil2.getResId("string", "mumu_sdk_pay_page_btn_content")));
        if (remainChance >= 0) {
            failTipsView.setVisibility(View.VISIBLE);
            failTipsView.setText(Html.fromHtml(mAc.getResources().getString(ResourceUtil2.getResId("string", "mumu_sdk_commit_pay_pws_fial_tips"), remainChance)));
            if (remainChance == 0) {
                pwdErrorShown = true;
                disablePayButton();
            }

            if (failTipsView.getText() != null) {
                String content = failTipsView.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    AnalyticsEvent.report(mAc, 0, content, paymentChecked);
                } else {
                    // Fallback text for the report when the formatted tip comes out empty.
                    AnalyticsEvent.report(mAc, 0, "平台币支付失败", paymentChecked);
                }
            }
        }
    }

    /**
     * The retention dialog appears only when the policy asks for it. A null policy closes
     * directly.
     */
    private void handleRetention(RetentionInfo result) {
        if (result == null || !result.needPayRetention()) {
            closeDirectly();
            return;
        }

        show(PayRetentionDialogParam.create(result, loginInfo, payType, payAmount, PayPasswordFragment.class.getName()));
    }

    /**
     * Disables the button while showing a progress message, so it cannot be pressed twice.
     */
    private void showMessage(String message) {
        disablePayButton();
        payButton.setText(message);
    }

    /**
     * Re-enables the button so the user can act on the message.
     */
    private void showConfirmText(String message) {
        enablePayButton();
        payButton.setText(message);
    }

    /**
     * On success with an order id, the order is stored in pay data and the page goes back. A
     * missing id or a request error fails the payment, and missing pay parameters cancel it.
     */
    private void submitCoinPay(String password, int coinAmount, int coinCount) {
        PaymentSession.PayParams payParam = getPayParam();

        if (payParam != null) {
            // intValue drops fractions of a cent. For example, a price of 6.505 times 100 is
            // 650.5, which becomes 650.
            int amountInCents = new BigDecimal(payParam.price).multiply(new BigDecimal(100)).intValue();

            // The coin amount sent is coinAmount - coinCount, for example 600 - 200 = 400.
            MumuApi.getInstance().submitOrder(amountInCents, coinAmount - coinCount,
                    payParam.orderId, payParam.productId, payParam.productName,
                    1, new BigDecimal(payParam.price).floatValue(), payParam.callbackUrl,
                    payParam.serverId, payParam.roleId, "", password, new ApiCallback<OrderResponse>(mAc) {
                        @Override
                        public void onSuccess(OrderResponse response) {
                            if (!isAdded()) {
                                return;
                            }
                            if (response != null && response.data != null && !TextUtils.isEmpty(response.data.orderId)) {
                                PaymentSession payData = getPayData();
                                if (payData != null) {
                                    payData.applyProductOrder(response.data);
                                }
                                backImmediate();
                            } else {
                                closePay(PayResultCode.FAILED);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (!isAdded()) {
                                return;
                            }
                            ToastUtil.show(msg);
                            closePay(PayResultCode.FAILED);
                        }

                    });
        } else {
            closePay(PayResultCode.CANCELED);
        }
    }

    /**
     * Checks the password under the "pay_psw_change" key. Code 2102 reports a wrong password, and
     * any other code goes on to submit the order. A null result does nothing.
     */
    private void requestPasswordCheck(final String name, final int coin, final int amount, final int coinType) {
        MumuApi.getInstance().queryBalance(name, "pay_psw_change", new ApiCallback<PasswordCheckResponse>(mAc) {
            @Override
            public void onSuccess(PasswordCheckResponse result) {
                if (!isAdded()) {
                    return;
                }
                if (result != null) {
                    if (result.getCode() == 2102) {
                        showPwdError(result.errorCount, result.remainChance);
                        setupPayButton();
                    } else {
                        submitCoinPay(name, coin, amount);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Restores the pay button so the user can retry.
                if (!isAdded()) {
                    return;
                }
                ToastUtil.show(msg);
                setupPayButton();
                showConfirmText(getString(ResourceUtil2.getResId("string", "mumu_sdk_alert_confirm")));
            }
        });
    }
}
