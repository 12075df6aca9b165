/*
 * Square, single-cell code field that hides its cursor and draws one centered dot when it holds
 * any text, and nothing when it is empty.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.obbedex.services.external.hex.ResourceUtil2;

public class MuMuPasswordCodeView extends EditText {
    private final Paint paint;
    private final int dotRadius;
    private final int dotColor;

    public MuMuPasswordCodeView(Context context) {
        this(context, null);
    }

    public MuMuPasswordCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCursorVisible(false);
        // The dot's radius and color come from named resources looked up at construction.
        this.dotRadius = context.getResources().getDimensionPixelSize(ResourceUtil2.getIdentifier("dimen", "mumu_sdk_new_px_12"));
        this.dotColor = context.getResources().getColor(ResourceUtil2.getIdentifier("color", "mumu_sdk_option_gray"));
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        String stringText = getText().toString();
        if (TextUtils.isEmpty(stringText)) {
            return;
        }
        this.paint.setColor(this.dotColor);
        float dotX = getWidth() / 2.0f;
        float dotY = getHeight() / 2.0f;
        canvas.drawCircle(dotX, dotY, this.dotRadius, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewSize = View.getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(viewSize, View.getDefaultSize(0, heightMeasureSpec));
        int optimalHeight = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        super.onMeasure(optimalHeight, optimalHeight);
    }
}
