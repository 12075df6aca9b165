package com.obbedex.services.external.hex;

import android.net.Uri;

/**
 * A payment a web page asks for (mumu_sdk://pay?...), its query parameters as the pay params.
 */
public class PayRequest extends PaymentSession.PayParams {
    public PayRequest(Uri uri) {
        orderId = appOrderId = uri.getQueryParameter("app_order_id");
        productId = uri.getQueryParameter("product_id");
        productName = uri.getQueryParameter("product_name");
        price = uri.getQueryParameter("price");
        callbackUrl = uri.getQueryParameter("callback_url");
        customData = uri.getQueryParameter("custom_data");
        serverId = uri.getQueryParameter("server_id");
        roleId = uri.getQueryParameter("role_id");
    }
}
