/*
 * Holds the state of one payment attempt: the parameters read from the launching Intent, the order
 * returned by the server, and the discounts chosen along the way (coupon, gift cards and coin
 * balance). Callers feed results in through the apply methods and read back derived values such as
 * deduction amounts and the mode and method names. The constructor stamps the current user's
 * credentials into the original parameters. applyOrderParams copies server order fields back onto
 * them, so applyProductOrder must run first.
 */
package com.obbedex.services.external.hex;

import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.obbedex.services.data.bean.LoginInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaymentSession {
    /**
     * Built from the Intent once and never reassigned, though applyOrderParams writes server order
     * fields into it.
     */
    private final PayParams originalParams;
    /**
     * Null until applyProductOrder runs and again after clearPayParams; applyOrderParams reads it
     * without a check.
     */
    private PayParams payParams;
    private CouponModule.Coupon coupon = null;
    private CouponModule.Coupon discountCoupon = null;
    private List<GiftCardEnvelope> giftCardEnvelopes = null;
    private GiftCardSummary giftCardSummary = null;
    /**
     * Set only when the gift card data has at least one card and a positive total rebate.
     */
    private GiftCardSummary rebateGiftCardSummary = null;
    private boolean hasUnusableGiftCards = false;
    private CoinInfo coinInfo = null;
    private String extraData = "";
    /**
     * Starts at -1, which getPayModeName reports as empty; other code here also uses 2 and 3.
     */
    private int payMode = -1; // 0: 优惠券模式, 1: 币模式
    public PayChannel paymentChannel = null;
    private final LoginInfo loginInfo;
    public String pendingOrderId = null;
    private boolean resultReceived = false;
    boolean pending;

    public PaymentSession(Intent intent) {
        this(new PayParams().parseIntent(intent));
    }

    /**
     * Credentials are read once here; with no stored credentials, both userId and userToken are
     * set to null rather than left unread.
     */
    private PaymentSession(PayParams params) {
        originalParams = params;
        UserCredentials p = UserManager.getInstance().getCredentials();
        params.userId = p != null ? p.userId : null;
        params.userToken = p != null ? p.userToken : null;
        this.loginInfo = UserManager.getInstance().getLoginInfo();
        this.pending = false;
        setPendingOrderId(null);
        setPaymentChannel(null);
    }

    public void clearPayParams() {
        payParams = null;
    }

    public void resetPending() {
        pending = false;
    }

    /**
     * Copies the five server order fields onto the original parameters and returns that same
     * object, so later reads of getOriginalParams see the server values.
     */
    public PayParams applyOrderParams() {
        PayParams originalParams = this.originalParams;
        originalParams.orderId = payParams.orderId;
        originalParams.productId = payParams.productId;
        originalParams.productName = payParams.productName;
        originalParams.price = payParams.price;
        originalParams.callbackUrl = payParams.callbackUrl;
        return originalParams;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public void setDiscountCoupon(CouponModule.Coupon coupon) {
        this.discountCoupon = coupon;
    }

    public void setPaymentChannel(PayChannel paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public void setCoinInfo(CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }

    public void applyRetentionCoupon(RetentionInfo retentionInfo) {
        // Marked as received even when the retention data is then ignored.
        resultReceived = true;
        // A retention offer never replaces coin mode.
        if (retentionInfo == null || payMode == 1) {
            return;
        }
        int retentionType = retentionInfo.retentionType;
        // Only the two coupon retention types lead to a coupon; any other type leaves the session
        // unchanged.
        if (retentionType != RetentionInfo.RETENTION_TYPE_OLD_COUPON && retentionType != RetentionInfo.RETENTION_TYPE_NEW_COUPON) {
            return;
        }
        RetentionInfo.CouponInfo couponInfo = retentionInfo.couponInfo;
        RetentionInfo.OrderInfo2 orderInfo2 = retentionInfo.orderInfo;
        if (couponInfo == null || orderInfo2 == null) {
            return;
        }
        String couponId = couponInfo.userCouponId;
        if (couponId == null) {
            return;
        }
        // If the offered coupon is already the selected one, nothing changes, so a repeated
        // retention result does not reset the pending order.
        CouponModule.Coupon existingCoupon = getSelectedCoupon();
        if (existingCoupon != null && couponId.equals(existingCoupon.getCouponId())) {
            return;
        }
        // The coupon is filled from the retention data: face value from couponInfo, and order
        // price, deduction and amount due from orderInfo.
        CouponModule.Coupon newCoupon = new CouponModule.Coupon();
        newCoupon.setCouponId(couponInfo.userCouponId);
        newCoupon.setCouponName(couponInfo.couponName);
        newCoupon.setCouponPar(couponInfo.parValue);
        newCoupon.setOrderPrice(orderInfo2.orderPrice);
        newCoupon.setDeductPrice(orderInfo2.rebate);
        newCoupon.setShouldPay(orderInfo2.shouldPay);
        setSelectedCoupon(newCoupon);
        // Switching to coupon mode and clearing the pending order ID means the next payment
        // creates a new order with this coupon.
        setPayMode(0);
        setPendingOrderId(null);
    }

    /**
     * A null response clears all gift card state; a non-null one always replaces the envelopes,
     * summary and unusable flag.
     */
    public void applyGiftCardData(GiftCardResponse giftCardResponse) {
        if (giftCardResponse == null) {
            giftCardEnvelopes = null;
            giftCardSummary = null;
            rebateGiftCardSummary = null;
            hasUnusableGiftCards = false;
        }
        else {
            giftCardEnvelopes = giftCardResponse.getGiftCardEnvelopeList();
            ArrayList<GiftCardData> dataList = giftCardResponse.getGiftCardDataList();
            int totalRebateInt = giftCardResponse.getTotalRebateInt();
            GiftCardSummary summary = new GiftCardSummary();
            summary.setGiftCardDataList(dataList);
            summary.setTotalRebateInt(totalRebateInt);
            giftCardSummary = summary;
            // The rebate summary is the same object as the full summary, but it is set only when
            // there is something to rebate; otherwise the earlier rebate summary stays as it was.
            if (dataList != null && !dataList.isEmpty() && totalRebateInt > 0) {
                rebateGiftCardSummary = summary;
            }
            hasUnusableGiftCards = giftCardResponse.isHasUnusableGiftCards();
        }
    }

    /**
     * Replaces any earlier server parameters with a new object; the product ID is converted to a
     * string and the price goes through PayRequestBuilder.formatPrice.
     */
    public void applyProductOrder(OrderResponse.Data order) {
        PayParams params = new PayParams();
        payParams = params;
        params.orderId = order.orderId;
        payParams.productId = String.valueOf(order.productId);
        payParams.productName = order.productName;
        payParams.price = PayRequestBuilder.formatPrice(order.product_price);
        payParams.callbackUrl = order.notifyUrl;
    }

    public void setGiftCardSummary(GiftCardSummary giftCardSummary) {
        this.giftCardSummary = giftCardSummary;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * A coupon with an empty ID does not count as selected.
     */
    public boolean hasCoupon() {
        return coupon != null && !TextUtils.isEmpty(coupon.getCouponId());
    }

    public void setSelectedCoupon(CouponModule.Coupon coupon) {
        this.coupon = coupon;
    }

    public void setPendingOrderId(String pendingOrderId) {
        this.pendingOrderId = pendingOrderId;
    }

    public boolean hasRebate() {
        return giftCardSummary != null && giftCardSummary.getTotalRebateInt() > 0;
    }

    public boolean hasCoinBalance() {
        return coinInfo != null && coinInfo.isAvailable() && coinInfo.getAmount() > 0;
    }

    public CouponModule.Coupon getDiscountCoupon() {
        return discountCoupon;
    }

    /**
     * Deductions come from the discount coupon, not from the selected coupon.
     */
    public int getDeductPrice() {
        return discountCoupon != null ? discountCoupon.getDeductPrice() : 0;
    }

    /**
     * Reads the rebate-only summary, so it can differ from getGiftCardTotalRebate after a response
     * with no usable cards.
     */
    public int getGiftCardRebate() {
        return rebateGiftCardSummary != null ? rebateGiftCardSummary.getTotalRebateInt() : 0;
    }

    public GiftCardSummary getRebateGiftCardSummary() {
        return rebateGiftCardSummary;
    }

    public int getCoinAmount() {
        return coinInfo != null ? coinInfo.getAmount() : 0;
    }

    public CouponModule.Coupon getSelectedCoupon() {
        return coupon;
    }

    public int getGiftCardTotalRebate() {
        return giftCardSummary != null ? giftCardSummary.getTotalRebateInt() : 0;
    }

    public void setGiftCardEnvelopes(List<GiftCardEnvelope> giftCardEnvelopes) {
        this.giftCardEnvelopes = giftCardEnvelopes;
    }

    public List<GiftCardEnvelope> getGiftCardEnvelopes() {
        return giftCardEnvelopes;
    }

    public GiftCardSummary getGiftCardSummary() {
        return giftCardSummary;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getPayMode() {
        return payMode;
    }

    /**
     * Maps 0, 1 and 2 to names; -1 and any other value give empty.
     */
    public String getPayModeName() {
        if (payMode == 0) {
            return "mode_coupon";
        }
        if (payMode == 1) {
            return "mode_sdk_coin";
        }
        return payMode == 2 ? "mode_nothing" : "empty";
    }

    public PayParams getOriginalParams() {
        return originalParams;
    }

    /**
     * Coin mode reports mix when the coin type is 2 and coin otherwise; every other mode defers to
     * the chosen channel.
     */
    public String getPayMethodName() {
        if (payMode == 1) {
            return getCoinType() == 2 ? "mix" : "coin";
        }
        return PayChannel.getPayMethod(paymentChannel);
    }

    public int getCoinType() {
        return coinInfo != null ? coinInfo.getType() : 0;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * Only mode 3 can be fully covered, e.g. a rebate of 600 against amountInCents 600 gives true,
     * and 599 gives false.
     */
    public boolean isFullyCoveredByRebate() {
        return payMode == 3 && originalParams != null
               && getGiftCardTotalRebate() >= originalParams.amountInCents;
    }

    public boolean isResultReceived() { return resultReceived; }
    public boolean hasUnusableGiftCardsFlag() { return hasUnusableGiftCards; }
    /**
     * Either a selected coupon with an ID or any discount coupon counts.
     */
    public boolean hasAnyDiscount() { return hasCoupon() || discountCoupon != null; }
    public boolean hasAnyRebate() { return hasRebate() || rebateGiftCardSummary != null; }
    public boolean hasValidParams() { return originalParams != null && originalParams.isValid(); }

    /**
     * Plain holder for payment fields read from the launching Intent and later overwritten with
     * server order values; goodsType defaults to gameProduct unless the extra bundle overrides it.
     */
    public static class PayParams {
        public String userId;
        public String userToken;
        public String serverId;
        public String roleId;
        public String orderId;
        public String appOrderId;
        public String productId;
        public String productName;
        public String price;
        public int amountInCents;
        public String callbackUrl;
        public String customData;
        public int payCoin;
        public int freeCoin;
        public int customRechargeAmount;
        public int coinBalance;
        public String resultTitle;
        public String resultContent;
        public String goodsType = "gameProduct";

        /**
         * A null array or any null or empty entry counts as empty.
         */
        private boolean anyEmpty(String... values) {
            if (values == null) {
                return true;
            }
            for (String v : values) {
                if (TextUtils.isEmpty(v)) {
                    return true;
                }
            }
            return false;
        }

        public PayParams parseIntent(Intent intent) {
            // The game's order ID is kept twice: appOrderId keeps it, while orderId may later be
            // replaced by the server's order ID.
            appOrderId = orderId = intent.getStringExtra("app_order_id");
            productId = intent.getStringExtra("product_id");
            productName = intent.getStringExtra("product_name");
            price = intent.getStringExtra("price");
            callbackUrl = intent.getStringExtra("callback_url");
            customData = intent.getStringExtra("custom_data");
            serverId = intent.getStringExtra("server_id");
            roleId = intent.getStringExtra("role_id");
            payCoin = intent.getIntExtra("pay_coin", 0);
            freeCoin = intent.getIntExtra("free_coin", 0);
            String coinBalanceStr = intent.getStringExtra("coin_balance");
            String customAmountStr = intent.getStringExtra("custom_recharge_amount");
            // Both numbers share one try block, so if the coin balance fails to parse, the custom
            // amount is not parsed either and both keep their earlier values.
            try {
                if (!TextUtils.isEmpty(coinBalanceStr)) {
                    coinBalance = Integer.parseInt(coinBalanceStr);
                }
                if (!TextUtils.isEmpty(customAmountStr)) {
                    customRechargeAmount = Integer.parseInt(customAmountStr);
                }
            }
            catch (Exception e) {
                Logger2.logError(e);
            }
            try {
                if (price != null && !price.isEmpty()) {
                    // The decimal price string becomes whole cents, and intValue drops any
                    // fraction, e.g. "6.00" gives 600 and "9.995" gives 999.
                    amountInCents = new BigDecimal(price).multiply(new BigDecimal(100)).intValue();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // The optional bundle supplies custom result texts; a missing goods_type key keeps the
            // current goodsType.
            BaseBundle extra = intent.getBundleExtra("custom_other_data");
            if (extra != null) {
                resultTitle = extra.getString("pay_result_title");
                resultContent = extra.getString("pay_result_content");
                goodsType = extra.getString("goods_type", goodsType);
            }
            return this;
        }

        /**
         * All five fields must be present and non-empty; customData, serverId and roleId are not
         * checked.
         */
        public boolean isValid() {
            if (anyEmpty(orderId, productId, productName, price, callbackUrl)) {
                return false;
            }
            return true;
        }
    }

}
