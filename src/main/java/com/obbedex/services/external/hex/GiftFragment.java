/*
 * Shows the signed-in user's gift codes in a list, fetched through MumuApi.queryWallet and
 * switched between four mutually exclusive states: loading, list, empty placeholder and
 * reload-on-error. Each row is built by GiftAdapter, which formats validity dates, dims expired
 * codes and copies a code to the clipboard on tap. Each item stores its instructions display
 * state, which bindGiftItem reads. OverflowCheckListener measures the instructions once after
 * layout to choose between plain text and a collapsed line with a more/less toggle. Because the
 * state lives on the item rather than on the row view, a recycled row shows the item's last
 * collapsed or expanded state again.
 */
package com.obbedex.services.external.hex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.view.LoadingView;
import com.obbedex.services.view.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 领取优惠码信息
 */

public class GiftFragment extends BaseFragment implements FragmentBackHandler {

    private ListView listView;
    private TextView placeHolderView;
    private LoadingView loadingView;
    private View reloadLayout;
    /**
     * Replaced by each successful load; the adapter reads this field directly, so it must be
     * assigned before the new adapter is attached.
     */
    private ArrayList<GiftListResponse.GiftItem> giftList;
    private GiftAdapter adapter;

    public static GiftFragment newInstance() {
        GiftFragment fragment = new GiftFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(ResourceUtil2.getResId("layout", "mumu_sdk_gift_layout"), container, false);
        TitleBarView titleBar = layout.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_feedback_title_bar_view"));
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePay(PayResultCode.CANCELED);
            }
        });
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        }, getString(ResourceUtil2.getResId("string", "mumu_sdk_gift_title")));
        listView = layout.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_list"));
        placeHolderView = layout.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_place_holder"));
        loadingView = layout.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_loading"));
        reloadLayout = layout.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_reload_layout"));
        View reloadBtn = layout.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_reload_btn"));
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGifts();
            }
        });
        // Loading starts as soon as the view exists, so the loading indicator is the first state
        // the user sees.
        loadGifts();
        return layout;
    }

    /**
     * Also called by the reload button. Each call first resets to the loading state, so repeated
     * taps never leave two states visible at once.
     */
    public void loadGifts() {
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        placeHolderView.setVisibility(View.GONE);
        MumuApi.getInstance().queryWallet(new ResultToastCallback<GiftListResponse>(getActivity()) {
            @Override
            public void showToast(String errorMsg) {
                reloadLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                placeHolderView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(GiftListResponse res) {
                // If the fragment has been detached by the time the response arrives, the views
                // are left untouched.
                if (getActivity() == null) {
                    return;
                }
                giftList = res.getGiftList();
                loadingView.setVisibility(View.GONE);
                // An empty list shows the placeholder instead of the list, never both; the reload
                // layout is hidden in either case.
                placeHolderView.setVisibility(giftList.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(giftList.isEmpty() ? View.GONE : View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
                // A fresh adapter is built on every success, so its inflater comes from the
                // activity attached at that moment.
                adapter = new GiftAdapter();
                listView.setAdapter(adapter);
            }
        });
    }
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Caches the row's child views so a recycled row is rebound without repeated findViewById
     * calls; it is also stored as a view tag so click handlers can recover it.
     */
    public static final class GiftViewHolder {
        private View itemLayout;
        private TextView titleView;
        private TextView dataView;
        private TextView contentView;
        private TextView instructionsView;
        private ImageView outdatedIcon;
        private ImageView moreIcon;
        private TextView codeView;
        private TextView copyView;
    }

    /**
     * One-shot measurement of an item's instructions text, run on the first layout pass after
     * registration, when the TextView has a real width.
     */
    public static final class OverflowCheckListener implements View.OnLayoutChangeListener {
        private GiftViewHolder holder;
        private GiftListResponse.GiftItem giftItem;

        public OverflowCheckListener(GiftViewHolder holder, GiftListResponse.GiftItem giftItem) {
            this.holder = holder;
            this.giftItem = giftItem;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (holder != null && giftItem != null) {
                TextView textView = holder.instructionsView;
                // Removed before anything else so the rebind below, which may change layout,
                // cannot trigger this listener a second time.
                textView.removeOnLayoutChangeListener(this);
                Paint paint = textView.getPaint();
                // Compares the full unwrapped text width with the view width, e.g. text measuring
                // 420 px in a 300 px view gives state 2 with a more icon, while 250 px gives state
                // 1 with no icon.
                float fullTextWidth = paint.measureText(textView.getText().toString());
                boolean overflow = fullTextWidth > textView.getWidth();
                giftItem.setMore(overflow ? (byte) 2 : (byte) 1);
                bindGiftItem(holder, giftItem);
            }
            // References are dropped after the single run so the listener keeps neither the holder
            // nor the item alive.
            holder = null;
            giftItem = null;
        }
    }

    /**
     * Instructions state: 0 not measured yet, 1 fits in one line,
     * 2 collapsed with "more" icon, 3 expanded with "less" icon.
     */
    public static void bindGiftItem(final GiftViewHolder holder, GiftListResponse.GiftItem item) {
        if (holder == null || item == null) {
            return;
        }
        // States 0 and 1 show no toggle; 2 and 3 swap into each other on a row tap. Values outside
        // 0 to 3 change nothing.
        switch (item.getMore()) {
            case 0:
            case 1:
                // INVISIBLE rather than GONE keeps the icon's space, so the text layout is the
                // same with or without the toggle.
                holder.moreIcon.setVisibility(View.INVISIBLE);
                holder.moreIcon.setTag(null);
                holder.itemLayout.setTag(null);
                holder.itemLayout.setOnClickListener(null);
                // Only the unmeasured state schedules a measurement; state 1 is already known to
                // fit.
                if (item.getMore() == 0) {
                    holder.instructionsView.addOnLayoutChangeListener(new OverflowCheckListener(holder, item));
                }
                break;
            case 2:
                holder.instructionsView.setSingleLine(true);
                holder.moreIcon.setTag(item);
                holder.moreIcon.setVisibility(View.VISIBLE);
                holder.moreIcon.setImageResource(ResourceUtil2.getResId("drawable", "mumu_sdk_gift_item_more_bg"));
                // The handlers read the item and holder back from view tags instead of captured
                // variables, so a recycled row toggles whatever item it currently shows.
                holder.itemLayout.setTag(holder);
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (!(tag instanceof GiftViewHolder)) {
                            return;
                        }
                        GiftViewHolder holder = (GiftViewHolder) tag;
                        if (holder.moreIcon == null || !(holder.moreIcon.getTag() instanceof GiftListResponse.GiftItem)) {
                            return;
                        }
                        GiftListResponse.GiftItem item = (GiftListResponse.GiftItem) holder.moreIcon.getTag();
                        // Collapsed goes to expanded, then the row is rebound at once to apply
                        // single-line off and the less icon.
                        item.setMore((byte) 3);
                        bindGiftItem(holder, item);
                    }
                });
                break;
            case 3:
                // Multi-line display shows the full instructions; tapping goes back to state 2.
                holder.instructionsView.setSingleLine(false);
                holder.moreIcon.setTag(item);
                holder.moreIcon.setVisibility(View.VISIBLE);
                holder.moreIcon.setImageResource(ResourceUtil2.getResId("drawable", "mumu_sdk_gift_item_less_bg"));
                holder.itemLayout.setTag(holder);
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (!(tag instanceof GiftViewHolder)) {
                            return;
                        }
                        GiftViewHolder holder = (GiftViewHolder) tag;
                        if (holder.moreIcon == null || !(holder.moreIcon.getTag() instanceof GiftListResponse.GiftItem)) {
                            return;
                        }
                        GiftListResponse.GiftItem item = (GiftListResponse.GiftItem) holder.moreIcon.getTag();
                        item.setMore((byte) 2);
                        bindGiftItem(holder, item);
                    }
                });
                break;
        }
    }

    /**
     * Inner, non-static class: reads the fragment's giftList and calls getString and getResources
     * on the enclosing fragment.
     */
    public final class GiftAdapter extends BaseAdapter {
        private SimpleDateFormat dateFormat;
        private LayoutInflater inflater;

        private GiftAdapter() {
            // Dates are shown as year.month.day in the device's default locale.
            dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            inflater = LayoutInflater.from(getActivity());
        }

        private String formatDate(long stamp) {
            // Timestamps come in seconds and are scaled to milliseconds, e.g. 86400 becomes 86 400
            // 000 ms, one day after the epoch.
            Date date = new Date(stamp * 1000);
            return dateFormat.format(date);
        }

        @Override
        public int getCount() {
            // Until the first load succeeds, giftList is null and the list reports zero rows.
            return giftList == null ? 0 : giftList.size();
        }

        @Override
        public GiftListResponse.GiftItem getItem(int position) {
            return giftList == null ? null : giftList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GiftViewHolder holder;
            // A recycled row is reused only if its tag is a GiftViewHolder; anything else is
            // replaced by a newly inflated row with its views looked up again.
            if (convertView == null || !(convertView.getTag() instanceof GiftViewHolder)) {
                convertView = inflater.inflate(ResourceUtil2.getResId("layout", "mumu_sdk_gift_item"), parent, false);
                holder = new GiftViewHolder();
                holder.itemLayout = convertView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_item_layout"));
                holder.titleView = convertView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_item_title"));
                holder.dataView = convertView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_item_data"));
                holder.contentView = convertView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_item_content"));
                holder.instructionsView = convertView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_item_instructions"));
                holder.outdatedIcon = convertView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_item_outdated"));
                holder.moreIcon = convertView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_item_more"));
                holder.codeView = convertView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_item_code"));
                holder.copyView = convertView.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_gift_item_copy"));
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }
            final GiftListResponse.GiftItem item = getItem(position);
            // A null item leaves the row as it was and returns it unbound.
            if (item != null) {
                holder.titleView.setText(item.getName());
                // The valid-time format string takes two arguments: the begin date, then the
                // expiry date, both formatted as above.
                String dataString = String.format(getString(ResourceUtil2.getResId("string", "mumu_sdk_gift_valid_time")), formatDate(item.getBeginUseTime()), formatDate(item.getExpiredTime()));
                holder.dataView.setText(dataString);
                holder.contentView.setText(item.getContent());
                // Captured as final so the copy handler copies this row's code even after the
                // holder is rebound later.
                final String code = item.getSn();
                String codeText = String.format(getString(ResourceUtil2.getResId("string", "mumu_sdk_gift_code")), code);
                holder.codeView.setText(codeText);
                holder.copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("", code);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        ToastUtil.show(getActivity(), getString(ResourceUtil2.getResId("string", "mumu_sdk_gift_copied")));
                    }
                });
                // Expired items hide the copy button and show the outdated marker instead.
                boolean isOutDated = item.isExpired();
                holder.copyView.setVisibility(isOutDated ? View.GONE : View.VISIBLE);
                holder.outdatedIcon.setVisibility(isOutDated ? View.VISIBLE : View.GONE);

                // The text color is chosen once and shared by the four body fields; only the title
                // uses the separate brand color, with 50 variants for expired items.
                int textColor = getResources().getColor(ResourceUtil2.getResId("color", isOutDated ? "mumu_sdk_global_black_50" : "mumu_sdk_global_black"));
                Resources resources = getResources();
                holder.titleView.setTextColor(resources.getColor(ResourceUtil2.getResId("color", isOutDated ? "mumu_sdk_global_brand_light_50" : "mumu_sdk_global_brand_light")));
                holder.dataView.setTextColor(textColor);
                holder.contentView.setTextColor(textColor);
                holder.instructionsView.setTextColor(textColor);
                holder.codeView.setTextColor(textColor);
                // The text is set before bindGiftItem so that any measurement it schedules runs
                // against this item's instructions.
                holder.instructionsView.setText(item.getInstructions());
                bindGiftItem(holder, item);
            }
            return convertView;
        }
    }
}
