/*
 * Starts the lock screen with seeded prefs and a shifted default time zone, then checks what it
 * shows. The checks cover background, battery, clock, photo and fireflies, plus unlocking by swipe
 * or keypad. Because clockAt changes the JVM-wide default zone, the zone is captured on
 * construction and restored after each test.
 */
package com.melmelix.lockscreengalaxy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

	/**
	 * Read when the test instance is built, before any clockAt call.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		// Without this, the shifted zone would leak into later tests in the same JVM.
		TimeZone.setDefault(zone);
	}

	/** Moves the default time zone (within 12 hours of UTC) so that the local time now is hour:minute:30. */
	private static void clockAt(int hour, int minute) {
		// Milliseconds in a day.
		long day = 86400000L;
		// Target time of day plus 30 s, minus the current UTC time of day. For example, at
		// 10:00:00 UTC with target 13:05, ahead is 47,130,000 − 36,000,000 = 11,130,000 (3 h 05 m
		// 30 s). The 30 s puts the clock mid-minute, giving the test 30 s before the shown minute
		// changes.
		long ahead = (hour * 60 + minute) * 60000L + 30000 - System.currentTimeMillis() % day;
		// Folds ahead into −12 h to +12 h. Java's % keeps the sign, so one day is added to keep
		// the sum positive. At 22:00 UTC, ahead is −32,070,000; (−32,070,000 + 86,400,000 +
		// 43,200,000) % 86,400,000 − 43,200,000 gives −32,070,000, an offset of −8 h 54 m 30 s.
		long offset = (ahead % day + day + day / 2) % day - day / 2;
		// The folded offset fits an int.
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "clock"));
	}

	private static void tap(View... views) {
		for (View view : views) {
			view.performClick();
		}
	}

	@Test
	public void opensAsKeyguardWithDefaultBackgroundOperatorAndService() {
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Galaxy Net");
		MainActivity lock = start(MainActivity.class);
		// The window type is the keyguard dialog, as HomeKeyLocker sets once attached.
		assertEquals(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG, lock.getWindow().getAttributes().type);
		// With no saved wallpaper, the background is a10, the first built-in one.
		assertEquals(R.drawable.a10, resId(lock.img_background));
		assertEquals("Galaxy Net", lock.txt_mobilenetwork.getText().toString());
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		lock.onBackPressed();
		// Back does not close the lock screen.
		assertFalse(lock.isFinishing());
	}

	@Test
	public void backgroundIsTheBuiltInWallpaperElseThePickedPath() {
		put("imageid", String.valueOf(R.drawable.a11));
		assertEquals(R.drawable.a11, resId(start(MainActivity.class).img_background));
		// "0" means no built-in id, so the picked path is loaded as a bitmap instead.
		put("imageid", "0");
		put("ImagePath", "/sdcard/DCIM/wall.jpg");
		ImageView background = start(MainActivity.class).img_background;
		assertEquals("/sdcard/DCIM/wall.jpg",
				shadowOf(((BitmapDrawable) background.getDrawable()).getBitmap()).getCreatedFromPath());
	}

	@Test
	public void batteryIconFollowsLevelAndCharging() {
		MainActivity lock = start(MainActivity.class);
		// Each row is level, plugged, expected icon. The bounds pinned are 24 gives battery1,
		// while 25, 50 and 75 step up an icon each; plugged 2 shows the charging icon even at 10%.
		int[][] cases = {{24, 0, R.drawable.battery1}, {25, 0, R.drawable.battery2}, {50, 0, R.drawable.battery3},
				{75, 0, R.drawable.battery4}, {10, 2, R.drawable.battery_charging}};
		for (int[] c : cases) {
			app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", c[0]).putExtra("plugged", c[1]));
			idle();
			assertEquals(c[2], resId(lock.img_battery));
			assertEquals(c[0] + "%", lock.txt_battery.getText().toString());
		}
	}

	@Test
	public void sliderShowsTimeDateColoursAndUnlockText() {
		clockAt(13, 5);
		put("time_color", String.valueOf(Color.RED));
		put("date_color", String.valueOf(Color.GREEN));
		MainActivity lock = start(MainActivity.class);
		// The pager opens on page 1; page 0 is the unlock side.
		assertEquals(1, lock.myPager.getCurrentItem());
		// At 13:05 the 12-hour clock shows 1:05 with PM in its own view.
		assertEquals("1:05", lock.txt_time.getText().toString());
		assertEquals("PM", lock.txt_AMPM.getText().toString());
		assertEquals(new SimpleDateFormat("EEEE, MMMM d").format(new Date()), lock.txt_day.getText().toString());
		assertEquals(Color.RED, lock.txt_time.getCurrentTextColor());
		assertEquals(Color.GREEN, lock.txt_day.getCurrentTextColor());
		assertEquals("> Slide to Unlock", lock.txt_slidetounlock.getText().toString());
		put("name", "Swipe me");
		assertEquals("Swipe me", start(MainActivity.class).txt_slidetounlock.getText().toString());
		// This second instance saves its state and is destroyed; the recreated one from that
		// bundle must still show the time.
		ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		Bundle saved = new Bundle();
		shown.saveInstanceState(saved).pause().stop().destroy();
		lock = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		idle();
		assertEquals("1:05", lock.txt_time.getText().toString());
	}

	@Test
	public void twentyFourHourClockRunsFromZeroTo23() {
		put("TimeFormat", "No");
		clockAt(0, 5);
		MainActivity lock = start(MainActivity.class);
		// In 24-hour mode, just after midnight reads 0:05 and the AM/PM view is empty.
		assertEquals("0:05", lock.txt_time.getText().toString());
		assertEquals("", lock.txt_AMPM.getText().toString());
		clockAt(13, 5);
		// A time tick refreshes the clock in the running activity.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		assertEquals("13:05", lock.txt_time.getText().toString());
	}

	@Test
	public void photoShowsInTheSavedShapeOnlyOnceSet() {
		put("photo_enable", "Yes");
		// Enabling the photo alone shows nothing until photo_set is "yes", the value ActivityEdit
		// saves.
		assertNull(start(MainActivity.class).img_photo.getDrawable());
		put("photo_set", "yes");
		put("image_view", "circle");
		put("border_color", String.valueOf(Color.RED));
		put("photo_fade", "Yes");
		MainActivity lock = start(MainActivity.class);
		assertTrue(lock.img_photo.isOval());
		assertEquals(Color.RED, lock.img_photo.getBorderColor());
		// photo_fade adds an animation to the photo.
		assertNotNull(lock.img_photo.getAnimation());
		put("image_view", "heart");
		lock = start(MainActivity.class);
		assertEquals(View.VISIBLE, lock.img_photo_heart.getVisibility());
		// The heart shape hides the rounded view and shows the heart one.
		assertEquals(View.INVISIBLE, lock.img_photo.getVisibility());
	}

	@Test
	public void firefliesFlyOnlyWhenEnabled() {
		// Without fireflies the content frame has one child; enabling them adds a second.
		assertEquals(1, ((ViewGroup) start(MainActivity.class).findViewById(android.R.id.content)).getChildCount());
		put("firefly_enable", "Yes");
		assertEquals(2, ((ViewGroup) start(MainActivity.class).findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void swipeUnlocksWithoutPasscodeWithSound() {
		put("Screen_Sound", "Yes");
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The listener is set before start, so index 0 is the first player the activity creates.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MainActivity lock = start(MainActivity.class);
		// Moving to page 0 with no passcode finishes the activity.
		lock.myPager.setCurrentItem(0);
		assertTrue(lock.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void keypadUnlocksOnlyOnTheSavedPasscode() {
		put("SetPasscode", "Yes");
		put("Passcode", "1234");
		MainActivity lock = start(MainActivity.class);
		lock.myPager.setCurrentItem(0);
		// Flushes posted work so a wrong finish would show in the next assert.
		idle();
		assertFalse(lock.isFinishing());
		tap(lock.lnum1, lock.lnum2, lock.lnum3);
		// Three digits fill the third dot.
		assertEquals(R.drawable.feelpass, resId(lock.imgpass3));
		tap(lock.lnum5);
		// A fourth, wrong digit empties the dots again and shakes the dot row.
		assertEquals(R.drawable.openpass, resId(lock.imgpass1));
		assertNotNull(lock.findViewById(R.id.shakelayout).getAnimation());
		tap(lock.lnum1, lock.txt_delete);
		// One digit then delete leaves the first dot empty.
		assertEquals(R.drawable.openpass, resId(lock.imgpass1));
		assertFalse(lock.isFinishing());
		tap(lock.lnum1, lock.lnum2, lock.lnum3, lock.lnum4);
		// Only the saved 1234 unlocks.
		assertTrue(lock.isFinishing());
	}

	@Test
	public void emergencyStartsTheDialerInANewTask() {
		put("SetPasscode", "Yes");
		MainActivity lock = start(MainActivity.class);
		lock.txt_emergency.performClick();
		Intent dial = started();
		assertEquals("com.android.phone.EmergencyDialer.DIAL", dial.getAction());
		// The dialer starts with exactly NEW_TASK as its flags.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, dial.getFlags());
	}
}
