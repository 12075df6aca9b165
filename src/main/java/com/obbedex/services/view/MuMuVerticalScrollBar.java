package com.obbedex.services.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll bar beside a MuMuListView: its thumb follows the list.
 */
public class MuMuVerticalScrollBar extends View {
    private MuMuListView listView;
    private Drawable thumb;
    private int thumbWidth;
    private int thumbHeight;

    public MuMuVerticalScrollBar(Context context) {
        super(context);
    }

    public MuMuVerticalScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbStyle(int width, int height, int normalRes, int pressedRes) {
        thumbWidth = width;
        thumbHeight = height;
        thumb = normalRes > 0 ? getResources().getDrawable(normalRes, null) : null;
        invalidate();
    }

    public void setThumb(int width, int height, int normalRes, int pressedRes) {
        setThumbStyle(width, height, normalRes, pressedRes);
    }

    /**
     * The thumb follows the list over the whole track, whatever the rate.
     */
    public void setScrollRate(float rate) {
    }

    public void bindListView(MuMuListView list) {
        listView = list;
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                refresh();
            }
        });
        refresh();
    }

    /**
     * Shown only while the list is longer than its view.
     */
    public void refresh() {
        if (listView == null) return;
        setVisibility(listView.getVerticalScrollRange() > listView.getVerticalScrollExtent() ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (listView == null || thumb == null) return;
        int range = listView.getVerticalScrollRange() - listView.getVerticalScrollExtent();
        float fraction = range <= 0 ? 0 : Math.min(1f, (float) listView.getVerticalScrollOffset() / range);
        int top = (int) ((getHeight() - thumbHeight) * fraction);
        thumb.setBounds(0, top, thumbWidth, top + thumbHeight);
        thumb.draw(canvas);
    }
}
