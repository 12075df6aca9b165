/*
 * Shows one draggable floating ball as a panel window over an activity. It saves, restores and
 * releases the ball through activity lifecycle callbacks. Each showBall call attaches the ball,
 * adds its window and posts a snap to the nearest side. It then syncs web-token cookies, then
 * loads popup settings into the ball's tips. Inside the ball, touches drive tap, drag, a
 * one-second long press that locks or unlocks it, a three-second idle hide at an edge, and a drop
 * onto a hide target that removes the ball. Its savedX/savedY position survives each detach and
 * attach of the same FloatingBall object.
 */
package com.obbedex.services.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.external.hex.ActivityTracker;
import com.obbedex.services.external.hex.BallReporter;
import com.obbedex.services.external.hex.ConfigHolder;
import com.obbedex.services.external.hex.DisplayCutoutHelper;
import com.obbedex.services.util.event.EventBusImpl;
import com.obbedex.services.external.hex.FeatureFlags;
import com.obbedex.services.external.hex.FloatingHideView;
import com.obbedex.services.external.hex.GuideDialog;
import com.obbedex.services.external.hex.Logger2;
import com.obbedex.services.external.hex.LoginResponse;
import com.obbedex.services.external.hex.MumuApi;
import com.obbedex.services.external.hex.PopupInfo;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.ResultToastCallback;
import com.obbedex.services.external.hex.UserManager;
import com.obbedex.services.external.hex.ScreenMetrics;
import com.obbedex.services.external.hex.UserInfo2;
import com.obbedex.services.external.hex.WebPopupLauncher;
import com.obbedex.services.external.hex.WebTokenResponse;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.util.event.EventCenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Process-wide holder of at most one FloatingBall at a time, kept in floatingBall and replaced
 * only after releaseBall clears it.
 */
public class FloatingBallManager {

    /**
     * Created eagerly; nothing calls init automatically, but showBall calls it on first use while
     * application is still null.
     */
    private static FloatingBallManager instance = new FloatingBallManager();

    private Application application = null;
    private FloatingBall floatingBall = null;

    public static FloatingBallManager getInstance() {
        return instance;
    }

    /**
     * Every call registers a further set of lifecycle callbacks, so it is meant to run once;
     * showBall only calls it while application is null.
     */
    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // On a fresh start the bundle is null, so restoreBall returns at once; only a
                // recreated activity can carry the flag.
                restoreBall(activity, bundle);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                // Runs before the system may destroy the activity, so the restore flag is in the
                // bundle that onActivityCreated later receives.
                saveBallState(activity, bundle);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying any other activity leaves the ball alone, because releaseBall
                // compares the activity's hash with the owner's.
                releaseBall(activity);
            }
        });
    }

    /** Tear down the ball associated with an Activity being destroyed. */
    private void releaseBall(Activity activity) {
        // Ownership is an activity hashCode recorded in attach, so only the activity the ball was
        // last attached to can release it.
        if (floatingBall != null && floatingBall.isOwnedBy(activity)) {
            floatingBall.detach();
            // After this, the next showBall builds a new FloatingBall, whose savedX and savedY
            // start at 0, so the position is not carried over.
            floatingBall = null;
        }
    }

    /** Show the ball again after the activity has been recreated. */
    private void restoreBall(final Activity activity, Bundle bundle) {
        // Only the key written by saveBallState triggers a restore; a bundle without it counts as
        // false.
        if (bundle == null || !bundle.getBoolean("NEED_RESTORE", false)) {
            return;
        }
        // Waits 400 ms before showing the ball on the recreated activity, and onTick does nothing.
        // The activity may finish during the wait, so that is checked again in onFinish. If adding
        // to the window still fails, show catches BadTokenException.
        new CountDownTimer(400, 200) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The activity may have begun finishing during the 400 ms wait, and showing on it
                // then would bind the ball to a closing window.
                if (!activity.isFinishing()) {
                    showBall(activity);
                }
            }
        }.start();
    }

    /** Mark ball state for restoration before activity recreation. */
    private void saveBallState(Activity activity, Bundle bundle) {
        // The flag is saved only for the activity that owns the ball while it is showing or its
        // hide guide is open, so only that activity restores it.
        if (floatingBall != null && (floatingBall.showing || floatingBall.permissionDialog != null)
                && floatingBall.isOwnedBy(activity)) {
            // Same key that restoreBall reads when the activity is created again.
            bundle.putBoolean("NEED_RESTORE", true);
        }
    }

    /** Loads the popup settings of the logged-in user and applies them to the ball. */
    private void fetchPopupInfo(final Activity activity) {
        // No request is made without a login or with an empty token, so the ball keeps its current
        // popup data.
        LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getToken())) {
            return;
        }
        MumuApi.getInstance().fetchPopupInfo(UserManager.getInstance().getAppId(), loginInfo.getToken(),
                new ApiCallback<PopupInfo>(activity) {
                    @Override
                    public void onSuccess(PopupInfo popupInfo) {
                        // The ball may have been released while the request was in flight, so the
                        // reply is applied only if one still exists.
                        if (floatingBall != null) {
                            floatingBall.applyPopup(popupInfo);
                            // A showRedDot value of 2 turns the ball's red dot on; any other value
                            // turns it off through setRedDotVisible.
                            floatingBall.setHideIconSide(2 == popupInfo.showRedDot);
                        }
                        // A non-empty popupUrl opens a web popup on the activity that started the
                        // request, whether or not a ball exists.
                        if (!TextUtils.isEmpty(popupInfo.popupUrl) && application != null) {
                            WebPopupLauncher.launch(activity, popupInfo.popupUrl);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    /** Syncs the web tokens of the logged-in user into cookies, then loads the popup settings. */
    private void syncWebTokens(final Activity activity) {
        LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getToken())) {
            return;
        }
        MumuApi.getInstance().fetchWebTokens(UserManager.getInstance().getAppId(), loginInfo.getToken(),
                new ApiCallback<WebTokenResponse>(activity) {
                    @Override
                    public void onSuccess(WebTokenResponse response) {
                        // A null reply or an empty token list ends here, so fetchPopupInfo is not
                        // called either; popup settings load only after tokens arrive.
                        if (response == null) {
                            return;
                        }
                        ArrayList<WebTokenResponse.WebToken> webTokens = response.web_tokens;
                        if (webTokens == null || webTokens.size() <= 0) {
                            return;
                        }
                        // Each token's full cookie string becomes a one-item list synced for its
                        // own domain; tokens with an empty domain, or no API implementation
                        // instance, are skipped.
                        for (int i = 0; i < response.web_tokens.size(); i++) {
                            ArrayList<String> cookies = new ArrayList<>();
                            WebTokenResponse.WebToken token = response.web_tokens.get(i);
                            cookies.add(token.all);
                            if (!TextUtils.isEmpty(token.domain) && MuMuApiImpl.getInstance() != null) {
                                MuMuApiImpl.getInstance().syncCookie(application, token.domain, cookies);
                            }
                        }
                        // Called once after the loop, so popup settings are requested after every
                        // cookie has been handed over.
                        fetchPopupInfo(activity);
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    public FloatingBall getFloatingBall() {
        return floatingBall;
    }

    /**
     * Needs both init and an existing ball, and returns quietly without a login.
     */
    public void refreshUserInfo(final Activity activity) {
        if (application == null || floatingBall == null) {
            return;
        }
        if (UserManager.getInstance().getLoginInfo() == null) {
            return;
        }

        Activity context = activity;
        // If the given activity is null or finishing, the activity that owns the ball view is used
        // instead, when the view's context is an activity.
        if (context == null || context.isFinishing()) {
            FloatingBallView ball = floatingBall.getBallView();
            if (ball == null) {
                return;
            }
            Context view = floatingBall.getBallView().getContext();
            if (!(view instanceof Activity)) {
                return;
            }
            context = (Activity) floatingBall.getBallView().getContext();
        }

        // The fallback activity may itself be finishing, and the callback is bound to this
        // context.
        if (context.isFinishing()) {
            return;
        }

        MumuApi.getInstance().fetchProfile(1, new ResultToastCallback<LoginResponse>(context) {
            @Override
            public void onSuccess(LoginResponse body) {
                // Only a successful body marks the user as logged in, stores the converted user
                // info and reports the login with mobile and uid; other replies are ignored here.
                if (body.isSuccess()){
                    ConfigHolder.INSTANCE.setLoggedIn(true);
                    UserInfo2 userInfo = UserInfo2.convert(body);
                    UserManager.getInstance().setUserInfo(userInfo);
                    ActivityTracker.INSTANCE.onLogin(body.getMobile(),body.getUid());
                }
            }
        });
    }

    /**
     * Removes the ball's window but keeps the FloatingBall, so a later showBall reuses it at the
     * saved position.
     */
    public void dismiss() {
        if (floatingBall != null) {
            floatingBall.removeBallView();
        }
    }

    public void showBall(Activity activity) {
        if (application == null) {
            init(activity.getApplication());
        }
        // The first call creates the ball; later calls reuse it, and show returns at once if it is
        // already showing.
        if (floatingBall == null) {
            FloatingBall ball = new FloatingBall();
            ball.show(activity);
            // The ball is kept even if show failed to add it, so later calls reuse it.
            floatingBall = ball;
        } else {
            floatingBall.show(activity);
        }
        // Runs on every call, including when show returned early because the ball was already
        // showing.
        syncWebTokens(activity);
    }

    /**
     * Owns the ball's views and window parameters for one activity at a time and is the touch
     * listener of its own ball view.
     */
    public static class FloatingBall implements View.OnTouchListener {
        private static final String TAG = "MuMuFloatingManager";

        /**
         * Rebuilt by each attach and set to null by detach or a failed add; most helpers return
         * early while it is null.
         */
        private FloatingBallView ballView = null;
        private MuMuBallTipsViewLeft leftTipsView = null;
        private MuMuBallTipsViewRight rightTipsView = null;
        private View containerView = null;

        /**
         * Separate window added during a drag as the drop target; null whenever it is not on
         * screen.
         */
        private FloatingHideView hideIcon = null;
        /**
         * Guide shown when the ball is dropped on the hide target; saveBallState treats a non-null
         * value as a reason to restore.
         */
        private GuideDialog permissionDialog = null;
        private WindowManager windowManager = null;
        /**
         * ballParams positions the ball window, hideParams the hide target window; both are
         * rebuilt in attach.
         */
        private WindowManager.LayoutParams ballParams = null;
        private WindowManager.LayoutParams hideParams = null;

        /**
         * Weak, so holding the ball does not keep a destroyed activity alive; cleared and replaced
         * by each attach.
         */
        private WeakReference<Activity> activityRef = null;
        /**
         * Slide-in animation of the hide target, kept so that removing the target can cancel it.
         */
        private ObjectAnimator slideAnimator = null;
        private Runnable hideRunnable = null;

        /**
         * IDLE is at rest, MOVING is being dragged, ANIM is the snap animation running, and HIDE
         * is set by the idle timer once the ball sits at an edge.
         */
        public enum BallState {
            IDLE,
            MOVING,
            ANIM,
            HIDE
        }

        /**
         * LOCK is entered by a long press; while locked, drags and taps are ignored and release
         * does not snap.
         */
        public enum LockState {
            UNLOCK,
            LOCK
        }

        private BallState state = BallState.IDLE;
        private LockState lockState = LockState.UNLOCK;
        /**
         * Filled in attach from the activity's scaled touch slop; moves within it do not start a
         * drag.
         */
        private int touchSlop = 0;
        /**
         * Raw screen point of the last handled event; moves reset it, so each drag step uses the
         * delta since the previous event.
         */
        private float downRawX;
        private float downRawY;

        private boolean pressed = false;
        /**
         * Set by show and cleared by removeBallView or a failed window add; show does nothing
         * while it is true.
         */
        private boolean showing = false;
        private int activityHash = 0;
        private Handler handler = null;
        private Runnable lockRunnable = null;
        private Runnable unlockRunnable = null;

        /**
         * Set on each press and cleared when the unlock timer fires, so the release that ends an
         * unlock long press is not treated as a tap.
         */
        private boolean snapEnabled = true;
        /**
         * True while the ball overlaps the hide target; read and cleared by processPending on
         * release.
         */
        private boolean pendingCheck = false;
        /**
         * Read from the skip-confirm feature flag in attach; when true, dropping on the hide
         * target removes the ball without the guide.
         */
        private boolean hideIconEnabled = false;

        /**
         * Position given to ballParams on the next attach; removeBallView fills it from the last
         * press position.
         */
        private int savedX = 0;
        private int savedY = 0;

        /**
         * Ball window position at the last ACTION_DOWN, i.e. where the current or last drag
         * started.
         */
        private int downWindowX = 0;
        private int downWindowY = 0;

        private Rect visibleRect = new Rect();

        /**
         * Left snap target; scheduleHide compares x against it to decide whether the ball rests at
         * the left edge.
         */
        private int getBaseOffset() {
            return 0;
        }

        // ---- Positioning helpers ----

        private int getScreenWidth() {
            // 0 before attach or after detach, when there is no window manager.
            if (windowManager == null) {
                return 0;
            }
            // On API 30 and above the width comes from the current window metrics; below that from
            // the default display. Height always uses the default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return windowManager.getCurrentWindowMetrics().getBounds().width();
            }
            return windowManager.getDefaultDisplay().getWidth();
        }

        private int getScreenHeight() {
            if (windowManager == null) {
                return 0;
            }
            return windowManager.getDefaultDisplay().getHeight();
        }

        // ---- Tips visibility management ----

        private void updateTipsVisibility(float curX, float curY) {
            if (ballView == null) {
                return;
            }
            if (rightTipsView == null || leftTipsView == null) {
                return;
            }
            if (leftTipsView.getVisibility() != View.VISIBLE
                    && rightTipsView.getVisibility() != View.VISIBLE) {
                return;
            }

            if (rightTipsView.getVisibility() == View.VISIBLE) {
                rightTipsView.getGlobalVisibleRect(visibleRect);
                float tipsRight = curX + (visibleRect.right - visibleRect.left);
                // Right tips fold over when ball x plus tips width plus 2.5 ball widths reaches
                // the screen width; with a 1080 px screen, a 100 px ball and 300 px tips that
                // happens at x = 530.
                if (ballView.getViewWidth() * 2.5f + tipsRight >= ScreenMetrics.getScreenWidth(ballView.getContext())) {
                    ballView.showTips(false);
                }
                return;
            }

            if (leftTipsView.getVisibility() == View.VISIBLE) {
                leftTipsView.getGlobalVisibleRect(visibleRect);
                // With the left tips visible, coming within one ball width of the left edge calls
                // showTips(true).
                if (curX <= ballView.getViewWidth()) {
                    ballView.showTips(true);
                }
            }
        }

        // ---- Position queries ----

        public boolean isNearRightEdge() {
            int leftWidth = 0;
            if (ballParams == null || ballView == null) {
                return false;
            }
            if (leftTipsView != null && leftTipsView.getVisibility() == View.VISIBLE) {
                leftWidth = leftTipsView.getWidth();
            }
            return ballParams.x + leftWidth >= getScreenWidth() - ballView.getViewWidth() * 2.5f;
        }

        /**
         * Compares the ball's centre, x plus left tips width plus half a ball, with half the
         * screen; any exception counts as false.
         */
        private boolean isOnRightHalf() {
            if (ballParams == null || ballView == null) {
                return false;
            }
            try {
                int leftWidth = 0;
                if (leftTipsView != null && leftTipsView.getVisibility() == View.VISIBLE) {
                    leftWidth = leftTipsView.getWidth();
                }
                return ballParams.x + leftWidth + ballView.getViewWidth() / 2 >= getScreenWidth() / 2;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * A centre exactly at half the screen is on both halves; snapToEdge tests the left first,
         * so a 100 px ball at x = 490 on a 1080 px screen goes left.
         */
        private boolean isOnLeftHalf() {
            if (ballParams == null || ballView == null) {
                return false;
            }
            try {
                int leftWidth = 0;
                if (leftTipsView != null && leftTipsView.getVisibility() == View.VISIBLE) {
                    leftWidth = leftTipsView.getWidth();
                }
                return ballParams.x + leftWidth + ballView.getViewWidth() / 2 <= getScreenWidth() / 2;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * True when the ball's left edge is within 1.5 ball widths of the screen start, e.g. at
         * most 150 px for a 100 px ball.
         */
        public boolean isNearLeftEdge() {
            int leftWidth = 0;
            if (ballParams == null || ballView == null) {
                return false;
            }
            if (leftTipsView != null && leftTipsView.getVisibility() == View.VISIBLE) {
                leftWidth = leftTipsView.getWidth();
            }
            return ballParams.x + leftWidth <= ballView.getViewWidth() * 1.5f;
        }

        /**
         * Right snap target is the full screen width, not width minus ball; 0 without a ball view.
         */
        private int getEdgeX() {
            return ballView == null ? 0 : getScreenWidth();
        }

        // ---- Core actions ----

        private void snapToEdge() {
            if (ballView == null) {
                return;
            }
            float targetX;
            // When tips are showing, their side follows the side the ball snaps to.
            boolean hasDocked = ballView.isTipsShowing();
            if (isOnLeftHalf() || isNearLeftEdge()) {
                targetX = getBaseOffset();
                if (hasDocked) {
                    ballView.setTipsOnLeft(true);
                }
            } else if (isOnRightHalf() || isNearRightEdge()) {
                targetX = getEdgeX();
                if (hasDocked) {
                    ballView.setTipsOnLeft(false);
                }
            } else {
                return;
            }

            // The tips side is updated even here, but a hidden ball is not animated.
            if (state == BallState.HIDE) {
                return;
            }

            state = BallState.ANIM;
            if (ballParams == null) {
                return;
            }

            // Animates only x, linearly over 300 ms, from the current position to the target; each
            // frame moves the window with y unchanged.
            ValueAnimator animator = ValueAnimator.ofFloat(ballParams.x, targetX);
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resets to IDLE only if nothing changed the state during the animation, then
                    // starts the three-second hide countdown.
                    if (BallState.ANIM.equals(state)) {
                        state = BallState.IDLE;
                        scheduleHide();
                    }
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator anim) {
                    Object val = anim.getAnimatedValue();
                    if (val instanceof Float) {
                        float x = (Float) val;
                        moveBallTo((int) x, ballParams.y);
                    }
                }
            });
            animator.start();
        }

        /**
         * Replaces any pending hide so that only the most recent countdown fires, 3000 ms after it
         * is posted.
         */
        private void scheduleHide() {
            if (ballView == null) {
                return;
            }
            if (hideRunnable != null) {
                ballView.removeCallbacks(hideRunnable);
            }
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (ballParams == null || ballView == null) {
                        return;
                    }
                    // Hides only if still IDLE and x is exactly one of the two snap targets, so a
                    // ball dragged elsewhere or moved since stays fully visible.
                    if (BallState.IDLE.equals(state)
                            && (ballParams.x == getBaseOffset()
                                    || ballParams.x == getEdgeX())) {
                        // Hide gravity follows the side the ball rests on, and the HIDE state
                        // makes the next unlocked press restore the ball instead of clicking.
                        ballView.setHideGravity(isNearLeftEdge() ? Gravity.START
                                : Gravity.END);
                        state = BallState.HIDE;
                    }
                }
            };
            ballView.postDelayed(hideRunnable, 3000);
        }

        /**
         * Silently skipped when the view is not in a window, so animation frames after removal
         * have no effect.
         */
        private void moveBallTo(int x, int y) {
            if (!isAttached(ballView)) {
                return;
            }
            if (ballParams == null || windowManager == null) {
                return;
            }
            ballParams.x = x;
            ballParams.y = y;
            windowManager.updateViewLayout(ballView, ballParams);
        }

        /**
         * Deltas are cut to whole pixels on each step, and the reference point moves every step,
         * so sub-pixel motion is dropped.
         */
        private void dragBy(float deltaX, float deltaY) {
            if (ballParams == null) {
                return;
            }
            moveBallTo(ballParams.x + (int) deltaX, ballParams.y + (int) deltaY);
        }

        /**
         * Undoes the hidden look and returns to IDLE; used when a press lands on a hidden ball.
         */
        private void resetState() {
            if (ballView == null) {
                return;
            }
            ballView.setHideGravity(Gravity.CENTER);
            state = BallState.IDLE;
        }

        /**
         * Both tips views receive the same text and tip type; they are found in attach alongside
         * the ball view.
         */
        private void applyPopup(PopupInfo info) {
            if (ballView == null) {
                return;
            }
            ballView.setPopupInfo(info);
            leftTipsView.setContent(info.tips);
            leftTipsView.setTipType(info.tipsType);
            rightTipsView.setContent(info.tips);
            rightTipsView.setTipType(info.tipsType);
        }

        /**
         * Passes the lock state to the ball view's locked look.
         */
        private void setDocked(boolean docked) {
            if (ballView == null) {
                return;
            }
            ballView.setLocked(docked);
        }

        /**
         * Only switches the ball's red dot on or off.
         */
        private void setHideIconSide(boolean left) {
            if (ballView == null) {
                return;
            }
            ballView.setRedDotVisible(left);
        }

        /**
         * Throws if activity is null, since hashCode is called on it.
         */
        private boolean isOwnedBy(Activity activity) {
            return activityHash == activity.hashCode();
        }

        private boolean isAttached(View view) {
            return view != null && view.isAttachedToWindow();
        }

        // ---- Hide icon overlap detection ----

        private void updateHideIconOverlap() {
            if (ballView == null || ballParams == null || hideIcon == null || hideParams == null) {
                return;
            }
            int screenHeight = getScreenHeight();
            float hideCenterX = hideIcon.getHideIconCenterX();
            float hideCenterY = hideIcon.getHideIconCenterY();
            int centerX = (int) (hideCenterX + 0.5f);
            // The target's vertical centre uses half the screen height because the ball window has
            // no vertical gravity, so its y is an offset from the screen middle.
            int centerY = (int) (0.5f * screenHeight - hideIcon.getHeight() + hideCenterY + 0.5f);

            int leftWidth = 0;
            if (leftTipsView != null && leftTipsView.getVisibility() == View.VISIBLE) {
                leftWidth = leftTipsView.getWidth();
            }
            // Ball centre: window x plus visible left tips width plus half the ball width; y is
            // the window y itself.
            int ballCenterX = leftWidth + ballView.getViewWidth() / 2 + ballParams.x;
            int ballCenterY = ballParams.y;
            int dx = ballCenterX - centerX;
            int dy = ballCenterY - centerY;
            int threshold = hideIcon.getHideIconRadius() + ballView.getViewWidth() / 2 + 1;
            boolean overlap = dx * dx + dy * dy <= threshold * threshold;
            // Stored for release, and also shown on the target as hovered.
            pendingCheck = overlap;
            hideIcon.setHideIconHovered(overlap);
        }

        /**
         * Starts invisible and posts the animation so the target has been laid out and its height
         * is known.
         */
        private void showHideIcon() {
            if (hideIcon == null) {
                return;
            }
            hideIcon.setVisibility(View.INVISIBLE);
            hideIcon.setBackgroundResource(ResourceUtil2.getIdentifier("drawable",
                    "mumu_sdk_floating_hide_bg"));
            hideIcon.post(new Runnable() {
                @Override
                public void run() {
                    if (hideIcon == null) {
                        return;
                    }
                    try {
                        hideIcon.setVisibility(View.VISIBLE);
                        // Starts one full height lower and slides up to translationY 0 over 300 ms
                        // with acceleration.
                        hideIcon.setTranslationY(hideIcon.getHeight());
                        ObjectAnimator anim = new ObjectAnimator();
                        anim.setTarget(hideIcon);
                        anim.setPropertyName("translationY");
                        anim.setFloatValues(0.0f);
                        anim.setInterpolator(new AccelerateInterpolator());
                        anim.setDuration(300);
                        anim.start();
                        slideAnimator = anim;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If animating fails, the target is simply shown at its final place with
                        // no animation to cancel.
                        hideIcon.setVisibility(View.VISIBLE);
                        hideIcon.setTranslationY(0);
                        slideAnimator = null;
                    }
                }
            });
        }

        // ---- Pending action after hide-icon drop ----

        private void processPending() {
            if (!pendingCheck) {
                return;
            }
            pendingCheck = false;
            if (ballView == null || ballView.getContext() == null) {
                return;
            }
            try {
                // With confirmation skipped, the hide is reported and the ball removed without any
                // dialog.
                if (hideIconEnabled) {
                    reportBallState();
                    removeBallView();
                    return;
                }
                if (activityRef == null) {
                    return;
                }
                // An open guide blocks a second one; the ball is removed first so the guide shows
                // over the activity without it.
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    return;
                }
                removeBallView();
                permissionDialog = GuideDialog.showGuide(activityRef.get(),
                        new GuideDialog.GuideListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling brings the ball back where the drag began rather than where
                        // it was dropped.
                        savedX = downWindowX;
                        savedY = downWindowY;
                        showOnCurrentActivity();
                    }

                    @Override
                    public void onDismissed(boolean agreed) {
                        permissionDialog = null;
                        // The skip-confirm flag is stored only when the choice differs from the
                        // current one; a failure to store it is logged.
                        if (agreed != hideIconEnabled) {
                            hideIconEnabled = agreed;
                            try {
                                FeatureFlags.setSkipHideConfirm(agreed);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onHide() {
                        reportBallState();
                        removeBallView();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // ---- Analytics reporting ----

        private void reportBallState() {
            String gameUid = "";
            String packageName = "";
            String appName = "";

            try {
                LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
                if (loginInfo != null) {
                    gameUid = loginInfo.getGameUid();
                }
                Context ctx = null;
                if (ballView != null) {
                    ctx = ballView.getContext();
                } else if (activityRef != null) {
                    ctx = activityRef.get();
                }
                if (ctx != null) {
                    packageName = ctx.getPackageName();
                    PackageItemInfo info = ctx.getApplicationInfo();
                    PackageManager pm = ctx.getPackageManager();
                    if (pm != null && info != null) {
                        appName = info.loadLabel(pm).toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Sends the report in finally, so it goes out even when gathering the details
                    // failed.
                    BallReporter.reportBallHidden(gameUid, packageName, appName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // ---- Lifecycle ----

        public void attach(Activity activity) {
            activityHash = activity.hashCode();
            // The window manager comes from the activity, so the panel window belongs to that
            // activity's window.
            windowManager = (WindowManager) activity.getSystemService(
                    Context.WINDOW_SERVICE);
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            ballView = new FloatingBallView(activity);
            rightTipsView = (MuMuBallTipsViewRight) ballView.findViewById(
                    ResourceUtil2.getIdentifier("id",
                            "mumu_sdk_ball_tips_view_right"));
            leftTipsView = (MuMuBallTipsViewLeft) ballView.findViewById(
                    ResourceUtil2.getIdentifier("id",
                            "mumu_sdk_ball_tips_view_left"));
            containerView = ballView.findViewById(
                    ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_view_container"));
            // The tips' × folds them away; a tap on the tips is a tap on the ball.
            MuMuBallTipsViewRight.OnTipsClickListener tipsListener =
                    new MuMuBallTipsViewRight.OnTipsClickListener() {
                @Override
                public void onCloseClick() {
                    ballView.setTipsCollapsed(true);
                }

                @Override
                public void onContainerClick() {
                    ballView.setTipsCollapsed(true);
                    ballView.performBallClick();
                }
            };
            leftTipsView.setClickListener(tipsListener);
            rightTipsView.setClickListener(tipsListener);
            ballView.setOnTouchListener(this);
            ballParams = new WindowManager.LayoutParams();
            ballParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            // Not focusable, so keys and focus stay with the activity under the ball.
            ballParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            ballParams.format = PixelFormat.RGBA_8888;
            // Only horizontal gravity is set; with no vertical gravity the window is centred
            // vertically and y is an offset from the middle.
            ballParams.gravity = Gravity.START;
            DisplayCutoutHelper.applyCutoutMode(activity, ballParams);
            // Restores the position saved by the previous removal; a new FloatingBall starts at 0,
            // 0.
            ballParams.x = savedX;
            ballParams.y = savedY;
            ballParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            ballParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // Main-thread handler for the one-second long-press timers posted on ACTION_DOWN.
            handler = new Handler(Looper.getMainLooper());
            // Fires one second after a press that has not moved: shows a toast, shows tips if that
            // feature is on, vibrates, locks and snaps to the nearest side.
            lockRunnable = new Runnable() {
                @Override
                public void run() {
                    if (ballView == null) {
                        return;
                    }
                    Toast.makeText(ballView.getContext(), ballView.getContext()
                            .getString(ResourceUtil2.getIdentifier("string",
                                    "mumu_sdk_ball_view_tips_toast_lock")),
                            Toast.LENGTH_SHORT)
                            .show();
                    if (FeatureFlags.isLockTipsEnabled()) {
                        if (!ballView.isTipsShowing()) {
                            // Calls showTips(true) unless the ball is near the right edge and not
                            // near the left.
                            if (isNearLeftEdge() || !isNearRightEdge()) {
                                ballView.showTips(true);
                            } else {
                                ballView.showTips(false);
                            }
                        }
                        ballView.setTipsCollapsed(false);
                    }
                    ballView.performHapticFeedback(0);
                    lockState = LockState.LOCK;
                    setDocked(true);
                    snapToEdge();
                }
            };
            // snapEnabled is cleared before the null check, so the release after this long press
            // never counts as a tap.
            unlockRunnable = new Runnable() {
                @Override
                public void run() {
                    snapEnabled = false;
                    if (ballView == null) {
                        return;
                    }
                    Toast.makeText(ballView.getContext(), ballView.getContext()
                            .getString(ResourceUtil2.getIdentifier("string",
                                    "mumu_sdk_ball_view_tips_toast_unlock")),
                            Toast.LENGTH_SHORT)
                            .show();
                    lockState = LockState.UNLOCK;
                    ballView.performHapticFeedback(0);
                    setDocked(false);
                }
            };
            if (FeatureFlags.isTipsEnabled()) {
                ballView.showTips(true);
            }

            // Drops the previous activity before pointing at the new one.
            if (activityRef != null) {
                activityRef.clear();
            }
            activityRef = new WeakReference<Activity>(activity);

            // Built from the height just read, so the hide target matches this activity's display.
            hideParams = FloatingHideView.buildLayoutParams(activity,
                    getScreenHeight());
            // Resets hide target, pending drop and guide so nothing from the previous activity
            // carries over.
            hideIcon = null;
            pendingCheck = false;
            permissionDialog = null;
            hideIconEnabled = FeatureFlags.isSkipHideConfirm();
        }

        /**
         * Cancels the long-press timers first so none fires on a torn-down ball; savedX and savedY
         * are kept.
         */
        public void detach() {
            if (handler != null) {
                handler.removeCallbacks(lockRunnable);
                handler.removeCallbacks(unlockRunnable);
            }
            // Also records the last press position for the next attach.
            removeBallView();
            try {
                if (windowManager != null && hideIcon != null) {
                    windowManager.removeView(hideIcon);
                }
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    try {
                        permissionDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                toggleHideIcon(false);
                if (activityRef != null) {
                    activityRef.clear();
                    activityRef = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With these cleared, most helpers return early until the next attach.
            ballView = null;
            windowManager = null;
            pendingCheck = false;
        }

        public void show(Activity activity) {
            Logger2.debug(TAG, "show: mShowing = " + showing);
            // While showing, show does nothing, even for a different activity.
            if (showing) {
                return;
            }
            showing = true;
            // A view from an earlier attach is torn down first so the new view and window manager
            // belong to this activity.
            if (ballView != null) {
                detach();
            }
            attach(activity);
            try {
                if (windowManager != null) {
                    windowManager.addView(ballView, ballParams);
                    DisplayCutoutHelper.copySystemUiVisibility(activity,
                            ballView);
                }
                // The snap is posted so it runs after layout, when the ball's width is known.
                state = BallState.IDLE;
                ballView.post(new Runnable() {
                    @Override
                    public void run() {
                        snapToEdge();
                    }
                });
            } catch (WindowManager.BadTokenException e) {
                Logger2.error(TAG, "show: add ball crash");
                // Clearing showing and the views lets a later show try again from scratch.
                showing = false;
                windowManager = null;
                ballView = null;
                e.printStackTrace();
                return;
            }

            // Unregisters first so a repeated show never leaves two registrations.
            EventBusImpl dispatcher = EventCenter.dispatcher;
            dispatcher.unregister(this);
            dispatcher.register(this);
        }

        /**
         * Always unlocks, even when there is no view to remove.
         */
        private void removeBallView() {
            Logger2.debug(TAG, "hide: mShowing = " + showing);
            lockState = LockState.UNLOCK;

            if (!isAttached(ballView)) {
                return;
            }

            // Guards against removing a window twice when the ball is already hidden.
            if (!showing) {
                return;
            }
            showing = false;

            if (windowManager != null) {
                windowManager.removeView(ballView);
            }

            if (hideRunnable != null && ballView != null) {
                ballView.removeCallbacks(hideRunnable);
            }

            EventCenter.dispatcher.unregister(this);

            // Saves the position of the last press, not the current one; a ball dragged from (0,
            // 100) and dropped on the hide target comes back at (0, 100).
            if (ballParams != null) {
                savedX = downWindowX;
                savedY = downWindowY;
            }
        }

        public FloatingBallView getBallView() {
            return ballView;
        }

        /**
         * Reshows on the activity of the last attach if it still exists and is not finishing;
         * errors are only logged.
         */
        public void showOnCurrentActivity() {
            if (activityRef != null) {
                try {
                    Activity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        show(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // ---- Touch handling ----

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (ballView == null) {
                return false;
            }
            int action = motionEvent.getAction();
            float curRawX = motionEvent.getRawX();
            float curRawY = motionEvent.getRawY();

            // Touches are swallowed while the snap animation runs, but a release still clears the
            // press.
            if (BallState.ANIM.equals(state)) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    pressed = false;
                    ballView.setPressed(false);
                }
                return true;
            }

            // Without a recorded press, later events are consumed and ignored, e.g. after a down
            // arrived during the snap animation.
            if (action != MotionEvent.ACTION_DOWN && !pressed) {
                return true;
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    if (ballParams != null) {
                        downWindowX = ballParams.x;
                        downWindowY = ballParams.y;
                    }
                    downRawX = curRawX;
                    downRawY = curRawY;
                    pressed = true;
                    snapEnabled = true;
                    ballView.setPressed(true);
                    // One press starts a one-second timer: locking when unlocked, unlocking when
                    // locked.
                    if (handler != null) {
                        if (lockState == LockState.UNLOCK) {
                            handler.postDelayed(lockRunnable, 1000L);
                        } else {
                            handler.postDelayed(unlockRunnable, 1000L);
                        }
                    }
                    // A press on a hidden, unlocked ball only brings it back; the long-press timer
                    // is still posted.
                    if (BallState.HIDE.equals(state) && lockState == LockState.UNLOCK) {
                        resetState();
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // A release before one second cancels the long press.
                    if (handler != null) {
                        handler.removeCallbacks(lockRunnable);
                        handler.removeCallbacks(unlockRunnable);
                    }
                    downRawX = curRawX;
                    downRawY = curRawY;
                    pressed = false;
                    ballView.setPressed(false);
                    // Ending a drag only returns to IDLE; otherwise an unlocked release with
                    // snapEnabled still set is a tap and clicks the ball.
                    if (BallState.MOVING.equals(state)) {
                        state = BallState.IDLE;
                    } else {
                        if (lockState == LockState.UNLOCK) {
                            if (snapEnabled) {
                                ballView.performBallClick();
                            }
                        }
                    }
                    // processPending runs before the hide target is removed, so it uses the
                    // overlap found on the last move.
                    if (lockState == LockState.UNLOCK) {
                        snapToEdge();
                    }
                    processPending();
                    toggleHideIcon(false);
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    float deltaX;
                    float deltaY;

                    // Movement beyond the slop since the last point starts a drag; with a slop of
                    // 16, a 10 px move does nothing and a 20 px move drags. Once MOVING, every
                    // move counts.
                    if (BallState.MOVING.equals(state)
                            || Math.abs(curRawX - downRawX) > touchSlop
                            || Math.abs(curRawY - downRawY) > touchSlop) {
                        if (handler != null) {
                            handler.removeCallbacks(lockRunnable);
                            handler.removeCallbacks(unlockRunnable);
                        }
                        // A locked ball eats the move without moving, and its timers are already
                        // cancelled.
                        if (lockState == LockState.LOCK) {
                            return true;
                        }
                        if (!BallState.MOVING.equals(state)) {
                            ballView.performHapticFeedback(0);
                            ballView.setHideGravity(Gravity.CENTER);
                            state = BallState.MOVING;
                        }
                        deltaX = curRawX - downRawX;
                        deltaY = curRawY - downRawY;
                        // Moves by the step, updates tips against the new x, resets the reference
                        // point, then shows the hide target or updates the overlap.
                        dragBy(deltaX, deltaY);
                        updateTipsVisibility(ballParams.x, ballParams.y);
                        downRawX = curRawX;
                        downRawY = curRawY;
                        toggleHideIcon(true);
                        return true;
                    }
                    // Moves within the slop are not consumed, and the long-press timer keeps
                    // running.
                    return false;
                }
                default:
                    return false;
            }
        }

        // ---- Hide icon toggle ----

        /**
         * While dragging, adds the hide target or updates whether the ball is over it;
         * otherwise removes the hide target.
         */
        private void toggleHideIcon(boolean show) {
            try {
                if (show) {
                    if (hideIcon != null && ballView != null) {
                        updateHideIconOverlap();
                    } else if (hideIcon == null && ballView != null) {
                        if (pendingCheck) {
                            pendingCheck = false;
                        }
                        Context context = ballView.getContext();
                        if (context != null && windowManager != null) {
                            hideIcon = new FloatingHideView(context);
                            windowManager.addView(hideIcon, hideParams);
                            showHideIcon();
                        }
                    }
                } else {
                    // A running slide-in is cancelled before the target window is removed.
                    if (slideAnimator != null) {
                        if (slideAnimator.isRunning()) {
                            slideAnimator.cancel();
                        }
                        slideAnimator = null;
                    }
                    if (windowManager != null && hideIcon != null) {
                        windowManager.removeView(hideIcon);
                    }
                    hideIcon = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
