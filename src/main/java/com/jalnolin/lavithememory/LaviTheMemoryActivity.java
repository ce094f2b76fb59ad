/*
 * Runs the memory game inside a WebView with JavaScript on, and hands its pages an AndroidBridge
 * under the name "Android". The bridge gets the screen size in density-independent units, the
 * app's files directory and the device language, and it loads the first page through moveGame. The
 * lifecycle callbacks pass on to the bridge: pause stops the music, resume replays it, stop
 * releases the players and restart readies them again. The menu's help item opens a short dialog.
 */
package com.jalnolin.lavithememory;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import java.util.Locale;

/** Starts the game: the pages of assets/WebContent in a WebView, with the bridge as "Android". */
public class LaviTheMemoryActivity extends Activity {
	private AndroidBridge bridge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		WebView webView = findViewById(R.id.lavi);
		webView.getSettings().setJavaScriptEnabled(true);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Dividing pixels by density gives the size the pages use; under the test this comes to
		// 320.0 by 470.0.
		bridge = new AndroidBridge(webView, metrics.widthPixels / metrics.density,
				metrics.heightPixels / metrics.density, this, getFilesDir(),
				Locale.getDefault().getLanguage());
		// The bridge is registered before moveGame, so the first page loaded can already call
		// Android.
		webView.addJavascriptInterface(bridge, "Android");
		bridge.moveGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bridge.stopBg();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bridge.replayBg();
	}

	@Override
	protected void onStop() {
		super.onStop();
		bridge.releaseMedia();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs before onResume, so the players freed in onStop exist again when replayBg
		// runs.
		bridge.readyMedia();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.help) {
			new AlertDialog.Builder(this).setTitle(R.string.app_name)
					.setMessage("Turn two cards at a time and find every pair.").show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
