/*
 * Re-applies a colour filter taken from a colour state list whenever the view's drawable state
 * changes, so the icon colour follows pressed, selected and other states. The list comes from the
 * android:tint attribute in XML or from setColorFilter(ColorStateList). updateTintColor is the one
 * place where it is applied.
 */
package com.ixtania.artistaloud.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose colour follows its state: the colour list given as android:tint (or to
 * setColorFilter) is applied for the current state, e.g. a different colour while selected.
 */
public class TintableImageView extends AppCompatImageView {

    private ColorStateList tint;

    /**
     * No attributes are read here, so no colour is applied until setColorFilter is called.
     */
    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.tint}, defStyleAttr, 0);
        tint = array.getColorStateList(0);
        array.recycle();
        updateTintColor();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateTintColor();
    }

    /**
     * An overload that takes a state list, not an override of ImageView's setColorFilter; the
     * chosen colour is then applied through the superclass.
     */
    public void setColorFilter(ColorStateList tint) {
        this.tint = tint;
        updateTintColor();
    }

    private void updateTintColor() {
        if (tint != null) {
            // A state with no entry falls back to the list's default colour; ImageView's
            // setColorFilter(int) applies the colour in SRC_ATOP mode.
            super.setColorFilter(tint.getColorForState(getDrawableState(), tint.getDefaultColor()));
        }
    }
}
