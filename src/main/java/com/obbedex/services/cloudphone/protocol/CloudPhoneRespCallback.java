package com.obbedex.services.cloudphone.protocol;

/**
 * The outcome of one message sent to the cloud phone host: its reply, a timeout or an error.
 */
public interface CloudPhoneRespCallback {
    void onRespMsgReceived(CloudPhoneMsg msg);

    void onTimeout();

    void onError(String errTip);
}
