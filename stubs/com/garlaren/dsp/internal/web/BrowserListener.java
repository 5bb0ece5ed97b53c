// Stand-in for the DSP ad SDK's landing-page listener (the SDK is not rebuilt).
package com.garlaren.dsp.internal.web;

import android.content.Context;

public interface BrowserListener {
    void onFinish();

    void onAdClick();

    void onMessage(String msg);

    void onEvent(String event);

    boolean onGoBack(String reset);

    void onPause(String reset);

    void onProgressChanged(int progress);

    void onBeforeClose();

    Context getContext();
}
