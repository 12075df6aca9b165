/*
 * Packs a call and up to three arguments into a Runnable so it can be posted to a handler and run
 * later; run picks a static dispatch method by callType and casts the stored arguments back to
 * that method's parameter types. Types 0 and 1 register and emit on the event emitter, 2 reports
 * an error through the cloud phone manager, 3 and 4 register tracking profiles, and any other
 * value sets a user id.
 */
package com.gs.events;

import com.obbedex.services.cloudphone.CloudPhoneManager;
import com.obbedex.services.cloudphone.protocol.CloudPhoneRespCallback;
import com.obbedex.services.external.hex.EventCallback;
import com.obbedex.services.external.hex.ProfileTracker;
import com.obbedex.services.external.hex.TrackApiImpl;

import org.json.JSONObject;

public final class DeferredCall implements Runnable {
    public final int callType;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    /**
     * Fixes callType at 2, so these three typed arguments line up with the cloud phone error case
     * in run.
     */
    public DeferredCall(CloudPhoneManager arg0, CloudPhoneRespCallback arg1, String arg2) {
        this.callType = 2;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * The arguments' runtime types must match the case that id selects, or run throws
     * ClassCastException when it casts them.
     */
    public DeferredCall(Object arg0, Object arg1, Object arg2, int id) {
        this.callType = id;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        Object second = this.arg2;
        Object first = this.arg1;
        Object target = this.arg0;
        switch (this.callType) {
            case 0:
                GsEventEmitter.dispatchOn((GsEventEmitter) target, (String) first, (EventListener) second);
                return;
            case 1:
                GsEventEmitter.dispatchEmit((GsEventEmitter) target, (String) first, (Object[]) second);
                return;
            case 2:
                CloudPhoneManager.dispatchErrorOn((CloudPhoneManager) target, (CloudPhoneRespCallback) first, (String) second);
                return;
            case 3:
                TrackApiImpl.dispatchRegisterDynamic((ProfileTracker) target, (ProfileTracker.ProfileTrackerCallback) first, (EventCallback) second);
                return;
            case 4:
                TrackApiImpl.dispatchRegisterStatic((ProfileTracker) target, (JSONObject) first, (EventCallback) second);
                return;
            // Any type outside 0 to 4 lands here, not only 5.
            default:
                TrackApiImpl.dispatchSetUserId((ProfileTracker) target, (String) first, (EventCallback) second);
                return;
        }
    }
}
