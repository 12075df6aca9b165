package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.external.MuMuLoginInfo;

/**
 * The SDK screen run in one of its activities: it shows the screen's pages (fragments, in the
 * activity's content view) and ends the flow with its result for the game.
 */
public class ActivityApi extends ActivityLifecycleDelegate {
    protected final Activity activity;
    private int payType = 1;
    private PayResultStatus payStatus = PayResultStatus.PAYING;

    public ActivityApi(Activity activity) {
        this.activity = activity;
    }

    public int getBaseActivityHashCode() {
        return activity.hashCode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, DelegateActivity activity) {
        ActivityRecordManager.getInstance().addRecord(this);
    }

    @Override
    public void onDestroy(DelegateActivity activity) {
        ActivityRecordManager.getInstance().removeRecord(this);
    }

    /**
     * The page on top gets the key first; then the page stack; the last page ends the screen.
     */
    @Override
    public boolean onBackPressed(DelegateActivity activity) {
        Fragment top = activity.getFragmentManager().findFragmentById(android.R.id.content);
        return top instanceof FragmentBackHandler && ((FragmentBackHandler) top).onBackPressed();
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayStatus(PayResultStatus status) {
        this.payStatus = status;
    }

    public void setPayResult(PayResultStatus status) {
        setPayStatus(status);
    }

    public void showFragment(Fragment fragment, Activity activity) {
        activity.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Back to the page under tag, closing the ones above it.
     */
    public void showFragment(String tag, Activity activity) {
        activity.getFragmentManager().popBackStack(tag, 0);
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, String tag, Activity activity) {
        android.app.FragmentTransaction transaction = activity.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag);
        if (addToBackStack) transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, Activity activity) {
        addFragment(fragment, addToBackStack, fragment.getClass().getSimpleName(), activity);
    }

    public void startFragment(Fragment fragment, boolean addToBackStack, String tag, Activity activity) {
        addFragment(fragment, addToBackStack, tag, activity);
    }

    public void removeFragment(String tag, Activity activity) {
        activity.getFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The previous page, or the end of the screen on the first one.
     */
    public void goBack(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            activity.finish();
        }
    }

    /**
     * The user left the login: the game hears code 2 with msg.
     */
    public void cancelLogin(String msg, Activity activity) {
        MuMuApiImpl.getInstance().getHandler().onLogin(new MuMuLoginInfo(2, msg, null, null, null, 0));
        activity.finish();
    }

    /**
     * The payment ended: the game hears code (PayResultCode's order: 0 paid, 1 failed, 2 unknown,
     * 3 cancelled) and the screen closes.
     */
    public void finishPay(PayResultCode code, Activity activity) {
        MuMuApiImpl.getInstance().getHandler().onPay(code.ordinal());
        activity.finish();
    }

    public void onPayFinished(PayResultCode code, boolean showResultInGame, Activity activity) {
        finishPay(code, activity);
    }

    public void onPayResultBack(PayResultCode code, Activity activity) {
        finishPay(code, activity);
    }

    public void openPayResult(Fragment fragment, Activity activity) {
        showFragment(fragment, activity);
    }

    /**
     * After coins are bought: the pay-password page (set one first when there is none).
     */
    public void openPayPswCheck(PayPswCheckParam param, boolean addToBackStack, Activity activity) {
        if (param != null && !param.hasPayPsw) {
            IdentifyUserFragment.open(activity, "fragment_tag_goods_info", true);
            return;
        }
        addFragment(PayPasswordFragment.newInstance(UserManager.getInstance().getLoginInfo(), payType), addToBackStack, activity);
    }

    /**
     * The dialog that offers the retention coupon before the payment is given up.
     */
    public void showRetentionDialog(final PayRetentionDialogParam param, final Activity activity) {
        RetentionInfo.CouponInfo coupon = param.retentionInfo == null ? null : param.retentionInfo.couponInfo;
        if (coupon == null || !(this instanceof PaymentRouter)) {
            finishPay(PayResultCode.CANCELED, activity);
            return;
        }
        new SdkDialog.AlertDialogBuilder(activity)
                .setMessage(activity.getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_retention_msg"),
                        coupon.couponName, PayRequestBuilder.formatPrice(coupon.parValue)))
                .setPositiveButton(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_retention_use"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The goods page is opened again on the session with the coupon.
                                ((PaymentRouter) ActivityApi.this).getPaymentSession().applyRetentionCoupon(param.retentionInfo);
                                showFragment(GoodsInfoFragment.newInstance(param.loginInfo, param.payType), activity);
                            }
                        })
                .setNegativeButton(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_stop_confirm_ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishPay(PayResultCode.CANCELED, activity);
                            }
                        })
                .setCancelable(false)
                .show();
    }
}
