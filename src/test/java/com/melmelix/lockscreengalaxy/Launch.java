/*
 * Asks the package manager for the package's launch intent and loads the class it names. It builds
 * that activity with the same intent and lets three seconds of main-looper time pass so frames
 * draw. It then walks the decor view depth first to print visible text and renders the decor into
 * a PNG.
 */
package com.melmelix.lockscreengalaxy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the launcher activity under Robolectric as Android starts it, prints
 * the texts shown on screen and writes the window to target/ActivityMain.png. Frames come only as
 * the clock advances, since the app's animations never end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melmelix.lockscreengalaxy");
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		ShadowChoreographer.setPaused(true);
		View window = Robolectric.buildActivity(main, launcher).setup().get().getWindow().getDecorView();
		// With the choreographer paused, only this idle advances frames, so three seconds decide
		// how far animations have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		print(window);
		// Sizes come from the layout done during setup; a zero size would make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The path is relative to the working directory, and a missing target folder makes the
		// stream fail.
		try (FileOutputStream out = new FileOutputStream("target/" + main.getSimpleName() + ".png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/" + main.getSimpleName() + ".png");
	}

	private static void print(View view) {
		// isShown also requires every ancestor to be visible; empty texts are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		// The loop condition rechecks ViewGroup on each pass, so non-groups end the walk; children
		// print in layout order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
