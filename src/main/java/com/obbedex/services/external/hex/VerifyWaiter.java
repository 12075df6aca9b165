/*
 * Turns the callback-based verification UI into a blocking call that returns a result. The calling
 * thread posts VerifyRunnable to the UI thread and then waits on lock until a callback sets done.
 * Success stores the code, while cancel leaves the result null.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;

import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.external.WebVerifyCallback;

/**
 * 认证流程，阻塞等待认证结果。
 */
public class VerifyWaiter {

    /**
     * Guards result and done, which are written by the callback and read by the waiting thread.
     */
    private final Object lock = new Object();
    private String result = null;
    private boolean done = false;
    private Activity activity;
    private String bizParam;
    private boolean useDialog;

    private VerifyWaiter(Activity activity, String bizParam, boolean useDialog) {
        this.activity = activity;
        this.bizParam = bizParam;
        this.useDialog = useDialog;
    }

    private String awaitResult() {
        // The UI work is posted before waiting; the done flag covers a callback that fires before
        // wait is reached.
        activity.runOnUiThread(new VerifyRunnable());
        synchronized (lock) {
            try {
                // Waiting in a loop on done means a wakeup without a callback does not end the
                // wait early.
                while (!done) {
                    lock.wait();
                }
            }
            catch (InterruptedException e) {
                Logger2.logError(e);
            }
        }
        return result;
    }

    /**
     * 运行认证流程。
     *
     * @param activity 界面组件实例。
     * @param bizParam 认证参数。
     * @param show 传给认证界面的开关。
     * @return 认证反馈结果，取消时为 null。
     */
    public static String runVerify(Activity activity, String bizParam, boolean show) {
        return new VerifyWaiter(activity, bizParam, show).awaitResult();
    }

    public class VerifyRunnable implements Runnable {

        @Override
        public void run() {
            // The callback is registered before the dialog is shown, so a result from the dialog
            // cannot arrive with no listener in place.
            MuMuApiImpl.getInstance().getHandler().register(new WebVerifyCallback() {

                @Override
                public void onCancel() {
                    synchronized (lock) {
                        done = true;
                        lock.notify();
                    }
                }

                @Override
                public void onSuccess(String code) {
                    synchronized (lock) {
                        result = code;
                        done = true;
                        lock.notify();
                    }
                }
            });
            DialogHelper.showDialog(activity, bizParam, useDialog);
        }
    }
}
