package com.melmelix.lockscreengalaxy;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.melmelix.lockscreengalaxy.receiver.lockScreenReeiver;

/**
 * Keeps the lock screen working: while it runs, the receiver hears screen off and on, which reach
 * only a receiver registered at run time.
 */
public class MyService extends Service {

	BroadcastReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new lockScreenReeiver();
		// Registered once per service instance. onDestroy unregisters this same object.
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// After this, screen off no longer starts the lock screen, as LockServiceTest checks.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
