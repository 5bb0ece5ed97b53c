/*
 * Builds a click guide: a white hint label plus a pointer icon and a ring icon, all placed in one
 * FrameLayout that is added to this view and registered in the inherited views list. getAnimator
 * returns one AnimatorSet that tilts the pointer away and back while the ring grows and fades at
 * the same time. resetRotation stands the pointer upright again.
 */
package com.garlaren.dsp.internal.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlaren.dsp.R;

import support.common.common.common.util.EvalResult;

/**
 * 点击引导视图
 */
@SuppressLint("ViewConstructor")
public class GuideView extends AnimatedGuideView {

    public final ImageView pointerView;

    /**
     * The ring starts at alpha 0.8, the same value the fade animation starts from.
     */
    public final ImageView ringView;

    /**
     * @param context 上下文
     */
    public GuideView(Context context) {
        super(context);
        final ViewGroup.LayoutParams lpRoot = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lpRoot);
        // This is the base unit for every size and margin below. It is 10 dp in pixels, so the
        // pointer and the ring are each 5 units, or 50 dp, square.
        int padding = (int) EvalResult.dp2px(context, 10);
        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout.LayoutParams lpLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpLinear.gravity = Gravity.CENTER_HORIZONTAL;
        frameLayout.setLayoutParams(lpLinear);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpText.gravity = Gravity.CENTER_HORIZONTAL;
        lpText.topMargin = padding;
        lpText.leftMargin = lpText.rightMargin = padding * 3;
        final int bg = R.drawable.ipd_bg_ret;
        textView.setBackgroundResource(bg);
        textView.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        textView.setLayoutParams(lpText);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16.f);
        textView.setGravity(Gravity.CENTER);
        final String text = "点击跳转详情页或第三方应用";
        textView.setText(text);
        frameLayout.addView(textView);
        // 指针
        pointerView = new ImageView(context);
        FrameLayout.LayoutParams lpPointer = new FrameLayout.LayoutParams(5 * padding, 5 * padding);
        lpPointer.topMargin = 5 * padding;
        lpPointer.leftMargin = padding * 2;
        lpPointer.bottomMargin = 4 * padding;
        lpPointer.gravity = Gravity.CENTER_HORIZONTAL;
        pointerView.setLayoutParams(lpPointer);
        pointerView.setImageResource(R.drawable.ipd_ic_pointer);
        frameLayout.addView(pointerView);
        // 光圈
        ringView = new ImageView(context);
        // The ring and the pointer are both centered horizontally in the same FrameLayout. The
        // ring's top margin is 2 units smaller, so it sits above the pointer, and the pointer's
        // 4-unit bottom margin adds height below the stack.
        FrameLayout.LayoutParams lpRing = new FrameLayout.LayoutParams(5 * padding, 5 * padding);
        lpRing.topMargin = 3 * padding;
        lpRing.rightMargin = padding / 2;
        lpRing.gravity = Gravity.CENTER_HORIZONTAL;
        ringView.setLayoutParams(lpRing);
        ringView.setImageResource(R.drawable.ipd_ic_ring);
        ringView.setAlpha(0.8f);
        frameLayout.addView(ringView);

        this.addView(frameLayout);

        this.views.add(textView);
        this.views.add(pointerView);
        this.views.add(ringView);
    }

    @Override
    public Animator getAnimator() {
        final View interactionView = getInteractionView();
        if (interactionView == null) {
            // A null here means there is no animator, and the caller gets null back.
            return null;
        }

        final AnimatorSet animatorSet = new AnimatorSet();
        // The pivot is set to half the height, so the pointer rotates about its middle. If the
        // pointer has not been laid out yet, its height is 0 and the pivot falls on its top edge.
        interactionView.setPivotY(interactionView.getHeight() / 2f);
        final ObjectAnimator r1 = ObjectAnimator.ofFloat(interactionView, "rotation", 0.0f, -20.0f).setDuration(400);
        final ObjectAnimator r2 = ObjectAnimator.ofFloat(interactionView, "rotation", -20.0f, 0.0f).setDuration(400);
        // r2 starts when r1 ends, so the pointer swings to -20 degrees and back over 800 ms.
        animatorSet.playSequentially(r1, r2);

        final ObjectAnimator rx = ObjectAnimator.ofFloat(ringView, "scaleX", 1.0f, 1.5f).setDuration(800);
        final ObjectAnimator ry = ObjectAnimator.ofFloat(ringView, "scaleY", 1.0f, 1.5f).setDuration(800);
        final ObjectAnimator rg = ObjectAnimator.ofFloat(ringView, "alpha", 0.8f, 0.6f, 0.0f).setDuration(800);
        // rx, ry and rg are linked only to each other, so they start with r1 and span the same 800
        // ms. The three alpha values are evenly spaced: alpha reaches 0.6 at 400 ms and 0 at the
        // end.
        animatorSet.playTogether(rx, ry, rg);

        return animatorSet;
    }

    @Override
    public View getInteractionView() {
        return pointerView;
    }

    @Override
    public void resetRotation() {
        // This undoes any tilt left if the animation stops before r2 brings the pointer back to 0
        // degrees.
        getInteractionView().setRotation(0.0f);
    }

    @Override
    public int getAnimationDelayTime() {
        return 200;
    }
}
