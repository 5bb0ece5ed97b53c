// Stand-in for the DSP ad SDK's animated guide base (the SDK is not rebuilt): plays the subclass's
// animator in a loop while attached, after its delay.
package com.garlaren.dsp.internal.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimatedGuideView extends LinearLayout {
    public final List<View> views = new ArrayList<>();
    public Animator animator;

    public AnimatedGuideView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract Animator getAnimator();

    public abstract View getInteractionView();

    public abstract void resetRotation();

    public abstract int getAnimationDelayTime();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = getAnimator();
        if (animator != null) {
            animator.setStartDelay(getAnimationDelayTime());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animator != null) {
                        resetRotation();
                        animator.start();
                    }
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Animator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
        super.onDetachedFromWindow();
    }
}
