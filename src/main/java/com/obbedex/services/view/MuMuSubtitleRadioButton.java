/*
 * Radio button that, when checked, paints a rounded bar in the brand color, centered along its
 * bottom edge, over the normal button drawing.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.obbedex.services.external.hex.ResourceUtil2;

public class MuMuSubtitleRadioButton extends RadioButton {
    /**
     * Height of the bar, measured up from the bottom edge.
     */
    private int bottomOffset = 0;
    private int indicatorWidth = 0;
    private Paint paint;
    private RectF rect;
    private int radius = 0;

    public MuMuSubtitleRadioButton(Context context) {
        super(context);
        initialize(context);
    }

    public MuMuSubtitleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MuMuSubtitleRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Sizes come from named dimen resources: the corner radius and the bar height both use the
     * same resource, and the bar width uses another.
     */
    private void initialize(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        int color = context.getResources().getColor(
                ResourceUtil2.getIdentifier("color", "mumu_sdk_global_brand_1")
        );
        paint.setColor(color);
        rect = new RectF();
        radius = context.getResources().getDimensionPixelSize(
                ResourceUtil2.getIdentifier("dimen", "mumu_sdk_new_px_4")
        );
        indicatorWidth = context.getResources().getDimensionPixelSize(
                ResourceUtil2.getIdentifier("dimen", "mumu_sdk_new_px_40")
        );
        bottomOffset = context.getResources().getDimensionPixelSize(
                ResourceUtil2.getIdentifier("dimen", "mumu_sdk_new_px_4")
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint check covers drawing before initialize has assigned the fields.
        if (isChecked() && paint != null) {
            int width = getWidth();
            int height = getHeight();
            // For example, a width of 200 and a bar width of 40 give left 80 and right 120. A view
            // narrower than the bar clamps left to 0 and right to the width. The bar runs from
            // height minus bottomOffset down to the bottom.
            float left = (width - indicatorWidth) / 2f;
            if (left < 0) left = 0;
            float right = left + indicatorWidth;
            if (right > width) right = width;
            float top = height - bottomOffset;
            if (top < 0) top = 0;
            rect.set(left, top, right, height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Invalidating forces a redraw, so the bar appears or disappears along with the checked
        // state.
        super.setChecked(checked);
        invalidate();
    }
}
