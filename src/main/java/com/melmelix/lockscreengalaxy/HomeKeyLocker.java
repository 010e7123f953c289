package com.melmelix.lockscreengalaxy;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Makes an activity's window a keyguard window, as StartLockScreen does for its own, so the system
 * hands the Home key to the lock screen instead of leaving it; the lock ends with the activity.
 */
public class HomeKeyLocker {

	public void lock(Activity activity) {
		activity.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
	}
}
