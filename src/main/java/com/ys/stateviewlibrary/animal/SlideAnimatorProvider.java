/*
 * Builds the show and hide animators as pairs of property animations played together: alpha, and a
 * vertical shift of a quarter of the view's current height.
 */
package com.ys.stateviewlibrary.animal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.ys.stateviewlibrary.AnimatorProvider;

/**
 * State views slide in from the bottom while fading in, and slide up while fading out.
 */
public class SlideAnimatorProvider implements AnimatorProvider {

    @Override
    public Animator showAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // A view 400px high starts 100px below its place at alpha 0 and ends in place at alpha 1.
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight() / 4f, 0f));
        return set;
    }

    @Override
    public Animator hideAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // Hiding fades out while moving up by the same quarter of the height.
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -view.getHeight() / 4f));
        return set;
    }
}
