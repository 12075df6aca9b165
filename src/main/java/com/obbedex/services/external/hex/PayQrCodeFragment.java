/*
 * Runs a scan-to-pay screen. It reads the order arguments, starts or resumes a payment, draws the
 * returned string as a QR code bitmap on a background task, and sends the final pay result to the
 * hosting activity. onCreateView shows the loading panel, calls readArguments and then startQrPay.
 * The payment callback passes code 4 strings to onQrCodeUrl, which stores the string on the shared
 * PaymentSession and renders it; other codes go to onPayResult. The session's pending flag gates
 * both result delivery and status polling. Leaving through back or the title bar goes through
 * fetchPayInfo, which either shows a retention dialog or cancels the payment.
 */
package com.obbedex.services.external.hex;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.NewTitleBarView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

public class PayQrCodeFragment extends BaseFragment implements FragmentBackHandler {
    private ImageView qrCodeImage;
    private View loadingLayout;
    private View loadedLayout;
    private View errorLayout;
    private TextView msgText;
    private TextView loadingText;

    private LoginInfo loginInfo;
    private Const.PayChannel payChannel;
    /**
     * Only one rendering task is kept: a new string cancels the previous task, and onDestroy
     * cancels the last one.
     */
    private AsyncTask<Void, Void, Bitmap> qrTask;
    private int payType;
    private int priceInt;
    /**
     * True when the session already holds a received result. It makes startQrPay poll the existing
     * order and makes fetchPayInfo cancel instead of fetching.
     */
    private boolean preloaded;

    public PayQrCodeFragment() {
    }

    /**
     * The keys written here must match those read in readArguments; payType and priceInt are plain
     * ints, so a missing key reads back as 0.
     */
    public static PayQrCodeFragment newInstance(LoginInfo loginInfo, Const.PayChannel payChannel, int payType, int priceInt) {
        PayQrCodeFragment fragment = new PayQrCodeFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_login_info", loginInfo);
        args.putInt("PAY_TYPE", payType);
        args.putInt("pay_price_int", priceInt);
        args.putSerializable("pay_channel", payChannel);
        fragment.setArguments(args);
        // payChannel is also kept as an argument, so a fragment recreated from its arguments
        // still has it.
        fragment.payChannel = payChannel;
        return fragment;
    }


    /**
     * Swaps the loading panel for the loaded one and writes the channel name and a sized icon into
     * the message text; any exception, such as from getResources on a detached fragment, is only
     * printed and leaves the panels as they were.
     */
    private void showQrCode(Bitmap qrCode) {
        try {

            Resources r = getResources();

            qrCodeImage.setImageBitmap(qrCode);
            msgText.setText(
                    getString(
                            ResourceUtil2.getId("string", "mumu_sdk_pay_scan_open_app"),
                            payChannel.getName()));

            msgText.setText(getString(ResourceUtil2.getId("string", "mumu_sdk_pay_scan_open_app"), payChannel.getName()));
            Drawable icon = r.getDrawable(ResourceUtil2.getId("drawable", "mumu_sdk_icon_pay_scan"));
            if (icon != null) {
                // setCompoundDrawablesRelative uses the drawable's existing bounds, so the icon is
                // first given a square of this pixel size.
                int dimens = r.getDimensionPixelSize(ResourceUtil2.getId("dimen", "mumu_sdk_new_px_24"));
                icon.setBounds(0, 0, dimens, dimens);
                msgText.setCompoundDrawablesRelative(icon, null, null, null);
            }

            loadingLayout.setVisibility(View.GONE);
            loadedLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs both the activity API and mAc; if either is null the result is dropped without notice.
     */
    private void reportPayState(PayResultCode code) {
        ActivityApi api = getBaseActivityApi();
        if (api != null && mAc != null) {
            api.finishPay(code, mAc);
        }
    }

    /**
     * The retention dialog is offered only when pay parameters exist and the info asks for
     * retention. In every other case, including a null info, the payment is cancelled.
     */
    private void handlePayRetention(RetentionInfo info) {
        if (getPayParam() != null && info != null && info.needPayRetention()) {
            String payFragment = PayQrCodeFragment.class.getName();
            PayRetentionDialogParam param = PayRetentionDialogParam.newInstance(info, loginInfo, payType, priceInt, payFragment);
            ActivityApi api = getBaseActivityApi();
            if (api != null) {
                api.showRetentionDialog(param, mAc);
            }
        } else {
            cancelPay();
        }
    }

    /**
     * An empty or null string means there is nothing to show, so the error panel appears and
     * nothing is stored.
     */
    private void onQrCodeUrl(String urlStr) {
        Logger2.debug("PAY_QR_CODE",
                android.arch.lifecycle.HelperUtils.newBuilderWithTwo(" : onGetQrCodeUrl  = ", urlStr, "    mPayChannel = ").append(payChannel).toString());
        if (TextUtils.isEmpty(urlStr)) {
            showErrorState();
            return;
        }

        // The string is kept as the session's pending order id, which startQrPay reuses when the
        // session is preloaded.
        if (mAc != null) {
            PaymentSession paymentSession = getPayData();
            if (paymentSession != null) {
                paymentSession.setPendingOrderId(urlStr);
            }
        }

        // Only the two QR channels are rendered; any other channel, including null, goes to the
        // error state.
        if (payChannel == Const.PayChannel.WEIXIN_QR_CODE || payChannel == Const.PayChannel.ALIPAY_QR_CODE) {
            // The same pixel size is used for width and height, so the bitmap is square.
            final int size = getResources().getDimensionPixelSize(ResourceUtil2.getId("dimen", "mumu_sdk_pay_qr_code_size"));

            // cancel keeps an older task's onPostExecute from running, so a late bitmap cannot
            // replace the newer code.
            if (qrTask != null) {
                qrTask.cancel(true);
            }

            Logger2.debug("PAY_QR_CODE", " : start Get QrCodeUrl  start");

            qrTask = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                public Bitmap doInBackground(Void... params) {
                    return QrCodeUtil.createQrCode(urlStr, size, size);
                }

                @Override
                public void onPostExecute(Bitmap bitmap) {
                    Logger2.debug("PAY_QR_CODE", " : start Get QrCodeUrl  end");
                    // Only the two QR channels reach this task, so every channel that is not
                    // WEIXIN_QR_CODE here is the ALIPAY one.
                    String event = payChannel == Const.PayChannel.WEIXIN_QR_CODE ? "payment_qrcoe_wechat" : "payment_qrcoe_ali";
                    if (bitmap != null) {
                        Analytics.track(event);
                        showQrCode(bitmap);
                    } else {
                        showErrorState();
                    }
                }
            };
            qrTask.execute();
        } else {
            showErrorState();
        }
    }


    /**
     * Exceptions are printed and swallowed, so a call after the views are gone leaves the UI
     * unchanged.
     */
    private void showErrorState() {
        try {
            loadingLayout.setVisibility(View.GONE);
            loadedLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before startQrPay. It fills payType, priceInt, loginInfo and payChannel from the
     * arguments and sets preloaded from the session. Without a login info argument it falls back
     * to the user manager's current login, and without a channel argument payChannel keeps the
     * value newInstance assigned.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            payType = bundle.getInt("PAY_TYPE");
            Serializable serializable = bundle.getSerializable("extra_login_info");
            if (serializable instanceof LoginInfo) {
                loginInfo = (LoginInfo) serializable;
            } else {
                loginInfo = UserManager.getInstance().getLoginInfo();
            }
            priceInt = bundle.getInt("pay_price_int");
            Serializable channel = bundle.getSerializable("pay_channel");
            if (channel instanceof Const.PayChannel) {
                payChannel = (Const.PayChannel) channel;
            }
        }

        if (mAc != null) {
            PaymentSession paymentSession = getPayData();
            if (paymentSession != null) {
                preloaded = paymentSession.isResultReceived();
                if (paymentSession.getOriginalParams() != null) {
                    int mode = paymentSession.getPayMode();
                    // The alternate loading text is used only when payType is not 2, the pay mode
                    // is 3 and the rebate covers the full amount. loadingText is already bound
                    // because onCreateView calls this after finding the views.
                    if (payType != 2 && mode == 3 && paymentSession.isFullyCoveredByRebate()) {
                        if (loadingText != null) {
                            loadingText.setText(ResourceUtil2.getId("string", "mumu_sdk_pay_qrcode_loading_with_gift_card"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when the user leaves the page. Without mAc or a session, or when the result was
     * preloaded, the payment is cancelled at once. Otherwise retention info is fetched, and a
     * fetch error also cancels.
     */
    private void fetchPayInfo() {
        PaymentSession paymentSession = getPayData();
        if (mAc == null || preloaded || paymentSession == null) {
            cancelPay();
            return;
        }
        PayInfoFetcher.fetch(paymentSession, payType, new ApiCallback<RetentionInfo>(mAc) {
            @Override
            public void onSuccess(RetentionInfo retentionInfo) {
                handlePayRetention(retentionInfo);
            }

            @Override
            public void onError(int code, String message) {
                cancelPay();
            }
        });
    }

    /**
     * The cancel report is sent only when pay parameters exist. The pending state is reset
     * whenever a session exists, and reporting CANCELED to the activity is attempted in every
     * case.
     */
    private void cancelPay() {
        if (mAc != null) {
            PaymentSession paymentSession = getPayData();
            if (paymentSession != null) {
                if (getPayParam() != null) {
                    PayRequestBuilder.reportCancel(mAc, payType, paymentSession);
                }
                paymentSession.resetPending();
            }
        }
        reportPayState(PayResultCode.CANCELED);
    }

    /**
     * Requires a session with valid params, otherwise it cancels. When preloaded with a non-empty
     * pending order id, that id goes straight to the QR callback and the payment status is polled.
     * Otherwise the current user is registered and a new order payment starts.
     */
    public void startQrPay(final Const.PayChannel qrChannel, Const.QrCodeCallBack callBack) {

        PaymentSession paymentSession = mAc != null ? getPayData() : null;
        if (paymentSession == null || !paymentSession.hasValidParams()) {
            cancelPay();
            return;
        }
        final Const.QrCodeCallBack qrCallBack = callBack;
        final PaymentSession session = paymentSession;
        PayCallback payCallback = new PayCallback() {

            @Override
            public void onResult(int code, String msg, String orderId) {
                Logger2.debug("PAY_QR_CODE", " : payCallBack  = " + session.pending);
                // Results arriving while session.pending is false are dropped.
                if (session.pending) {
                    // Code 4 carries the string to render in orderId and goes to the QR callback;
                    // every other code goes to onPayResult.
                    if (code == 4) {
                        Logger2.debug("PAY_QR_CODE", android.arch.lifecycle.HelperUtils.concatTwo(" : ", orderId));
                        qrCallBack.onSuccess(orderId);
                    } else {
                        Logger2.log(android.arch.lifecycle.HelperUtils.concatInt("other pay code: ", code));
                        onPayResult(Const.toSDKChannel(qrChannel), code, msg);
                    }
                }
            }
        };
        PayExtra payExtra = new PayExtra() {
            @Override
            public boolean canQueryStatus() {

                try {
                    Logger2.log("canQueryStatus : " + session.pending + " " + PayQrCodeFragment.this.isAdded());
                    // Returns true only while the session is pending and the fragment is still
                    // added; an exception yields false.
                    return session.pending && PayQrCodeFragment.this.isAdded();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
        String orderId = session.pendingOrderId;
        // Reuses the order id that onQrCodeUrl stored earlier instead of creating a new order; a
        // null or empty id falls through to a fresh payment.
        if (preloaded && orderId != null && !orderId.isEmpty()) {
            session.pending = true;
            qrCallBack.onSuccess(orderId);
            PayChannel channel = Const.toSDKChannel(qrChannel);
            TrackerHub.getInstance().queryPayStatus(getActivity(), channel, payCallback, payExtra);
        } else {
            PaymentSession.PayParams params = getPayParam();
            LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
            // Without a logged-in user the payment cannot be set up, so the flow is cancelled.
            if (loginInfo == null) {
                cancelPay();
                return;
            }
            TrackerHub.getInstance().setUser(getActivity(), loginInfo.getGameUid(), loginInfo.matrixToken);
            PayChannel sdkPayChannel = Const.toSDKChannel(qrChannel);
            PayConfig payConfig = PayRequestBuilder.buildConfig(payType, sdkPayChannel, session);
            // pending is set before payWithOrder because payCallback discards any result that
            // arrives while it is false.
            session.pending = true;
            Logger2.debug("PAY_QR_CODE ", ": call pay func");
            // Double.parseDouble throws NumberFormatException for a price string that is not a
            // number, and it is not caught here.
            TrackerHub.getInstance().payWithOrder(getActivity(),
                    sdkPayChannel,
                    params.orderId,
                    Double.parseDouble(params.price),
                    "CNY",
                    params.productId,
                    params.productName,
                    payConfig,
                    payCallback, payExtra);
        }
    }

    /**
     * Maps the state code: 3 cancels, 2 reports PAYING, 1 is success, 0 is failure, and any other
     * code is only logged. The pay result analytics event is sent first for every code.
     */
    public void onPayResult(PayChannel channel, int stateCode, String failedReason) {
        Logger2.log(String.format(Locale.getDefault(), "matrixSDK callback pay : [code : %d], [msg: %s]", stateCode, failedReason));
        Const.PayChannel payChannel = Const.toLocalChannel(channel);
        AnalyticsEvent.reportPayResult(mAc, stateCode, failedReason, preloaded);
        ActivityApi api = getBaseActivityApi();
        switch (stateCode) {
            case 3:
                cancelPay();
                break;
            case 2:
                reportPayState(PayResultCode.PAYING);
                break;
            case 1:
                if (api != null) {
                    api.setPayResult(PayResultStatus.SUCCESS);
                }
                PaymentSession session = getPayData();
                PaymentSession.PayParams params = getPayParam();
                // A success with payType 2 continues to the pay password check screen; every other
                // type opens the result page.
                if (payType == 2) {
                    HashMap<String, Object> properties = new HashMap<>();
                    if (session != null && params != null && !TextUtils.isEmpty(params.orderId)) {
                        properties.put("payment_order_id", params.orderId);
                    }
                    Analytics.trackWithProperties("buy_coin_success", properties);
                    UserInfo2 userInfo2 = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
                    // Whether a pay password is set decides the check screen's mode, and a null
                    // user counts as not set.
                    PayPswCheckParam startParam = PayPswCheckParam.newInstance(userInfo2 != null && userInfo2.isSetPayPsw());
                    if (api != null) {
                        api.openPayPswCheck(startParam, true, mAc);
                    }
                } else {
                    if (api != null) {
                        api.openPayResult(PayResultFragment.newInstance(payChannel, PayResultCode.SUCCESS, failedReason), mAc);
                    }
                }
                HashMap<String, Object> properties = new HashMap<>();
                if (session != null && params != null) {
                    properties.put("payment_order_id", params.orderId);
                }
                String event = "";
                // this.payChannel is the fragment's own channel, not the local one converted from
                // the callback. Only the two QR channels have a success event; for any other
                // channel the method returns without tracking.
                if (this.payChannel == Const.PayChannel.ALIPAY_QR_CODE) {
                    event = "payment_alipay_qrcode";
                } else if (this.payChannel == Const.PayChannel.WEIXIN_QR_CODE) {
                    event = "payment_weixin_qrcode";
                } else {
                    return;
                }
                Analytics.trackWithProperties(event, properties);
                break;
            case 0:
                if (api != null) {
                    api.setPayResult(PayResultStatus.FAILED);
                    api.openPayResult(PayResultFragment.newInstance(payChannel, PayResultCode.FAILED, failedReason), mAc);
                }
                break;
            default:
                Logger2.error("pay code not supported");
                break;
        }
    }

    /**
     * Always consumes back and asks for confirmation. Only the positive button leaves, through
     * fetchPayInfo; the negative button just closes the dialog.
     */
    @Override
    public boolean onBackPressed() {

        new SdkDialog.AlertDialogBuilder(getActivity())
                .setMessage(getString(ResourceUtil2.getId("string", "mumu_sdk_pay_stop_confirm")))
                .setPositiveButton(
                        ResourceUtil2.getId("string", "mumu_sdk_pay_stop_confirm_ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fetchPayInfo();
                            }
                        }
                )
                .setNegativeButton(ResourceUtil2.getId("string", "mumu_sdk_pay_stop_confirm_cancel"), null)
                .show();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug("PAY_QR_CODE", ": enter into pay page");
        // The container is resized before inflating, so the page opens at its fixed dimensions.
        resizeFragmentContainer(getResources().getDimensionPixelSize(ResourceUtil2.getId("dimen", "mumu_sdk_pay_fragment_width")), getResources().getDimensionPixelSize(ResourceUtil2.getId("dimen", "mumu_sdk_pay_fragment_height")));
        View rootView = inflater.inflate(
                ResourceUtil2.getId("layout", "mumu_sdk_fragment_scan_pay"),
                container,
                false
        );
        NewTitleBarView titleBarView = rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_title_bar_view"));
        // The title bar back button skips the confirmation that onBackPressed shows and calls
        // fetchPayInfo directly.
        titleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchPayInfo();
            }
        });

        qrCodeImage = rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_pay_qrcode"));

        loadingLayout = rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_pay_qrcode_loading_layout"));
        loadedLayout = rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_pay_qrcode_loaded_layout"));
        errorLayout = rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_pay_qrcode_load_error_layout"));
        msgText = rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_pay_qrcode_msg"));
        loadingText = rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_pay_qrcode_loading_text_view"));

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (loadedLayout != null) {
            loadedLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        readArguments();
        Const.QrCodeCallBack qrCallBack = new Const.QrCodeCallBack() {
            @Override
            public void onFailed() {
                showErrorState();
            }

            @Override
            public void onSuccess(String urlStr) {
                onQrCodeUrl(urlStr);
            }
        };
        // Every creation of the view starts the payment flow again.
        startQrPay(payChannel, qrCallBack);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onPostExecute from touching the views of a destroyed fragment.
        if (qrTask != null) {
            qrTask.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Asks TrackerHub to release the channel tied to this page. It is skipped when no
            // channel was set, and any failure is only printed.
            if (payChannel != null) {
                PayChannel channel = Const.toSDKChannel(payChannel);
                TrackerHub.getInstance().release(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
