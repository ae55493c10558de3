// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): easing curves for the chart animations.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInBack;

        /** Maps animation time 0..1 to drawing phase. */
        public float getInterpolation(float t) {
            if (this == EaseInBack) {
                float s = 1.70158f;
                return t * t * ((s + 1) * t - s);
            }
            return t;
        }
    }
}
