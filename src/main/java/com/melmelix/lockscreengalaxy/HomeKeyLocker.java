package com.melmelix.lockscreengalaxy;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Makes an activity's window a keyguard window once it is attached, as StartLockScreen does for
 * its own, so the system hands the Home key to the lock screen instead of leaving it; the lock
 * ends with the activity.
 */
public class HomeKeyLocker {

	public void lock(final Activity activity) {
		// Set only once the decor view is attached, when the window exists. Detaching needs
		// nothing undone, as the window goes with the activity.
		activity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				activity.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
			}
		});
	}
}
