/*
 * Lazily created singleton that wraps the SDK's Purchase object. init must run first:
 * startPurchase and queryOrder do nothing while no context is stored. startPurchase records the
 * order id and sets isPaying. PurchaseListener reads both and resets isPaying when billing
 * finishes.
 */
package app.billing;

import android.content.Context;
import android.widget.Toast;

import mm.purchasesdk.Purchase;

import app.game2.SoundManager;

public final class PurchaseManager {
	
	public static String orderId = "";
	public static boolean isPaying = false;
	
	public static PurchaseManager getInstance() {
		if (instance == null) {
			instance = new PurchaseManager();
		}
		return instance;
	}
	
	
	private static PurchaseManager instance = null;
	
	private final String appKey = "YOUR_APP_KEY";
	
	private Purchase purchase;
	
	private Context context;
	
	private PurchaseListener listener;
	
	
	private PurchaseManager() {
		
	}
	
	
	public final void init(Context context) {
		// The stored context is the once-only guard. It is set even if SDK initialisation throws,
		// so init never retries.
		if (this.context == null) {
			listener = new PurchaseListener();
			
			try {
				purchase = Purchase.getInstance();
				purchase.setAppInfo("YOUR_APP_ID", appKey);
				purchase.init(context, listener);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			this.context = context;
		}
	}
	
	public final void startPurchase(String payCode) {
		if (context != null) {
			// A second request while one is in progress is ignored until the listener clears
			// isPaying.
			if (!isPaying) {
				isPaying = true;
				// The listener's failure branch relies on this stored code.
				orderId = payCode;
				Toast.makeText(context, "正在准备付费，请耐心等待，如果长时间没反应请检查网络", Toast.LENGTH_SHORT).show();
				try {
					org.cocos2d.b.b_2.e().k();
					SoundManager.pauseAll();
					// The product code is the app id prefix plus payCode, so "01" becomes
					// "YOUR_APP_ID01". That is the value the listener compares against.
					purchase.order(context, "YOUR_APP_ID" + payCode, listener);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public final void queryOrder(String code) {
		if (context != null) {
			try {
				// The same prefixing rule applies to queries.
				purchase.query(context, "YOUR_APP_ID" + code, listener);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
