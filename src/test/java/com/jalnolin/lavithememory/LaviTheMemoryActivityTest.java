/*
 * Robolectric tests that build the activity through setup and take the bridge back from the
 * WebView's "Android" interface. They check which URL each bridge call loads and how the WebView's
 * touch listener treats moves. They read the bridge's private players and sound pool by field name
 * to check music and clips through the activity's lifecycle and the sound switch.
 */
package com.jalnolin.lavithememory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaviTheMemoryActivityTest {
	private ActivityController<LaviTheMemoryActivity> controller;
	private WebView webView;
	private AndroidBridge bridge;

	@Before
	public void start() {
		// Every data source gets empty media info, so the shadow players accept the bridge's
		// tracks instead of failing when they are prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(LaviTheMemoryActivity.class).setup();
		webView = controller.get().findViewById(R.id.lavi);
		bridge = (AndroidBridge) shadowOf(webView).getJavascriptInterface("Android");
	}

	/**
	 * Strips the asset prefix so that pages compare by file name. A move event must be swallowed
	 * exactly when movesSwallowed is set, and a down event is never consumed.
	 */
	private void assertLoaded(String url, boolean movesSwallowed) {
		assertEquals(url, shadowOf(webView).getLastLoadedUrl().replace("file:///android_asset/WebContent/", ""));
		assertEquals(movesSwallowed, shadowOf(webView).getOnTouchListener().onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0)));
		assertEquals(false, shadowOf(webView).getOnTouchListener().onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
	}

	/**
	 * The field names must match the bridge's own fields, or the lookup fails.
	 */
	private MediaPlayer track(String name) {
		return ReflectionHelpers.getField(bridge, name);
	}

	private ShadowSoundPool clips() {
		return shadowOf((SoundPool) ReflectionHelpers.getField(bridge, "soundPool"));
	}

	@Test
	public void startsTheGameScreenWithTheBridge() {
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertLoaded("matchGame.html", true);
		shadowOf(controller.get()).clickMenuItem(R.id.help);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("pair"));
	}

	@Test
	public void pagesGetTheScreenTheLanguageAndTheirSet() {
		bridge.playMatch();
		// The screen size in dp and the default language 'en' reach the page's function as
		// arguments.
		assertLoaded("javascript:playMatch(320.0, 470.0, 'en')", true);
		bridge.moveCollection();
		assertLoaded("collection.html", false);
		bridge.showCollection();
		// The collection call passes its set, 'coffee'. The special collection below gets only the
		// screen size.
		assertLoaded("javascript:createCollection(320.0, 470.0, 'coffee')", false);
		bridge.moveSpecialCollection();
		bridge.showSpecialCollection();
		assertLoaded("javascript:createCollection(320.0, 470.0)", false);
	}

	@Test
	public void musicFollowsTheScreenTheActivityAndARestart() {
		MediaPlayer menu = track("bg"), game = track("playBg");
		bridge.playBg();
		assertTrue(menu.isPlaying());
		bridge.playPlayBg();
		assertEquals(false, menu.isPlaying());
		// Pausing the activity calls stopBg, so the game track is no longer playing.
		controller.pause();
		assertEquals(false, bridge.isPlayBg());
		controller.stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(game).getState());
		// The field is read again here because the old game player ended on stop and restart makes
		// a new one.
		controller.restart().resume();
		assertTrue(track("playBg").isPlaying());
		bridge.cardClick();
		assertTrue(clips().wasResourcePlayed(R.raw.touch_2));
	}

	@Test
	public void eachClipPlaysItsOwnSoundWhileSoundIsOn() throws Exception {
		String[] clips = { "cardClick", "correctAnswer", "incorrectAnswer", "racha", "rachaFail", "menuClick", "eda",
				"edaFail", "shieldUse", "stageResult", "roundResult", "ending", "bi", "ci" };
		// This array pairs with clips by index: the method at clips[i] must play sounds[i].
		int[] sounds = { R.raw.touch_2, R.raw.match_2, R.raw.fail, R.raw.racha_dance, R.raw.racha_fail, R.raw.menu,
				R.raw.eda, R.raw.eda_fail, R.raw.shield_use, R.raw.stage_result, R.raw.round_result, R.raw.ending,
				R.raw.bi, R.raw.ci };
		for (int i = 0; i < clips.length; i++) {
			// Each method is invoked by its name, so renaming one in the bridge breaks this test.
			AndroidBridge.class.getMethod(clips[i]).invoke(bridge);
			assertTrue(clips[i], clips().wasResourcePlayed(sounds[i]));
		}
		// The record is cleared so that the check below sees only what plays after sound is turned
		// off.
		clips().clearPlayed();
		bridge.setPlayableFalse();
		bridge.stopBg();
		bridge.cardClick();
		bridge.playBg();
		// With sound off, neither the clip nor the menu music starts.
		assertEquals(false, clips().wasResourcePlayed(R.raw.touch_2) || bridge.isPlayBg());
		bridge.setPlayableTrue();
		bridge.playBg();
		assertTrue(bridge.isPlayBg());
	}
}
