// Stand-in for the DSP ad SDK's colour overlay view (the SDK is not rebuilt).
package com.garlaren.dsp.internal.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class BaseColorView extends View {
    public BaseColorView(Context context) {
        super(context);
    }

    public BaseColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }
}
