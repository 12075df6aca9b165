package com.obbedex.services.external.hex;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.TitleBarView;

/**
 * A QR code of the backend's WeChat URL to scan in WeChat, polled until scanned: it binds WeChat to
 * the account, or with "verify_type" proves the owner before binding a phone ("mobi_bind") or
 * setting the login password ("psw_change"), or signs in with WeChat ("login").
 */
public class WechatQrcodeFragment extends BaseFragment {
    /** The backend's QR code: its URL and ticket, and whether it has been scanned. */
    public static class QrCode extends ApiResponse {
        public String url;
        public String ticket;
        public boolean scanned;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String ticket;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil2.getId("layout", "mumu_sdk_wechat_qrcode"), container, false);
        TitleBarView titleBar = (TitleBarView) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_title_bar_view"));
        titleBar.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        }, getString(ResourceUtil2.getId("string", "mumu_sdk_user_center_account_wechat")));
        titleBar.setCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        final ImageView image = (ImageView) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_wechat_qrcode"));
        MumuApi.getInstance().getWechatQrcode(verifyType() != null ? verifyType() : "bind", new ApiCallback<QrCode>(getActivity()) {
            @Override
            public void onSuccess(QrCode code) {
                ticket = code.ticket;
                image.setImageBitmap(QrCodeUtil.createQrCode(code.url, 400, 400));
                poll.run();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.show(getActivity(), message);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    private String verifyType() {
        return getArguments() == null ? null : getArguments().getString("verify_type");
    }

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            MumuApi.getInstance().queryWechatQrcode(ticket, new ApiCallback<QrCode>(getActivity()) {
                @Override
                public void onSuccess(QrCode code) {
                    if (!isAdded()) return;
                    if (code.scanned) {
                        onScanned();
                    } else {
                        handler.postDelayed(poll, 2000);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // A failed poll (a brief network error) asks again, as an unscanned code does.
                    if (isAdded()) handler.postDelayed(poll, 2000);
                }
            });
        }
    };

    private void onScanned() {
        if (verifyType() == null) {
            UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
            if (userInfo != null) {
                userInfo.setBindWechat(true);
                UserManager.getInstance().saveUserAccount(userInfo);
            }
            ToastUtil.showSuccess(ResourceUtil2.getId("string", "mumu_sdk_wechat_bind_success"));
            pop("AccountManageFragment");
            return;
        }
        if (verifyType().equals("login")) {
            loginByWechat();
            return;
        }
        // The scanned code's ticket is the owner's proof for the change.
        Bundle args = new Bundle();
        args.putString("ticket", ticket);
        Fragment next;
        if (verifyType().equals("mobi_bind")) {
            next = new BindMobileFragment();
            args.putInt("bind_type", 2);
        } else {
            next = new ModifyPasswordFragment();
            args.putString("type", "type_update_psw_by_wechat");
        }
        next.setArguments(args);
        entry(next);
    }

    /**
     * The scanned WeChat's account signs in; one with no phone (a new WeChat-only account) binds
     * one first, or skips it (BindMobileFragment type 4).
     */
    private void loginByWechat() {
        MumuApi.getInstance().loginByWechat(ticket, new ApiCallback<LoginEnvelope>(getActivity()) {
            @Override
            public void onSuccess(LoginEnvelope envelope) {
                if (envelope.bindMobile) {
                    Analytics.report("login_wechat_success");
                    FeatureFlags.update(envelope);
                    LoginHelper.finishLogin(mAc, null, envelope);
                    return;
                }
                Bundle args = new Bundle();
                args.putInt("bind_type", 4);
                args.putString("ticket", envelope.ticket);
                args.putInt("user_id", envelope.uid);
                Fragment next = new BindMobileFragment();
                next.setArguments(args);
                entry(next, true, "BindPhoneFragment");
            }

            @Override
            public void onError(int code, String message) {
                Analytics.report("login_wechat_fail");
                ToastUtil.show(getActivity(), message);
            }
        });
    }
}
