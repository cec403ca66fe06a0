/*
 * Stand-in for the in-app billing base activity, which no package registry serves. It reaches no
 * store: every purchase answers unpaid, RESULT_CANCELED under request code 2012 in
 * onActivityResult, unless a test's own call to answerPaid(true) says otherwise.
 */
package com.blundell.tutorial.simpleinappbillingv3.ui.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public abstract class BlundellActivity extends Activity {

	/** Request code under which a purchase answers in onActivityResult. */
	public static final int PURCHASE_REQUEST = 2012;

	private static boolean paid = false;

	/** For tests only: whether the next purchases answer paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	protected Navigator navigate() {
		return new Navigator();
	}

	public void popToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	public class Navigator {

		/** Buys the store item sku; the answer arrives in onActivityResult. */
		public void toPurchasePassportActivityForResult(String sku) {
			final int resultCode = paid ? RESULT_OK : RESULT_CANCELED;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					onActivityResult(PURCHASE_REQUEST, resultCode, null);
				}
			});
		}
	}
}
