package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Exposes the hide icon's center and radius so callers can hit-test against it.
 */
public class FloatingHideView extends RelativeLayout {

    private int iconResId = ResourceUtil2.getResourceId("drawable",
            "mumu_sdk_icon_floating_hide");
    private ImageView iconView;

    public FloatingHideView(Context context) {
        this(context, null);
    }

    public FloatingHideView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FloatingHideView(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);

        // Inflation errors are logged and swallowed. iconView may then stay null, so the getters
        // fall back to -1 or 0.
        try {
            View view = LayoutInflater.from(context).inflate(
                    ResourceUtil2.getResourceId("layout",
                            "mumu_sdk_floating_hide"), this, true);
            iconView = (ImageView) view.findViewById(
                    ResourceUtil2.getResourceId("id", "mumu_sdk_floating_hide_icon"));
            applyLayoutSizes();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * 收起按钮悬浮窗的布局参数，height 为 0 时使用默认高度
     */
    public static WindowManager.LayoutParams buildLayoutParams(Activity activity, final int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // NOT_FOCUSABLE keeps key input going to the activity window beneath the panel.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        DisplayCutoutHelper.applyCutoutMode(activity, params);
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A non-zero height uses a third of it, so 1080 gives 360. Zero uses the dimen resource,
        // but stays 0 if activity or its resources are null.
        int h = height / 3;
        if (height == 0 && activity != null) {
            Resources res = activity.getResources();
            if (res != null)
                h = res.getDimensionPixelSize(ResourceUtil2
                        .getResourceId("dimen", "mumu_sdk_floating_hide_dialog_height"));
        }
        params.height = h;
        return params;
    }

    private void applyLayoutSizes() {
        // Emulators take separate dimen resources for the icon size and the title margin.
        boolean isEmulator = EmulatorDetector.isEmulator();

        if (iconView != null) {
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            if (lp != null) {
                // 按钮大小
                int size = getResources().getDimensionPixelSize(
                        ResourceUtil2.getResourceId("dimen",
                                isEmulator ? "mumu_sdk_float_bt_size_simulator"
                                        : "mumu_sdk_float_bt_size"));
                lp.width = size;
                lp.height = size;
                iconView.setLayoutParams(lp);
            }
        }

        TextView titleTextView = (TextView) findViewById(
                ResourceUtil2.getResourceId("id", "mumu_sdk_floating_hide_title"));
        if (titleTextView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleTextView
                    .getLayoutParams();
            if (lp != null) {
                // 标题与图标的距离
                lp.topMargin = getResources()
                        .getDimensionPixelSize(ResourceUtil2
                                .getResourceId("dimen",
                                        isEmulator ? "mumu_sdk_dp_21" : "mumu_sdk_dp_15"));
                titleTextView.setLayoutParams(lp);
            }
        }
    }

    public void setHideIconHovered(boolean enabled) {
        // Returns early when the requested state is already shown, so repeated calls do not reset
        // the image.
        if (enabled && iconResId == ResourceUtil2.getResourceId("drawable",
                "mumu_sdk_icon_floating_hide_hovered")) {
            return;
        }
        if (!enabled && iconResId == ResourceUtil2.getResourceId("drawable",
                "mumu_sdk_icon_floating_hide")) {
            return;
        }
        iconResId = enabled ? ResourceUtil2.getResourceId("drawable",
                "mumu_sdk_icon_floating_hide_hovered")
                : ResourceUtil2.getResourceId("drawable", "mumu_sdk_icon_floating_hide");
        if (iconView != null) {
            try {
                iconView.setImageResource(iconResId);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }


    /**
     * Returns the center in parent coordinates, or -1 when there is no icon.
     */
    public float getHideIconCenterX() {
        if (iconView != null)
            return iconView.getX() + iconView.getPaddingLeft()
                    + iconView.getWidth() * 0.5f;
        return -1;
    }

    public float getHideIconCenterY() {
        if (iconView != null)
            return iconView.getY() + iconView.getPaddingTop()
                    + iconView.getHeight() * 0.5f;
        return -1;
    }


    /**
     * Half the current width, so this is 0 before layout or without an icon.
     */
    public int getHideIconRadius() {
        return iconView != null ? iconView.getWidth() / 2 : 0;
    }

}
