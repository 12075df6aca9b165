/*
 * Runs the checkout page for one order. It reads the order and user from its arguments and the
 * shared PaymentSession, then loads the enabled payment channels and the user's coupon, gift card
 * and coin state from the server, and lets the user pick one discount mode and one channel. The
 * session's pay mode (0 coupon, 1 coin, 2 none, 3 gift card) is the shared state: click handlers,
 * server callbacks and results from child pages set it, and refreshPayUi redraws the radios, notes
 * and total from it. Confirming runs a price check, then doPay routes to a password page, a QR or
 * channel page, or PayDummyActivity, whose result comes back through onActivityResult to
 * onPayResult.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.services.activity.PayDummyActivity;
import com.obbedex.services.cloudphone.CloudPhoneChannel;
import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.Const;
import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.usercenter.coupon.CouponSelectFragment;
import com.obbedex.services.usercenter.sdkcoinview.PayMethodView;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.LoadingView;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.NewTitleBarView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GoodsInfoFragment
        extends BaseFragment
        implements FragmentBackHandler {

    /**
     * Channel chosen in the channel list, set only by PayMethodClickListener; the confirm button
     * does nothing while it is null.
     */
    private PayChannel payChannel;
    /**
     * Copied from the session's isResultReceived; when true, closing the page cancels at once
     * without asking about retention, and the flag is passed along to the analytics events.
     */
    private boolean noPayNeeded;
    private View rootView;
    /**
     * Order type from the "PAY_TYPE" argument: 1 is an amount order and 2 a coin order. Coin
     * orders hide every discount row and ignore taps on the coupon and gift card detail areas.
     */
    private int payType;

    private String itemName;
    private String priceText;

    private LinearLayout payMethodsContainer;
    private View emptyPayMethodsView;

    private TextView totalPrice;
    private View retryView;
    private LoadingView loadingView;
    private View goodsInfoContainer;

    private View couponContainer;
    private TextView couponNotify;
    private ImageView couponRadio;

    private ViewGroup coinContainer;
    private ImageView sdkCoinRadio;
    private TextView sdkCoinDesc;
    private TextView sdkCoinDeduct;

    private ViewGroup nothingContainer;
    private ImageView nothingRadio;

    private View giftCardContainer;
    private ImageView giftCardRadio;

    private TextView giftCardNotify;
    /**
     * Order amount taken from the order parameters' amountInCents. Every price sum here is in the
     * same unit, and PayRequestBuilder.formatPrice turns it into text.
     */
    private int coinPrice;
    private LoginInfo loginInfo;

    /**
     * Both helpers are inner classes, so they read and change this fragment's session, payType and
     * coinPrice directly.
     */
    private final CouponActions couponActions = new CouponActions();
    private final CoinActions coinActions = new CoinActions();

    /**
     * Fills the order fields from the arguments and the session and marks the activity as paying.
     * It must run before bindViews, which shows itemName, priceText and the user id. Any exception
     * is only printed, so setup goes on with whatever fields were filled before it.
     */
    private void readArguments() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Any value that is not a LoginInfo, including a missing one, falls back to the
                // login held by UserManager.
                Object arg = bundle.getSerializable("extra_login_info");
                if (arg instanceof LoginInfo) {
                    loginInfo = (LoginInfo) arg;
                } else {
                    loginInfo = UserManager.getInstance().getLoginInfo();
                }
                // With no "PAY_TYPE" argument the page treats the order as an amount order (1).
                payType = bundle.getInt("PAY_TYPE", 1);
            }

            // Without an activity API there is no session to read and no pay status is set, but
            // the login fallback below still runs.
            ActivityApi activityApi = getBaseActivityApi();
            if (activityApi != null) {
                PaymentSession ps = getPayData();
                if (ps != null) {
                    noPayNeeded = ps.isResultReceived();
                    PaymentSession.PayParams pp = ps.getOriginalParams();
                    if (pp != null) {
                        itemName = pp.productName;
                        priceText = pp.price;
                        coinPrice = pp.amountInCents;
                        // The goods-info analytics event is sent only when the order has a
                        // non-empty product id.
                        if (pp.productId != null && !pp.productId.isEmpty()) {
                            AnalyticsEvent.trackGoodsInfo(mAc, pp.productId, itemName);
                        }
                    }
                }
                // 设置支付状态
                activityApi.setPayStatus(PayResultStatus.PAYING);
                // 设置订单类型 (金额或U币订单)
                activityApi.setPayType(payType);
            }
            // Covers the case where the arguments bundle itself was null and the branch above
            // never ran.
            if (loginInfo == null) {
                loginInfo = UserManager.getInstance().getLoginInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bind views.
     *
     * @param root the root view.
     */
    private void bindViews(View root) {
        // With no root view nothing is bound, and every view field stays null.
        if (root == null) return;

        goodsInfoContainer = root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_goods_info_container")); // 商品信息区

        couponContainer = root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_coupon_container"));
        couponRadio = (ImageView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_mode_coupon_radio"));
        View couponExtraLayout = root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_coupon_extra_Layout"));
        couponNotify = (TextView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_coupon_notify"));

        giftCardContainer = root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_gift_card_container"));
        giftCardRadio = (ImageView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_mode_gift_card_radio"));
        View giftCardExtraLayout = root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_gift_card_extra_layout"));
        giftCardNotify = (TextView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_gift_card_notify"));


        coinContainer = (ViewGroup) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_coin_container"));
        sdkCoinRadio = (ImageView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_mode_sdk_coin_radio"));
        sdkCoinDesc = (TextView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_total_sdk_coin_des"));
        sdkCoinDeduct = (TextView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_total_sdk_coin_deduct"));

        nothingContainer = (ViewGroup) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_nothing_container"));
        nothingRadio = (ImageView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_mode_nothing_radio"));

        payMethodsContainer = (LinearLayout) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_methods_container"));

        totalPrice = (TextView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_total_price"));

        NewTitleBarView titleBarView = (NewTitleBarView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_title_bar_view"));
        // The title bar back arrow goes straight to the close flow, without the confirm dialog
        // that the hardware back key shows in onBackPressed.
        titleBarView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPaymentFlow();
            }
        });

        // 玩家id
        TextView payUserId = (TextView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_user_id"));
        // The user id row is filled only when both the view and a login are present; otherwise it
        // keeps its layout text.
        if (payUserId != null && loginInfo != null) {
            int uid = loginInfo.getUid();
            payUserId.setText(
                    getString(
                            ResourceUtil2.getIdentifier("string", "mumu_sdk_user_center_id_goods_info_page"),
                            uid));
        }

        // 游戏item信息
        ((TextView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_item_name"))).setText(itemName);
        // 游戏item价格
        ((TextView) root.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_price"))).setText(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_price_formal"), priceText));

        // One listener serves all four discount rows. It maps the tapped container's id to a pay
        // mode: coupon 0, gift card 3, coin 1, none 2. setPayMethod then stores the mode and
        // redraws.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == ResourceUtil2.getIdentifier("id", "mumu_sdk_coupon_container")) {
                    setPayMethod(0);
                    return;
                }
                if (i == ResourceUtil2.getIdentifier("id", "mumu_sdk_gift_card_container")) {
                    setPayMethod(3);
                } else if (i == ResourceUtil2.getIdentifier("id", "mumu_sdk_coin_container")) {
                    setPayMethod(1);
                } else if (i == ResourceUtil2.getIdentifier("id", "mumu_sdk_nothing_container")) {
                    setPayMethod(2);
                }
            }
        };

        couponContainer.setOnClickListener(listener);
        giftCardContainer.setOnClickListener(listener);
        coinContainer.setOnClickListener(listener);
        nothingContainer.setOnClickListener(listener);

        // The coupon detail area opens the coupon picker. Its result comes back with request code
        // 2 and is handled by applySelectedCoupon.
        couponExtraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coin orders never offer coupons, so the tap is ignored, even though refreshPayUi
                // already hides the row for them.
                if (payType == 2) {
                    return;
                }
                Analytics.onEvent("payment_coupon");
                couponActions.openCouponList();
            }
        });

        giftCardExtraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payType == 2) {
                    return;
                }
                coinActions.openPayFragment();
            }
        });
    }

    /**
     * Tells whether a payment should go through PayChannelFragment. That needs a bound
     * CloudPhoneChannel and one of the two app/H5 channels, and it must not be a gift card payment
     * the rebate fully covers, because doPay sends that case to the QR page first.
     */
    private boolean isCloudPhoneAvailable(PayChannel channel, PaymentSession ps) {
        CloudPhoneChannel cloudPhoneChannel = CloudPhoneChannel.getInstance();
        if (!cloudPhoneChannel.isBound()) {
            return false;
        }

        if (channel != PayChannel.ALIAPPPAY && channel != PayChannel.WEIXINH5PAY) {
            return false;
        }

        // Example: bound, ALIAPPPAY, mode 3 and fully covered gives false. The same order in mode
        // 0 gives true.
        return ps == null || ps.getPayMode() != 3 || !ps.isFullyCoveredByRebate();
    }

    /**
     * Routes child results by request code: 1 is the PayDummyActivity payment, 2 the coupon
     * picker, 3 the gift card rebate refresh. Results that are not RESULT_OK are dropped for all
     * three.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result keys read here are the same strings that doPay and startPay pass to
        // openPayDummy as codeKey, messageKey and channelKey.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int resultCodeValue = data.getIntExtra("pay_result_code", -1);
            String resultMsg = data.getStringExtra("pay_result_msg");
            Object channelObj = data.getSerializableExtra("pay_result_channel");
            onPayResult((PayChannel) channelObj, resultCodeValue, resultMsg);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            couponActions.applySelectedCoupon(data);
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            coinActions.applyRebate();
        }
    }

    /**
     * Handles a payment outcome: 1 success, 0 failure, 2 still paying, 3 cancelled. It logs and
     * tracks the code, then updates the activity's pay status or closes the payment flow.
     */
    public void onPayResult(PayChannel payChannel, int code, String msg) {
        Logger2.log(String.format(Locale.getDefault(), "matrixSDK callback pay : [code : %d], [msg: %s]", code, msg));
        Const.PayChannel channel = Const.toLocalChannel(payChannel);
        AnalyticsEvent.trackPayResult(mAc, code, msg, noPayNeeded);

        PaymentSession ps = getPayData();
        PaymentSession.PayParams pp = getPayParam();
        // Any outcome other than success with an order id stores the order through
        // PayRequestBuilder.cacheUnpaidOrder, so the unpaid order is kept for later.
        if (code != 1 && mAc != null && ps != null && pp != null &&
                !TextUtils.isEmpty(pp.orderId)) {
            PayRequestBuilder.cacheUnpaidOrder(mAc, payType, ps);
        }

        ActivityApi activityApi = getBaseActivityApi();
        if (activityApi == null) {
            return;
        }
        // Codes 2 and 3 end the flow through finishPay. Code 1 moves on to a result or password
        // page. Code 0 shows the failure page and leaves the activity open.
        switch (code) {
            case 2:
                activityApi.finishPay(PayResultCode.PAYING, mAc);
                return;
            case 1:
                activityApi.setPayStatus(PayResultStatus.SUCCESS);

                // A successful coin purchase moves on to the pay password check page, and it tells
                // that page whether the user already has a pay password. Amount orders show the
                // success result page instead.
                if (payType == 2) {
                    UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
                    entry(PayPswCheckParam.newInstance(userInfo != null && userInfo.isSetPayPsw()), true);
                } else {
                    activityApi.showFragment(
                            PayResultFragment.newInstance(channel, PayResultCode.SUCCESS, msg),
                            mAc);
                }
                // The order id is attached to the channel events only when it is non-empty, so
                // these events may carry an empty map.
                HashMap<String, Object> payParam = new HashMap<>();
                if (pp != null && !TextUtils.isEmpty(pp.orderId)) {
                    payParam.put("payment_order_id", pp.orderId);
                }
                if (PayChannel.ALIAPPPAY.equals(payChannel)) {
                    Analytics.onEvent("payment_alipay_app", payParam);
                } else if (PayChannel.WEIXINH5PAY.equals(payChannel)) {
                    Analytics.onEvent("payment_weixin_h5", payParam);
                }

                if (payType == 2) {
                    Analytics.onEvent("buy_coin_success", payParam);
                }
                break;
            case 0:
                activityApi.showFragment(PayResultFragment.newInstance(channel, PayResultCode.FAILED, msg), mAc);
                activityApi.setPayStatus(PayResultStatus.FAILED);
                break;
            case 3:
                activityApi.finishPay(PayResultCode.CANCELED, mAc);
                break;
            default:
                Logger2.warn("pay code not supported");
                break;
        }
    }

    /**
     * Sizes the shared container, inflates the page, reads the order, binds the views and starts
     * loading the pay methods. loadingView, retryView and emptyPayMethodsView must be looked up
     * before requestPayMethods, which shows and hides them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 支付页面尺寸
        int fragmentContainerWidth = getResources().getDimensionPixelSize(ResourceUtil2.getIdentifier("dimen", "mumu_sdk_pay_fragment_width"));
        int fragmentContainerHeight = getResources().getDimensionPixelSize(ResourceUtil2.getIdentifier("dimen", "mumu_sdk_pay_fragment_height"));
        // 设置全局支付页面尺寸
        resizeFragmentContainer(fragmentContainerWidth, fragmentContainerHeight); // 设置支付页面大小
        rootView = inflater.inflate(ResourceUtil2.getIdentifier("layout", "mumu_sdk_fragment_goods_info"), container, false);
        // readArguments comes before bindViews because the bound texts use itemName, priceText,
        // loginInfo and payType.
        readArguments(); // 加载订单信息
        bindViews(rootView); // 绑定View和事件

        loadingView = (LoadingView) rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_loading"));
        retryView = rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_retry_view"));
        emptyPayMethodsView = rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_empty_pay_methods_view"));

        // 点击重试时重新加载支付方式
        retryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestPayMethods();
            }
        });
        requestPayMethods();

        // Runs after the pay method request. When mixed-pay parameters are present it jumps
        // straight into the channel chosen earlier.
        initMixPay();

        return rootView;
    }

    /**
     * Only coin mode (1) needs a pay password, and only when a user record exists that has none
     * set. No user record means no guide page.
     */
    private boolean needsPayPassword(int payMode) {
        if (payMode == 1) {
            UserInfo2 userInfo = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
            return userInfo != null && !userInfo.isSetPayPsw();
        }
        return false;
    }

    /**
     * Bind buttons.
     */
    private void bindConfirmButton() {
        // Called from showPayMethods, so the confirm button gets its listener only after a
        // non-empty pay method list has loaded.
        if (rootView != null) {
            MuMuLoadingButton muMuLoadingButton = (MuMuLoadingButton) rootView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_input_button"));
            muMuLoadingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is ignored until a channel has been picked and the fragment has an
                    // activity.
                    if (payChannel != null && mAc != null) {
                        PaymentSession ps = getPayData();
                        AnalyticsEvent.trackConfirmClick(ps, noPayNeeded);
                        ActivityApi activityApi = getBaseActivityApi();
                        // The guide page is shown only when the activity API and session exist and
                        // the coin mode needs a password. Every other case goes on to the price
                        // check.
                        if (activityApi == null || ps == null || !needsPayPassword(ps.getPayMode())) {
                            loadingView.startLoading();
                            loadingView.setVisibility(View.VISIBLE);
                            PaymentSession.PayParams pp = getPayParam();
                            if (pp != null) {
                                // The server checks the order price for this order type before
                                // paying. On failure the tip is shown and doPay is not called. The
                                // loading view is hidden on both outcomes.
                                ConfigHolder.OrderPriceChecker.check(pp.price, getPayTypeCode(), new ConfigHolder.OnCheckResultListener() {
                                    @Override
                                    public void onResult(boolean success, String orderPriceMsg) {
                                        loadingView.setVisibility(View.INVISIBLE);
                                        loadingView.stopLoading();
                                        if (success) {
                                            doPay(payChannel);
                                        } else {
                                            ConfigHolder.OrderPriceChecker.showTip(mAc, orderPriceMsg, false);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Opens the pay password setup guide instead of paying; the user has
                            // to confirm again after setting one.
                            activityApi.addFragment(PayPswGuide.newInstance(), true, "PayPswSetGuideFragment", mAc);
                        }
                    }
                }
            });
        }
    }

    /**
     * Picks the default pay mode once the coupon or gift card data arrives, then redraws. Coin
     * orders always get mode 2.
     */
    private void updatePayMode() {
        PaymentSession ps = getPayData();
        if (ps == null) {
            return;
        }
        // 非金额订单
        if (payType != 1) {
            ps.setPayMode(2);
        } else { // 如果是金额订单
            int deductPrice = ps.getDeductPrice();
            int giftCardRebate = ps.getGiftCardRebate();
            // With no coupon deduction and no gift card rebate, coin mode is chosen when a coin
            // balance exists. Otherwise the larger discount wins, and a tie goes to the coupon:
            // deduct 300 and rebate 500 gives 3, while 300 and 300 gives 0.
            if (deductPrice <= 0 && giftCardRebate <= 0) {
                if (ps.hasCoinBalance()) {
                    ps.setPayMode(1);
                } else {
                    ps.setPayMode(2);
                }
            } else {
                // 优惠券和代金卡都有的情况，选择优惠力度最大的优惠类别
                ps.setPayMode(deductPrice >= giftCardRebate ? 0 : 3);
            }
        }
        refreshPayUi();
    }

    /**
     * 关闭支付页：需要时展示挽留弹窗，否则取消支付。
     */
    private void startPaymentFlow() {
        // Falls back to getActivity when mAc is not set, so the retention request has a context
        // for its callback.
        Activity activity = mAc != null ? mAc : getActivity();
        if (activity == null || noPayNeeded) {
            cancelPayment();
            return;
        }
        // 查询是否需要展示支付挽留
        PaymentSession ps = getPayData();
        AnalyticsEvent.trackCloseClick(ps);
        // The server decides whether a retention dialog is needed. If the request fails, the
        // payment is cancelled.
        PayInfoFetcher.fetch(
                ps, payType, new ApiCallback<RetentionInfo>(activity) {
                    @Override
                    public void onSuccess(RetentionInfo info) {
                        onRetentionInfo(info);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        cancelPayment(); // 放弃支付
                    }
                });
    }

    /**
     * A null answer or one without needPayRetention cancels at once. Otherwise the dialog gets the
     * login, order type, amount and this class name.
     */
    private void onRetentionInfo(RetentionInfo retentionInfo) {
        if (retentionInfo == null || !retentionInfo.needPayRetention()) {
            cancelPayment();
        } else {
            PayRetentionDialogParam retentionDialogParam = PayRetentionDialogParam.create(
                    retentionInfo, loginInfo, payType, coinPrice, GoodsInfoFragment.class.getName());
            getBaseActivityApi().showRetentionDialog(retentionDialogParam, mAc);
        }
    }

    /**
     * Finishes the flow as cancelled. Any exception, such as a missing activity API, is only
     * printed, so a failed cancel leaves the page open.
     */
    private void cancelPayment() {
        try {
            Analytics.onEvent("payment_cancel");
            getBaseActivityApi().finishPay(PayResultCode.CANCELED, mAc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always consumes the back key and asks for confirmation. Only the positive button goes on to
     * the close flow; the negative one just dismisses the dialog.
     */
    @Override
    public boolean onBackPressed() {
        new SdkDialog.AlertDialogBuilder(getActivity())
                .setMessage(getActivity().getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_stop_confirm")))
                .setPositiveButton(
                        ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_stop_confirm_ok"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startPaymentFlow();
                            }
                        }).setNegativeButton(
                ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_stop_confirm_cancel"),
                null).show();
        return true;
    }

    /**
     * 跟随业务处理选择的支付方式更新状态显示
     */
    private void refreshPayUi() {
        // A missing session or mode -1 is treated as a broken state, and the payment closes as
        // cancelled.
        PaymentSession ps = getPayData();
        if (ps == null || ps.getPayMode() == -1) {
            Logger2.error("GoodsInfoFragment", "refreshCurrentPageUI: state is error");
            closePay(PayResultCode.CANCELED);
            return;
        }
        // 设置支付的勾选样式
        int payMode = ps.getPayMode();
        // Exactly one radio shows as selected, the one matching the mode. A mode outside 0 to 3
        // leaves all four unselected before the fallback at the end closes the payment.
        couponRadio.setImageResource(
                payMode == 0 ?
                        ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_selected") :
                        ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_no_selected"));
        giftCardRadio.setImageResource(
                payMode == 3 ?
                        ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_selected") :
                        ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_no_selected"));
        sdkCoinRadio.setImageResource(
                payMode == 1 ?
                        ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_selected") :
                        ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_no_selected"));
        nothingRadio.setImageResource(
                payMode == 2 ?
                        ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_selected") :
                        ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_no_selected"));

        // 支付方式数据对象是否存在
        boolean coupon = ps.hasCoupon();
        // "Available" flags decide which rows are visible. hasCoupon and hasRebate decide whether
        // a chosen coupon or card is used for the amounts.
        boolean couponAvailable = ps.hasAnyDiscount();
        boolean giftCard = ps.hasRebate();
        boolean giftCardAvailable = ps.hasAnyRebate();
        boolean coin = ps.hasCoinBalance();

        // Coin orders hide every discount row. For amount orders, the "none" row appears only when
        // at least one discount or a coin balance exists.
        if (payType != 1) {
            couponContainer.setVisibility(View.GONE);
            giftCardContainer.setVisibility(View.GONE);
            coinContainer.setVisibility(View.GONE);
            nothingContainer.setVisibility(View.GONE);
        } else {
            couponContainer.setVisibility(couponAvailable ? View.VISIBLE : View.GONE); // 优惠券
            giftCardContainer.setVisibility(giftCardAvailable ? View.VISIBLE : View.GONE); // 礼品卡
            coinContainer.setVisibility(coin ? View.VISIBLE : View.GONE); // U币
            // 存在任一优惠方式时才显示无优惠支付选项
            boolean isNothingAvailable = couponAvailable || giftCardAvailable || coin;
            nothingContainer.setVisibility(isNothingAvailable ? View.VISIBLE : View.GONE);
        }

        // Modes that return early set the total text themselves. The others fall through to the
        // single setText at the end.
        String currentPrice = null;

        if (couponAvailable) { // 存在可用的优惠券
            // This local totalPrice is the session's deduct amount and hides the TextView field of
            // the same name inside this block.
            int totalPrice = ps.getDeductPrice();
            boolean couponSelected = false;
            int price = 0;
            CouponModule.Coupon couponData = ps.getSelectedCoupon();
            if (ps.getPayMode() == 0) { // 使用优惠券支付
                couponSelected = true;
                if (coupon && couponData != null) { // 存在选择投放的优惠券
                    price = couponData.getDeductPrice();
                }
            } else {
                if (coupon && couponData != null) { // 存在选择投放的优惠券
                    price = couponData.getDeductPrice();
                } else {
                    price = ps.getDeductPrice();
                }
            }
            styleNotifyView(couponNotify, price, totalPrice, couponSelected);
        }

        // When the gift card mode is active or a card is chosen, the note shows the remaining
        // total rebate. Otherwise it shows getGiftCardRebate for both the selected and unselected
        // texts.
        if (giftCardAvailable) { // 存在可用的代金卡
            int rebatePrice = ps.getGiftCardRebate();
            int displayPrice = rebatePrice;
            int remainRebatePrice = 0;
            boolean giftCardSelected = false;
            if (ps.getPayMode() == 3) { // 使用代金卡支付
                giftCardSelected = true;
                remainRebatePrice = ps.getGiftCardTotalRebate();
                displayPrice = remainRebatePrice;
            } else {
                if (giftCard) {
                    giftCardSelected = false;
                    remainRebatePrice = ps.getGiftCardTotalRebate();
                    displayPrice = remainRebatePrice;
                }
            }
            // 样式设定
            styleNotifyView(giftCardNotify, displayPrice, rebatePrice, giftCardSelected);
        }

        // The coin row shows the balance. The deduct note has a value only in coin mode: the full
        // order amount when coins cover it (type 1), the whole balance when short (type 2), and 0
        // otherwise.
        if (coin) { // 存在U币
            int amount = ps.getCoinAmount();
            String desString = String.format(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_coin_balance_format")), amount);
            sdkCoinDesc.setText(desString);
            boolean coinSelected = false;
            int deductMoney = 0;
            if (ps.getPayMode() == 1) { // 使用U币支付
                coinSelected = true;
                deductMoney = 1 == ps.getCoinType() ? coinPrice : ps.getCoinType() == 2 ? amount : 0;
            }
            styleNotifyView(sdkCoinDeduct, deductMoney, 0, coinSelected);
        }

        // Total shown for the active mode.
        if (ps.getPayMode() == 0) { // 优惠券
            if (ps.hasCoupon()) {
                CouponModule.Coupon couponData = ps.getSelectedCoupon();
                if (couponData == null) {
                    return;
                }
                // Uses the coupon's shouldPay as the amount to pay; zero or less shows the minimum
                // of 1. Example: 1234 becomes 12.34, and 0 becomes 1, which shows 0.01 after
                // halving up to two decimals.
                int money = couponData.getShouldPay() <= 0 ? 1 : couponData.getShouldPay();
                BigDecimal priceDecimal = new BigDecimal(money);
                BigDecimal ten = new BigDecimal(100);
                float priceFloat = priceDecimal.divide(ten, 2, RoundingMode.HALF_UP).floatValue();
                currentPrice = getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_price_format_int"), priceFloat);
                totalPrice.setText(currentPrice);
                return;
            } else {
                currentPrice = String.format(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_price_formal")), priceText);
            }
        } else if (ps.getPayMode() == 1) { // U币
            if (ps.getCoinType() == 1) { // U币充足
                currentPrice = String.format(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_price_formal")), "0");
            } else if (ps.getCoinType() == 2) { // U币不足
                // Shows the remainder the coins do not cover. Example: order 600 and balance 250
                // give formatPrice(350).
                currentPrice = String.format(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_price_formal")),
                        PayRequestBuilder.formatPrice(coinPrice - ps.getCoinAmount()));
                totalPrice.setText(currentPrice);
                return;
            } else { // U币为0
                currentPrice = String.format(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_price_formal")), priceText);
            }
        } else if (ps.getPayMode() == 3) { // 代金卡
            // Shows the order amount minus the remaining gift card rebate. Example: 600 with 200
            // rebate left gives formatPrice(400).
            int remainGiftCardPrice = ps.getGiftCardTotalRebate();
            String des = PayRequestBuilder.formatPrice(coinPrice - remainGiftCardPrice);
            currentPrice = String.format(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_price_formal")), des);
            totalPrice.setText(currentPrice);
            return;
        } else if (ps.getPayMode() == 2) { // 无
            currentPrice = String.format(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_price_formal")), priceText);
        } else {
            // No branch above matches, so the state is unknown and the payment closes as failed
            // rather than showing a wrong total.
            closePay(PayResultCode.FAILED);
            return;
        }
        totalPrice.setText(currentPrice);
    }

    /**
     * 根据是否选中设置优惠力度信息提示的样式。
     *
     * @param currentPrice    各种优惠方式的优惠价格
     * @param originRealPrice 未选中时显示的价格
     * @param selected        否选中
     */
    private void styleNotifyView(TextView couponNotify, int currentPrice, int originRealPrice, boolean selected) {
        // 选中但没有任何优惠额度可享用时，显示为未选中样式。
        boolean displaySelected = selected;
        // A selected row with nothing to take off, while an unselected value exists, is drawn
        // unselected and shows that value. Example: selected, current 0, origin 500 shows 500 in
        // the unselected style. The coin row passes origin 0, so a zero deduction stays in the
        // selected style.
        if (displaySelected && currentPrice <= 0 && originRealPrice > 0) {
            displaySelected = false;
        }

        Resources res = getResources();
        int paddingWidth = res.getDimensionPixelSize(ResourceUtil2.getIdentifier("dimen", "mumu_sdk_pay_notify_view_padding"));
        couponNotify.setPaddingRelative(paddingWidth, 0, paddingWidth, 0);

        couponNotify.setSelected(displaySelected);
        String courseName = displaySelected
                ? "mumu_sdk_pay_deduct_price_selected"
                : "mumu_sdk_pay_deduct_price_unselected";
        // Padding, text, size, color and weight all follow displaySelected, so both states always
        // set every style field.
        int priceToDisplay = displaySelected ? currentPrice : originRealPrice;
        String textStr = String.format(
                getString(ResourceUtil2.getIdentifier("string", courseName)),
                PayRequestBuilder.formatPrice(priceToDisplay));
        couponNotify.setText(textStr);
        String textSizeName = displaySelected
                ? "mumu_sdk_pay_mode_selected_text_size"
                : "mumu_sdk_pay_mode_unselected_text_size";
        couponNotify.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                res.getDimensionPixelSize(ResourceUtil2.getIdentifier("dimen", textSizeName)));
        String tvColorRes = displaySelected
                ? "mumu_sdk_global_tips"
                : "mumu_sdk_pay_notify_unselected_text_color";
        couponNotify.setTextColor(res.getColor(ResourceUtil2.getIdentifier("color", tvColorRes)));
        couponNotify.setTypeface(null, displaySelected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);

        // For the coin deduct note only, visibility follows the raw selected flag, so the note is
        // hidden whenever coin mode is not chosen.
        if (couponNotify == sdkCoinDeduct) {
            couponNotify.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Show the pay methods and bind the pay channel with them.
     *
     * @param info the simple pay config.
     */
    private void showPayMethods(PayMethodsResponse info) {
        // Fills the channel list from the server reply, or shows the empty view when the reply or
        // its list is missing.
        if (info == null) { // 默认展示空支付方式
            showEmptyPayMethods();
            return;
        }
        ArrayList<PayMethodsResponse.PayMethodItem> payMethodList = info.items;
        if (payMethodList == null || payMethodList.isEmpty()) { // 支付方式信息
            showEmptyPayMethods(); // 未存在任何支付方式, 则支付方式置为空
            return;
        }

        // Coin state and the confirm listener are set up from the full reply before it is
        // filtered, so the coin balance is kept even if no channel survives the filter.
        updateCoinInfo(info);
        bindConfirmButton();

        // 过滤掉当前SDK不支持的支付方式&停用的支付方式
        List<PayMethodsResponse.PayMethodItem> payMethodsList = new ArrayList<>();
        // Keeps only items whose key is in SUPPORTED_PAY_METHOD and that are enabled. The coin
        // item is read by updateCoinInfo above and is not a channel here.
        for (PayMethodsResponse.PayMethodItem item : payMethodList) {
            if (PayMethodsResponse.PayMethodItem.SUPPORTED_PAY_METHOD.contains(item.key) && item.enabled) {
                payMethodsList.add(item);
            }
        }

        // Nothing usable remains, so the empty view is shown and no channel is preselected.
        if (payMethodsList.size() == 0) {
            hideStatusViews();
            emptyPayMethodsView.setVisibility(View.VISIBLE);
            return;
        }

        // Channel rows are reused layout children, so the list can show at most as many channels
        // as the container has children; extra items are dropped.
        int ViewCount = payMethodsContainer.getChildCount();
        for (int j = 0; j < ViewCount; j++) {
            payMethodsContainer.getChildAt(j).setVisibility(View.INVISIBLE);
        }
        int index = 0;
        for (PayMethodsResponse.PayMethodItem activePay : payMethodsList) {
            // Each matched key gets an icon, its server name and a listener bound to its
            // PayChannel. index counts only the filled slots.
            if (index >= ViewCount) {
                break;
            }
            PayMethodView payMethodView = (PayMethodView) payMethodsContainer.getChildAt(index);
            payMethodView.setVisibility(View.VISIBLE);

            ImageView iconView = (ImageView) payMethodView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_methods_icon"));
            TextView nameView = (TextView) payMethodView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_methods_name"));

            payMethodView.setLabel(activePay.label);
            if ("payment_alipay_app".equals(activePay.key)) {
                payMethodView.setPayMethodKey(activePay.key);
                iconView.setImageResource(ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_alipay"));
                nameView.setText(activePay.name);
                payMethodView.setOnClickListener(new PayMethodClickListener(PayChannel.ALIAPPPAY, activePay.key));
            } else if ("payment_alipay_qrcode".equals(activePay.key)) {
                payMethodView.setPayMethodKey(activePay.key);
                iconView.setImageResource(ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_alipay"));
                nameView.setText(activePay.name);
                payMethodView.setOnClickListener(new PayMethodClickListener(PayChannel.ALISUPERQRPAY, activePay.key));
            } else if ("payment_weixin_qrcode".equals(activePay.key)) {
                payMethodView.setPayMethodKey(activePay.key);
                iconView.setImageResource(ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_wechat"));
                nameView.setText(activePay.name);
                payMethodView.setOnClickListener(new PayMethodClickListener(PayChannel.WEIXINQRPAY, activePay.key));
            } else if ("payment_weixin_h5".equals(activePay.key)) {
                payMethodView.setPayMethodKey(activePay.key);
                iconView.setImageResource(ResourceUtil2.getIdentifier("drawable", "mumu_sdk_icon_pay_wechat"));
                nameView.setText(activePay.name);
                payMethodView.setOnClickListener(new PayMethodClickListener(PayChannel.WEIXINH5PAY, activePay.key));
            } else {
                continue;
            }
            payMethodView.setVisibility(View.VISIBLE);
            index++;
        }

        // Unused slots become GONE only when at least one slot was filled. With zero filled they
        // stay INVISIBLE and the empty view is shown below.
        if (index < ViewCount && index > 0) {// 将后续多余的View置为隐藏
            for (int j = index; j < ViewCount; j++) {
                payMethodsContainer.getChildAt(j).setVisibility(View.GONE);
            }
        }
        // 优先使用已保存的支付方式，否则使用服务端返回的默认值
        String defaultChoice = info.defaultChoice;
        // A key saved in the session's extra data wins over the server default, so a page
        // recreated in the same session reselects the user's last channel.
        PaymentSession ps = getPayData();
        if (ps != null && !TextUtils.isEmpty(ps.getExtraData())) {
            defaultChoice = ps.getExtraData();
        }
        // Selects by simulating a click, so the usual listener sets payChannel and writes the
        // session. Nothing is selected if the key matches no row.
        selectPayMethod(defaultChoice);

        hideStatusViews();
        // The goods section is made visible again only when at least one channel row was filled.
        if (index == 0) {
            emptyPayMethodsView.setVisibility(View.VISIBLE);
        } else {
            goodsInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicks the first row whose stored key equals payMethod. An empty key or an empty container
     * does nothing.
     */
    private void selectPayMethod(String payMethod) {
        if (TextUtils.isEmpty(payMethod) || payMethodsContainer == null || payMethodsContainer.getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < payMethodsContainer.getChildCount(); i++) {
            View child = payMethodsContainer.getChildAt(i);
            // Casts every child to PayMethodView, so the container must hold only PayMethodView
            // rows.
            PayMethodView payMethodView = (PayMethodView) child;
            if (TextUtils.equals(payMethod, payMethodView.getPayMethodKey())) {
                payMethodView.performClick();
                break;
            }
        }
    }

    /**
     * Code for the price check: 2 for coin orders, and 1 for every other payType.
     */
    private int getPayTypeCode() {
        return payType == 2 ? 2 : 1;
    }

    /**
     * Sends the order to the next step by mode and channel. Coin mode goes to the pay password
     * page. Other modes choose between a QR page, a channel page or PayDummyActivity.
     */
    private void doPay(PayChannel payChannel) {
        PaymentSession ps = getPayData();
        if (payType == 2) {
            AnalyticsEvent.trackCoinOrder(mAc, ps);
        }
        AnalyticsEvent.trackPay(ps, payChannel, payType, ps.getPayModeName(), getPayStatusText());

        // Coin mode needs a coin state of 1 (enough) or 2 (short). Any other state closes the
        // payment as cancelled.
        int payMode = ps.getPayMode();
        if (payMode == 1) {
            if (ps.getCoinType() == 1 ||
                    ps.getCoinType() == 2) {
                entry(PayPasswordFragment.newInstance(loginInfo, payType), true);
            } else {
                Logger2.error("GoodsInfoFragment", "doPay: sdk coin mode state error");
                closePay(PayResultCode.CANCELED);
            }
        } else {
            BaseFragment fragment = null;
            switch (payChannel) {
                case ALIAPPPAY:
                case WEIXINH5PAY:
                    // A gift card that covers the whole order goes to the QR page even for app/H5
                    // channels. Otherwise a bound cloud phone opens the channel page, and the
                    // fallback starts PayDummyActivity with request code 1.
                    if (payMode == 3 && ps.isFullyCoveredByRebate()) {
                        fragment = PayQrCodeFragment.newInstance(
                                loginInfo,
                                Const.toLocalChannel(payChannel),
                                payType,
                                coinPrice);
                    } else if (isCloudPhoneAvailable(payChannel, ps)) {
                        fragment = PayChannelFragment.newInstance(
                                loginInfo,
                                Const.toLocalChannel(payChannel),
                                payType,
                                coinPrice);
                    } else {
                        openPayDummy(GoodsInfoFragment.this, 1, payChannel,
                                "pay_result_code",
                                "pay_result_msg",
                                "pay_result_channel");
                        break;
                    }
                    break;
                case ALISUPERQRPAY:
                case WEIXINQRPAY:
                    fragment = PayQrCodeFragment.newInstance(
                            loginInfo,
                            Const.toLocalChannel(payChannel),
                            payType,
                            coinPrice);
                    break;
            }
            if (fragment != null) {
                entry(fragment);
            }
        }
    }

    /**
     * Loads the channel list and then the coupon and gift card state. Mixed-pay sessions skip this
     * because initMixPay starts payment directly.
     */
    private void requestPayMethods() {
        if (getMixPayParam() != null) {
            Logger2.info("GoodsInfoFragment", "requestPayMethods: do nothing for mix pay");
            return;
        }
        hideStatusViews();
        // The loading view stays up until the reply. A failure replaces it with the retry view,
        // and tapping retry calls this method again.
        loadingView.setVisibility(View.VISIBLE);
        MumuApi.getInstance().getCouponDetail(
                payType,
                new ApiCallback<PayMethodsResponse>(mAc) {
                    @Override
                    public void onSuccess(PayMethodsResponse info) {
                        // Both callbacks bail out when the fragment is no longer added, so late
                        // replies do not touch detached views.
                        if (!isAdded()) return;
                        showPayMethods(info);
                        couponActions.fetchCouponOrder();
                        coinActions.fetchPayState();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (!isAdded()) return;
                        hideStatusViews();
                        retryView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Used when the page is rebuilt after the coin step of a mixed payment. It applies and clears
     * the pending order parameters, then continues with the channel saved in the session.
     */
    private void initMixPay() {
        PaymentSession ps = getPayData();
        PaymentSession.PayParams pp = getMixPayParam();
        if (ps != null && pp != null) {
            ps.applyOrderParams();
            ps.clearPayParams();
            // The page is new after the coin step: the channel chosen before is in the session.
            startPay(ps.paymentChannel);
        }
    }

    /**
     * Channel routing without the pay mode checks of doPay. App/H5 channels use the channel page
     * only when a cloud phone is bound; otherwise they open PayDummyActivity and return. QR
     * channels go to the QR page.
     */
    private void startPay(PayChannel payChannel) {
        BaseFragment fragment = null;
        switch (payChannel) {
            case ALIAPPPAY:
            case WEIXINH5PAY:
                if (isCloudPhoneAvailable(payChannel, getPayData())) {
                    fragment = PayChannelFragment.newInstance(
                            loginInfo,
                            Const.toLocalChannel(payChannel),
                            payType, coinPrice);
                } else {
                    openPayDummy(GoodsInfoFragment.this, 1, payChannel,
                            "pay_result_code",
                            "pay_result_msg",
                            "pay_result_channel");
                    return;
                }
                break;
            case ALISUPERQRPAY:
            case WEIXINQRPAY:
                fragment = PayQrCodeFragment.newInstance(
                        loginInfo,
                        Const.toLocalChannel(payChannel),
                        payType, coinPrice);
                break;
        }
        if (fragment != null) {
            getBaseActivityApi().showFragment(fragment, mAc);
        }
    }

    /**
     * Starts PayDummyActivity for a result only when the session has valid parameters and original
     * order parameters. The three key names tell the activity where to put the code, message and
     * channel for onActivityResult.
     */
    public void openPayDummy(Fragment fragment, int requestCode, PayChannel payChannel, String resultCodeKey,
            String resultMsgKey, String resultChannelKey) {
        PaymentSession ps = getPayData();
        if (ps != null && ps.hasValidParams()) {
            PaymentSession.PayParams pp = ps.getOriginalParams();
            if (pp == null) {
                return;
            }
            CouponModule.Coupon coupon = ps.getSelectedCoupon();
            String couponId = null;
            // U币订单不使用优惠券
            if (payType == 2) {
                coupon = null;
            }
            // The request is built from payType, the channel and the session, and the result keys
            // are set on it before launch.
            PayDummyActivity.PayParam order = PayRequestBuilder.build(payType, payChannel, ps);
            order.codeKey = resultCodeKey;
            order.messageKey = resultMsgKey;
            order.channelKey = resultChannelKey;
            PayDummyActivity.start(fragment, requestCode, order);
        }
    }

    /**
     * Stores the tapped mode even when it leads to an unusable state. refreshPayUi then closes the
     * payment if no session exists.
     */
    private void setPayMethod(int payMode) {
        PaymentSession ps = getPayData();
        if (ps != null) {
            ps.setPayMode(payMode);
        }
        refreshPayUi();
    }

    /**
     * Stores the coin balance, a coin state and whether coin payment is enabled in the session.
     * The state compares the balance to the order amount, and redraws use it.
     */
    private void updateCoinInfo(PayMethodsResponse info) {
        if (info == null) {
            return;
        }
        boolean coinSupported = false;
        int coinStatus = 0;
        PaymentSession ps = getPayData();
        int coinBalance = info.coinBalance;
        // Example with an order of 600: balance 0 gives 3, balance 250 gives 2 (short), and
        // balance 600 or more gives 1 (enough).
        if (coinBalance == 0) {
            coinStatus = 3;
        } else if (coinBalance < coinPrice) {
            coinStatus = 2;
        } else {
            coinStatus = 1;
        }
        List<PayMethodsResponse.PayMethodItem> items = info.items;
        if (items != null && !items.isEmpty()) {
            for (PayMethodsResponse.PayMethodItem item : items) {
                // Coin payment counts as supported only when an enabled item with key
                // "payment_sdk_coin" is present.
                if (item.enabled && "payment_sdk_coin".equals(item.key)) {
                    coinSupported = true;
                    break;
                }
            }
        }
        if (ps != null) {
            ps.setCoinInfo(new CoinInfo(coinBalance, coinStatus, coinSupported));
        }
    }

    private void showEmptyPayMethods() {
        hideStatusViews();
        emptyPayMethodsView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets every status view. Callers then show exactly one of the loading, retry, empty or
     * goods views.
     */
    private void hideStatusViews() {
        // The goods section becomes INVISIBLE rather than GONE, so the page keeps its size while
        // loading.
        goodsInfoContainer.setVisibility(View.INVISIBLE);
        retryView.setVisibility(View.GONE);
        emptyPayMethodsView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Text for the coin state passed to the pay analytics: null without a session, and an empty
     * string for coin states other than 1, 2 or 3.
     */
    private String getPayStatusText() {
        String desStr = "";
        PaymentSession ps = this.getPayData();
        if (ps == null) {
            return null;
        }
        int coinType = ps.getCoinType();
        if (coinType == 1) { // U币充足
            desStr = getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_coin_enough"));
        } else if (coinType == 2) { // U币不足
            desStr = getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_coin_no_enough"));
        } else if (coinType == 3) { // U币为0
            desStr = getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_coin_no_coin"));
        }
        return desStr;
    }

    /**
     * Packs the order type and login under the same keys that readArguments reads back.
     */
    public static GoodsInfoFragment newInstance(LoginInfo loginInfo, int payType) {
        GoodsInfoFragment fragment = new GoodsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAY_TYPE", payType);
        bundle.putSerializable("extra_login_info", loginInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bound to one channel row. A click selects that row alone and records its key and channel.
     */
    public class PayMethodClickListener implements View.OnClickListener {

        private PayChannel channel;
        private String payMethodKey;

        public PayMethodClickListener(PayChannel channel, String payMethodKey) {
            this.channel = channel;
            this.payMethodKey = payMethodKey;
        }

        @Override
        public void onClick(View view) {
            // Unselects every row first, so at most one row shows as selected.
            clearPayMethodStates();
            ((PayMethodView) view).select();
            if (mAc != null) {
                PaymentSession ps = getPayData();
                if (ps != null) {
                    // The key lets showPayMethods reselect this row later, and the channel is what
                    // initMixPay resumes with. Both are saved only when an activity and a session
                    // exist.
                    ps.setExtraData(payMethodKey);
                    ps.setPaymentChannel(channel);
                }
            }
            // Set even without a session, so the confirm button can still see the choice.
            payChannel = channel;
        }
    }

    /**
     * Unselects every PayMethodView child and skips any other view type.
     */
    private void clearPayMethodStates() {
        int ViewCount = payMethodsContainer.getChildCount();
        if (ViewCount <= 0) {
            return;
        }
        for (int i = 0; i < ViewCount; i++) {
            View child = payMethodsContainer.getChildAt(i);
            if (child instanceof PayMethodView) {
                PayMethodView payMethodView = ((PayMethodView) child);
                payMethodView.unselect();
            }
        }
    }

    /**
     * Gift card actions: load the rebate state, apply the picker's result, and open the gift card
     * page.
     */
    public class CoinActions {
        /**
         * With rebate data already in the session it only redraws. Otherwise it asks the server
         * for gift card data for this order.
         */
        private void fetchPayState() {
            final PaymentSession ps = getPayData();
            if (ps == null) {
                return;
            }
            PaymentSession.PayParams pp = getPayParam();
            if (pp == null) {
                return;
            }
            if (ps.hasAnyRebate()) {
                refreshPayUi();
            } else {
                // Success stores the reply. An error reported through showToast stores null, so
                // the session still records that the lookup finished.
                MumuApi.getInstance().reportEvent(pp.orderId, pp.amountInCents, payType,
                        new ResultToastCallback<GiftCardResponse>(mAc) {
                            @Override
                            public void onSuccess(GiftCardResponse giftCardResponse) {
                                if (!isAdded()) return;
                                super.onSuccess(giftCardResponse);
                                ps.applyGiftCardData(giftCardResponse);
                                // When the coupon lookup has already filled a discount and no
                                // rebate came back, the mode chosen so far is kept and only
                                // redrawn. Any other case recomputes the default through
                                // updatePayMode.
                                if (!ps.hasAnyRebate() && ps.hasAnyDiscount()) {
                                    refreshPayUi();
                                } else {
                                    updatePayMode();
                                }
                            }

                            @Override
                            public void showToast(String message) {
                                if (!isAdded()) return;
                                super.showToast(message);
                                ps.applyGiftCardData(null);
                                if (!ps.hasAnyRebate() && ps.hasAnyDiscount()) {
                                    refreshPayUi();
                                } else {
                                    updatePayMode();
                                }
                            }
                        });
            }
        }

        /**
         * Runs on request code 3. A chosen card forces mode 3. Without one, a summary is kept only
         * if its total rebate is above zero, and an active gift card mode drops to none (2).
         */
        private void applyRebate() {
            PaymentSession ps = getPayData();
            if (ps == null) {
                return;
            }
            if (ps.hasRebate()) {
                ps.setPayMode(3);
            } else {
                GiftCardSummary summary = ps.getRebateGiftCardSummary();
                boolean valid = summary != null && summary.getTotalRebateInt() > 0;

                if (valid) {
                    ps.setGiftCardSummary(summary);
                }
                if (ps.getPayMode() == 3) {
                    ps.setPayMode(2);
                }
            }
            refreshPayUi();
        }

        /**
         * Opens the gift card page with this fragment as its target and request code 0; a session
         * must exist.
         */
        private void openPayFragment() {
            PaymentSession ps = getPayData();
            if (ps == null) {
                return;
            }
            Fragment fragment = GiftCardFragment.newInstance();
            fragment.setTargetFragment(GoodsInfoFragment.this, 0);
            ActivityApi activityApi = getBaseActivityApi();
            if (activityApi != null) {
                activityApi.addFragment(fragment, true, mAc);
            }
        }
    }

    /**
     * Coupon actions: load the best coupon, apply the picker's result, and open the picker.
     */
    public class CouponActions {
        /**
         * With discount data already in the session it only redraws. Otherwise it asks the server
         * for the best coupon for this amount and order type.
         */
        private void fetchCouponOrder() {
            final PaymentSession ps = getPayData();
            if (ps == null) {
                return;
            }
            // 尝试从服务器获取玩家已有的最优惠券
            if (ps.hasAnyDiscount()) {
                refreshPayUi();
            } else {
                MumuApi.getInstance().queryOrderList(
                        coinPrice,
                        payType,
                        new ResultToastCallback<CouponModule>(getActivity()) {
                            @Override
                            public void onSuccess(CouponModule couponResult) {
                                if (!isAdded()) return;
                                CouponModule.Coupon order = couponResult.getOrderInfo();
                                ps.setSelectedCoupon(order);
                                // The returned coupon is always stored as selected, but it counts
                                // as a discount coupon only when the usable count is above zero.
                                ps.setDiscountCoupon(couponResult.getUsableCount() > 0 ? order : null);
                                if (!ps.hasAnyDiscount() && ps.hasAnyRebate()) {
                                    refreshPayUi();
                                } else {
                                    updatePayMode();
                                }
                            }

                            @Override
                            public void showToast(String message) {
                                if (!isAdded()) return;
                                super.showToast(message);
                                // On error both coupon slots are cleared, then the same mode
                                // decision as on success runs.
                                ps.setSelectedCoupon(null);
                                ps.setDiscountCoupon(null);
                                if (!ps.hasAnyDiscount() && ps.hasAnyRebate()) {
                                    refreshPayUi();
                                } else {
                                    updatePayMode();
                                }
                            }
                        });
            }
        }

        /**
         * 选择优惠券，更新支付对象状态
         */
        private void applySelectedCoupon(Intent data) {
            // Handles request code 2. Any extra that is not a Coupon is ignored and leaves the
            // state unchanged.
            PaymentSession ps = getPayData();
            if (ps == null) {
                return;
            }
            Serializable serializable = data.getSerializableExtra("select_coupon");
            if (serializable instanceof CouponModule.Coupon) {
                CouponModule.Coupon selectCoupon = (CouponModule.Coupon) serializable;
                String couponId = selectCoupon.getCouponId();
                // A coupon with a non-empty id becomes the selection and switches to coupon mode.
                if (couponId != null && !couponId.isEmpty()) {
                    ps.setSelectedCoupon(selectCoupon);
                    ps.setPayMode(0);
                } else {
                    // A coupon without an id restores the earlier discount coupon if that one has
                    // an id; otherwise it stores what came back. An active coupon mode then drops
                    // to none (2).
                    CouponModule.Coupon orderInfo = ps.getDiscountCoupon();
                    String originOrderInfoId;
                    if (orderInfo != null && (originOrderInfoId = orderInfo.getCouponId()) != null && !originOrderInfoId.isEmpty()) {
                        ps.setSelectedCoupon(orderInfo);
                    } else {
                        ps.setSelectedCoupon(selectCoupon);
                    }
                    if (ps.getPayMode() == 0) {
                        ps.setPayMode(2);
                    }
                }
                refreshPayUi();
            }
        }

        /**
         * Opens the coupon picker with the order amount and the current selection. Request code 2
         * brings its result back to applySelectedCoupon.
         */
        private void openCouponList() {
            PaymentSession pd = getPayData();
            if (pd != null) {
                Fragment fragment = CouponSelectFragment.newInstance(coinPrice, pd.getSelectedCoupon());
                fragment.setTargetFragment(GoodsInfoFragment.this, 2);
                ActivityApi activityApi = getBaseActivityApi();
                if (activityApi != null) {
                    activityApi.addFragment(fragment, true, mAc);
                }
            }
        }
    }
}
