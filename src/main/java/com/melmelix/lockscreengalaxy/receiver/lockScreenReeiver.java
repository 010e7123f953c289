package com.melmelix.lockscreengalaxy.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.melmelix.lockscreengalaxy.MainActivity;
import com.melmelix.lockscreengalaxy.MyService;

/**
 * A broadcast receiver that runs whenever the phone has been locked or
 * unlocked. In this we implement Telephony Manager for determining incoming
 * calls. (read below)
 * 
 */
public class lockScreenReeiver extends BroadcastReceiver {

	Context contxt;

	/**
	 * Static, so the value outlives each receiver instance; it is false from screen-off until the
	 * next screen-on.
	 */
	public static boolean wasScreenOn = true;

	// The one call-state listener; each broadcast replaces it, so listeners do not pile up.
	private static PhoneStateListener phoneListener;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Kept so PhoneListener, an inner instance tied to this receiver, can still start and stop
		// MyService after onReceive returns.
		contxt = context;

		// Disables and sets members for entering lock-screen.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			wasScreenOn = false;
			// Started at screen-off, so MainActivity is already in front when the screen turns on
			// again.
			Intent i = new Intent(context, MainActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity;
			// without it startActivity throws.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		}

		// Creates new Telephoney Manager
		// (stops activating lockscreen while there is incoming / outgoing
		// calling)

		TelephonyManager t = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (phoneListener != null)
			t.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		phoneListener = new PhoneListener();
		t.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		// Marks the screen as on; the lock screen is not started here

		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			wasScreenOn = true;
		}
		
		// After rebooting the phone, phone will be directly unlock
		
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			final KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("IN");
			// The system keyguard is disabled at boot before MainActivity is shown.
			keyguardLock.disableKeyguard();
			
			Intent i = new Intent(context, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	/*
	 * Telephony Manager Listener overrides onCall state function.
	 * In this it stops locking screen functioning and enters in running state.
	 * After call is ended, again it return in idle state and run its services.
	 */

	private class PhoneListener extends PhoneStateListener {

		/**
		 * Ringing and off-hook both stop MyService; only a return to idle starts it again.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (state == TelephonyManager.CALL_STATE_RINGING) {

				// called when someone is ringing
				contxt.stopService(new Intent(contxt, MyService.class));

			}

			if (state == TelephonyManager.CALL_STATE_IDLE) {

				// called when the call state is idle
				contxt.startService(new Intent(contxt, MyService.class));

			}

			if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

				// Called when a call is off hook
				contxt.stopService(new Intent(contxt, MyService.class));

			}
		}
	}
}
