/*
 * Animates a Scroll's zoomLevel over 1.5 seconds from its current value to a fixed target with an
 * overshoot curve, and computes an alpha on each frame.
 */
package com.garlanor.northstar.platinum.full.more.cafeandgiftshop;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

final class ScrollBounceAnimation extends Animation {
	private Interpolator strongOvershoot = new OvershootInterpolator(4.0F);
	private Interpolator mildOvershoot = new OvershootInterpolator(1.5F);
	private Interpolator interpolator;
	private Scroll scroll;
	private float startValue;
	private float endValue;
	int alpha;

	public ScrollBounceAnimation(Scroll scroll) {
		this.scroll = scroll;
		setDuration(1500L);
	}

	public final void startBounce(boolean increase) {
		startValue = scroll.zoomLevel;
		// The target flips on the current level: 1.2 heads to 3.0, while 2.5 heads back to 1.0.
		endValue = scroll.zoomLevel < 2.0F ? 3.0F : 1.0F;
		// Tension 4 overshoots the target far more than tension 1.5, so a requested increase
		// bounces harder.
		interpolator = increase ? strongOvershoot : mildOvershoot;
		start();
		scroll.zoomAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), null);
	}

	@Override
	protected final void applyTransformation(float factor, Transformation t) {
		// rises and falls with a sine curve, held at full opacity around the middle
		alpha = (int)(255F * Math.min((float)Math.sin(factor * Math.PI), 0.75F) / 0.75F);
		// With start 1 and end 3, the overshoot curve exceeds 1 partway through, so zoomLevel
		// passes 3 before settling exactly on 3 at the end.
		scroll.zoomLevel = startValue + (endValue - startValue) * interpolator.getInterpolation(factor);
	}
}
