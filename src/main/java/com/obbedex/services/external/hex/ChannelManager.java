package com.obbedex.services.external.hex;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one channel per PayChannel value the factory can build. Values it cannot build are left
 * out, and calls for them only log "not instance".
 */
public abstract class ChannelManager {

    protected HashMap<PayChannel, BaseChannel> channels;

    public ChannelManager() {
        this.channels = new HashMap<>();
        for (final PayChannel channel : PayChannel.values()) {
            if (ChannelFactory.createChannel(channel) == null) {
                Logger2.debug("ChannelFactory.createChannel " + channel + " null");
            } else {
                this.channels.put(channel, ChannelFactory.createChannel(channel));
            }
        }
    }

    public abstract void configure(Context context, String configId, String configKey);

    public void init(Context context, InitConfig initConfig, final InitCallback initCallback) {
        // This filter accepts no pair.
        SdkRegistry.getInstance("UniMatrixSDK").init(context, new PairFilter() {

            @Override
            public boolean accept(String first, String second) {
                return false;
            }
        });
        // Failures are collected only from callbacks made before this loop ends. The codes are
        // ignored, and only a non-empty result array marks a failure.
        final List<PayChannel> failedChannels = new ArrayList<>();
        for (PayChannel channel : this.channels.keySet()) {
            this.channels.get(channel).setInitConfig(initConfig);
            this.channels.get(channel).init(context, new InitCallback() {
                @Override
                public void initCallBack(int code, String msg, PayChannel[] result) {
                    if (result != null && result.length != 0) {
                        failedChannels.addAll(Arrays.asList(result));
                    }
                }
            });
        }

        // The callback always receives a non-null array, which is empty on success.
        PayChannel[] channelArray = new PayChannel[failedChannels.size()];
        int code;
        String msg;
        if (failedChannels.isEmpty()) {
            code = 1;
            msg = "success";
        } else {
            failedChannels.toArray(channelArray);
            code = 0;
            msg = "fail";
        }
        initCallback.initCallBack(code, msg, channelArray);
    }

    public void pay(Context context, PayChannel channel, PayCallback callback, PayExtra extra) {
        try {
            if (this.channels.containsKey(channel)) {
                BaseChannel channelImpl = this.channels.get(channel);
                if (channelImpl != null) {
                    channelImpl.pay(context, channel, callback, extra);
                }
            } else {
                Logger2.error("not instance " + channel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void payWithOrder(Context context, PayChannel channel, String orderId, double orderPrice,
            String orderCurrency, String productId, String productName, PayConfig payConfig,
            PayCallback callback, PayExtra extra) {
        // Unlike pay and release, exceptions thrown here reach the caller.
        if (this.channels.containsKey(channel)) {
            ChannelHandler handler = this.channels.get(channel);
            Logger2.debug(String.format("channel:%s,userId:%s,orderId:%s,orderPrice:%s,orderCurreny:%s,productId:%s,productName:%s,payConfig:%s",
                    channel, UserManager.getInstance().getUserId(), orderId, Double.valueOf(orderPrice), orderCurrency, productId, productName, payConfig));
            handler.payWithOrder(context, channel, orderId, orderPrice, orderCurrency, productId, productName, payConfig, callback, extra);
        } else {
            Logger2.error("not instance " + channel);
        }

    }

    public void release(PayChannel channel) {
        try {
            if (this.channels.containsKey(channel)) {
                BaseChannel channelImpl = this.channels.get(channel);
                if (channelImpl != null) {
                    channelImpl.release();
                }
            } else {
                Logger2.error("not instance " + channel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        this.channels.clear();
        // After destroy, channels is null, so calling init, pay, payWithOrder, release or
        // queryOrders throws.
        this.channels = null;
        SdkRegistry.getInstance("UniMatrixSDK").release();
        ChannelFactory.clear();
    }

    /**
     * Every channel is asked, and each one decides whether it has a pending order to query.
     */
    public void queryOrders() {
        for (PayChannel channel : this.channels.keySet()) {
            this.channels.get(channel).queryOrder();
        }
    }
}
