/*
 * Abstract, with empty default methods, so subclasses override only the events they need.
 */
package com.lorretec.provider.observer;

public abstract class LuckStatusObserver {

    public void onError() {
    }

    public void onClose() {
    }

    public void onShow() {
    }

    public void onRewardFinish(int code, String errorMsg) {
    }
}
