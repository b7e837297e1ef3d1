// Stand-in for the billing SDK's listener (mm.purchasesdk.OnPurchaseListener); see README.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	/** An order's result; info holds the "Paycode" ordered. */
	void onBillingFinish(int code, HashMap info);

	void onInitFinish(int code);

	/** A query's result; info holds the "Paycode" asked about. */
	void onQueryFinish(int code, HashMap info);

	void onUnsubscribeFinish(int code);
}
