/*
 * Runs one of two reporting dispatches on a tracker when executed: action type 0 passes the flag
 * to dispatchSetReporting, and every other value goes to dispatchFcountReporting.
 */
package com.obbedex.services.external.hex;

public final class ActionRunnable2 implements Runnable {
    public final int actionType;
    public final ProfileTracker target;
    public final boolean reporting;
    public ActionRunnable2(ProfileTracker profileTracker, boolean reporting, int actionType) {
        this.actionType = actionType;
        this.target = profileTracker;
        this.reporting = reporting;
    }

    @Override
    public final void run() {
        switch(actionType) {
            case 0:
                TrackApiImpl.dispatchSetReporting(target, reporting);
                return;
            default:
                // Any nonzero action type requires the target to be a TrackApiImpl, or this cast
                // throws.
                TrackApiImpl.dispatchFcountReporting((TrackApiImpl) target, reporting);
        }
    }
}
