/*
 * Small working replacement for the Leonids particle library, which no registry reachable here
 * serves: what a modifier does to a particle at a given age.
 */
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.ParticleSystem;

public interface ParticleModifier {

	void apply(ParticleSystem.Particle particle, long milliseconds);
}
