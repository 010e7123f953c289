/*
 * Small working replacement for the Leonids particle library, which no registry reachable here
 * serves: moves a particle's scale from the initial to the final value between startMillis and
 * endMillis of its life.
 */
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.ParticleSystem;

public class ScaleModifier implements ParticleModifier {

	private final float mInitial, mFinal;
	private final long mStart, mEnd;

	public ScaleModifier(float initialScale, float finalScale, long startMillis, long endMillis) {
		mInitial = initialScale;
		mFinal = finalScale;
		mStart = startMillis;
		mEnd = endMillis;
	}

	@Override
	public void apply(ParticleSystem.Particle particle, long milliseconds) {
		float done = Math.max(0f, Math.min(1f, (milliseconds - mStart) / (float) (mEnd - mStart)));
		particle.scale = (float) (mInitial + (mFinal - mInitial) * done);
	}
}
