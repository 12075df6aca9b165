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
      int type = this.opType;
      JSONObject json = this.params;
      TrackApiImpl trackApiImpl = this.owner;
      // hand the parameters to the operation chosen by its type
      switch (type) {
         case 0:
            TrackApiImpl.dispatchSetUserProperty(trackApiImpl, json);
            return;
         case 1:
            TrackApiImpl.dispatchFcountIncreaseUserProperty(trackApiImpl, json);
            return;
         case 2:
            TrackApiImpl.dispatchFcountAddProperty(trackApiImpl, json);
            return;
         case 3:
            TrackApiImpl.dispatchFcountAppendUserProperty(trackApiImpl, json);
            return;
         default:
            TrackApiImpl.dispatchFcountRegisterStatic(trackApiImpl, json);
      }
   }
}
