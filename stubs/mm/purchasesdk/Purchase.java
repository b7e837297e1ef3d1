// Stand-in for the billing SDK (mm.purchasesdk.Purchase): nothing is ever paid unless a test says so; see README.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;

/** Answers later, on the main looper, never inside the call. */
public final class Purchase {
	private static final int INIT_FINISHED = 100;
	private static final int QUERY_ORDERED = 101;
	private static final int ORDER_PAID = 102;
	private static final int QUERY_NOT_ORDERED = 201;
	private static final int ORDER_FAILED = 202;

	private static final Purchase instance = new Purchase();
	private static final HashSet<String> paid = new HashSet<String>();

	private String appId, appKey;

	private Purchase() {
	}

	public static Purchase getInstance() {
		return instance;
	}

	/** For tests only: from now on the code counts as paid; null makes every code unpaid again. */
	public static synchronized void setPaidForTest(String paycode) {
		if (paycode == null)
			paid.clear();
		else
			paid.add(paycode);
	}

	private static synchronized boolean isPaid(String paycode) {
		return paid.contains(paycode);
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, final OnPurchaseListener listener) {
		later(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_FINISHED);
			}
		});
	}

	public void query(Context context, final String paycode, final OnPurchaseListener listener) {
		final int code = isPaid(paycode) ? QUERY_ORDERED : QUERY_NOT_ORDERED;
		later(new Runnable() {
			public void run() {
				listener.onQueryFinish(code, info(paycode));
			}
		});
	}

	public void order(Context context, final String paycode, final OnPurchaseListener listener) {
		final int code = isPaid(paycode) ? ORDER_PAID : ORDER_FAILED;
		later(new Runnable() {
			public void run() {
				listener.onBillingFinish(code, info(paycode));
			}
		});
	}

	private static HashMap<String, String> info(String paycode) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		return info;
	}

	private static void later(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
