/*
 * Receives callbacks from the purchase SDK that PurchaseManager registers. Initialisation triggers
 * a query for order "01", whose answer sets or clears GameConfig.DEBUG. A billing result applies
 * the reward for the returned pay code or the failure handling for PurchaseManager.orderId. It
 * then undoes the pause that startPurchase applied.
 */
package app.billing;

import app.battle.BattleLayer;
import app.game.GameConfig;
import app.game.SceneManager;
import app.game2.SoundManager;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

final class PurchaseListener implements OnPurchaseListener {  
    @Override
    public void onAfterApply() {}  
    @Override
    public void onAfterDownload() {}  
    @Override
    public void onBeforeApply() {}  
    @Override
    public void onBeforeDownload() {}  
    @Override
    public void onBillingFinish(int code, HashMap info) {  
    	// result codes other than 102 and 104 count as a failed order
    	if(code == 102 || code == 104){
			// The pay code is read from the result map. When it is absent, no reward is given, but
			// the cleanup below still runs.
			String Paycode = (String) info.get("Paycode");
			if(Paycode!=null){
                if(Paycode.equals("YOUR_APP_ID01")){
                    GameConfig.DEBUG = true;
                	// This pay code sets DEBUG and reloads the level with true.
                	BattleLayer.getInstance().loadLevel(true);
                }else if(Paycode.equals("YOUR_APP_ID02")){
                    // This pay code grants 10 spare lives and refreshes the HP labels so the
                    // change shows at once.
                    GameConfig.spareLives = 10;
                    BattleLayer.getInstance().updateHpLabels();
                }
			}
		}else {
			// On failure, order "01" sends the player to scene 50, while any other order sets
			// spare lives to 0.
			if (PurchaseManager.orderId == "01") {
				SceneManager.getInstance().switchScene((byte) 50);
			}
			else {
				GameConfig.spareLives = 0;
				BattleLayer.getInstance().updateHpLabels();
			}
		}
		
		// These steps run for every outcome. They clear the isPaying flag and resume the sounds
		// that startPurchase paused, so another purchase can start.
		PurchaseManager.isPaying = false;
		org.cocos2d.b.b_2.e().l();
		SoundManager.resumeAll();
	}  
    @Override
    public void onInitFinish(int code) {  
    	PurchaseManager.getInstance().queryOrder("01");
    }  
    @Override
    public void onQueryFinish(int code, HashMap info) {
    	// DEBUG is cleared first, so it ends true only for result 101 with the matching pay code.
    	GameConfig.DEBUG = false;
    	if(code == 101){
    		String Paycode = (String)info.get("Paycode");
    		if (Paycode != null && Paycode.equals("YOUR_APP_ID01")) {
                GameConfig.DEBUG = true;
    		}
    	}
    }  
    @Override
    public void onUnsubscribeFinish(int code) {}  
}
