package com.obbedex.services.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obbedex.services.external.hex.MumuApi;
import com.obbedex.services.external.hex.PopupInfo;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.WebPopupLauncher;

/**
 * The floating ball (layout mumu_sdk_floating_ball): the ball, a red dot, and the tips on its left
 * or right side.
 */
public class FloatingBallView extends FrameLayout {
    private final View ball;
    private View leftTips;
    private View rightTips;
    private boolean tipsOnLeft;
    private boolean tipsShowing;
    private boolean locked;
    private PopupInfo popupInfo;

    public FloatingBallView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceUtil2.getIdentifier("layout", "mumu_sdk_floating_ball"), this, true);
        ball = findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_view_container"));
        leftTips = findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_tips_view_left"));
        rightTips = findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_tips_view_right"));
    }

    private View ball() {
        return ball != null ? ball : this;
    }

    /**
     * The ball's own width, without the tips.
     */
    public int getViewWidth() {
        return ball().getWidth();
    }

    public boolean isTipsShowing() {
        return tipsShowing;
    }

    public void setTipsOnLeft(boolean left) {
        tipsOnLeft = left;
    }

    /**
     * Shows the tips on the given side.
     */
    public void showTips(boolean left) {
        tipsOnLeft = left;
        tipsShowing = true;
        if (leftTips != null) leftTips.setVisibility(left ? VISIBLE : GONE);
        if (rightTips != null) rightTips.setVisibility(left ? GONE : VISIBLE);
    }

    public void setTipsCollapsed(boolean collapsed) {
        tipsShowing = !collapsed;
        if (collapsed) {
            if (leftTips != null) leftTips.setVisibility(GONE);
            if (rightTips != null) rightTips.setVisibility(GONE);
        }
    }

    /**
     * START or END: the ball half hidden at that edge; CENTER: whole.
     */
    public void setHideGravity(int gravity) {
        View b = ball();
        int half = b.getWidth() / 2;
        b.setTranslationX(gravity == Gravity.START ? -half : gravity == Gravity.END ? half : 0);
        b.setAlpha(gravity == Gravity.CENTER ? 1f : 0.5f);
    }

    public void setPopupInfo(PopupInfo info) {
        popupInfo = info;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setRedDotVisible(boolean visible) {
        View dot = findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_red_dot"));
        if (dot != null) dot.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A tap on the ball: the user centre page.
     */
    public void performBallClick() {
        WebPopupLauncher.launch(getContext(), MumuApi.baseUrl() + "/mumu/web/user_center");
    }
}
