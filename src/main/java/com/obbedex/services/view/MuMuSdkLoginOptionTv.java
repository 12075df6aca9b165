/*
 * Clickable option label with fixed padding, a text size of 16 and a state-based color list. It
 * can show an arrow at its end and forwards clicks to an optional listener.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obbedex.services.external.hex.DpUtils;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.ScreenUtils;

public class MuMuSdkLoginOptionTv extends TextView {
    /**
     * Null until setArrowShown is called; clicks do nothing while it is null.
     */
    private OnOptionClickListener clickListener = null;

    public MuMuSdkLoginOptionTv(Context context) {
        super(context);
        init();
    }

    public MuMuSdkLoginOptionTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MuMuSdkLoginOptionTv(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static OnOptionClickListener getClickListener(MuMuSdkLoginOptionTv view) {
        return view.clickListener;
    }

    private void init() {
        try {
            setupView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupView() {
        int padding = DpUtils.dpToPx(3);
        int drawablePadding = DpUtils.dpToPx(6);
        int minHeight = DpUtils.dpToPx(27);

        setMinHeight(minHeight);
        setCompoundDrawablePadding(drawablePadding);
        setPadding(padding, padding, padding, padding);

        // The click handler is installed once and reads the listener at click time, so a listener
        // set later still takes effect.
        ScreenUtils.setOnClickListener(this, new ScreenUtils.ClickListener() {
            @Override
            public void onClick() {
                if (getClickListener(MuMuSdkLoginOptionTv.this) != null) {
                    getClickListener(MuMuSdkLoginOptionTv.this).onClick();
                }
            }
        });

        DpUtils.setTextSize(this, 16);

        Resources res = getResources();
        if (res != null) {
            int colorId = ResourceUtil2.getIdentifier("color", "mumu_sdk_option_text_color");
            ColorStateList colors = res.getColorStateList(colorId);
            setTextColor(colors);
        }
    }

    /**
     * Stores the listener whether or not the arrow is shown, so passing false still wires up
     * clicks. A false value does not remove an arrow that is already set.
     */
    public void setArrowShown(boolean shown, OnOptionClickListener listener) {
        this.clickListener = listener;
        Resources res = getResources();
        if (!shown || res == null) return;

        int width = DpUtils.dpToPx(4);
        int height = DpUtils.dpToPx(10);
        int drawableId = ResourceUtil2.getIdentifier("drawable", "mumu_sdk_arrow_option_selector");
        Drawable arrow = res.getDrawable(drawableId);
        if (arrow != null) {
            // setCompoundDrawables uses the drawable's bounds as given, so they are set first, to
            // 4 by 10 dp, and the arrow is placed on the right.
            arrow.setBounds(0, 0, width, height);
            setCompoundDrawables(null, null, arrow, null);
        }
    }

    public interface OnOptionClickListener {
        void onClick();
    }
}
