package com.ss.utils;

import android.graphics.Camera;

/**
 * Turns a view about the Y axis through (centerX, centerY) in 3D, from fromDegrees to toDegrees,
 * pushed away by depthZ (at the end when reverse, else at the start).
 */
public class RotateYAnimation extends RotateXAnimation {

    public RotateYAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        super(fromDegrees, toDegrees, centerX, centerY, depthZ, reverse);
    }

    @Override
    protected void rotate(Camera camera, float degrees) {
        camera.rotateY(degrees);
    }
}
