package com.obbedex.services.external.hex;

import java.util.EnumMap;

/**
 * One channel object per pay channel: Alipay for both Alipay channels, WeChat for both WeChat ones.
 */
public final class ChannelFactory {
    private static final EnumMap<PayChannel, BaseChannel> CHANNELS = new EnumMap<>(PayChannel.class);

    private ChannelFactory() {
    }

    public static synchronized BaseChannel createChannel(PayChannel channel) {
        BaseChannel impl = CHANNELS.get(channel);
        if (impl == null) {
            impl = channel == PayChannel.ALIAPPPAY || channel == PayChannel.ALISUPERQRPAY
                    ? new AliPayHandler() : new WeixinPayChannel();
            CHANNELS.put(channel, impl);
        }
        return impl;
    }

    public static synchronized void clear() {
        CHANNELS.clear();
    }
}
