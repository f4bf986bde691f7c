/*
 * Turns a view about the vertical axis from fromDegrees to toDegrees while moving it along z from
 * depth to zero. The Camera made in initialize builds each frame's matrix, so initialize must
 * precede applyTransformation.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3DAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    ////////////////////////////////////
    // Initializes the object with
    // fromDegrees, toDegress
    // centerX, depth, duration
    ////////////////////////////////////
    
    public Rotate3DAnimation(float fromDegrees, float toDegrees,
            float centerX, float depth, int duration) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        // Pivot y is fixed at 0, the view's top edge, which sets where the perspective is centred.
        this.centerY = 0.0f;
        this.depth = depth;
        this.reverse = false;
        
        setDuration(duration);
    }

    ////////////////////////////////////
    // Initializes the object
    ////////////////////////////////////
    
    @Override
    public final void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        
        // initializes the camera
        
        camera = new Camera();
    }

    ////////////////////////////////////
    // Apply transformation
    ////////////////////////////////////
    
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear blend by interpolated time: from 0 to 90 at time 0.5 gives 45 degrees.
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            // Since reverse is false, the z offset runs from depth at time 0 to 0 at time 1; with
            // depth 300 and time 0.25 it is 225.
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the pivot to the origin before the camera transform and back after, so the
        // rotation centres on (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }	
}
