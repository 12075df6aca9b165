/*
 * Gives the base DelegateActivity its lifecycle delegate: an H5LaunchActivityApiProxy built from
 * this activity and a WebPopupLauncher created for the same activity.
 */
package com.obbedex.services.activity;

import com.obbedex.services.bridge.H5LaunchActivityApiProxy;
import com.obbedex.services.external.hex.WebPopupLauncher;
import com.obbedex.services.external.hex.DelegateActivity;
import com.obbedex.services.external.hex.ActivityLifecycleDelegate;

public class H5LaunchActivity extends DelegateActivity {
	@Override public ActivityLifecycleDelegate createDelegate() {
		return new H5LaunchActivityApiProxy(this, new WebPopupLauncher(this));
	}
}
