/*
 * Connects the app's WebView pages to native sound. The move methods load asset pages into the
 * WebView, and the show and play methods call global page functions with the view size in dips.
 * Two looping MediaPlayer tracks and a SoundPool of short effects are all gated by the playable
 * flag. stopBg writes currentBg and replayBg reads it, so a paused loop can be resumed later.
 * After releaseMedia, readyMedia must run again before any sound method, because those methods use
 * the players and pool directly.
 */
package com.jalnolin.lavithememory;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.io.File;

public class AndroidBridge {
	private WebView webView;
	private float dipWidth;
	private float dipHeight;
	private SoundPool soundPool;
	private Context context;
	private MediaPlayer bg;
	private MediaPlayer playBg;
	/**
	 * Holds "bg" or "playBg" and names the loop that replayBg restarts.
	 */
	private String currentBg;
	/**
	 * These ints are the sound IDs returned by SoundPool.load, and they are reassigned whenever
	 * readyMedia builds a new pool.
	 */
	private int cardClick;
	private int correctAnswer;
	private int incorrectAnswer;
	private int racha;
	private int menuClick;
	private int eda;
	private int stageResult;
	private int roundResult;
	private int ending;
	private int edaFail;
	private int rachaFail;
	private int shieldUse;

	private int bi;
	private int ci;
	/**
	 * Gates every start and play call below; stopBg and isPlayBg act regardless of it.
	 */
	private boolean playable;
	private String language;
	/**
	 * Both loops are created here, so the readyMedia call at the end skips them and only builds
	 * the SoundPool.
	 */
	public AndroidBridge(WebView wv , float width , float height , Context ctx, File filesDir, String language ) {
		context = ctx;
		webView = wv;
		dipWidth = width;
		dipHeight = height;
		bg = MediaPlayer.create(context, R.raw.match_bg_fin);
		bg.setLooping(true);
		playBg = MediaPlayer.create(context, R.raw.match_ingame);
		playBg.setLooping(true);
		currentBg = "bg";

		playable = true;
		this.language = language;
		readyMedia();
	}
	
	public void moveCollection(){
		// Returning false lets the WebView handle every touch itself, which replaces the
		// move-swallowing listener that moveGame installs.
		webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                    return false;
            }
		});
		// Runs the page's realeaseService before the next asset page is loaded.
		webView.loadUrl("javascript:DrawService.prototype.realeaseService()");
		webView.loadUrl("file:///android_asset/WebContent/collection.html");
	}
	public void moveSpecialCollection(){
		webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                    return false;
            }
		});
		webView.loadUrl("javascript:DrawService.prototype.realeaseService()");
		webView.loadUrl("file:///android_asset/WebContent/specialCollection.html");
	}
	public void moveGame(){
		webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // swallow move events so the page does not scroll during play
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                        return true;
                }else{
                        return false;
                }
            }
		});
		webView.loadUrl("file:///android_asset/WebContent/matchGame.html");
	}
	public void showCollection(){
		// With dipWidth 360 and dipHeight 640, the float concatenation yields
		// createCollection(360.0, 640.0, 'coffee').
		webView.loadUrl("javascript:createCollection(" + dipWidth +", " + dipHeight +", 'coffee')");
	}
	public void showSpecialCollection(){
		// Same call as showCollection but without the third argument.
		webView.loadUrl("javascript:createCollection(" + dipWidth +", " + dipHeight+")");
	}
	public void playMatch(){
		// language is placed inside single quotes in the script, so it must not contain a quote.
		webView.loadUrl("javascript:playMatch(" + dipWidth +", " + dipHeight + ", '" +language+"'" +")");
	}
	/**
	 * Pauses the in-game loop, keeping its position, before starting the menu loop, so these two
	 * methods never leave both loops running.
	 */
	public void playBg() {
		if(playable){
			if (playBg.isPlaying()) {
				playBg.pause();
			}
			bg.start();
		}
	}

	/**
	 * Mirror of playBg: pauses the menu loop, then starts the in-game loop.
	 */
	public void playPlayBg() {
		if(playable){
			if (bg.isPlaying()){
				bg.pause();
			}
			playBg.start();
		}
	}
	
	/**
	 * Frees the two players and the clips; readyMedia builds them again.
	 */
	public void releaseMedia() {
		// Each resource is nulled after release so readyMedia's null checks rebuild it.
		if (bg!=null) {
			bg.release();
			bg = null;
		}
		
		if (playBg!=null) {
			playBg.release();
			playBg = null;
		}
		
		if (soundPool!=null) {
			soundPool.release();
			soundPool = null;
		}
	}
	
	public void readyMedia() {
		if (bg==null) {
			bg = MediaPlayer.create(context, R.raw.match_bg_fin);
			bg.setLooping(true);
		}
		
		if (playBg==null) {
			playBg = MediaPlayer.create(context, R.raw.match_ingame);
			playBg.setLooping(true);
		}
		
		if (soundPool==null) {
			// The pool mixes at most 14 streams on the music stream, and load works
			// asynchronously, so an effect played before its load finishes may stay silent.
			soundPool = new SoundPool(14, AudioManager.STREAM_MUSIC, 0);
			cardClick = soundPool.load(context, R.raw.touch_2, 1);
			correctAnswer = soundPool.load(context, R.raw.match_2, 1);
			incorrectAnswer = soundPool.load(context, R.raw.fail, 1);
			racha = soundPool.load(context, R.raw.racha_dance, 1);
			menuClick = soundPool.load(context, R.raw.menu, 1);
			eda = soundPool.load(context, R.raw.eda, 1);
			edaFail = soundPool.load(context, R.raw.eda_fail, 1);
			rachaFail= soundPool.load(context, R.raw.racha_fail, 1);
			shieldUse = soundPool.load(context, R.raw.shield_use, 1);
			stageResult = soundPool.load(context, R.raw.stage_result, 1);
			roundResult = soundPool.load(context, R.raw.round_result, 1);
			ending = soundPool.load(context, R.raw.ending, 1);

			// Loaded like the other effects, with the ID kept for the method of the same name.
			bi = soundPool.load(context, R.raw.bi, 1);
			ci = soundPool.load(context, R.raw.ci, 1);
		}
	}
	
	/**
	 * If both loops were playing, playBg is checked last, so currentBg ends as "playBg". If
	 * neither was playing, currentBg keeps its previous value.
	 */
	public void stopBg() {
		if (bg.isPlaying()) {
			bg.pause();
			currentBg = "bg";
		}
		if (playBg.isPlaying()) {
			playBg.pause();
			currentBg = "playBg";
		}
	}
	
	public void replayBg() {
		if(playable){
			// Any value other than "bg" falls through to the in-game loop.
			if (currentBg.equals("bg")) {
				bg.start();
			}
			else {
				playBg.start();
			}
		}
	}
	
	public boolean isPlayBg() {
		// True while either loop plays, whatever the playable flag says.
		return (bg.isPlaying() || playBg.isPlaying());
	}
	public void cardClick(){
		if(playable){
			// Full left and right volume, priority 0, loop 0 (play once) and normal rate; every
			// effect method below uses these same arguments.
			soundPool.play(cardClick, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	} 
	public void roundResult(){
		if(playable){
			soundPool.play(roundResult, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	} 
	public void ending(){
		if(playable){
			soundPool.play(ending, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	} 
	public void correctAnswer(){
		if(playable){
			soundPool.play(correctAnswer, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void incorrectAnswer(){
		if(playable){
			soundPool.play(incorrectAnswer, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void racha(){
		if(playable){
			soundPool.play(racha, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void menuClick(){
		if(playable){
			soundPool.play(menuClick, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void eda(){
		if(playable){
			soundPool.play(eda, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void edaFail() {
		if(playable){
			soundPool.play(edaFail, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void rachaFail() {
		if(playable){
			soundPool.play(rachaFail, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void shieldUse() {
		if(playable){
			soundPool.play(shieldUse, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void stageResult(){
		if(playable){
			soundPool.play(stageResult, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void bi(){
		if(playable){
			soundPool.play(bi, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void ci(){
		if(playable){
			soundPool.play(ci, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	public void setPlayableTrue(){
		playable = true;
	}
	/**
	 * Only blocks new sounds; loops already running keep playing until stopBg pauses them.
	 */
	public void setPlayableFalse(){
		playable = false;
	}
	public boolean getPlayable() {
		return playable;
	}
}
