/*
 * A text-view button that calls an erase listener once on press and keeps calling it while held.
 * On ACTION_DOWN it fires onErase at once and schedules the repeat runnable and a one-shot haptic
 * pulse 750 ms later. The runnable then reposts itself every 100 ms while erasing stays true, so a
 * one-second hold erases at 0, 750, 850 and 950 ms, four times. ACTION_UP or ACTION_CANCEL clears
 * erasing and removes the pending repeat.
 */
package com.rh.calculator.dmijk.calculator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CalcEraseButton extends AppCompatTextView {

    public interface OnEraseListener {
        void onErase();
    }

    @Nullable public CalcEraseButton.OnEraseListener eraseListener;

    public boolean erasing;
    public final Handler handler = new Handler();
    // Repeats the erase every 100 ms while the button is held down.
    public final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The erasing check ends the chain even if a post is already queued, and the null
            // check covers a listener cleared mid-hold.
            if (eraseListener == null || !erasing) return;

            eraseListener.onErase();
            handler.postDelayed(repeatRunnable, 100);
        }
    };

    public CalcEraseButton(Context context) {
        this(context, null);
    }

    public CalcEraseButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalcEraseButton(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Super still runs for every event so normal pressed-state handling happens; its result is
        // returned only for actions not handled below.
        boolean ok = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (eraseListener != null) {
                handler.removeCallbacks(repeatRunnable);
            }
            // Clearing the flag also stops the queued haptic pulse, which is never removed and
            // checks erasing before it fires.
            erasing = false;
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            erasing = true;
            if (eraseListener != null) {
                handler.postDelayed(repeatRunnable, 750);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (erasing) {
                            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                        }
                    }
                }, 750);
                eraseListener.onErase();
            }
            // Consuming ACTION_DOWN keeps the view receiving the rest of the gesture, including
            // the UP or CANCEL that ends the repeat.
            return true;
        }
        return ok;
    }

    public void setOnEraseListener(@Nullable CalcEraseButton.OnEraseListener listener) {
        this.eraseListener = listener;
    }
}
