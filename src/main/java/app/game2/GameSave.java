package app.game2;

import android.content.Context;
import android.content.SharedPreferences;

import app.game.GameConfig;
import org.cocos2d.b.b_2;

public final class GameSave {
	public static void save(){
		
		// 取两者中较小的值累加后清零
		if(GameConfig.playerHp >= GameConfig.pageIndex){
			GameConfig.startLevel += GameConfig.pageIndex;
		}else{
			GameConfig.startLevel += GameConfig.playerHp;
		}
		GameConfig.pageIndex = 0;
		GameConfig.playerHp = 0;
		


		// Key names must match load() exactly, and levelStates must hold at least 30 rows of 3
		// values.
		SharedPreferences.Editor editor = b_2.a.getSharedPreferences("SP", Context.MODE_PRIVATE).edit();
		editor.putBoolean("sound", GameConfig.soundOn);
		editor.putInt("hp", GameConfig.startLevel);
		for (int i = 0; i < 30; i++){
			editor.putInt("lv" + i + "open", GameConfig.levelStates[i][0]);
			editor.putInt("lv" + i + "star", GameConfig.levelStates[i][1]);
			editor.putInt("lv" + i + "score", GameConfig.levelStates[i][2]);
		}	
		
		/**
		 * 总计游戏时间
		 */
		GameConfig.elapsedSeconds = GameConfig.elapsedSeconds
				+ (int) ((System.currentTimeMillis() - GameConfig.startTimeMillis) / 1000);
		GameConfig.startTimeMillis = System.currentTimeMillis();
		// Adds whole seconds since the last load() or save(); for example, 2500 ms adds 2.
		editor.putInt("AllTime", GameConfig.elapsedSeconds);
	
		// Stored key names differ from the field names, so keep load() reading the same keys.
		editor.putInt("DeadTime",GameConfig.coinCount);
		
		editor.putInt("DeadfishTime",GameConfig.starCount);
		
		editor.putInt("DeadflowerTime",GameConfig.enemyCount);
		
		editor.putInt("DeadBoss1Time",GameConfig.bulletCount);
		
		editor.putInt("DeadBoss2Time",GameConfig.hitCount);
		
		editor.putInt("DeadBoss3Time",GameConfig.missCount);
	
		editor.putInt("Boss1DeadTime",GameConfig.dodgeCount);
		
		editor.putInt("Boss2DeadTime",GameConfig.comboCount);
		
		editor.putInt("Boss3DeadTime",GameConfig.maxCombo);
			
		// commit() writes synchronously, and its result is ignored.
		editor.commit();
	}


	public static void load(){
		/**
		 * 加载游戏存档数据
		 */
		SharedPreferences pref = b_2.a
				.getSharedPreferences("SP",Context.MODE_PRIVATE);
		GameConfig.soundOn = pref.getBoolean("sound", true);
		GameConfig.startLevel = pref.getInt("hp", 0);
		GameConfig.levelStates = new int[30][3];
	
		for (int i = 0; i < 30; i++){
			 // On first run only level 0 is open.
			 GameConfig.levelStates[i][0] = pref.getInt("lv" + i + "open", (i == 0 ? 1 : 0));
		     GameConfig.levelStates[i][1] = pref.getInt("lv" + i + "star", 0);
		     GameConfig.levelStates[i][2] = pref.getInt("lv" + i + "score", 0);
		}
		// Resets the start time so the next save counts only the time from here.
		GameConfig.startTimeMillis = System.currentTimeMillis();	
		GameConfig.elapsedSeconds = pref.getInt("AllTime", 0);
		GameConfig.coinCount = pref.getInt("DeadTime",0);
		GameConfig.starCount = pref.getInt("DeadfishTime",0);
		GameConfig.enemyCount = pref.getInt("DeadflowerTime",0);
		GameConfig.bulletCount = pref.getInt("DeadBoss1Time",0);
		GameConfig.hitCount = pref.getInt("DeadBoss2Time",0);
		GameConfig.missCount = pref.getInt("DeadBoss3Time",0);
		GameConfig.dodgeCount = pref.getInt("Boss1DeadTime",0);
		GameConfig.comboCount = pref.getInt("Boss2DeadTime",0);
		GameConfig.maxCombo = pref.getInt("Boss3DeadTime",0);
	}
}
