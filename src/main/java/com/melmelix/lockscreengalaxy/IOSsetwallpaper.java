/*
 * Builds one tappable image per drawable in WALLPAPERS inside the lout_wallpapers row. A tap
 * writes that image's drawable id, as a decimal string, under "imageid" and closes the picker.
 */
package com.melmelix.lockscreengalaxy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Built-in wallpapers: tapping one saves its drawable id as "imageid" in the "pref" preferences,
 * which the lock screen shows as its background, and closes.
 */
public class IOSsetwallpaper extends Activity {

	/**
	 * Order sets the child index in the row, so child 1 is a11, as the wallpaper test expects.
	 */
	private static final int[] WALLPAPERS = {R.drawable.a10, R.drawable.a11};

	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the id is stored before finish() runs.
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ioswallpaper);
		LinearLayout wallpapers = (LinearLayout) findViewById(R.id.lout_wallpapers);
		// id is final so each click listener keeps its own drawable id.
		for (final int id : WALLPAPERS) {
			ImageView img = new ImageView(this);
			img.setImageResource(id);
			img.setPadding(8, 8, 8, 8);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SavePreferences("imageid", String.valueOf(id));
					finish();
				}
			});
			// Zero width with weight 1 gives every image an equal share of the row's width.
			wallpapers.addView(img, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}
}
