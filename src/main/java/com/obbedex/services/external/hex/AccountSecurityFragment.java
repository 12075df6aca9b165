/*
 * Shows a four-row account-and-security menu and sends each row's tap to a mobile, WeChat,
 * login-password or pay-password flow. onCreateView first refreshes the static tip texts from the
 * current user info, then inflates the layout and wires up the title bar and the list. MenuAdapter
 * pairs menuTitleIds and menuTipTexts by index, and each row's item id is its title string
 * resource id, which the click listener matches to pick a flow. Unbinding WeChat goes through a
 * confirmation dialog and then a network request; on success the request updates the saved user,
 * the tip text and the list.
 */
package com.obbedex.services.external.hex;

import static com.obbedex.services.external.hex.ResourceUtil2.getResourceId;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.TitleBarView;

/**
 * 账号与安全页
 */

public class AccountSecurityFragment extends BaseFragment {
    /**
     * Row order here must match menuTipTexts, because the adapter reads both arrays with the same
     * position.
     */
    private static final int[] menuTitleIds = {
            getResourceId("string", "mumu_sdk_user_center_account_mobile"), // 绑定/更换手机号
            getResourceId("string", "mumu_sdk_user_center_account_wechat"), // 绑定/解绑微信
            getResourceId("string", "mumu_sdk_login_pwd_set"), // 登录密码
            getResourceId("string", "mumu_sdk_pay_pwd_set"), // 设置支付密码
    };
    /**
     * Static, so every instance shares these texts, and the last refresh or unbind result stays
     * until it is overwritten; refreshBindStatus rewrites all four slots.
     */
    private static final String[] menuTipTexts = {"未绑定", "未绑定", "未设置", "未设置",};

    /**
     * Kept so that a successful unbind can call notifyDataSetChanged after changing a tip.
     */
    private MenuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the list is built, so the first getView calls already see the current bind
        // status.
        refreshBindStatus();

        View v = inflater.inflate(getResourceId("layout", "mumu_sdk_uc_account_manage"),
                container, false);

        AnalyticsEvent.logPage("账号与安全");

        initViews(v);
        return v;
    }

    /**
     * Each of the four slots falls back to its unset text when user info is null. Slot 0 shows the
     * mobile number itself when one is bound, and slots 2 and 3 show a change label when their
     * password is set.
     */
    private void refreshBindStatus() {
        UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());

        if (userInfo != null && userInfo.isBindMobile()) {
            menuTipTexts[0] = userInfo.getMobile();
        } else {
            menuTipTexts[0] = "未绑定";
        }
        if (userInfo != null && userInfo.isBindWechat()) {
            menuTipTexts[1] = "已绑定";
        } else {
            menuTipTexts[1] = "未绑定";
        }
        if (userInfo != null && userInfo.isSetPsw()) {
            menuTipTexts[2] = "更改";
        } else {
            menuTipTexts[2] = "未设置";
        }
        if (userInfo != null && userInfo.isSetPayPsw()) {
            menuTipTexts[3] = "更改";
        } else {
            menuTipTexts[3] = "未设置";
        }
    }

    private void initViews(View v) {
        TitleBarView titleBar = (TitleBarView) v.findViewById(getResourceId("id", "mumu_sdk_title_bar_view"));
        titleBar.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        }, getString(getResourceId("string", "mumu_sdk_user_center_bind_account_and_set_password")));
        titleBar.setCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAc.finish();
            }
        });
        ListView messageListView = (ListView) v.findViewById(getResourceId("id", "mumu_sdk_uc_message_list"));
        messageListView.setAdapter(adapter = new MenuAdapter());
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemId returns the title resource id, so the cast back to int recovers that
                // value and the row is identified by its title rather than by its position.
                int titleId = (int) id;
                if (titleId == getResourceId("string", "mumu_sdk_user_center_account_mobile")) {
                    AnalyticsEvent.logEvent("账号与安全", "点击手机号码");
                    onMobileItemClick();
                } else if (titleId == getResourceId("string", "mumu_sdk_user_center_account_wechat")) {
                    AnalyticsEvent.logEvent("账号与安全", "点击微信账号");
                    onWechatItemClick();
                } else if (titleId == getResourceId("string", "mumu_sdk_login_pwd_set")) {
                    AnalyticsEvent.logEvent("账号与安全", "点击登录密码");
                    onLoginPasswordItemClick();
                } else if (titleId == getResourceId("string", "mumu_sdk_pay_pwd_set")){
                    AnalyticsEvent.logEvent("账号与安全", "点击支付密码");
                    onPayPasswordItemClick();
                }
            }
        });
    }

    /**
     * A bound mobile goes to the change flow. Otherwise, binding needs identity proof, first by
     * login password and then by WeChat scan; if neither is set, the tap does nothing.
     */
    private void onMobileItemClick() {
        UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
        if (userInfo == null) {
            return;
        }
        if (userInfo.isBindMobile()) {
            // 进入更换手机号码流程
            entry(new ChangeMobileFragment(), true, "AccountMobileFragment");
        } else {
            // 绑定手机号码
            if (userInfo.isSetPsw()) {
                IdentifyUserFragment.openIdentifyVerify(mAc);
            } else if (userInfo.isBindWechat()) {
                // 未设置登录密码但已绑定微信，走微信扫码验证流程
                openWechatQrcode("mobi_bind");
            }
        }
    }

    /**
     * 绑定/解绑微信
     */
    private void onWechatItemClick() {
        UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
        if (userInfo == null) {
            return;
        }
        if (!userInfo.isBindWechat()) {
            // 绑定微信
            Analytics.track("account_wechat_bind_click");
            IdentifyUserFragment.openWechatBindFlow(mAc);

        } else {
            // 解绑微信，先弹窗确认
            Analytics.track("account_wechat_unbind_click");
            confirmUnbindWechat();
        }
    }

    /**
     * 在未绑定手机和没设置过密码的情况下在弹窗提示警告
     */
    private void confirmUnbindWechat() {
        // The dialog needs an attached fragment and a live activity, so without them the method
        // returns silently.
        if (!isAdded()) {
            return;
        }
        Activity activity = getActivityContext();
        if (activity == null) {
            return;
        }

        UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
        // The unbind confirmation is offered when the user still has a password or a mobile to log
        // in with, and also when user info is null. If the user has neither, only a warning is
        // shown and no unbind request is made.
        if (userInfo == null || userInfo.isSetPsw() || userInfo.isBindMobile()) {
            UnbindConfirmDialog.show(activity, new UnbindConfirmDialog.OnConfirmListener() {

                @Override
                public void onConfirm() {
                    // The token comes from the login info rather than the user info; without login
                    // info the unbind fails at once with a toast.
                    LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
                    if (loginInfo != null) {
                        String token = loginInfo.getToken();
                        unbindWechatWithToken(token);
                    } else {

                        Analytics.track("account_wechat_unbind_fail");
                        ToastUtil.show("解绑失败，请稍后重试");
                    }
                }
            });
        } else {
            ConfirmDialogFragment.showConfirm(activity,
                    getResourceId("string", "mumu_sdk_unbind_wechat_without_psw_warn"));
        }
    }

    /**
     * 解绑微信，传入token来做数据请求
     */
    private void unbindWechatWithToken(String token) {
        requestWechatUnbind(token);
    }

    /**
     * 拉起微信扫码验证页面
     */
    private void openWechatQrcode(String flowName) {
        // Both callers pass a scene name: "mobi_bind" from the mobile row and "psw_change" from
        // the login-password row.
        Fragment f = new WechatQrcodeFragment();
        Bundle args = new Bundle();
        args.putInt("from", 3);
        args.putString("verify_type", flowName); // 微信登录分使用场景 改密：“psw_change”, 绑定手机号：“mobi_bind”
        f.setArguments(args);
        entry(f, true, "WechatQrcodeFragment");
    }

    private void requestWechatUnbind(String token) {
        // The loading dialog is dismissed in both onSuccess and onError, so it does not outlive
        // the request's result.
        final LoadingDialog loading = LoadingDialog.show(getActivity(),
                getResourceId("string", "mumu_sdk_user_center_wechat_unbind_ing"));
        MumuApi.getInstance().unbindWechat(token, new ApiCallback<ApiResponse>(getActivity()) {
            @Override
            public void onSuccess(ApiResponse data) {
                Analytics.track("account_wechat_unbind_success");
                loading.dismiss();
                AnalyticsEvent.logEvent("微信账号", "微信账号-完成微信账号解绑");
                ToastUtil.showSuccess("解绑成功");
                // Clearing the WeChat flag and saving the account means the next refreshBindStatus
                // shows the row as unbound.
                UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
                if (userInfo != null) {
                    userInfo.setBindWechat(false);
                    UserManager.getInstance().saveUserAccount(userInfo);
                }
                // Sets the tip directly instead of calling refreshBindStatus, then redraws the
                // list.
                menuTipTexts[1] = "未绑定";
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {

                Analytics.track("account_wechat_unbind_fail");
                loading.dismiss();
                ToastUtil.show(message);
            }
        });
    }

    private void onLoginPasswordItemClick() {
        openPasswordChange();
    }

    private void openPasswordChange() {
        UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
        if (userInfo == null) {
            return;
        }
        // A bound mobile or an existing password lets the user verify in the identity flow, and a
        // WeChat-only account verifies by scan. With none of the three, the tap does nothing.
        if (userInfo.isBindMobile() || userInfo.isSetPsw()) {
            IdentifyUserFragment.openPasswordChangeFlow(mAc);

        } else if (userInfo.isBindWechat()) {
            openWechatQrcode("psw_change");

        }
    }

    private void onPayPasswordItemClick() {
        openAccountManage();
    }

    /**
     * 请求身份验证后进入 AccountManageFragment
     */
    private void openAccountManage() {
        // The pay-password row opens the identity check aimed at the account manage page, whatever
        // the current bind state.
        IdentifyUserFragment.openIdentifyVerifyWithTarget(mAc, "AccountManageFragment", false);
    }

    /**
     * Position, item and item id all come from menuTitleIds, so getCount is 4 and the id of row 1
     * is the WeChat title resource id.
     */
    public class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuTitleIds.length;
        }

        @Override
        public Integer getItem(int position) {
            return menuTitleIds[position];
        }

        @Override
        public long getItemId(int position) {
            return menuTitleIds[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled row is passed in; a recycled row is reused, and
                // only its two texts are replaced.
                convertView = LayoutInflater.from(getActivity()).inflate(
                        getResourceId("layout", "mumu_sdk_uc_menu_item"), parent, false);
            }
            int titleRes = getItem(position);
            TextView titleView = (TextView) convertView.findViewById(getResourceId("id", "mumu_sdk_title"));
            titleView.setText(titleRes);
            TextView tipView = (TextView) convertView.findViewById(getResourceId("id", "mumu_sdk_menu_tip"));
            tipView.setText(menuTipTexts[position]);
            return convertView;
        }
    }

}
