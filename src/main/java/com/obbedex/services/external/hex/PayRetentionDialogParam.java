package com.obbedex.services.external.hex;

import com.obbedex.services.data.bean.LoginInfo;

/**
 * What the dialog that holds a user back from closing a payment shows, and which page asked.
 */
public class PayRetentionDialogParam {
    public final RetentionInfo retentionInfo;
    public final LoginInfo loginInfo;
    public final int payType;
    public final int price;
    public final String fromPage;

    private PayRetentionDialogParam(RetentionInfo retentionInfo, LoginInfo loginInfo, int payType, int price, String fromPage) {
        this.retentionInfo = retentionInfo;
        this.loginInfo = loginInfo;
        this.payType = payType;
        this.price = price;
        this.fromPage = fromPage;
    }

    public static PayRetentionDialogParam create(RetentionInfo info, LoginInfo loginInfo, int payType, int price, String fromPage) {
        return new PayRetentionDialogParam(info, loginInfo, payType, price, fromPage);
    }

    public static PayRetentionDialogParam newInstance(RetentionInfo info, LoginInfo loginInfo, int payType, int price, String fromPage) {
        return create(info, loginInfo, payType, price, fromPage);
    }
}
