package com.melmelix.lockscreengalaxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every test here shares: frames come only as the clock advances (the app's shimmer and
 * particles never end), sounds load, and the "pref" file is read and written as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true);
		// Every sound reports 250 ms long with no preparation delay, so MediaPlayer can prepare
		// and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
	}

	static void idle() {
		// Idling 100 ms runs due tasks and a few frames without letting the endless animations run
		// on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static <T extends Activity> T start(Class<T> activity) {
		// setup() runs create, start, postCreate, resume and visible, as a real launch does.
		T started = Robolectric.buildActivity(activity).setup().get();
		idle();
		return started;
	}

	String pref(String key) {
		// Mode 0 is MODE_PRIVATE, the mode the app opens "pref" with.
		return app.getSharedPreferences("pref", 0).getString(key, null);
	}

	void put(String key, String value) {
		// commit() stores the value before the next activity reads it.
		app.getSharedPreferences("pref", 0).edit().putString(key, value).commit();
	}

	/** The activity started last. */
	Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * This only works for views showing a BitmapDrawable built from a resource. Any other drawable
	 * fails the cast.
	 */
	static int resId(ImageView view) {
		return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Presses a button of the latest alert dialog, whose handler runs on the main looper. */
	static void press(int button) {
		((AlertDialog) dialog()).getButton(button).performClick();
		idle();
	}
}
