/*
 * Keeps static registries of music players and sound-pool effects, and plays, pauses, resumes and
 * releases them according to GameConfig.soundOn. A resource must be registered with loadSound or
 * loadMusic before the play methods find it, and an id that was never loaded is ignored. Endlessly
 * looping effects and looping music are tracked so that pauseAll and resumeAll can act on them.
 * releaseAll frees everything and builds a new, empty pool.
 */
package app.game2;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.game.GameConfig;
import org.cocos2d.b.b_2;
import zz.ballBattle.R;

public final class SoundManager {
	private SoundManager(){}
	
	/**
	 * Maps a resource id to the MediaPlayer built by loadMusic.
	 */
	private static HashMap musicPlayers  = new HashMap();
	/**
	 * Holds the resource ids started by playLoopingMusic; pauseAll and resumeAll act only on these
	 * players.
	 */
	private static ArrayList loopingMusic = new ArrayList();
	/**
	 * Allows up to 100 streams at the same time, all on the music stream.
	 */
	private static SoundPool soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
	/**
	 * Maps a resource id to the sound id returned by the pool.
	 */
	private static  HashMap soundIds = new HashMap();
	/**
	 * Maps a resource id to the stream id of an effect played with loop -1.
	 */
	private static  HashMap playingEffects = new HashMap();
	
	
	/**
	 * 停止飞行的声音
	 */
	public static void stopFlySound(){
		if(playingEffects.containsKey(R.raw.fly)){
			int streamId = ((Integer)playingEffects.get(R.raw.fly)).intValue();
			// Removing the entry after the pause means that resumeAll will not start this sound
			// again.
			soundPool.pause(streamId);
			playingEffects.remove(R.raw.fly);
		}
	}
	
	public static void loadSound(int resId){
		// The third argument is the load priority; the resource id is passed there as well.
		soundIds.put(resId, soundPool.load(b_2.a, resId, resId));
		
	}
	public static void playSound(int resId, int loopCount){
		if (soundIds.containsKey(resId) && GameConfig.soundOn){
			// Loop -1 repeats forever at 0.7 volume; any other loop count plays at full volume.
			float v = (loopCount == -1 ? 0.7f : 1.0f);
			int streamId = soundPool.play(((Integer)soundIds.get(resId)).intValue(), v, v, 1, loopCount, 1.0f);		
			if(loopCount == -1){
				// Only endless effects are recorded, because a finite effect ends by itself.
				playingEffects.put(resId, streamId);
			}
		}	
	}
	
	public static void stopAllSounds(){
		Iterator keys = playingEffects.keySet().iterator();
		while(keys.hasNext()){
			// The key is the resource id, not a stream id; the stream id to stop is the mapped
			// value.
			Integer streamId = (Integer)keys.next();
			soundPool.stop(((Integer)playingEffects.get(streamId)).intValue());
		}
		playingEffects.clear();
	}
	
	
	public static void playSoundOnce(int resId){
		// Loop 0 plays once, and the effect is not tracked.
		playSound(resId, 0);
	}
	
	public static void playHeadMusic(){
		// This music is not put in loopingMusic, so pauseAll, resumeAll and pauseLoopingMusic
		// leave it alone.
		if(musicPlayers.containsKey(R.raw.head)){
			MediaPlayer player = (MediaPlayer)musicPlayers.get(R.raw.head);
			if (player!= null && GameConfig.soundOn)
				player.start();
		}
	}
	
	public static void loadMusic(int resId){ 
		// MediaPlayer.create returns null when it fails, and that null is stored, which is why
		// each user checks for null.
		MediaPlayer player = MediaPlayer.create(b_2.a, resId);	
		musicPlayers.put(resId, player);
	}
	
	public static void pauseLoopingMusic(){
		
		for (Object object : loopingMusic) {
			MediaPlayer player = (MediaPlayer)musicPlayers.get(object);
			if (player!= null){
				player.pause();
			}
		}
		// After the list is cleared, resumeAll no longer restarts these players; playLoopingMusic
		// must be called again.
		loopingMusic.clear();
	}
	
	public static void playLoopingMusic(int resId){
		if(musicPlayers.containsKey(resId)){
			MediaPlayer player = (MediaPlayer)musicPlayers.get(resId);
			if (player!= null){
				player.setLooping(true);
				if (GameConfig.soundOn){
					player.start();
				}
				// The boxed id is compared with equals, so each id appears only once in the list.
				if (loopingMusic.indexOf(resId) == -1){
					loopingMusic.add(resId);	
				}					
			}
		}
	}
	
	/**
	 * Starts tracked players and effects again, unless the sound is off.
	 */
	public static void resumeAll(){
		// While sound is off nothing restarts, even players and effects that pauseAll paused.
		if (!GameConfig.soundOn)
			return;
		for (Object obj : loopingMusic) {
			MediaPlayer player = (MediaPlayer)musicPlayers.get(obj);
			if (player!= null){
				player.start();
			}
		}
		Iterator keys = playingEffects.keySet().iterator();
		while(keys.hasNext()){
			Integer streamId = (Integer)keys.next();
			soundPool.resume(((Integer)playingEffects.get(streamId)).intValue());
		}
	}
		
	/**
	 * The tracking lists are kept, so a later resumeAll can restart the same players and streams.
	 */
	public static void pauseAll(){
		for (Object obj : loopingMusic) {
			MediaPlayer player = (MediaPlayer)musicPlayers.get(obj);
			if (player!= null){
				player.pause();
			}
		}
		
		Iterator keys = playingEffects.keySet().iterator();
		while(keys.hasNext()){
			Integer streamId = (Integer)keys.next();
			soundPool.pause(((Integer)playingEffects.get(streamId)).intValue());
		}
	}
	
	public static void releaseAll(){
		Iterator keys = musicPlayers.keySet().iterator();
		while(keys.hasNext()){
			Integer id = (Integer)keys.next();
			MediaPlayer player = (MediaPlayer)musicPlayers.get(id);
			if (player!= null){
				player.stop();
				player.release();
			}
		}
		musicPlayers.clear();
		loopingMusic.clear();
		// A fresh, empty pool replaces the released one, so a later start can load sounds again.
		soundPool.release();
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		soundIds.clear();
		playingEffects.clear();
	}
	
	
}
