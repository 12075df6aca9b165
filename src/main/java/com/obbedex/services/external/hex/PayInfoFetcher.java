package com.obbedex.services.external.hex;

/**
 * Asks the backend whether to hold the user back from closing this payment.
 */
public final class PayInfoFetcher {
    private PayInfoFetcher() {
    }

    public static void fetch(PaymentSession session, int payType, ApiCallback<RetentionInfo> callback) {
        PaymentSession.PayParams params = session == null ? null : session.getOriginalParams();
        MumuApi.getInstance().fetchRetention(params == null ? null : params.orderId, payType, callback);
    }
}
