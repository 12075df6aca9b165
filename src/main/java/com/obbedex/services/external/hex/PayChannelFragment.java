package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbedex.services.cloudphone.CloudPhoneManager;
import com.obbedex.services.cloudphone.pay.CloudPhonePayManager;
import com.obbedex.services.cloudphone.protocol.CloudPhoneMsg;
import com.obbedex.services.cloudphone.protocol.CloudPhoneRespHandler;
import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.Const;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.view.LoadingView;

/**
 * Pays through the cloud phone host (CloudPhonePayManager) when the app runs in a cloud phone: sends
 * the order, waits, and ends with the host's result (pay_code 1 paid, 0 failed, 2 unknown, 3
 * cancelled) as the goods page does.
 */
public class PayChannelFragment extends BaseFragment {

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoadingView loading = new LoadingView(getActivity());
        loading.startLoading();
        Const.PayChannel channel = (Const.PayChannel) getArguments().getSerializable("pay_channel");
        CloudPhoneManager.getInstance().registerRespHandler(CloudPhonePayManager.URI_PAY_RESULT, new CloudPhoneRespHandler() {
            @Override
            public void onRespMsgReceived(CloudPhoneMsg msg) {
                onPayResult(CloudPhonePayManager.parseResultCode(msg), CloudPhonePayManager.parseResultMsg(msg));
            }
        });
        CloudPhonePayManager.sendPay(CloudPhonePayManager.buildPayJson(getActivity(), getPayData(),
                Const.toSDKChannel(channel), getArguments().getInt("PAY_TYPE", 1)));
        return loading;
    }

    private void onPayResult(int code, String msg) {
        ActivityApi api = getBaseActivityApi();
        if (api == null || !isAdded()) return;
        Const.PayChannel channel = (Const.PayChannel) getArguments().getSerializable("pay_channel");
        if (code == 1) {
            api.setPayStatus(PayResultStatus.SUCCESS);
            api.showFragment(PayResultFragment.newInstance(channel, PayResultCode.SUCCESS, msg), getActivity());
        } else if (code == 0) {
            api.setPayStatus(PayResultStatus.FAILED);
            api.showFragment(PayResultFragment.newInstance(channel, PayResultCode.FAILED, msg), getActivity());
        } else {
            api.finishPay(code == 3 ? PayResultCode.CANCELED : PayResultCode.PAYING, getActivity());
        }
    }

    @Override
    public void onDestroy() {
        CloudPhoneManager.getInstance().unregisterRespHandler(CloudPhonePayManager.URI_PAY_RESULT);
        super.onDestroy();
    }
}
