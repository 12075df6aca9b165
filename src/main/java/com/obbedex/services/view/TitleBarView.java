package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page's title bar: back on the left, the title, close on the right, a divider under it.
 */
public class TitleBarView extends RelativeLayout {
    protected final ImageView backView;
    protected final TextView titleView;
    protected final ImageView closeView;
    protected final View divider;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(backView, left);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        center.addRule(CENTER_IN_PARENT);
        addView(titleView, center);
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(closeView, right);
        divider = new View(context);
        divider.setBackgroundColor(0x1f000000);
        LayoutParams bottom = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        bottom.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, bottom);
    }

    /**
     * 48dp high unless the layout fixes the height: its parts fill the bar's height, so a
     * wrap_content bar would take all the room the page has.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(48 * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static void bind(View view, boolean shown, OnClickListener listener) {
        view.setVisibility(shown ? VISIBLE : GONE);
        view.setOnClickListener(listener);
    }

    public void setBackButton(OnClickListener listener) {
        bind(backView, true, listener);
    }

    public void setBackButton(OnClickListener listener, String title) {
        setBackButton(listener);
        titleView.setText(title);
    }

    public void setLeftButton(OnClickListener listener, String title) {
        setBackButton(listener, title);
    }

    public void setBackListenerAndTitle(OnClickListener listener, String title) {
        setBackButton(listener, title);
    }

    public void setBackListener(OnClickListener listener) {
        setBackButton(listener);
    }

    public void setBackListener(OnClickListener listener, String title) {
        setBackButton(listener, title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        setBackButton(listener);
    }

    public void setBackAction(OnClickListener listener) {
        setBackButton(listener);
    }

    public void setCloseButton(OnClickListener listener) {
        bind(closeView, true, listener);
    }

    public void setRightButton(OnClickListener listener) {
        setCloseButton(listener);
    }

    public void setRightAction(OnClickListener listener) {
        setCloseButton(listener);
    }

    /**
     * A right-side action named text.
     */
    public void setRightAction(OnClickListener listener, String text) {
        setCloseButton(listener);
        closeView.setContentDescription(text);
    }

    public void setCloseListener(OnClickListener listener) {
        setCloseButton(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        setCloseButton(listener);
    }

    public void hideCloseButton() {
        closeView.setVisibility(GONE);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }
}
