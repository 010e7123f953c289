/*
 * Checks the home screen's four buttons and the intents they start. It also checks the rate prompt
 * on Back, which stops appearing once accepted. The latest started intent and dialog are read from
 * Robolectric shadows after each click.
 */
package com.melmelix.lockscreengalaxy;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ActivityMainTest extends AppTest {

	/**
	 * Host and path shared by the share text (https) and the rate link (http).
	 */
	private static final String STORE = "play.google.com/store/apps/details?id=com.melmelix.lockscreengalaxy";

	private static AlertDialog back(ActivityMain home) {
		// Only a key-down for Back is sent; the prompt it opens is then read back.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private boolean rateDue() {
		// "check_first1" in "my_data" defaults to true, so a fresh install counts as due for a
		// rate prompt.
		return app.getSharedPreferences("my_data", 0).getBoolean("check_first1", true);
	}

	@Test
	public void opensWithFourButtonsOverFallingConfetti() {
		ActivityMain home = start(ActivityMain.class);
		assertEquals("Settings", home.btn_setting.getText().toString());
		assertEquals("Share", home.btn_share.getText().toString());
		assertEquals("More apps", home.btn_more.getText().toString());
		assertEquals("Rate", home.btn_rate.getText().toString());
		// The content frame holds two children, the layout plus one added view.
		assertEquals(2, ((ViewGroup) home.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void settingsOpensLockSetting() {
		start(ActivityMain.class).btn_setting.performClick();
		assertEquals(LockSetting.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void shareSendsTheStoreLink() {
		start(ActivityMain.class).btn_share.performClick();
		Intent share = started();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("LockScreen Galaxy", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://" + STORE));
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() {
		start(ActivityMain.class).btn_more.performClick();
		Intent more = started();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=sampledev&hl=en", more.getDataString());
	}

	@Test
	public void rateOpensTheStorePage() {
		start(ActivityMain.class).btn_rate.performClick();
		Intent rate = started();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("http://" + STORE, rate.getDataString());
	}

	@Test
	public void backAsksToRateUntilAccepted() {
		ActivityMain home = start(ActivityMain.class);
		assertEquals(home.getString(R.string.ad_exit_rate_msg), shadowOf(back(home)).getMessage().toString());
		// Declining closes the screen but leaves the prompt due.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(home.isFinishing());
		assertTrue(rateDue());
		home = start(ActivityMain.class);
		back(home);
		press(AlertDialog.BUTTON_POSITIVE);
		// Accepting opens the market URI and clears the flag.
		assertEquals("market://details?id=com.melmelix.lockscreengalaxy", started().getDataString());
		assertFalse(rateDue());
		assertTrue(home.isFinishing());
		home = start(ActivityMain.class);
		// Once rated, Back finishes at once and no rate dialog is showing.
		assertFalse(back(home).isShowing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void rateWithoutAnyStoreOrBrowserShowsAToast() {
		// With activity checks on, starting an intent that nothing resolves fails, which the app
		// reports with a toast.
		shadowOf(app).checkActivities(true);
		ActivityMain home = start(ActivityMain.class);
		back(home);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
	}
}
