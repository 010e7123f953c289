/*
 * Sends system broadcasts and phone-state changes to check how the lock service and its receivers
 * react. Each broadcast is followed by an idle so main-looper receivers run before the asserts.
 */
package com.melmelix.lockscreengalaxy;

import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LockServiceTest extends AppTest {

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		idle();
	}

	@Test
	public void screenOffStartsTheLockScreenWhileTheServiceRuns() {
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		broadcast(Intent.ACTION_SCREEN_ON);
		// Screen on starts nothing.
		assertNull(started());
		broadcast(Intent.ACTION_SCREEN_OFF);
		Intent lock = started();
		assertEquals(MainActivity.class.getName(), lock.getComponent().getClassName());
		// The flags are exactly NEW_TASK, which Android needs when an activity is started outside
		// an activity.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags());
		// After destroy, the receiver is unregistered, so a later screen off starts nothing.
		service.destroy();
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(started());
	}

	@Test
	public void bootCompletedStartsTheLockScreen() {
		// No service is created here, yet boot still brings up the lock screen.
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void callsStopTheServiceAndIdleStartsIt() {
		Robolectric.buildService(MyService.class).create();
		broadcast(Intent.ACTION_SCREEN_ON);
		// Two screen-on broadcasts still produce only one stop request when the phone rings.
		broadcast(Intent.ACTION_SCREEN_ON);
		ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStoppedService());
		// Clearing earlier starts makes the idle-state start the next one read.
		shadowOf(app).clearStartedServices();
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Answering a call (off hook) stops the service again.
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void startLockScreenStartsTheServiceAndCloses() {
		// Only create runs, so the starter finishes from onCreate and starts the service there.
		StartLockScreen starter = Robolectric.buildActivity(StartLockScreen.class).create().get();
		assertTrue(starter.isFinishing());
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
