/*
 * Lets the user type a money amount, shows live how many coins it buys at the fragment's rate, and
 * on confirm asks the server for a recharge order and hands that order to PaymentRouter.
 * newInstance stores rate and customChoiceId as arguments. onCreateView wires the views first and
 * only then reads those arguments; this works because the text watcher and click handler run
 * later, on user input. The text watcher keeps coinAmount as the raw input, and the confirm
 * handler derives the coin count from it again with computeCoins. An InputFilter on the same field
 * keeps the value below 1000000 and rejects a third decimal digit.
 */
package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.MuMuLoadingButton;

import java.math.BigDecimal;
import java.util.HashMap;

public class CustomCoinPayFragment extends BaseFragment {
    /**
     * Coins per unit of money; 0 until onCreateView reads the arguments.
     */
    private int rate;
    /**
     * Raw text of the amount field after each change; read by the confirm handler, and null until
     * the first edit.
     */
    private String coinAmount;
    private int customChoiceId;
    private com.obbedex.services.view.MuMuLoadingButton confirmButton;
    private int coinTotal = 0;
    /**
     * Last label computed by the text watcher, kept in step with the result view.
     */
    String displayCoins = "0Mu\u5e01";

    /**
     * Arguments survive fragment re-creation, so rate and the choice id are read back from the
     * Bundle in onCreateView rather than held in fields here.
     */
    public static CustomCoinPayFragment newInstance(int rate, int customChoiceId) {
        Bundle args = new Bundle();
        args.putInt("rate", rate);
        args.putInt("custom_choice_id", customChoiceId);
        CustomCoinPayFragment fragment = new CustomCoinPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化内容区域
     */
    private void initCoinViews(View contentView) {
        final TextView coinResult = contentView
                .findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_custom_pay_platform_coin_result"));
        coinResult.setText("0Mu\u5e01");//默认显示0 币

        final AutoCompleteTextView coinCount = contentView
                .findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_custom_pay_platform_coin_count"));
        // Each change recomputes the label. Numeric text gives computeCoins(text, rate) with the
        // unit suffix, and other text gives the zero label. An exception leaves the previous label
        // on screen.
        coinCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        displayCoins = isNumeric(s.toString()) ?
                                (computeCoins(s.toString(),rate) + "Mu\u5e01") : "0Mu\u5e01";
                        coinResult.setText(displayCoins);
                    } catch (Exception ignored) {

                    }
                } else {
                    displayCoins = "0Mu\u5e01";
                    coinResult.setText(displayCoins);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged, so coinAmount holds the same text the
                // label was computed from.
                coinAmount = s.toString();
            }
        });
    }

    /**
     * True only for text that parses as a double and contains a dot, so "1.5" and ".5" pass while
     * "15" and "1e5" do not.
     */
    public static boolean isDecimal(String str) {
        try {
            Double.parseDouble(str);
            if (str.contains(".")) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }
    private void initConfirmButton(View contentView) {
        confirmButton = contentView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_input_button"));
        confirmButton.setText(ResourceUtil2.getIdentifier("string", "mumu_sdk_alert_confirm"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored on empty or non-numeric text, where numeric means isInteger
                // or isDecimal accepts it.
                if (!TextUtils.isEmpty(coinAmount) && isNumeric(coinAmount)) {
                    try{
                        int coins = computeCoins(coinAmount,rate);
                        // Amounts that truncate to zero coins stop here with a toast and create no
                        // order; for example "0.05" at rate 10 gives 0.5, which intValue turns
                        // into 0.
                        if(coins == 0){
                            ToastUtil.show(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_sdk_coin_custom_recharge_zero_tips")));
                            return;
                        }
                        // Sends the amount parsed as a double, the coin count computed above and
                        // the choice id taken from the arguments.
                        MumuApi.getInstance().rechargeCoin(Double.parseDouble(coinAmount), coins, customChoiceId, new ApiCallback<OrderResponse>(mAc) {
                            @Override
                            public void onSuccess(OrderResponse data) {
                                // The reply may arrive after the fragment is detached; returning
                                // early skips getString and the payment hand-off on a fragment
                                // with no host.
                                if (!isAdded()) {
                                    return;
                                }
                                // A reply without an order body is shown as a network error toast.
                                if(data !=null && (data.data !=null)){
                                    HashMap<String,Object> params = new HashMap<String,Object>();
                                    params.put("by_coin_product_id",data.data.productId);
                                    params.put("by_coin_product_name",data.data.productName);
                                    params.put("by_coin_product_price",coinAmount);
                                    Analytics.track("by_coin_pay_page", params);
                                    // The order id, product and notify URL come from the reply,
                                    // while the price passed on is the raw amount text the user
                                    // typed.
                                    PaymentRouter.pay(mAc, data.data.orderId, String.valueOf(data.data.productId), data.data.productName, coinAmount, data.data.notifyUrl, null, "", "", 2);
                                }else{
                                    ToastUtil.show(getString(ResourceUtil2.getIdentifier("string", "mumu_sdk_upgrade_err_net_error")));
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                if (!isAdded()) {
                                    return;
                                }
                                ToastUtil.show(message);
                            }
                        });
                    }catch (Exception e){
                    }

                }
            }
        });
    }

    /**
     * Accepts only text that Integer.parseInt takes, so "007" passes and "99999999999" fails
     * because it is out of int range.
     */
    public static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 计算 Mu币 数量
    private int computeCoins(String amount,int rate) {
        // Integer text is multiplied directly, so "12" at rate 10 gives 120. Other numeric text
        // goes through BigDecimal, so "1.55" at rate 10 gives 15.50, which intValue truncates to
        // 15. Non-numeric text gives 0.
        if (isNumeric(amount)) {
            // 先判断是不是整数
            if (isInteger(amount)) {
                return Integer.parseInt(amount) * rate;
            } else {// 浮点类型的计算
                BigDecimal dmoney = new BigDecimal(amount);
                return dmoney.multiply(new BigDecimal(String.valueOf(this.rate))).intValue();
            }
        }
        return 0;
    }
    public static boolean isNumeric(String str) {
        if (isInteger(str) || isDecimal(str)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView;
        containerView = inflater.inflate(ResourceUtil2.getIdentifier("layout", "mumu_sdk_fragment_custom_pay_platform_coin"), container, false);
        // Back goes to the previous screen through the activity.
        containerView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_layout_back"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAc.onBackPressed();
                    }
                });
        containerView.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_close_btn"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A true result from closeWithCheckPayStatus means it has taken over the
                        // close, so the activity is not finished here.
                        if (closeWithCheckPayStatus()) {
                            return;
                        }
                        mAc.finish();
                    }
                });

        // 初始化内容view
        initCoinViews(containerView);
        initConfirmButton(containerView);

        // Arguments are read after the listeners are set; nothing reads rate until the user types
        // or clicks.
        Bundle args = getArguments();
        if (args != null) {
            rate = args.getInt("rate");
            customChoiceId = args.getInt("custom_choice_id");
        }


        final EditText coinCountInput = containerView
                .findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_custom_pay_platform_coin_count"));
        // The filter runs before each edit is applied. Returning null keeps the edit, and
        // returning a string puts that string in place of the inserted text.
        coinCountInput.setFilters(new InputFilter[] { new InputFilter() {

            //小数点后的位数
            private int decimalLimit = 2;

            private int maxDigits = 5;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceString = source.toString();
                String destString = dest.toString();
                // An empty source is a deletion; replacing it with empty text lets the deletion go
                // through.
                if (TextUtils.isEmpty(sourceString)){
                    return "";
                }
                // A first "." or "0" in an empty field becomes "0.", so the next digit goes
                // straight into the fraction; typing 0 then 5 gives "0.5".
                if ( sourceString.equals(".") && destString.length() == 0) {
                    return "0.";
                }
                if (sourceString.equals("0") && destString.length() == 0) {
                    return "0.";
                }

                //光标位置
                int selectionStart = coinCountInput.getSelectionStart();
                // A zero typed at the start of existing text is dropped, so "5" cannot become
                // "05".
                if (sourceString.equals("0")&&selectionStart==0){
                    return "";
                }
                try {
                    // The candidate text is built by inserting source at dend; dest "12.3", source
                    // "4" and dend 4 give "12.34".
                    String newDestString = destString.substring(0,dend)+sourceString+destString.substring(dend,destString.length());
                    // 输入的字符过大,过滤掉
                    if(Double.parseDouble(newDestString) >=1000000) {
                        return "";
                    }

                    // The decimal check applies only once the field already holds a dot; "12.34"
                    // plus "5" gives the fraction "345", three digits, and the edit is dropped.
                    if (destString.contains(".")){
                        String [] amounts = newDestString.split("\\.");
                        if(amounts !=null && amounts.length == 2){
                            if(amounts[1].length()>2){
                                return "";
                            }
                        }
                    }
                    return null;
                } catch (Exception e) {
                    // Text that fails to parse, such as one with a second dot, is logged and the
                    // edit is kept.
                    Logger2.log("custom recharge sdk coin parse edit view content fail");
                }
                return null;
            }
        }} );
        return containerView;
    }
}
