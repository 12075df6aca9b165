package com.obbedex.services.external.hex;

import android.os.Bundle;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.Const;
import com.obbedex.services.data.bean.LoginInfo;

/**
 * Pays through the cloud phone host (CloudPhonePayManager) when the app runs in a cloud phone.
 */
public class PayChannelFragment extends BaseFragment {
    // FILL: the page: send CloudPhonePayManager.buildPayJson(...) with CloudPhonePayManager.sendPay,
    // show waiting, and end with the host's result (parseResultCode) through onPayResult like the
    // goods page.

    public static PayChannelFragment newInstance(LoginInfo loginInfo, Const.PayChannel channel, int payType, int price) {
        PayChannelFragment fragment = new PayChannelFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_login_info", loginInfo);
        args.putSerializable("pay_channel", channel);
        args.putInt("PAY_TYPE", payType);
        args.putInt("price", price);
        fragment.setArguments(args);
        return fragment;
    }
}
