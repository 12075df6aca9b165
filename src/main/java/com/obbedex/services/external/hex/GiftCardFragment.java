package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.view.MuMuListView;
import com.obbedex.services.view.MuMuVerticalScrollBar;
import com.obbedex.services.view.NewTitleBarView;

import java.util.List;

import org.json.JSONArray;

/**
 * Lets the user pick gift cards for the current order. Each change is sent to the server to
 * recompute the rebate. Confirm stores the selection in pay data and notifies the target fragment.
 */
public class GiftCardFragment extends BaseFragment implements FragmentBackHandler {

    private TextView totalView;
    private MuMuListView listView;
    private GiftCardAdapter adapter;
    /** The summary the page shows last: the session's, then each recomputed one. */
    private GiftCardSummary summary;

    public static GiftCardFragment newInstance() {
        return new GiftCardFragment();
    }

    private void initView(View view) {
        if (view == null) {
            return;
        }

        NewTitleBarView titleBarView = (NewTitleBarView) view.findViewById(
                ResourceUtil2.getResId("id", "mumu_sdk_gift_card_title_bar_view"));
        totalView = (TextView) view.findViewById(
                ResourceUtil2.getResId("id", "mumu_sdk_gift_card_total_view"));
        listView = (MuMuListView) view.findViewById(
                ResourceUtil2.getResId("id", "mumu_sdk_gift_card_list_view"));
        MuMuVerticalScrollBar scrollBar = (MuMuVerticalScrollBar) view.findViewById(
                ResourceUtil2.getResId("id", "mumu_sdk_gift_card_list_scroll_bar"));
        View confirmBtn = view.findViewById(
                ResourceUtil2.getResId("id", "mumu_sdk_gift_card_confirm_btn"));


        titleBarView.setBackButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult(false);
            }
        });

        // The close button is hidden. Only the back button or the back key leaves, and both leave
        // without a result.
        titleBarView.setCloseButton(false, null);

        // listView must already be found, since setupAdapter attaches the adapter to it.
        setupAdapter();

        Resources resources = getResources();
        scrollBar.setThumb(
                resources.getDimensionPixelSize(ResourceUtil2.getResId("dimen", "mumu_sdk_new_px_8"))
                , resources.getDimensionPixelSize(ResourceUtil2.getResId("dimen", "mumu_sdk_new_px_60"))
                , ResourceUtil2.getResId("drawable", "mumu_sdk_normal_scrollbar")
                , ResourceUtil2.getResId("drawable", "mumu_sdk_normal_scrollbar"));
        scrollBar.setScrollRate(0.7f);
        scrollBar.bindListView(listView);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySelectedCards();
            }
        });
    }

    /**
     * Without pay data or a pay parameter no adapter is created. The list stays empty and confirm
     * does nothing.
     */
    private void setupAdapter() {
        PaymentSession payData = getPayData();
        PaymentSession.PayParams payParam = getPayParam();

        if (payData == null || payParam == null) {
            return;
        }

        int total = payParam.amountInCents;
        List<GiftCardEnvelope> giftCardEnvelopes = payData.getGiftCardEnvelopes();
        boolean hasUnusableGiftCard = payData.hasUnusableGiftCardsFlag();

        adapter = new GiftCardAdapter(getActivityContext(), giftCardEnvelopes, hasUnusableGiftCard, total,
                new GiftCardAdapter.Listener() {
                    @Override
                    public void onApply() {
                        showOverToast();
                    }

                    @Override
                    public void onChanged(List<GiftCardEnvelope> cards) {
                        loadGiftCards(cards);
                    }
                });
        // Runs after the adapter is assigned, so the adapter also receives the initial summary.
        updateSummary(payData.getGiftCardSummary());
        listView.setAdapter(adapter);
    }

    /**
     * The selection is saved and the page closed only when an adapter exists. Otherwise confirm
     * has no effect.
     */
    private void applySelectedCards() {
        PaymentSession payData = getPayData();
        if (payData == null) {
            return;
        }

        if (adapter != null) {
            payData.setGiftCardEnvelopes(adapter.getSelectedCards());
            payData.setGiftCardSummary(summary);
            closeWithResult(true);
        }
    }

    /**
     * The amount to pay is total minus rebate. For example, 1000 with a rebate of 300 shows 700. A
     * null summary shows zero cards and no rebate.
     */
    private void updateSummary(GiftCardSummary summary) {
        this.summary = summary;
        PaymentSession.PayParams payParam = getPayParam();
        if (payParam == null) {
            return;
        }
        int total = payParam.amountInCents;
        int rebate = 0;
        int size = 0;

        if (summary != null) {
            rebate = summary.getTotalRebateInt();
            List list = summary.getGiftCardDataList();
            if (list != null) {
                size = list.size();
            }
        }
        int payAmount = total - rebate;
        String rebateStr = PayRetentionHelper.formatAmount(rebate);
        String payAmountStr = PayRetentionHelper.formatAmount(payAmount);
        String text = String.format(
                getResources().getString(
                        ResourceUtil2.getResId("string", "mumu_sdk_select_gift_card_total")),
                size, rebateStr, payAmountStr);
        totalView.setText(text);
        if (adapter != null) {
            adapter.updateSummary(summary, payAmount);
        }
    }

    /**
     * The adapter is marked loading before the request. It is cleared on success and on the toast
     * path, before the isAdded check, so it never stays loading after the page is detached.
     */
    private void loadGiftCards(List<GiftCardEnvelope> cards) {
        if (mAc == null) {
            return;
        }
        PaymentSession payData = getPayData();
        PaymentSession.PayParams payParam = getPayParam();
        if (payData == null || payParam == null) {
            return;
        }

        int payType = getPayType();
        if (adapter != null) {
            adapter.setLoading(true);
        }
        JSONArray jsonArray = PayRetentionHelper.toJsonArray(cards);
        MumuApi.getInstance().reportSession(payParam.orderId, 0, payParam.amountInCents,
                payType, jsonArray, new ResultToastCallback<GiftCardSummary>(mAc) {
                    @Override
                    public void onSuccess(GiftCardSummary result) {
                        super.onSuccess(result);
                        if (adapter != null) {
                            adapter.setLoading(false);
                        }
                        if (!isAdded()) {
                            return;
                        }
                        updateSummary(result);
                    }

                    @Override
                    public void showToast(String msg) {
                        if (adapter != null) {
                            adapter.setLoading(false);
                        }
                        super.showToast(msg);
                    }
                });
    }

    /**
     * Only a confirmed selection notifies the target, with request code 3, RESULT_OK and an empty
     * intent. The cards themselves travel through pay data, set just before. The back stack is
     * popped either way.
     */
    private void closeWithResult(boolean result) {
        if (result && getTargetFragment() != null) {
            // select gift card
            Intent intent = new Intent();
            getTargetFragment().onActivityResult(3, Activity.RESULT_OK, intent);
        }
        Activity activity = getActivity();
        FragmentManager fragmentManager = activity.getFragmentManager();
        fragmentManager.popBackStack();
    }

    @Override
    public boolean onBackPressed() {
        closeWithResult(false);
        // Returning true consumes the back key so the default handling does not also pop.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                ResourceUtil2.getResId("layout", "mumu_sdk_select_gift_card"),
                container, false);
        initView(contentView);
        return contentView;
    }

    private void showOverToast() {
        if (!isAdded()) {
            return;
        }
        // Goes through runOnUiThread, so the toast is shown on the main thread whichever thread
        // the adapter calls onApply from.
        mAc.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLong(
                        getResources().getString(
                                ResourceUtil2.getResId("string", "mumu_sdk_select_gift_card_over_toast")
                        )
                );
            }
        });
    }
}
