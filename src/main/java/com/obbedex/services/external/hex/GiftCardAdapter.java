package com.obbedex.services.external.hex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's gift cards for a payment, the chosen ones checked; tapping one adds or removes it,
 * while the rebate already covers the price no more can be added.
 */
public class GiftCardAdapter extends BaseAdapter {
    public interface Listener {
        /** A card was tapped while the rebate already covers the price. */
        void onApply();

        void onChanged(List<GiftCardEnvelope> cards);
    }

    private final Context context;
    private final List<GiftCardEnvelope> cards;
    private final Listener listener;
    private final List<GiftCardEnvelope> selected = new ArrayList<>();
    private int payAmount;
    private boolean loading;

    public GiftCardAdapter(Context context, List<GiftCardEnvelope> cards, boolean hasUnusable, int total, Listener listener) {
        this.context = context;
        this.cards = cards == null ? new ArrayList<GiftCardEnvelope>() : cards;
        this.payAmount = total;
        this.listener = listener;
    }

    public List<GiftCardEnvelope> getSelectedCards() {
        return new ArrayList<>(selected);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** The summary names the chosen cards: those rows are checked. */
    public void updateSummary(GiftCardSummary summary, int payAmount) {
        this.payAmount = payAmount;
        selected.clear();
        if (summary != null && summary.getGiftCardDataList() != null) {
            for (GiftCardData chosen : summary.getGiftCardDataList()) {
                for (GiftCardEnvelope card : cards) {
                    if (card.cardId != null && card.cardId.equals(chosen.cardId)) selected.add(card);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public GiftCardEnvelope getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        final GiftCardEnvelope card = getItem(position);
        row.setText(card.cardId);
        row.setChecked(selected.contains(card));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) return;
                if (selected.contains(card)) {
                    selected.remove(card);
                } else if (payAmount <= 0) {
                    listener.onApply();
                    return;
                } else {
                    selected.add(card);
                }
                notifyDataSetChanged();
                listener.onChanged(getSelectedCards());
            }
        });
        return row;
    }
}
