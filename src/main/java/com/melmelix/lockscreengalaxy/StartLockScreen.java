/*
 * Starts MyService and finishes at once, so opening this activity only starts the service. Its
 * window is given the keyguard-dialog type before it is attached.
 */
package com.melmelix.lockscreengalaxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class StartLockScreen extends Activity {
	
	
	public void onAttachedToWindow() {
		this.getWindow().setType(
				WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(StartLockScreen.this, MyService.class));
		finish();
	}
	
}
