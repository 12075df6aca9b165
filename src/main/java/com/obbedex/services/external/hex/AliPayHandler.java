/*
 * Runs payments through the Alipay SDK for one payment channel. pay() first creates an order
 * through the base class, then either runs app payment or a QR-code flow. App payment tries
 * MPayBridgeImpl first and falls back to PayTask on a worker thread. The QR flow either draws the
 * code here or passes the order info back to the caller. pendingOrder is the one piece of shared
 * state: payQrByCall sets it and retryPay reuses it.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obbedex.services.core.MPayBridgeImpl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcomes go back through the base-class notify methods; every path that reads the Context casts
 * it to Activity.
 */
public class AliPayHandler extends BaseChannel {
    /**
     * Lets init report to a callback only once per handler instance.
     */
    private boolean initialized = false;
    /**
     * Null until payQrByCall accepts an order; retryPay does nothing while it is null.
     */
    private PayOrder pendingOrder;

    /**
     * Receives the bridge's result for app payment and forwards it to the handler; context must be
     * an Activity because it is cast before use.
     */
    public static class PayResultCallback implements MPayBridgeImpl.OnResult {
        final Context context;
        final AliPayHandler handler;
        final PayCallback callback;

        public PayResultCallback(AliPayHandler handler, Context context, PayCallback callback) {
            this.handler = handler;
            this.context = context;
            this.callback = callback;
        }

        /**
         * Posts the work to the Activity's UI thread, so notifyPayStatus runs there whatever
         * thread the bridge calls from.
         */
        @Override
        public void onResult(int code, String msg) {
            ((Activity) context).runOnUiThread(new PayResultRunnable(this, code, msg));
        }

        public static class PayResultRunnable implements Runnable {
            final PayResultCallback outer;
            final int code;
            final String msg;

            public PayResultRunnable(PayResultCallback outer, int code, String msg) {
                this.outer = outer;
                this.code = code;
                this.msg = msg;
            }

            @Override
            public void run() {
                // map the bridge result code to the channel status code
                int resultStatus;
                // For example, bridge code 10 becomes status 2, and an unlisted code such as 5
                // becomes 0.
                switch (code) {
                    case 0:
                        resultStatus = 1;
                        break;
                    case 10:
                        resultStatus = 2;
                        break;
                    case 12:
                        resultStatus = 3;
                        break;
                    default:
                        resultStatus = 0;
                }

                // Uses notifyPayStatus with no extra data, unlike the PayTask path, which goes
                // through notifyPayResult.
                outer.handler.notifyPayStatus(outer.context, resultStatus, msg, outer.callback);
            }
        }
    }

    @Override
    public void init(final Context context, final InitCallback callback) {
        // A repeat call returns without touching its callback, so only the first caller is told
        // the result.
        if (initialized) {
            return;
        }
        Logger2.debug("alipay init callback, code:1");
        // Reports success (code 1, empty message) at once; this channel does no other setup here.
        notifyInit(context, 1, "", null, callback);
        initialized = true;
    }

    @Override
    public void pay(final Context context, final PayChannel channel,
                                final String orderId, final double price, final String productId,
                                final String productName, final String user, final PayConfig config,
                                final PayCallback callback, final PayExtra extra) {
        // createOrder runs first; the channel-specific payment only starts from onOrderCreated,
        // using the order it returns.
        createOrder(context, channel, orderId, price, productId,
                productName, user, config, callback,
                new OrderCallback() {
                    @Override
                    public void onOrderCreated(PayOrder orderResEntity) {
                        // Any channel other than these two ends here with no call to the callback.
                        switch (channel) {
                            case ALIAPPPAY:
                                payWithAliPay(context, orderResEntity, callback);
                                break;
                            case ALISUPERQRPAY:
                                // A null extra means the QR bitmap is drawn here; a non-null extra
                                // hands the QR data back to the caller.
                                if (extra == null) {

                                    Logger2.debug("aliQrPay...");
                                    payQrCode(context, orderResEntity, callback);
                                } else {

                                    Logger2.debug("aliQrPayByCall...");
                                    payQrByCall(context, orderResEntity, callback, extra);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void retryPay(Context context, PayChannel channel, PayCallback callback, PayExtra extra) {

        // Only ALISUPERQRPAY is retried, and only with the order saved by an earlier payQrByCall;
        // every other case returns without calling the callback.
        if (channel == null) {
            return;
        }
        if (pendingOrder == null) {
            return;
        }
        if (channel == PayChannel.ALISUPERQRPAY) {
            if (extra == null) {



                Logger2.debug("aliQrPay...");
                payQrCode(context, pendingOrder, callback);
            } else {
  
                Logger2.debug("aliQrPayByCall...");
                payQrByCall(context, pendingOrder, callback, extra);
            }
        }
    }

    private void payWithAliPay(final Context context, final PayOrder order, final PayCallback callback) {

        // Sends {"m":"payAli","order":orderInfo} to the bridge. If execute returns true, the
        // result arrives through PayResultCallback; false or any throwable falls through to the
        // PayTask path below.
        if (MPayBridgeImpl.isSupport()) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("m", "payAli");
                jo.put("order", order.orderInfo);
                if (MPayBridgeImpl.execute(jo.toString(), new PayResultCallback(this, context, callback))) {
                    return;
                }
            } catch (Throwable tr) {

                Logger2.exception(tr);
            }
        }
        // payV2 blocks until the payment UI finishes, so it runs on a new thread and not on the
        // caller's thread.
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity) context;
                PayTask alipay = new PayTask(activity);
                String orderInfo = order.orderInfo;

                Logger2.debug("orderResEntity.orderInfo:" + orderInfo);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Logger2.debug("alipay.pay:" + result.toString());
                // The result map is handed on; handlePayResult switches back to the UI thread
                // before notifying.
                handlePayResult(context, callback, result);
            }
        });

        payThread.start();
    }

    /**
     * Parses the status string and maps "9000" to 1, "8000" to 2, "6001" to 3, and anything else,
     * including a null status, to 0. The parsed result's text is the message and the extra data is
     * empty.
     */
    private void handlePayResult(final Context context, final PayCallback callback, final Map<String, String> result) {
        Activity target = (Activity) context;
        target.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayResult data = new PayResult(result);

                data.parse();
                String resultStatus = data.getResultStatus();
 
                if (TextUtils.equals(resultStatus, "9000")) {
                    notifyPayResult(context, 1, data.toString(), "", callback);
                } else {

                    if (TextUtils.equals(resultStatus, "8000")) {
                        notifyPayResult(context, 2, data.toString(), "", callback);
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            notifyPayResult(context, 3, data.toString(), "", callback);
                        } else {
                            notifyPayResult(context, 0, data.toString(), "", callback);
                        }
                    }
                }
            }
        });
    }

    private void payQrCode(final Context context, final PayOrder order, final PayCallback callback) {
        // Fails at once on the caller's thread with code 0 when there is no order data to encode.
        if (TextUtils.isEmpty(order.orderInfo)) {
            Logger2.error("生成二维码失败");
            notifyPayResult(context, 0, "生成二维码失败", "", callback);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Keeps 200x200 unless the config supplies size JSON that parses; a JSONException
                // leaves these defaults.
                int width = 200;
                int height = 200;
                PayConfig config = order.payConfig;

                if (config != null) {
                    String ext = config.getQrSizeJson();

                    if (!TextUtils.isEmpty(ext)) {
                        try {
                            JSONObject json = new JSONObject(ext);

                            width = json.optInt("width");
                            height = json.optInt("height");
                        } catch (JSONException e) {
                            // keep the default size
                        }
                    }
                }
                try {

                    // Runs on the worker thread, so showQrCode and the failure notifications here
                    // are called from that thread, not the UI thread.
                    Bitmap qrBitmap = QrCodeUtil.createQrCode(order.orderInfo, width, height);

                    if (qrBitmap != null) {
                        showQrCode(context, qrBitmap, order, callback);
                    } else {
                        Logger2.error("获取数据，生成二维码图片失败");
                        notifyPayResult(context, 0, "获取数据，生成二维码图片失败", "", callback);
                    }
                } catch (Exception e) {
                    Logger2.error("获取二维码图片失败：" + e.getMessage());
                    notifyPayResult(context, 0, "获取二维码图片失败", "", callback);
                }
            }
        }).start();
    }

    private void payQrByCall(final Context context, final PayOrder order, final PayCallback callback, PayExtra extra) {
        // A null order is reported through notifyPayStatus with code 0, unlike the empty-data case
        // below.
        if (order == null) {
            notifyPayStatus(context, 0, "未知错误", callback);
            return;
        }
        if (TextUtils.isEmpty(order.orderInfo)) {
            Logger2.error("生成二维码失败");
            notifyPayResult(context, 0, "生成二维码失败", "", callback);
            return;
        }

        // Saved only after validation, so retryPay always reuses an order with data.
        pendingOrder = order;
        String orderInfo = order.orderInfo;

        // Takes the last "picSize=" plus the one character after it and replaces every occurrence
        // of that text with the configured size. For example, "a=1&picSize=2" with getPicSize() 4
        // becomes "a=1&picSize=4". Text ending in "picSize=" fails the bound check and is left as
        // is. Only this local copy changes, so a retry rewrites from the original again.
        if (orderInfo.contains("picSize=")) {
            if (orderInfo.lastIndexOf("picSize=") + 8 + 1 <= orderInfo.length()) {
                String oldSub = orderInfo.substring(orderInfo.lastIndexOf("picSize="),
                        orderInfo.lastIndexOf("picSize=") + 8 + 1);
                orderInfo = orderInfo.replace(oldSub, "picSize=" + order.payConfig.getPicSize());
                Logger2.debug("orderInfo:" + orderInfo);
            }
        }
        // Code 4 carries the rewritten order info as extra data; onQrOrderReady then gets the
        // unchanged order and the extra.
        notifyPayResult(context, 4, "获取二维码信息成功", orderInfo, callback);
        onQrOrderReady(context, order, callback, extra);
    }
}
