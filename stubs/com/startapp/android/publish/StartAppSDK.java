/*
 * Stand-in for the StartApp ad SDK, which no registry reachable here serves: it lets the app's
 * code run and shows no ad.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
