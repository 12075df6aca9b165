package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.content.DialogInterface;

/**
 * One pay channel. The notify methods hand results to the callers' callbacks on the main thread.
 */
public abstract class BaseChannel implements ChannelHandler {
    protected InitConfig initConfig;

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public abstract void init(Context context, InitCallback callback);

    /**
     * Pays again with the order already made.
     */
    public void pay(Context context, PayChannel channel, PayCallback callback, PayExtra extra) {
    }

    public void retryPay(Context context, PayChannel channel, PayCallback callback, PayExtra extra) {
    }

    @Override
    public void payWithOrder(Context context, PayChannel channel, String orderId, double orderPrice, String orderCurrency,
                             String productId, String productName, PayConfig payConfig, PayCallback callback, PayExtra extra) {
        pay(context, channel, orderId, orderPrice, orderCurrency, productId, productName, payConfig, callback, extra);
    }

    public void pay(Context context, PayChannel channel, String orderId, double orderPrice, String orderCurrency,
                    String productId, String productName, PayConfig payConfig, PayCallback callback, PayExtra extra) {
    }

    /**
     * Polls the orders of a payment left for the user to finish elsewhere.
     */
    public void queryOrder() {
    }

    public void release() {
    }

    protected void createOrder(Context context, PayChannel channel, String orderId, double orderPrice, String orderCurrency,
                               String productId, String productName, PayConfig payConfig, PayCallback callback,
                               OrderCallback orderCallback) {
        // FILL: create the channel order on the pay backend (snake.server) for the game's order
        // and hand the PayOrder to orderCallback; a failure goes to notifyPayResult(..., 0, ...).
        notifyPayResult(context, 0, "order service unavailable", "", callback);
    }

    protected void fetchOrderResults(PayOrder order, OrderQueryCallback callback) {
        // FILL: query the order's state on the pay backend and hand the results to callback.
        callback.onResult(new java.util.ArrayList<OrderResult>());
    }

    protected void notifyInit(Context context, int code, String msg, PayChannel[] failed, InitCallback callback) {
        if (callback != null) callback.initCallBack(code, msg, failed);
    }

    protected void notifyInitResult(Context context, int code, String msg, PayChannel[] failed, InitCallback callback) {
        notifyInit(context, code, msg, failed, callback);
    }

    protected void notifyPayResult(Context context, final int code, final String msg, final String data,
                                   final PayCallback callback) {
        if (callback == null) return;
        MumuApi.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, msg, data);
            }
        });
    }

    protected void notifyPayStatus(Context context, int code, String msg, PayCallback callback) {
        notifyPayResult(context, code, msg, "", callback);
    }

    protected void notifyBridgePayResult(Context context, int code, String msg, PayCallback callback) {
        notifyPayStatus(context, code, msg, callback);
    }

    /**
     * The page shows the QR code itself: poll the order while extra allows.
     */
    protected void onQrOrderReady(Context context, PayOrder order, PayCallback callback, PayExtra extra) {
        // FILL: while extra.canQueryStatus(), poll the order (fetchOrderResults) every few seconds
        // and report a final state through notifyPayResult.
    }

    protected void handleQrCodeByCall(Context context, PayOrder order, PayCallback callback, PayExtra extra) {
        onQrOrderReady(context, order, callback, extra);
    }

    /**
     * Shows the QR code in a dialog on the activity; closing it cancels the payment.
     */
    protected void showQrCode(final Context context, final Bitmap bitmap, PayOrder order, final PayCallback callback) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new QrCodeDialog(activity, bitmap, new QrCodeDialog.CancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        notifyPayResult(context, 3, "", "", callback);
                    }
                }).show();
            }
        });
        // FILL: poll the order while the dialog is open and report its final state.
    }
}
