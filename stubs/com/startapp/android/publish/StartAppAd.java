/*
 * Stand-in for the StartApp ad SDK, which no registry reachable here serves: it loads and shows
 * no ad, so every call returns without doing anything.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public enum AdMode { AUTOMATIC }

	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void loadAd(AdMode adMode) {
	}

	/**
	 * Always false here, whereas the SDK reports whether an ad was shown.
	 */
	public boolean showAd() {
		return false;
	}

	public void onBackPressed() {
	}
}
