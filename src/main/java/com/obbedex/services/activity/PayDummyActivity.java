/*
 * Runs one payment on a full-screen, title-less screen and returns the outcome to the caller as an
 * activity result. A Fragment launches it through start with a serialized PayParam, and onCreate
 * reads that param and schedules run on a Handler 500 ms later. run builds a PayConfig from the
 * param and passes the order to TrackerHub.payWithOrder. The callback puts code, message and
 * channel into an Intent under the extra keys the caller chose, then, 500 ms later, sets the
 * result and finishes.
 */
package com.obbedex.services.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.external.hex.GiftCardSummary;
import com.obbedex.services.external.hex.PayCallback;
import com.obbedex.services.external.hex.PayChannel;
import com.obbedex.services.external.hex.PayConfig;
import com.obbedex.services.external.hex.PayRequestBuilder;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.TrackerHub;
import com.obbedex.services.external.hex.UserManager;

import java.io.Serializable;

public class PayDummyActivity extends Activity implements Runnable {
	/**
	 * Serializable so that start can put it in the Intent as the "pay_param" extra; run passes the
	 * whole object to PayRequestBuilder.build and also reads payChannel, orderId, amount, goodsId
	 * and productName directly.
	 */
	public static final class PayParam implements Serializable {
		public int count;
		public int mode;
		public int flags;
		public int source;
		public PayChannel payChannel;
		public String title;
		public String description;
		public String goodsId;
		public String roleId;
		public String productName;
		/**
		 * Decimal text that run parses with Double.valueOf, so a null or non-numeric value throws
		 * at that point.
		 */
		public String amount;
		public String orderId;
		public String extraInfo;
		public String notifyUrl;
		// Intent extra keys used to hand the pay result back to the caller
		public String codeKey;
		public String messageKey;
		public String channelKey;
		public GiftCardSummary giftCardSummary;
		/** The chosen coupon's id (coupon mode), null without one. */
		public String couponId;
	}

	/**
	 * Lets the callback classes inside run read the private payParam; it is null when onCreate
	 * finished early.
	 */
	public static PayParam getPayParam(PayDummyActivity activity) {
		return activity.payParam;
	}

	/**
	 * The fragment must be attached, because the Intent is built from fragment.getActivity(); the
	 * result comes back to the fragment's onActivityResult with requestCode.
	 */
	public static void start(Fragment fragment, int requestCode, PayParam payParam) {
		Intent intent = new Intent(fragment.getActivity(), PayDummyActivity.class);
		intent.putExtra("pay_param", payParam);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static Handler getHandler(PayDummyActivity activity) {
		return activity.handler;
	}

	/**
	 * Set only in onCreate, after the extra passes the instanceof check.
	 */
	private PayParam payParam;

	/**
	 * Created together with payParam; it carries both the delayed start of run and the delayed
	 * finish after the result.
	 */
	private Handler handler;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceUtil2.getId("layout", "mumu_sdk_activity_pay_dummy"));
		// A recreation after saved state does not start the payment a second time. payParam and
		// handler stay null, so onDestroy has nothing to cancel. It finishes without setting a result.
		if ((savedInstanceState != null) && savedInstanceState.getBoolean("state_store", false)) {
			finish();
			return;
		}
		Intent intent = getIntent();
		// A missing intent, or an extra that is missing or of the wrong type, finishes without a
		// result, which the caller receives as RESULT_CANCELED.
		if (intent == null)
		{
			finish();
            return;
		} else {
			Serializable param = intent.getSerializableExtra("pay_param");
			if (!(param instanceof PayParam)) {
				finish();
                return;
			}
			this.payParam = (PayParam) param;
			this.handler = new Handler();
			// Starts the payment half a second after creation rather than inside onCreate;
			// onDestroy drops this callback if the screen goes away first.
			this.handler.postDelayed(this, 500L);
		}
	}

	@Override public void onDestroy() {
		if (this.handler != null)
			this.handler.removeCallbacks(this);
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		TrackerHub.getInstance().onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Written before super so the flag is in the bundle that onCreate checks on recreation.
		outState.putBoolean("state_store", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void run() {
		if (this.payParam == null) {
			return;
		}
		LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
		if (loginInfo == null) {
			// The payment step expects a logged-in user, so a missing session fails hard here.
			throw new RuntimeException("loginInfo should not be null in this step");
		}
		TrackerHub.getInstance().setUser(this, loginInfo.getGameUid(), loginInfo.matrixToken);
		PayConfig payConfig = PayRequestBuilder.build(this.payParam);
		// The currency is always "CNY", and the amount text is converted to a Double at this
		// point.
		TrackerHub.getInstance().payWithOrder(this, this.payParam.payChannel, this.payParam.orderId, Double.valueOf(this.payParam.amount), "CNY", this.payParam.goodsId, this.payParam.productName, payConfig, new PayCallback() {
			@Override
			public void onResult(int errCode, String errMsg, String orderNo) {
				Intent data = new Intent();
				// Extras go under the key names the caller put in PayParam, so the caller reads
				// them back with those same keys; orderNo is not added.
				data.putExtra(PayDummyActivity.getPayParam(PayDummyActivity.this).codeKey, errCode);
				data.putExtra(PayDummyActivity.getPayParam(PayDummyActivity.this).messageKey, errMsg);
				data.putExtra(PayDummyActivity.getPayParam(PayDummyActivity.this).channelKey, PayDummyActivity.getPayParam(PayDummyActivity.this).payChannel);
				PayDummyActivity.getHandler(PayDummyActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // RESULT_OK is set whatever errCode is, so success or failure has to be
                        // read from the code extra.
                        PayDummyActivity.this.setResult(RESULT_OK, data);
                        PayDummyActivity.this.finish();
                    }
                }, 500L);
			}
		}, null);
	}
}
