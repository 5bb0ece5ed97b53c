// Stand-in for the DSP ad SDK's ad view (the SDK is not rebuilt): remembers where the last touch
// went down and up, for click reports.
package com.garlaren.dsp.internal.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class AdView extends FrameLayout {
    public final TouchCoords touchCoords = new TouchCoords();

    public AdView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchCoords.downX = event.getX();
            touchCoords.downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchCoords.upX = event.getX();
            touchCoords.upY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    public TouchCoords getTouchCoords() {
        return touchCoords;
    }

    public static class TouchCoords {
        public float downX, downY, upX, upY;

        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("down_x", downX);
            map.put("down_y", downY);
            map.put("up_x", upX);
            map.put("up_y", upY);
            return map;
        }
    }
}
