package com.obbedex.services.cloudphone.protocol;

/**
 * Receives the messages the host sends for one uri.
 */
public interface CloudPhoneRespHandler {
    void onRespMsgReceived(CloudPhoneMsg msg);
}
