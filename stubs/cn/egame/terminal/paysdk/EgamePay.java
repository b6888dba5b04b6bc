/* Stand-in for the egame SMS billing SDK (cn.egame.terminal.paysdk), written from this project's callers. */
package cn.egame.terminal.paysdk;

import android.app.Activity;

/**
 * The billing service can't be had here: every payment answers unpaid. On the main thread it
 * calls payFailed with the alias asked for; it never calls paySuccess.
 */
public final class EgamePay {
	/** The error code of a payment that could not be made: no billing service is reachable. */
	public static final int PAY_ERROR_NO_SERVICE = -1;

	private EgamePay() {
	}

	public static void pay(final Activity pActivity, final String pAlias, final EgamePayListener pListener) {
		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pListener.payFailed(pAlias, PAY_ERROR_NO_SERVICE);
			}
		});
	}
}
