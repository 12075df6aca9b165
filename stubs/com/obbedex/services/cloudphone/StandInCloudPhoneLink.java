/*
 * Stand-in for the cloud phone host's device link (CloudPhoneChannel.Link), which this host lacks:
 * it answers each pay message with a pay result carrying payCode (1 paid, 0 failed, 2 unknown,
 * 3 cancelled), printed as "[cloudphone] ...", and keeps the pay messages it got.
 * CloudPhoneChannel.init attaches one answering 0 (unpaid) when the setting "snake.cloudphone" is
 * true; only a test's own link pays. It is not the real host.
 */
package com.obbedex.services.cloudphone;

import android.os.Handler;
import android.os.Looper;

import com.obbedex.services.cloudphone.pay.CloudPhonePayManager;
import com.obbedex.services.cloudphone.protocol.CloudPhoneMsg;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInCloudPhoneLink implements CloudPhoneChannel.Link {
    public final List<CloudPhoneMsg> payMessages = new CopyOnWriteArrayList<>();
    public volatile int payCode;

    public StandInCloudPhoneLink(int payCode) {
        this.payCode = payCode;
    }

    @Override
    public void write(byte[] data, final CloudPhoneChannel.RawRespCallback reply) {
        CloudPhoneMsg msg = CloudPhoneMsg.parse(data);
        if (msg == null || !CloudPhonePayManager.URI_PAY.equals(msg.uri)) return;
        payMessages.add(msg);
        CloudPhoneMsg answer = new CloudPhoneMsg();
        answer.uri = CloudPhonePayManager.URI_PAY_RESULT;
        answer.method = msg.method;
        answer.action = msg.action;
        answer.packageName = msg.packageName;
        answer.traceId = msg.traceId;
        answer.message = "";
        try {
            answer.data = new JSONObject().put("pay_code", payCode)
                    .put("app_orderid", msg.data == null ? "" : msg.data.optString("app_orderid"));
            final byte[] bytes = answer.toJsonBytes();
            System.out.println("[cloudphone] " + msg.uri + " " + answer.data.optString("app_orderid") + ": pay_code " + payCode);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    reply.onRawResp(bytes);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
