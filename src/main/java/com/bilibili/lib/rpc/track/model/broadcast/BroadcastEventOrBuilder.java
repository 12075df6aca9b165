/*
 * Read-only accessors for a broadcast event message in protobuf-lite, shared by the message and
 * its builder so callers can read either one the same way. Each field has one getter, except enum
 * fields, which pair a raw number with a typed enum, and string fields, which pair a String with a
 * ByteString.
 */
package com.bilibili.lib.rpc.track.model.broadcast;

import com.bilibili.lib.rpc.track.model.Tunnel;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface BroadcastEventOrBuilder extends
        MessageLiteOrBuilder {

    int getSn();

    /**
     * Gives the event as its raw wire number, which is still readable when that number has no
     * matching constant in the Event enum getEvent returns.
     */
    int getEventValue();

    Event getEvent();

    long getTime();

    /**
     * Raw numeric form of the tunnel field, paired with getTunnel in the same way as the event
     * getters.
     */
    int getTunnelValue();

    Tunnel getTunnel();

    String getTargePath();

    /**
     * Same field as getTargePath, but as UTF-8 bytes, the form protobuf uses to encode string
     * fields.
     */
    ByteString getTargePathBytes();

    int getEnabled();

    int getEnabledDevice();

    int getEnabledConfig();

    int getBizEnabled();

    int getBizEnabledTunnel();

    int getBizEnabledConfig();

    String getSession();

    ByteString getSessionBytes();

    String getGuid();

    ByteString getGuidBytes();

    String getStatusCode();

    ByteString getStatusCodeBytes();

    String getStatusMessage();

    ByteString getStatusMessageBytes();

    String getStatsJson();

    ByteString getStatsJsonBytes();

    String getRetryPolicyJson();

    ByteString getRetryPolicyJsonBytes();

    long getStart();

    String getRetryDelay();

    ByteString getRetryDelayBytes();

    String getRestartPolicyJson();

    ByteString getRestartPolicyJsonBytes();

    String getRestartDelay();

    ByteString getRestartDelayBytes();

    String getProcess();

    ByteString getProcessBytes();

    String getNewNetwork();

    ByteString getNewNetworkBytes();

    String getNewLogin();

    ByteString getNewLoginBytes();

    String getHeartbeatLost();

    ByteString getHeartbeatLostBytes();

    String getThread();

    ByteString getThreadBytes();

    long getUpstreamAckMessageId();

    String getConnectionId();

    ByteString getConnectionIdBytes();

    String getMessageId();

    ByteString getMessageIdBytes();

    String getExceptionName();

    ByteString getExceptionNameBytes();

    String getExceptionMessage();

    ByteString getExceptionMessageBytes();
}
