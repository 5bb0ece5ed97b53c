/*
 * Shows a dialog built from the dialog_bze layout that closes on a touch outside it or on a tap of
 * either of its two clickable views, each of which only dismisses it. The base class gets the
 * layout id, a width ratio and null show and dismiss animators from the overridden getters.
 * initViews looks its views up with findViewById, so it relies on the layout already being set.
 */
package com.rh.calculator.dmijk.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rh.calculator.dmijk.R;

public class JYWallPaperDialog extends BaseDialog {



    public WallPaperListener listener;

    public JYWallPaperDialog(Context context) {
        super(context);

    }

    public void setListener(WallPaperListener listener) {
        this.listener = listener;
    }


    @Override
    public void initViews() {
        setCanceledOnTouchOutside(true);

        ((ImageView) findViewById(R.id.iv_pre_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        ((TextView) findViewById(R.id.tv_pre_set)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * A fraction rather than pixels: 0.8 means four fifths.
     */
    @Override
    public float getWidthRatio() {
        return 0.8f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bze;
    }

    /**
     * Null means no show animator is supplied; the dismiss getter below does the same.
     */
    @Override
    public AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    public AnimatorSet getDismissAnimator() {
        return null;
    }

    /**
     * A single confirm hook, stored by setListener.
     */
    public interface WallPaperListener {
        void onConfirm();
    }
}
