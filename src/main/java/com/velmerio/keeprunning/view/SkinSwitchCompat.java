/*
 * A SwitchCompat whose track drawable is replaced in each constructor with the track selector
 * loaded through SkinUtils, so switches built in code or inflated from XML share one track look.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.utils.SkinUtils;

public class SkinSwitchCompat extends SwitchCompat {
    public SkinSwitchCompat(Context context) {
        super(context);
        setTrackDrawable(SkinUtils.getDrawable(context, R.drawable.switch_ios_track_selector));
    }

    public SkinSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTrackDrawable(SkinUtils.getDrawable(context, R.drawable.switch_ios_track_selector));
    }

    public SkinSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        // Setting the track after super means it overrides any track drawable given by XML
        // attributes or the style.
        super(context, attrs, defStyleAttr);
        setTrackDrawable(SkinUtils.getDrawable(context, R.drawable.switch_ios_track_selector));
    }
}
