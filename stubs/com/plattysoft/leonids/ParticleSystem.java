/*
 * Small working replacement for the Leonids particle library, which no registry reachable here
 * serves. The drawable's bitmap is drawn as particles in a view laid over the activity's content:
 * once the emitter view is laid out, they are born at its centre at the given rate while fewer
 * than maxParticles live, move with a random speed (pixels per millisecond) and angle (degrees, 0
 * to the right, 90 down) plus the acceleration, turn from a random initial rotation at
 * rotationSpeed degrees per second, take scale and alpha from the modifiers, fade out over their
 * last fadeOut milliseconds and are gone after timeToLive. A TimeAnimator advances them on the UI
 * thread.
 */
package com.plattysoft.leonids;

import android.animation.TimeAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

	public static class Particle {
		public float scale = 1f;
		public int alpha = 255;
		float x, y, speedX, speedY, rotation;
		long age;
	}

	private final ViewGroup mParent;
	private final int mMaxParticles;
	private final Bitmap mBitmap;
	private final long mTimeToLive;
	private final List<Particle> mParticles = new ArrayList<Particle>();
	private final List<ParticleModifier> mModifiers = new ArrayList<ParticleModifier>();
	private final Random mRandom = new Random();
	private float mSpeedMin, mSpeedMax, mRotationSpeed, mAccelerationX, mAccelerationY;
	private int mMinAngle, mMaxAngle, mMinRotation, mMaxRotation;
	private long mFadeOut;
	private View mEmitter;
	private int mParticlesPerSecond;
	private double mPendingBirths;

	public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
		mParent = (ViewGroup) activity.findViewById(android.R.id.content);
		mMaxParticles = maxParticles;
		// Only a BitmapDrawable works here, and any other drawable fails this cast. Leonids also
		// takes an AnimationDrawable.
		mBitmap = ((BitmapDrawable) activity.getResources().getDrawable(drawableRedId)).getBitmap();
		mTimeToLive = timeToLive;
	}

	public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
		mSpeedMin = speedMin;
		mSpeedMax = speedMax;
		mMinAngle = minAngle;
		mMaxAngle = maxAngle;
		return this;
	}

	public ParticleSystem setRotationSpeed(float rotationSpeed) {
		mRotationSpeed = rotationSpeed;
		return this;
	}

	public ParticleSystem setAcceleration(float acceleration, int angle) {
		mAccelerationX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
		mAccelerationY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
		return this;
	}

	public ParticleSystem setFadeOut(long milliseconds) {
		mFadeOut = milliseconds;
		return this;
	}

	public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
		mMinRotation = minAngle;
		mMaxRotation = maxAngle;
		return this;
	}

	public ParticleSystem addModifier(ParticleModifier modifier) {
		mModifiers.add(modifier);
		return this;
	}

	public void emit(View emitter, int particlesPerSecond) {
		mEmitter = emitter;
		mParticlesPerSecond = particlesPerSecond;
		final ParticleField field = new ParticleField(mParent.getContext());
		mParent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		TimeAnimator animator = new TimeAnimator();
		animator.setTimeListener(new TimeAnimator.TimeListener() {
			@Override
			public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
				advance(deltaTime);
				field.invalidate();
			}
		});
		// The animator is held in no field and is never ended, so particles keep coming while the
		// activity lives. This stub has no stopEmitting or cancel, unlike Leonids.
		animator.start();
	}

	private float between(float min, float max) {
		return min + mRandom.nextFloat() * (max - min);
	}

	private void advance(long delta) {
		for (Iterator<Particle> it = mParticles.iterator(); it.hasNext();) {
			Particle p = it.next();
			p.age += delta;
			if (p.age >= mTimeToLive) {
				it.remove();
				continue;
			}
			p.speedX += mAccelerationX * delta;
			p.speedY += mAccelerationY * delta;
			p.x += p.speedX * delta;
			p.y += p.speedY * delta;
			p.rotation += mRotationSpeed * delta / 1000f;
			p.scale = 1f;
			p.alpha = 255;
			for (ParticleModifier modifier : mModifiers) {
				modifier.apply(p, p.age);
			}
			long left = mTimeToLive - p.age;
			if (left < mFadeOut) {
				p.alpha = (int) (p.alpha * left / mFadeOut);
			}
		}
		if (!mEmitter.isLaidOut()) {
			return;
		}
		mPendingBirths += mParticlesPerSecond * delta / 1000.0;
		int[] emitter = new int[2], parent = new int[2];
		mEmitter.getLocationInWindow(emitter);
		mParent.getLocationInWindow(parent);
		for (; mPendingBirths >= 1; mPendingBirths--) {
			if (mParticles.size() >= mMaxParticles) {
				continue;
			}
			Particle p = new Particle();
			p.x = emitter[0] - parent[0] + mEmitter.getWidth() / 2f;
			p.y = emitter[1] - parent[1] + mEmitter.getHeight() / 2f;
			double speed = between(mSpeedMin, mSpeedMax);
			double angle = Math.toRadians(between(mMinAngle, mMaxAngle));
			p.speedX = (float) (speed * Math.cos(angle));
			p.speedY = (float) (speed * Math.sin(angle));
			p.rotation = between(mMinRotation, mMaxRotation);
			mParticles.add(p);
		}
	}

	/** The view laid over the content that draws the living particles. */
	private class ParticleField extends View {
		private final Matrix mMatrix = new Matrix();
		private final Paint mPaint = new Paint();

		ParticleField(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			for (Particle p : mParticles) {
				mMatrix.reset();
				mMatrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
				mMatrix.postRotate(p.rotation);
				mMatrix.postScale(p.scale, p.scale);
				mMatrix.postTranslate(p.x, p.y);
				mPaint.setAlpha(Math.max(0, Math.min(255, p.alpha)));
				canvas.drawBitmap(mBitmap, mMatrix, mPaint);
			}
		}
	}
}
