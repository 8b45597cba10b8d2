package com.ys.stateviewlibrary;

import android.animation.Animator;
import android.view.View;

/**
 * Makes the animations StateView plays when a state view appears or goes away. Either may
 * return null for no animation.
 */
public interface AnimatorProvider {

    Animator showAnimation(View view);

    Animator hideAnimation(View view);
}
