/*
 * Shrinks the first content view of a full-screen Activity while the soft keyboard covers part of
 * the window, and restores its height afterwards. assist() registers a global-layout listener; on
 * each layout pass the handler compares the visible window height with the root view height. The
 * anonymous listener keeps the instance alive.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {
    private View mChildOfContent;
    /**
     * Layout height from before any change; it is put back when the keyboard area is gone.
     */
    private int originalHeight;
    /**
     * Starts at 0, so the first layout pass always runs the adjustment.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private SoftKeyboardResizer(Activity activity) {

        // Non-full-screen Activities get no listener at all.
        if (!ScreenUtils.isFullScreen(activity)) {

            return;
        }
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent == null) return;
        // Registration does not call the listener, so frameLayoutParams and originalHeight are set
        // before adjustHeight first reads them.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustHeight();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        originalHeight = frameLayoutParams.height;

    }

    private void adjustHeight() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - visibleHeight;
            // The height is changed only when more than a quarter of the root is hidden. Example:
            // root 1920, visible 1000, difference 920 > 480, so the height becomes 1000; a
            // 200-pixel gap restores originalHeight.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {

                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
            
                frameLayoutParams.height = originalHeight;
            }
            mChildOfContent.requestLayout();
            // Remembered so that layout passes with an unchanged visible height skip the work.
            usableHeightPrevious = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public static void assist(Activity activity) {
        new SoftKeyboardResizer(activity);

    }
}
