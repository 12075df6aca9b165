package com.obbedex.services.external.hex;

import android.app.Activity;
import android.os.Bundle;

import com.obbedex.services.core.BaseFragment;

/**
 * Proves the user is the account's owner (an SMS code to the bound phone, or WeChat) before an
 * account change; then opens the page the change needs.
 */
public class IdentifyUserFragment extends BaseFragment {
    // FILL: the page itself (layout mumu_sdk_identify_user: phone, code, MuMuCaptchaButton) and
    // its verification request; on success it opens arguments' "next_fragment" (BindMobileFragment
    // with "bind_type", ModifyPasswordFragment with "type"...).

    private static void open(Activity activity, Bundle args) {
        ActivityApi api = ActivityRecordManager.getInstance().findRecord(activity);
        if (api == null) return;
        IdentifyUserFragment fragment = new IdentifyUserFragment();
        fragment.setArguments(args);
        api.addFragment(fragment, true, "IdentifyUserFragment", activity);
    }

    private static Bundle args(String next, String fromTag) {
        Bundle args = new Bundle();
        args.putString("next_fragment", next);
        args.putString(FROM_TAG, fromTag);
        return args;
    }

    /** Before changing the bound phone. */
    public static void start(Activity activity) {
        Bundle args = args(BindMobileFragment.class.getName(), "AccountMobileFragment");
        args.putInt("bind_type", 2);
        open(activity, args);
    }

    /** Before binding a phone. */
    public static void openIdentifyVerify(Activity activity) {
        start(activity);
    }

    public static void openWechatBindFlow(Activity activity) {
        open(activity, args(WechatQrcodeFragment.class.getName(), "AccountManageFragment"));
    }

    public static void openPasswordChangeFlow(Activity activity) {
        Bundle args = args(ModifyPasswordFragment.class.getName(), "AccountManageFragment");
        args.putString("type", "type_update_psw_by_sms");
        open(activity, args);
    }

    /** Before setting the pay password. */
    public static void openIdentifyVerifyWithTarget(Activity activity, String fromTag, boolean payPassword) {
        Bundle args = args(ModifyPasswordFragment.class.getName(), fromTag);
        args.putString("type", "type_update_pay_psw");
        open(activity, args);
    }

    /** Before changing the pay password, from a page (fromTag). */
    public static void open(Activity activity, String fromTag, boolean payPassword) {
        openIdentifyVerifyWithTarget(activity, fromTag, payPassword);
    }
}
