package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ScreenUtils {
    /** Sizes of the sign-up page's inputs and buttons, in dp. */
    public static final int HEIGHT_DP = 40;
    public static final int WIDTH_DP = 280;
    public static final int TEXT_SIZE_DP = 14;
    public static final int PADDING_TOP_DP = 16;

    private ScreenUtils() {
    }

    /**
     * A click listener that drops a second click within 500 ms; subclasses take onClick or
     * onSingleClick.
     */
    public abstract static class ClickListener implements View.OnClickListener {
        private long last;

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - last < 500) return;
            last = now;
            onSingleClick();
            onClick();
        }

        public void onClick() {
        }

        public void onSingleClick() {
        }
    }

    public interface LinkListener {
        void onClick();

        long getStartTime();
    }

    public static void setOnClickListener(View view, ClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setClickListener(View view, ClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void bindLinkListener(View view, final LinkListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /**
     * dp to pixels; with scaleFont the user's font scale applies too.
     */
    public static int toPixels(Context context, int dp, boolean scaleFont) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.round(dp * (scaleFont ? dm.scaledDensity : dm.density));
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
