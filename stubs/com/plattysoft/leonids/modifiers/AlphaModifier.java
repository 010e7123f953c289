/*
 * Small working replacement for the Leonids particle library, which no registry reachable here
 * serves: moves a particle's alpha from the initial to the final value between startMillis and
 * endMillis of its life.
 */
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.ParticleSystem;

public class AlphaModifier implements ParticleModifier {

	private final int mInitial, mFinal;
	private final long mStart, mEnd;

	public AlphaModifier(int initialAlpha, int finalAlpha, long startMillis, long endMillis) {
		mInitial = initialAlpha;
		mFinal = finalAlpha;
		mStart = startMillis;
		mEnd = endMillis;
	}

	@Override
	public void apply(ParticleSystem.Particle particle, long milliseconds) {
		float done = Math.max(0f, Math.min(1f, (milliseconds - mStart) / (float) (mEnd - mStart)));
		particle.alpha = (int) (mInitial + (mFinal - mInitial) * done);
	}
}
