/*
 * Declares two no-argument callbacks: one for a home-button press and one for a long press.
 */
package com.melmelix.lockscreengalaxy;

public interface OnHomePressedListener {

	public void onHomePressed();
	
	public void onHomeLongPressed();
	
}
