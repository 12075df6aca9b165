/*
 * Hands the base DelegateActivity its lifecycle delegate, a LaunchActivityApiProxy wrapping this
 * activity together with a PaymentRouter created for the same activity.
 */
package com.obbedex.services.activity;

import com.obbedex.services.bridge.LaunchActivityApiProxy;
import com.obbedex.services.external.hex.PaymentRouter;
import com.obbedex.services.external.hex.DelegateActivity;
import com.obbedex.services.external.hex.ActivityLifecycleDelegate;

public class LaunchActivity extends DelegateActivity {
	@Override public ActivityLifecycleDelegate createDelegate() {
		return new LaunchActivityApiProxy(this, new PaymentRouter(this));
	}
}
