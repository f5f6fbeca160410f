package com.galsalin.zoomandroid.animation;

/**
 * Told when {@link PhoneAnimation#playAnimation} has drawn its last frame.
 */
public interface PhoneAnimationCallback {
    void onComplete();
}
