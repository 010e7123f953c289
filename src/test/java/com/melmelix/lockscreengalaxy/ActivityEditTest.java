/*
 * Drives the photo editor under Robolectric with "pref" values seeded beforehand. The tests check
 * that opening resets shape and border colour, and that the shape buttons switch between rounded
 * and heart views. They also check the colour picker and that OK saves the photo flag.
 */
package com.melmelix.lockscreengalaxy;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ActivityEditTest extends AppTest {

	private ActivityEdit edit;

	@Before
	public void openWithEarlierChoices() {
		// These earlier choices are overwritten on opening, which the first test asserts.
		put("image_view", "heart");
		put("border_color", String.valueOf(Color.RED));
		edit = start(ActivityEdit.class);
	}

	@Test
	public void showsThePhotoAsABorderedSquare() {
		assertEquals("Modify Image", edit.getSupportActionBar().getTitle());
		// Opening saves "square" over the seeded "heart", and the border colour saved is no longer
		// the seeded red.
		assertEquals("square", pref("image_view"));
		assertEquals("-16777216", pref("border_color"));
		// The photo's bitmap must come from lockscreenphoto.png in external storage, the file
		// LockSettingTest's crop writes.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "lockscreenphoto.png").getPath(),
				shadowOf(((RoundedDrawable) edit.img.getDrawable()).getSourceBitmap()).getCreatedFromPath());
		assertFalse(edit.img.isOval());
		assertEquals(17.2f, edit.img.getBorderWidth(), 0.01f);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shapeButtonsSwitchTheShapeAndTheHeartMasksThePhoto() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		// A solid green 50x50 PNG is written where the editor reads the photo, so masked and
		// unmasked pixels can be told apart.
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "lockscreenphoto.png"))) {
			green.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The editor is started again so it loads the green file.
		edit = start(ActivityEdit.class);
		edit.btn_circle.performClick();
		assertTrue(edit.img.isOval());
		assertEquals("circle", pref("image_view"));
		edit.btn_heart.performClick();
		assertEquals(View.INVISIBLE, edit.img.getVisibility());
		assertEquals(View.VISIBLE, edit.img_heart.getVisibility());
		assertEquals("heart", pref("image_view"));
		Bitmap shown = Bitmap.createBitmap(edit.img_heart.getWidth(), edit.img_heart.getHeight(), Bitmap.Config.ARGB_8888);
		edit.img_heart.draw(new Canvas(shown));
		assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		// The centre is green but a pixel near the corner is not, so the heart shape masks the
		// photo.
		assertNotEquals(Color.GREEN, shown.getPixel(2, 2));
		edit.btn_square.performClick();
		assertEquals(View.VISIBLE, edit.img.getVisibility());
		assertFalse(edit.img.isOval());
		assertEquals("square", pref("image_view"));
	}

	@Test
	public void borderColourComesFromThePicker() {
		edit.btn_color.performClick();
		// Confirming the picker is expected to give blue, which is both saved and applied to the
		// border.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(String.valueOf(Color.BLUE), pref("border_color"));
		assertEquals(Color.BLUE, edit.img.getBorderColor());
	}

	@Test
	public void okMarksThePhotoSetAndUpCloses() {
		shadowOf(edit).clickMenuItem(R.id.action_ok);
		// "yes" is lowercase, the value MainActivityTest saves as photo_set before showing the
		// photo.
		assertEquals("yes", pref("photo_set"));
		assertTrue(edit.isFinishing());
		ActivityEdit again = start(ActivityEdit.class);
		shadowOf(again).clickMenuItem(android.R.id.home);
		assertTrue(again.isFinishing());
	}
}
