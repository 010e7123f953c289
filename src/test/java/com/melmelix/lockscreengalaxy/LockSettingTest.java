/*
 * Drives the settings screen: checkboxes saved as "Yes"/"No" in "pref", and the passcode,
 * unlock-text, wallpaper and time-format dialogs. It also checks the colour pickers and the
 * intents for gallery, crop, preview and store. Dialog helpers act on the latest dialog, so each
 * test opens a dialog before tapping inside it.
 */
package com.melmelix.lockscreengalaxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LockSettingTest extends AppTest {

	private static TextView field(int id) {
		// Looks up the view in the latest dialog, so it fails if no dialog has been shown.
		return (TextView) dialog().findViewById(id);
	}

	private static void tap(int id) {
		dialog().findViewById(id).performClick();
	}

	/**
	 * Types a passcode and presses Next, one step of the entry dialog.
	 */
	private static void enter(String passcode) {
		field(R.id.txtPasscode).setText(passcode);
		tap(R.id.btnNext);
	}

	private String service(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void opensWithTheServiceAndCheckboxesFromPrefs() {
		LockSetting settings = start(LockSetting.class);
		assertEquals(MyService.class.getName(), service(shadowOf(app).getNextStartedService()));
		// With no saved prefs, the lock box starts checked and vibrate unchecked; the saved values
		// below invert both.
		assertTrue(settings.cblocksceen.isChecked());
		assertFalse(settings.cbvibrate.isChecked());
		put("Start", "No");
		put("Vibrate", "Yes");
		settings = start(LockSetting.class);
		assertFalse(settings.cblocksceen.isChecked());
		assertTrue(settings.cbvibrate.isChecked());
	}

	@Test
	public void lockSwitchSavesAndStopsOrStartsTheService() {
		LockSetting settings = start(LockSetting.class);
		// Drops the start made on opening, so the next started service comes from the second
		// click.
		shadowOf(app).clearStartedServices();
		settings.cblocksceen.performClick();
		assertEquals("No", pref("Start"));
		assertEquals(MyService.class.getName(), service(shadowOf(app).getNextStoppedService()));
		settings.cblocksceen.performClick();
		assertEquals("Yes", pref("Start"));
		assertEquals(MyService.class.getName(), service(shadowOf(app).getNextStartedService()));
	}

	@Test
	public void passcodeNeedsFourCharactersAndAMatchingConfirmation() {
		LockSetting settings = start(LockSetting.class);
		settings.changepin.performClick();
		// Under four characters the field shows the "please" error.
		enter("123");
		assertEquals(settings.getString(R.string.please), field(R.id.txtPasscode).getError().toString());
		enter("1234");
		// A different confirmation shows "notmatch" and clears the field.
		enter("9999");
		assertEquals(settings.getString(R.string.notmatch), field(R.id.txtPasscode).getError().toString());
		assertEquals("", field(R.id.txtPasscode).getText().toString());
		// The mismatch keeps the first entry, so entering 1234 now confirms it and saves both
		// keys.
		enter("1234");
		assertEquals("Yes", pref("SetPasscode"));
		assertEquals("1234", pref("Passcode"));
	}

	@Test
	public void cancellingOrUncheckingLeavesNoPasscode() {
		LockSetting settings = start(LockSetting.class);
		// Checking the passcode box opens the entry dialog; cancelling leaves the box unchecked.
		settings.cbpin.performClick();
		tap(R.id.btnCalcel);
		assertFalse(settings.cbpin.isChecked());
		put("SetPasscode", "Yes");
		put("Passcode", "1234");
		settings = start(LockSetting.class);
		// Unchecking with a saved passcode blanks it to "" and shows a toast.
		settings.cbpin.performClick();
		assertEquals("No", pref("SetPasscode"));
		assertEquals("", pref("Passcode"));
		assertEquals("Your Passcode has Removed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soundPlaysAndVibrateVibratesWhenSwitchedOn() {
		LockSetting settings = start(LockSetting.class);
		settings.cbsound.performClick();
		assertEquals("Yes", pref("Screen_Sound"));
		// Turning sound on plays a sample through the activity's player.
		assertTrue(settings.mediaPlayer.isPlaying());
		settings.cbvibrate.performClick();
		assertEquals("Yes", pref("Vibrate"));
		// Turning vibrate on is expected to give a 500 ms vibration.
		assertEquals(500, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		settings.cbsound.performClick();
		assertEquals("No", pref("Screen_Sound"));
	}

	@Test
	public void photoFadeAndFireflySwitchesSave() {
		LockSetting settings = start(LockSetting.class);
		// Each of the three boxes starts unchecked, so one click saves "Yes".
		for (View box : new View[] {settings.cbpiture, settings.cbpictureani, settings.cbfire}) {
			box.performClick();
		}
		assertEquals("Yes", pref("photo_enable"));
		assertEquals("Yes", pref("photo_fade"));
		assertEquals("Yes", pref("firefly_enable"));
		settings.cbfire.performClick();
		assertEquals("No", pref("firefly_enable"));
	}

	@Test
	public void unlockTextDialogEditsTheSavedName() {
		LockSetting settings = start(LockSetting.class);
		settings.settingtext.performClick();
		// With no saved name the field shows the default unlock text.
		assertEquals("> Slide to Unlock", field(R.id.txtFolderName).getText().toString());
		field(R.id.txtFolderName).setText("Hello");
		tap(R.id.btnCreate);
		assertEquals("Hello", pref("name"));
		settings.settingtext.performClick();
		// Reopening shows the saved name.
		assertEquals("Hello", field(R.id.txtFolderName).getText().toString());
		tap(R.id.btnCancel);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void previewOpensTheLockScreen() {
		start(LockSetting.class).lout_settingpreview.performClick();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void galleryWallpaperIsSavedThenEdited() {
		LockSetting settings = start(LockSetting.class);
		settings.changewallpaper.performClick();
		tap(R.id.btnGallerywallpaper);
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Request code 1 marks the gallery pick; the crop below uses 0.
		assertEquals(1, pick.requestCode);
		Uri photo = Uri.parse("content://gallery/images/7");
		// A one-row cursor with the DATA column lets the picked URI resolve to a file path.
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] {{"/sdcard/DCIM/7.jpg"}});
		shadowOf(settings.getContentResolver()).setCursor(photo, row);
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals("/sdcard/DCIM/7.jpg", pref("ImagePath"));
		// "0" as imageid means no built-in wallpaper, so MainActivity falls back to ImagePath.
		assertEquals("0", pref("imageid"));
		assertEquals(ActivityEdit.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void wallpaperDialogOffersBuiltInAndCancel() {
		LockSetting settings = start(LockSetting.class);
		settings.changewallpaper.performClick();
		tap(R.id.btnioswallpaper);
		assertEquals(IOSsetwallpaper.class.getName(), started().getComponent().getClassName());
		settings.changewallpaper.performClick();
		tap(R.id.btnCancel);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void builtInWallpaperBecomesTheLockScreenBackground() {
		IOSsetwallpaper picker = start(IOSsetwallpaper.class);
		((ViewGroup) picker.findViewById(R.id.lout_wallpapers)).getChildAt(1).performClick();
		assertTrue(picker.isFinishing());
		// A new lock screen shows the picked drawable as its background.
		assertEquals(R.drawable.a11, resId(start(MainActivity.class).img_background));
	}

	@Test
	public void timeFormatPickSavesAndCloses() {
		LockSetting settings = start(LockSetting.class);
		settings.changetimeformate.performClick();
		tap(R.id.radio1);
		// radio1 saves "No", which MainActivityTest shows as the 24-hour clock; the dialog closes
		// on a pick.
		assertEquals("No", pref("TimeFormat"));
		assertFalse(dialog().isShowing());
		settings.changetimeformate.performClick();
		tap(R.id.radio0);
		assertEquals("Yes", pref("TimeFormat"));
	}

	@Test
	public void timeAndDateColoursComeFromThePicker() {
		LockSetting settings = start(LockSetting.class);
		settings.settingtime.performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(String.valueOf(Color.BLUE), pref("time_color"));
		// Picking the time colour leaves date_color unset, so each picker writes only its own key.
		assertNull(pref("date_color"));
		settings.settingdate.performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(String.valueOf(Color.BLUE), pref("date_color"));
	}

	@Test
	public void lockScreenPhotoIsCroppedToExternalStorageThenEdited() {
		LockSetting settings = start(LockSetting.class);
		settings.picture.performClick();
		// With external storage not mounted, the pick carries no output file.
		assertNull(shadowOf(settings).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		settings.picture.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		// Request code 0 marks the crop; its result is stored in lockscreenphoto.png, the file
		// ActivityEdit reads.
		assertEquals(0, pick.requestCode);
		assertEquals("true", pick.intent.getStringExtra("crop"));
		Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "lockscreenphoto.png").getPath(), output.getPath());
		// Any OK result then opens the editor.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
		assertEquals(ActivityEdit.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void moreRateAndShareOpenTheStore() {
		LockSetting settings = start(LockSetting.class);
		settings.more.performClick();
		assertEquals("market://search?q=pub:example_publisher", started().getDataString());
		settings.rateus.performClick();
		assertEquals("http://play.google.com/store/apps/details?id=com.melmelix.lockscreengalaxy", started().getDataString());
		settings.shareapp.performClick();
		Intent share = started();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.melmelix.lockscreengalaxy"));
	}
}
