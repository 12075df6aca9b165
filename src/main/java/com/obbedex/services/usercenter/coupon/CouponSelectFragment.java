/*
 * Lets the user pick one coupon for an order of a given price and hands the choice back to the
 * fragment that opened it. newInstance packs the price and starting coupon into arguments;
 * onCreateView builds the list, a "no coupon" header row, two tabs and the confirm button;
 * onActivityCreated then reads the arguments, creates the adapter and requests the coupon list.
 * The response is split into usable and unusable lists, and the checked tab decides which one the
 * adapter shows. Row clicks only record a pending choice in selectedCoupon; couponInfo, the object
 * returned to the caller, is rewritten by applySelectedCoupon only when the confirm button or the
 * header accepts a choice.
 */
package com.obbedex.services.usercenter.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.external.hex.CouponListModule.Item;
import com.obbedex.services.external.hex.CouponListResponse;
import com.obbedex.services.external.hex.CouponModule;
import com.obbedex.services.external.hex.Logger2;
import com.obbedex.services.external.hex.MumuApi;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.LoadingView;
import com.obbedex.services.view.MuMuListView;
import com.obbedex.services.view.MuMuVerticalScrollBar;
import com.obbedex.services.view.NewTitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponSelectFragment extends BaseFragment implements FragmentBackHandler {

    /**
     * Final and shared by every handler: filled from the arguments, rewritten by
     * applySelectedCoupon, and sent back as the result extra.
     */
    private final CouponModule.Coupon couponInfo = new CouponModule.Coupon();
    private CouponAdapter adapter;
    private int price = 0;
    private LoadingView loadingView;
    private CouponHeaderView noUseHeader;
    /**
     * Starts true and becomes false on any row click or when the loaded list contains the starting
     * coupon; while it stays true, confirming with a coupon already set closes without a result.
     */
    private boolean userSelected = true;
    /**
     * 保存用户点选的红包,取消选中时为null
     */
    private Item selectedCoupon;
    /**
     * Both lists are filled only by loadCoupons and emptied again on each response or error.
     */
    private ArrayList<Item> unusableCoupons = new ArrayList<>();
    private ArrayList<Item> usableCoupons = new ArrayList<>();
    private Button confirmButton;
    private RadioGroup tabGroup;
    //当前选中的tabItem,1为可用红包,2为不可用红包
    private int tabType;
    private MuMuListView listView;
    private TextView placeHolder;
    private MuMuVerticalScrollBar scrollBar;

    /**
     * 创建并返回CouponSelectFragment对象
     *
     * @param price  -商品价格
     * @param coupon -初始选中的优惠券
     * @return CouponSelectFragment
     */
    public static CouponSelectFragment newInstance(int price, CouponModule.Coupon coupon) {
        CouponSelectFragment fragment = new CouponSelectFragment();

        // The "select_coupon" and "select_price_int" keys must match those read in
        // onActivityCreated; the result Intent reuses "select_coupon".
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_coupon", coupon);
        bundle.putInt("select_price_int", price);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Price is read before the coupon so that applySelectedCoupon(null) below computes
        // shouldPay from it; the arguments are expected to come from newInstance.
        price = getArguments().getInt("select_price_int");
        Serializable serializable = getArguments().getSerializable("select_coupon");
        if (serializable instanceof CouponModule.Coupon) {
            couponInfo.update((CouponModule.Coupon) serializable);
        } else {
            // A missing or non-Coupon argument resets couponInfo to an empty id with shouldPay
            // equal to the full price.
            applySelectedCoupon(null);
        }

        adapter = new CouponAdapter(getActivity(), true);
        adapter.setSelectedId(couponInfo.getCouponId());
        // Runs after onCreateView, which created noUseHeader; the header gets whether a coupon id
        // is currently set.
        noUseHeader.setSelect(!TextUtils.isEmpty(couponInfo.getCouponId()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onCouponClicked(i - listView.getHeaderViewsCount()); // the rows after the "no coupon" header
            }
        });
        // Called last because the callback uses price, couponInfo and the adapter set up above.
        loadCoupons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* inflate view */
        View view = inflater.inflate(ResourceUtil2.getResId("layout", "mumu_sdk_coupon_select"), container, false);
        NewTitleBarView titleBarView = (NewTitleBarView) view.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_coupon_title_bar_view"));
        titleBarView.setLeftButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving from the title bar never returns a result.
                finishWithResult(false);
            }
        });
        titleBarView.setRightButton(false, null);
        listView = (MuMuListView)view.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_uc_coupon_select_list"));
        scrollBar = (MuMuVerticalScrollBar)view.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_uc_coupon_scrollbar"));
        placeHolder = (TextView) view.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_uc_coupon_select_place_holder"));
        confirmButton = (Button) view.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_coupon_set_btn"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cases: with no current coupon or an unusable one, a pending usable pick is
                // applied and returned, otherwise nothing is returned; with a valid current
                // coupon, an untouched screen returns nothing, a deselected row (selectedCoupon
                // null) clears the coupon and returns, a pending pick with no id or an unusable
                // one returns nothing, and any other pick replaces the coupon and returns.
                boolean b = false;

                String selectedId = couponInfo.getCouponId();
                if (selectedId == null || selectedId.isEmpty() || adapter.isUnusable(selectedId)) {
                    // select none
                    if (selectedCoupon != null && !TextUtils.isEmpty(selectedCoupon.getId()) && !adapter.isUnusable(selectedCoupon.getId())) {
                        applySelectedCoupon(selectedCoupon);
                        b = true;
                    } else {
                        b = false;
                    }
                } else {
                    // select some;
                    if (userSelected) {
                        b = false;
                    } else if (selectedCoupon == null || TextUtils.isEmpty(selectedCoupon.getId()) || adapter.isUnusable(selectedCoupon.getId())) {
                        // 用户取消了选中,清空已选优惠券
                        if (selectedCoupon == null) {
                            applySelectedCoupon(null);
                            b = true;
                        } else {
                            b = false;
                        }
                    } else {
                        applySelectedCoupon(selectedCoupon);
                        b = true;
                    }
                }

                finishWithResult(b);
            }
        });
        loadingView = (LoadingView) view.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_uc_coupon_select_loading"));
        /* init listview, if data not loaded, list is shown as blank */
        listView.setAdapter(null);
        if (noUseHeader != null) {
            listView.removeHeaderView(noUseHeader);
        }
        noUseHeader = new CouponHeaderView(getActivity()).setOnSelectListener(new CouponHeaderView.OnSelectListener() {
            @Override
            public void onSelect() {
                // Picking the header clears the coupon and closes at once with a result, without
                // going through the confirm button; the cleared id also removes the adapter
                // highlight.
                applySelectedCoupon(null);
                if (adapter != null) {
                    adapter.setSelectedId(couponInfo.getCouponId());
                }
                noUseHeader.setSelect(!TextUtils.isEmpty(couponInfo.getCouponId()));
                finishWithResult(true);
            }
        });
        listView.addHeaderView(noUseHeader);

        tabGroup = (RadioGroup)view.findViewById(ResourceUtil2.getResId("id", "mumu_sdk_coupon_selected_tab"));
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab is reset to normal weight so that only the checked one ends up bold.
                for (int i=0; i<group.getChildCount(); i++) {
                    RadioButton button = (RadioButton)group.getChildAt(i);
                    button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                RadioButton button = (RadioButton)group.findViewById(checkedId);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (checkedId == ResourceUtil2.getResId("id", "mumu_sdk_coupon_can_used")) {
                    Logger2.d("TAG", "onCheckedChanged: 1");
                    tabType = 1;
                    // An empty list leaves the adapter's previous items in place;
                    // refreshVisibility then hides the list behind the placeholder.
                    if (usableCoupons != null && usableCoupons.size() > 0) {
                        adapter.setItems((List) usableCoupons);
                        scrollBar.refresh();
                    }
                } else if (checkedId == ResourceUtil2.getResId("id", "mumu_sdk_coupon_can_dis_used")) {
                    Logger2.d("TAG", "onCheckedChanged: 2");
                    tabType =2;
                    if (unusableCoupons != null && unusableCoupons.size() > 0) {
                        adapter.setItems((List) unusableCoupons);
                        scrollBar.refresh();
                    }
                }
                refreshVisibility();
            }
        });
        // Checking the first tab fires the listener immediately, setting tabType and the button
        // and placeholder visibility while both lists are still empty, which is why the listener
        // is attached only after those views are looked up.
        View firstTab = tabGroup.getChildAt(0);
        if (firstTab instanceof RadioButton) {
            RadioButton button = (RadioButton)firstTab;
            button.setChecked(true);
        }
        initScrollBar();
        return view;
    }

    /**
     * 根据优惠券的指定下标返回相应的优惠券对象
     *
     * @param index -优惠券列表的下标
     * @return Item
     */
    private Item getCouponAt(int index) {
        // The index is the list position minus the header count; null comes back when no tab type
        // is set or the index is past the end of the current tab's list.
        if (tabType == 1 && usableCoupons != null && usableCoupons.size() > 0 && usableCoupons.size() > index) {
            return usableCoupons.get(index);
        } else if (tabType == 2 && unusableCoupons != null && unusableCoupons.size() > 0 && unusableCoupons.size() > index) {
            return unusableCoupons.get(index);
        }
        return null;
    }

    private void initScrollBar() {
        // The thumb size comes from dimension resources, and the same drawable is used for both
        // thumb states.
        int scrollBarWidth = getResources().getDimensionPixelSize(ResourceUtil2.getResId("dimen", "mumu_sdk_new_px_8"));
        int scrollBarHeight = getResources().getDimensionPixelSize(ResourceUtil2.getResId("dimen", "mumu_sdk_new_px_60"));
        scrollBar.setThumbStyle(scrollBarWidth, scrollBarHeight, ResourceUtil2.getResId("drawable", "mumu_sdk_normal_scrollbar")
                , ResourceUtil2.getResId("drawable", "mumu_sdk_normal_scrollbar"));
        scrollBar.setScrollRate(0.7f);
        scrollBar.bindListView(listView);
    }

    private void onCouponClicked(int idx) {
        // Cleared even when the click is ignored below, so any row click counts as user
        // interaction for the confirm logic.
        userSelected = false;
        Item item = getCouponAt(idx);
        if (item == null) {
            return;
        }

        // Rows on the unusable tab can be shown but never picked.
        if (tabType != 1)
            return;

        // Clicking the already highlighted row toggles it off: the adapter id becomes "" and
        // selectedCoupon becomes null, which the confirm button treats as clearing the coupon.
        if (!TextUtils.isEmpty(adapter.getSelectedId())
                && !TextUtils.isEmpty(item.getId())
                && item.getId().equals(adapter.getSelectedId())) {
            adapter.setSelectedId("");
            item = null;
        } else {
            adapter.setSelectedId(item.getId());
        }
        selectedCoupon = item;
    }

    /**
     * 根据指定的优惠券更新选中的优惠券信息
     *
     * @param item -优惠券对象
     */
    private void applySelectedCoupon(Item item) {
        // Example with price 100: a coupon worth 30 gives deductPrice 30 and shouldPay 70; one
        // worth 100 or 120 drives shouldPay to 0 or -20, so it becomes deductPrice 99 and
        // shouldPay 1. couponPar always keeps the full face value.
        String couponId = "";
        String couponName = "";
        int couponPar = 0;
        int deductPrice = 0;
        // With a null item every field is reset and the whole price is due.
        int shouldPay = price;
        if (item != null) {
            couponId = item.getId();
            couponName = item.getTitle();
            couponPar = item.getValue();
            shouldPay = price - item.getValue();
            //优惠后金额小于等于0，说明优惠券太大了需截断
            if (shouldPay <= 0) {
                deductPrice = price - 1;
                shouldPay = 1;
            } else {
                deductPrice = item.getValue();
            }
        }
        couponInfo.setCouponId(couponId);
        couponInfo.setCouponName(couponName);
        couponInfo.setCouponPar(couponPar);
        couponInfo.setDeductPrice(deductPrice);
        couponInfo.setShouldPay(shouldPay);
    }

    /**
     * 刷新界面,根据优惠券的List显示或者隐藏listView或者placeHolder
     */
    private void refreshVisibility() {
        // If tabType is neither 1 nor 2, empty stays true and only the placeholder shows.
        boolean empty = true;
        if (tabType == 1) {
            if (usableCoupons != null && usableCoupons.size() != 0) {
                empty = false;
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.GONE);
                empty = true;
            }
        }else if (tabType == 2) {
            // The unusable tab always hides the confirm button, since nothing there can be picked.
            confirmButton.setVisibility(View.GONE);
            if (unusableCoupons != null && unusableCoupons.size() != 0) {
                empty = false;
            } else {
                empty = true;
            }
        }

        placeHolder.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * 清空可用优惠券列表与不可用优惠券列表
     */
    private void clearCouponData() {
        usableCoupons.clear();
        unusableCoupons.clear();
    }

    /**
     * 根据商品价格与当前选中的优惠券请求服务器拉取优惠券列表
     *
     */
    private void loadCoupons() {
        // The tabs are hidden while the request runs and shown again by either callback.
        setLoading(true);

        // Sends the price and current coupon id; the response carries the coupons and the reasons
        // that make adapter.isUnusable report a coupon as unusable.
        MumuApi.getInstance().queryOrderStatus(price, couponInfo.getCouponId(), new ApiCallback<CouponListResponse>(getActivity()) {
            @Override
            public void onSuccess(CouponListResponse couponListResponse) {
                // The response can arrive after the fragment is detached, when views and activity
                // must not be touched.
                if (!isAdded()) {
                    return;
                }
                setLoading(false);
                clearCouponData();
                ArrayList<Item> coupons = couponListResponse.getCoupons();
                // Reasons must reach the adapter before the loop, since the split below asks the
                // adapter which ids are unusable.
                adapter.setReasons(couponListResponse.getReasons());
                if (coupons != null && !coupons.isEmpty()) {
                    int couponsNum = coupons.size();
                    for (int i = 0; i < couponsNum; ++i) {
                        Item coupon = coupons.get(i);
                        String couponId = coupon.getId();
                        if (adapter.isUnusable(couponId)) {
                            unusableCoupons.add(coupon);
                        } else {
                            usableCoupons.add(coupon);
                            // Finding the starting coupon among the usable ones makes it the
                            // pending pick, so confirming without clicking re-applies it and
                            // recomputes its amounts for the current price.
                            if (couponId != null && couponId.equals(adapter.getSelectedId())) {
                                selectedCoupon = coupon;
                                userSelected = false;
                            }
                        }
                    }
                    // Detaching and re-attaching the adapter makes the list rebuild its rows under
                    // the header.
                    listView.setAdapter(null);
                    listView.setAdapter(adapter);
                }
                // With an empty response the adapter keeps its old items, but refreshVisibility
                // hides the list.
                refreshAdapterList();
                refreshVisibility();
            }

            @Override
            public void onError(int code, String message) {
                if (!isAdded())
                    return;

                // On failure the "no coupon" header is taken out, the lists are emptied and the
                // placeholder is shown for the current tab.
                if (listView.getHeaderViewsCount() > 0) {
                    if (noUseHeader != null) {
                        listView.removeHeaderView(noUseHeader);
                    }
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                setLoading(false);
                clearCouponData();
                refreshVisibility();
            }
        });
    }

    /**
     * 刷新显示数据
     *
     * 1.根据不同的条件显示可用优惠券列表或者不可用优惠券列表
     * 2.重新显示刷新滚动条
     *
     */
    private void refreshAdapterList() {
        // Same rule as the tab listener: only a non-empty list for the current tab replaces the
        // adapter items and refreshes the scroll bar.
        if (tabType == 1 && usableCoupons!= null && usableCoupons.size() > 0) {
            adapter.setItems((List) usableCoupons);
        } else if (tabType == 2 && unusableCoupons != null && unusableCoupons.size() > 0) {
            adapter.setItems((List) unusableCoupons);
        } else {
            return;
        }
        scrollBar.refresh();
    }

    private void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the tab row's space in the layout while loading.
        tabGroup.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        finishWithResult(false);
        // Returning true tells the host that back was handled here.
        return true;
    }

    /**
     * 设置Fragment的结果并跳转到上一界面
     *
     * @param isResultOk 结果值
     */
    private void finishWithResult(boolean isResultOk) {
        // The target's request code and RESULT_OK are delivered only on success when a target
        // fragment is set. The back stack is popped in every case.
        if (isResultOk && getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra("select_coupon", couponInfo);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }

        // Uses the activity's fragment manager, so this fragment must sit on that manager's back
        // stack.
        getActivity().getFragmentManager().popBackStack();
    }
}
