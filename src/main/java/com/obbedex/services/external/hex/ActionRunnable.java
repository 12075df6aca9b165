package com.obbedex.services.external.hex;

import org.json.JSONObject;

/**
 * Binds a TrackApiImpl, its JSON parameters and an operation type so the call can be handed off as
 * a Runnable.
 */
public final class ActionRunnable implements Runnable {
   public final int opType;
   public final TrackApiImpl owner;
   public final JSONObject params;

   public ActionRunnable(TrackApiImpl trackApiImpl, JSONObject json, int type) {
      this.opType = type;
      this.owner = trackApiImpl;
      this.params = json;
   }

   public final void run() {
      // hand the parameters to the operation chosen by its type
      switch (opType) {
         case 0:
            TrackApiImpl.dispatchSetUserProperty(owner, params);
            return;
         case 1:
            TrackApiImpl.dispatchFcountIncreaseUserProperty(owner, params);
            return;
         case 2:
            TrackApiImpl.dispatchFcountAddProperty(owner, params);
            return;
         case 3:
            TrackApiImpl.dispatchFcountAppendUserProperty(owner, params);
            return;
         default:
            TrackApiImpl.dispatchFcountRegisterStatic(owner, params);
      }
   }
}
