// Stand-in for the DSP ad SDK's express render view (the SDK is not rebuilt): a plain view that
// tells its listener when it is shown on screen, clicked and detached.
package com.garlaren.dsp.internal.express;

import android.content.Context;
import android.view.View;

import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.widget.AdView;

public class ExpressRenderView extends AdView {
    public final d adData;
    public InternalListener listener;
    public boolean rendered;

    public ExpressRenderView(Context context, d adData) {
        super(context);
        this.adData = adData;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setInternalListener(InternalListener listener) {
        this.listener = listener;
    }

    public void render() {
        rendered = true;
        if (isAttachedToWindow() && listener != null) {
            listener.onShow();
        }
    }

    public void release() {
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered && listener != null) {
            listener.onShow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }

    public interface InternalListener {
        void onShow();

        void onRenderFail(int code, String msg);

        void onClick();

        void onClose();

        void onDetachedFromWindow();
    }
}
