// Stand-in for skin-support (skin.support.widget.SkinCompatTextView): a text view whose text colour, when given as
// a colour resource, follows the loaded skin.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatManager.SkinObserver {
    private int mTextColorResId;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            mTextColorResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textColor", 0);
        }
        SkinCompatManager.getInstance().addObserver(this);
        applySkin();
    }

    @Override
    public void applySkin() {
        // Only the textColor attribute is skinned in this stub; skin-support's own
        // SkinCompatTextView also skins the background, the hint colour and the compound
        // drawables.
        if (mTextColorResId != 0 && "color".equals(getResources().getResourceTypeName(mTextColorResId))) {
            setTextColor(SkinCompatResources.getColor(getContext(), mTextColorResId));
        }
    }
}
