package com.galsalin.zoomandroid.animation;

/**
 * Told when {@link SorayaAnimation#playAnimation} has drawn its last frame.
 */
public interface SorayaAnimationCallback {
    void onComplete();
}
