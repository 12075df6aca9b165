/*
 * Gives the base DelegateActivity its lifecycle delegate: a MultiLaunchActivityApiProxy built from
 * this activity and a DialogHelper constructed for the same activity.
 */
package com.obbedex.services.activity;

import com.obbedex.services.bridge.MultiLaunchActivityApiProxy;
import com.obbedex.services.external.hex.DialogHelper;
import com.obbedex.services.external.hex.DelegateActivity;
import com.obbedex.services.external.hex.ActivityLifecycleDelegate;

public class MultiLaunchActivity extends DelegateActivity {
	@Override public ActivityLifecycleDelegate createDelegate() {
		return new MultiLaunchActivityApiProxy(this, new DialogHelper(this));
	}
}
