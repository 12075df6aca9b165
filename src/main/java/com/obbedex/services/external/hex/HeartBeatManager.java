/*
 * Keeps a periodic heartbeat going through one-shot AlarmManager broadcasts to a fixed receiver
 * component. start records the credentials and a new session id, then schedules the first alarm
 * two minutes ahead. sendHeartBeat posts the heartbeat; on success it reschedules using the
 * server's ttl, and on error it retries after two minutes. setActivity must run first, because
 * scheduling needs the activity and its AlarmManager. stop clears the credentials and cancels the
 * pending alarm.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.util.ApiCallback;

public class HeartBeatManager {
    private static final String TAG = "HeartBeatMgr";
    public Activity activity;
    public String gameUserId;
    public String gameUserToken;
    public String sessionId;
    /**
     * Checked in sendHeartBeat and again in its callbacks, so a response that arrives after stop
     * does not reschedule.
     */
    private boolean running = true;
    private int retryCount = 3;
    /**
     * The last scheduled broadcast, which stopSchedule cancels. Each schedule call replaces it.
     */
    private PendingIntent heartBeatIntent;
    private AlarmManager alarmManager;


    public static final HeartBeatManager getInstance(){
        return getHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, and class initialisation
     * makes that thread-safe.
     */
    public static class getHolder {
        private static final HeartBeatManager INSTANCE = new HeartBeatManager();

        public static HeartBeatManager getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Must precede start. A null activity throws here.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        this.alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    public void start(String gameUserId, String gameUserToken) {
        this.gameUserId = gameUserId;
        this.gameUserToken = gameUserToken;
        this.sessionId = generateSessionId(10);
        this.running = true;
        Logger2.log(TAG + " start: gameUserId = " + this.gameUserId + "  sessionId = " + this.sessionId);
        scheduleHeartBeat(2 * 60 * 1000);
    }

    /**
     * stopAll also drops the activity, so a later start schedules nothing until setActivity runs
     * again.
     */
    public void stop(boolean stopAll) {
        Logger2.log(TAG + " destory: ");
        if (stopAll){
            this.activity = null;
        }
        this.running = false;
        this.gameUserId = null;
        this.gameUserToken = null;
        this.sessionId = null;
        stopSchedule();
    }

    private void stopSchedule() {
        if (this.alarmManager != null && this.heartBeatIntent != null) {
            this.alarmManager.cancel(this.heartBeatIntent);
        }
    }
    private void scheduleHeartBeat(long delay) {
        if (this.activity == null) {
            return;
        }

        Intent broadcastIntent = new Intent();
        ComponentName componentName = new ComponentName(this.activity, "com.obbedex.services.heart.HeartBeatReceiver");
        broadcastIntent.setComponent(componentName);
        broadcastIntent.setAction("android.mumu.conn.HEART_BEAT_UPLOAD");


        // Android 12 and later require an explicit mutability flag. Request code 0 with
        // FLAG_UPDATE_CURRENT makes every call resolve to the same PendingIntent, so a new alarm
        // replaces the pending one instead of adding another.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }

        this.heartBeatIntent = PendingIntent.getBroadcast(this.activity, 0, broadcastIntent, flags);

        if (this.alarmManager != null) {
            // A one-shot wake-up alarm at wall-clock time plus delay. The chain continues only
            // because each response schedules the next alarm.
            this.alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delay,
                    this.heartBeatIntent
            );
        }
    }

    public void sendHeartBeat() {
        Logger2.log(TAG + " process: ");
        if (this.alarmManager == null || !this.running || MuMuApiImpl.getInstance().isExited()) {
            return;
        }
        HeartBeatManager manager = this;
        MumuApi.getInstance().heartBeat(gameUserId, gameUserToken, sessionId, new ApiCallback<HeartBeatResponse>(activity) {
            @Override
            public void onSuccess(HeartBeatResponse hbr) {
                if (hbr != null && hbr.data != null && manager.alarmManager != null && manager.running && !MuMuApiImpl.getInstance().isExited()){
                    int ttl = hbr.data.ttl;
                    Logger2.log(TAG + " onSuccess: ttl = " + ttl);
                    // ttl is in seconds, so a ttl of 90 schedules the next beat 90000 ms ahead.
                    // The running and exit checks are repeated because stop may run while the
                    // request is in flight.
                    manager.scheduleHeartBeat(ttl * 1000);
                    HeartBeatScheduler.updateInterval(ttl * 1000);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                Logger2.log(TAG + " onError: ");
                // Errors retry after two minutes, but only for a logged-in user.
                if (UserManager.getInstance().isLoggedIn() && running  && !MuMuApiImpl.getInstance().isExited()){
                    manager.scheduleHeartBeat(2 * 60 * 1000);
                }
            }
        });
    }

    /**
     * The id is a fixed prefix plus System.currentTimeMillis(), so two calls in the same
     * millisecond get the same id.
     */
    public static String generateSessionId(int len) {
        return "mumu-" + System.currentTimeMillis();
    }
}
