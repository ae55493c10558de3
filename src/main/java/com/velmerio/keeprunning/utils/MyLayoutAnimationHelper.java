/*
 * Builds a slide-and-fade AnimationSet in two directions; they differ only in the starting
 * vertical offset that is passed to slideIn.
 */
package com.velmerio.keeprunning.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 列表布局动画：子项从上方或下方滑入并淡入
 */
public class MyLayoutAnimationHelper {
    private static final long DURATION = 400;

    private MyLayoutAnimationHelper() {
    }

    public static AnimationSet getAnimationSetFromTop() {
        return slideIn(-1f);
    }

    public static AnimationSet getAnimationSetFromBottom() {
        return slideIn(1f);
    }

    private static AnimationSet slideIn(float fromYDelta) {
        AnimationSet animationSet = new AnimationSet(true);
        // Offsets are fractions of the item's own height: -1 starts one full height above the
        // final place, 1 starts one height below, and both end at 0. The 400 ms set duration
        // applies to both child animations.
        animationSet.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, 0f));
        animationSet.addAnimation(new AlphaAnimation(0f, 1f));
        animationSet.setDuration(DURATION);
        return animationSet;
    }
}
