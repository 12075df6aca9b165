package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.content.DialogInterface;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One pay channel. The notify methods hand results to the callers' callbacks on the main thread.
 */
public abstract class BaseChannel implements ChannelHandler {
    static long POLL_MILLIS = 3000;
    /** The last order made on the backend, polled again by queryPending. */
    private volatile PayOrder lastOrder;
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

    protected void createOrder(Context context, final PayChannel channel, final String orderId, final double orderPrice,
                               final String orderCurrency, final String productId, final String productName,
                               final PayConfig payConfig, final PayCallback callback, final OrderCallback orderCallback) {
        final Context ctx = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                createOrderNow(ctx, channel, orderId, orderPrice, orderCurrency, productId, productName, payConfig,
                        callback, orderCallback);
            }
        }, "pay-order").start();
    }

    private void createOrderNow(Context context, PayChannel channel, String orderId, double orderPrice, String orderCurrency,
                                String productId, String productName, PayConfig payConfig, PayCallback callback,
                                final OrderCallback orderCallback) {
        try {
            JSONObject body = new JSONObject().put("order_id", orderId).put("channel", channel.name())
                    .put("price", orderPrice).put("currency", orderCurrency).put("product_id", productId)
                    .put("product_name", productName).put("user_id", UserManager.getInstance().getUserId());
            if (payConfig != null) body.put("coupons", payConfig.coupons).put("gift_cards", payConfig.giftCards);
            final JSONObject answer = post("createChannelOrder", body);
            if (answer.optInt("code", -1) != 0) {
                notifyPayResult(context, 0, answer.optString("msg"), "", callback);
                return;
            }
            final PayOrder order = new PayOrder();
            order.orderId = answer.optString("order_id");
            order.userId = UserManager.getInstance().getUserId();
            order.orderInfo = answer.optString("order_info");
            order.payUrl = answer.optString("pay_url");
            order.payConfig = payConfig;
            lastOrder = order;
            MumuApi.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    orderCallback.onOrderCreated(order);
                }
            });
        } catch (Exception e) {
            Logger2.logError(e);
            notifyPayResult(context, 0, "order service unavailable", "", callback);
        }
    }

    /**
     * POSTs body to the pay backend's call name; the answer's JSON.
     */
    protected static JSONObject post(String name, JSONObject body) throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return new JSONObject(HttpClient.request(1, MumuApi.baseUrl() + "/mumu/" + name,
                headers, body.toString().getBytes(StandardCharsets.UTF_8), 10000, 10000));
    }

    /**
     * Asks off the main thread; the results reach callback on the main thread.
     */
    protected void fetchOrderResults(final PayOrder order, final OrderQueryCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<OrderResult> results = queryResults(order);
                MumuApi.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(results);
                    }
                });
            }
        }, "pay-query").start();
    }

    private static List<OrderResult> queryResults(PayOrder order) {
        ArrayList<OrderResult> results = new ArrayList<>();
        try {
            JSONObject answer = post("queryChannelOrder", new JSONObject().put("order_id", order.orderId));
            OrderResult result = new OrderResult();
            result.orderId = order.orderId;
            result.userId = order.userId;
            result.tradeStatus = answer.optInt("code", -1) == 0 ? answer.optInt("trade_status", -1) : -1;
            results.add(result);
        } catch (Exception e) {
            Logger2.logError(e);
        }
        return results;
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
        poll(context, order, callback, extra);
    }

    /**
     * Every POLL_MILLIS off the main thread while extra allows (null: always): paid reports 1,
     * failed or timed out 0, cancelled 3; an open or unknown order is asked again.
     */
    private void poll(final Context context, final PayOrder order, final PayCallback callback, final PayExtra extra) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (extra == null || extra.canQueryStatus()) {
                        Thread.sleep(POLL_MILLIS);
                        if (extra != null && !extra.canQueryStatus()) return;
                        List<OrderResult> results = queryResults(order);
                        int status = results.isEmpty() ? -1 : results.get(0).tradeStatus;
                        if (status == 4 || status == 3 || status == 2 || status == 0) {
                            notifyPayResult(context, status == 4 ? 1 : status == 0 ? 3 : 0,
                                    status == 2 ? "order timed out" : "", order.orderId, callback);
                            return;
                        }
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }, "pay-poll").start();
    }

    /**
     * Polls the last order again (a QR page shown once more); nothing without one.
     */
    public void queryPending(Context context, PayCallback callback, PayExtra extra) {
        if (lastOrder != null) onQrOrderReady(context, lastOrder, callback, extra);
    }

    protected void handleQrCodeByCall(Context context, PayOrder order, PayCallback callback, PayExtra extra) {
        onQrOrderReady(context, order, callback, extra);
    }

    /**
     * Shows the QR code in a dialog on the activity; closing it cancels the payment, and the
     * order's result closes it.
     */
    protected void showQrCode(final Context context, final Bitmap bitmap, final PayOrder order, final PayCallback callback) {
        final Activity activity = (Activity) context;
        final boolean[] open = {true};
        final QrCodeDialog[] dialog = new QrCodeDialog[1];
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog[0] = new QrCodeDialog(activity, bitmap, new QrCodeDialog.CancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        open[0] = false;
                        notifyPayResult(context, 3, "", "", callback);
                    }
                });
                dialog[0].show();
            }
        });
        poll(context, order, new PayCallback() {
            @Override
            public void onResult(int code, String msg, String data) {
                // On the main thread: the dialog goes without a cancel, so no second result.
                if (dialog[0] != null) dialog[0].dismiss();
                if (callback != null) callback.onResult(code, msg, data);
            }
        }, new PayExtra() {
            @Override
            public boolean canQueryStatus() {
                return open[0] && !activity.isFinishing();
            }
        });
    }
}
