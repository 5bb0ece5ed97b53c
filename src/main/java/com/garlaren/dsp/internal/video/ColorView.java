/*
 * Each of the three standard view constructors applies the same fixed color through the base class
 * setColor after super, so the view ends up with that color whether it is built in code or
 * inflated from XML.
 */
package com.garlaren.dsp.internal.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ColorView extends BaseColorView {

    public ColorView(@NonNull Context context) {
        super(context);
        setColor("#99FAA810");
    }

    public ColorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setColor("#99FAA810");
    }

    public ColorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColor("#99FAA810");
    }
}
