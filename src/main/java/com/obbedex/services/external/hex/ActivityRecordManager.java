package com.obbedex.services.external.hex;

import android.app.Activity;

import com.obbedex.services.core.MuMuApiImpl;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecordManager {

    private List<ActivityApi> records = null;

    public static final class InstanceHolder {
        private static final ActivityRecordManager INSTANCE = new ActivityRecordManager();

        public static ActivityRecordManager getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityRecordManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public ActivityApi findRecord(Activity activity) {
        if (records == null) {
            return null;
        }

        int activityHashCode = activity.hashCode();

        for (ActivityApi apiInstance : records) {
            if (apiInstance.getBaseActivityHashCode() == activityHashCode) {
                return apiInstance;
            }
        }

        return null;
    }

    public void addRecord(ActivityApi instance) {
        if (records == null) {
            records = new ArrayList<>(0);
        }

        if (!records.contains(instance)) {
            records.add(instance);
            // The first SDK screen shows over the game.
            if (records.size() == 1) MuMuApiImpl.getInstance().getHandler().onShowingSdkUI(true);
        }
    }

    public void removeRecord(ActivityApi instance) {
        if (records == null) {
            return;
        }
        // The last SDK screen has gone.
        if (records.remove(instance) && records.isEmpty()) MuMuApiImpl.getInstance().getHandler().onShowingSdkUI(false);
    }

    public PaymentRouter findRecordOfType(Activity activity) {
        if (records == null) {
            return null;
        }
        int activityHashCode = activity.hashCode();

        for (ActivityApi apiInstance : records) {
            if (apiInstance.getBaseActivityHashCode() == activityHashCode) {
                if (apiInstance instanceof PaymentRouter) {
                    return (PaymentRouter) apiInstance;
                }
            }
        }

        return null;
    }
}
