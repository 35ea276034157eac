package com.ss.view;

/**
 * Called only after the position actually changes, with the clamped value.
 */
public interface Tuner$OnPositionChangeListener {
    void onPositionChanged(Tuner tuner, float pos);
}
