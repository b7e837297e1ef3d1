/*
 * Saves progress and statistics from static GameConfig fields into the "SP" shared preferences,
 * and reads them back into the same fields. save() first adds the smaller of playerHp and
 * livesMovedIn to spareLives and adds elapsed play time to elapsedSeconds, then writes every value
 * and commits once. load() restores each field with a default and restarts the play timer. Both
 * methods use the same key strings and the same level count of 30, so a change to a key or to that
 * count must be made in both.
 */
package app.game2;

import android.content.Context;
import android.content.SharedPreferences;

import app.game.GameConfig;
import org.cocos2d.b.b_2;

public final class GameSave {
	public static void save(){
		
		// 取两者中较小的值累加后清零
		if(GameConfig.playerHp >= GameConfig.livesMovedIn){
			// Adds the smaller of the two values; for example, playerHp 2 with livesMovedIn 3 adds
			// 2 to spareLives.
			GameConfig.spareLives += GameConfig.livesMovedIn;
		}else{
			GameConfig.spareLives += GameConfig.playerHp;
		}
		// Both are zeroed so that a second save() does not add the same lives again.
		GameConfig.livesMovedIn = 0;
		GameConfig.playerHp = 0;
		


		// The editor only collects the puts; nothing is stored until commit() at the end.
		SharedPreferences.Editor editor = b_2.a.getSharedPreferences("SP", Context.MODE_PRIVATE).edit();
		editor.putBoolean("sound", GameConfig.soundOn);
		editor.putInt("hp", GameConfig.spareLives);
		// Writes three keys per level, such as "lv5open", "lv5star" and "lv5score", for indexes 0
		// to 29, matching the keys load() reads.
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
		// Restarting the timer keeps the next save() from counting the same span twice; any part
		// of a second not counted is dropped, so 2500 ms adds 2 and the remaining 500 ms is lost.
		GameConfig.startTimeMillis = System.currentTimeMillis();
		// Adds whole seconds since the last load() or save(); for example, 2500 ms adds 2.
		editor.putInt("AllTime", GameConfig.elapsedSeconds);
	
		// "Dead…Time" keys hold death counts, while "Boss…DeadTime" keys hold boss kill counts;
		// the names are close, so keep each pairing as it is.
		editor.putInt("DeadTime",GameConfig.playerDeathCount);
		
		editor.putInt("DeadfishTime",GameConfig.fishDeathCount);
		
		editor.putInt("DeadflowerTime",GameConfig.flowerDeathCount);
		
		editor.putInt("DeadBoss1Time",GameConfig.boss1DeathCount);
		
		editor.putInt("DeadBoss2Time",GameConfig.boss2DeathCount);
		
		editor.putInt("DeadBoss3Time",GameConfig.boss3DeathCount);
	
		editor.putInt("Boss1DeadTime",GameConfig.boss1KillCount);
		
		editor.putInt("Boss2DeadTime",GameConfig.boss2KillCount);
		
		editor.putInt("Boss3DeadTime",GameConfig.boss3KillCount);
			
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}


	public static void load(){
		/**
		 * 加载游戏存档数据
		 */
		SharedPreferences pref = b_2.a
				.getSharedPreferences("SP",Context.MODE_PRIVATE);
		GameConfig.soundOn = pref.getBoolean("sound", true);
		GameConfig.spareLives = pref.getInt("hp", 0);
		// A new 30 by 3 array replaces any earlier one, and each cell is filled from storage or
		// its default.
		GameConfig.levelStates = new int[30][3];
	
		for (int i = 0; i < 30; i++){
			 // With no saved value, only level 0 starts open, so a fresh install can play the
			 // first level.
			 GameConfig.levelStates[i][0] = pref.getInt("lv" + i + "open", (i == 0 ? 1 : 0));
		     GameConfig.levelStates[i][1] = pref.getInt("lv" + i + "star", 0);
		     GameConfig.levelStates[i][2] = pref.getInt("lv" + i + "score", 0);
		}
		// The timer starts at load time, so the next save() adds only the play time since this
		// call.
		GameConfig.startTimeMillis = System.currentTimeMillis();	
		GameConfig.elapsedSeconds = pref.getInt("AllTime", 0);
		GameConfig.playerDeathCount = pref.getInt("DeadTime",0);
		GameConfig.fishDeathCount = pref.getInt("DeadfishTime",0);
		GameConfig.flowerDeathCount = pref.getInt("DeadflowerTime",0);
		GameConfig.boss1DeathCount = pref.getInt("DeadBoss1Time",0);
		GameConfig.boss2DeathCount = pref.getInt("DeadBoss2Time",0);
		GameConfig.boss3DeathCount = pref.getInt("DeadBoss3Time",0);
		GameConfig.boss1KillCount = pref.getInt("Boss1DeadTime",0);
		GameConfig.boss2KillCount = pref.getInt("Boss2DeadTime",0);
		GameConfig.boss3KillCount = pref.getInt("Boss3DeadTime",0);
	}
}
