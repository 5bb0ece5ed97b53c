/*
 * Stores the activity, container, callback, slot id, plate bean, preload flag and index for one
 * splash request in public fields that a subclass reads when show3() runs, and release() drops the
 * activity reference and empties the container.
 */
package adsdk.plate.plate.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.lorretec.plate.user.PlateBean;

import adsdk.plate.plate.callback.AdCallback;

/**
 * Holds one splash request's settings, filled by the chained setters below, each returning this;
 * show3() is left to subclasses.
 */
public abstract class BaseSplashPlate {
    public Activity activity;
    public ViewGroup container;
    public AdCallback callback;
    public int slotId;
    public PlateBean plateBean;
    /**
     * Only stored here; nothing in this class reads it, so any effect depends on the subclass.
     */
    public boolean preload;
    public int index;

    public BaseSplashPlate setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    public BaseSplashPlate setSlotId(int slotId) {
        this.slotId = slotId;
        return this;
    }

    public BaseSplashPlate setPlateBean(PlateBean plateBean) {
        this.plateBean = plateBean;
        return this;
    }

    public BaseSplashPlate setIndex(int index) {
        this.index = index;
        return this;
    }

    public BaseSplashPlate setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BaseSplashPlate setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public BaseSplashPlate setCallback(AdCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Clears the activity reference but keeps container, callback and plateBean set, so a later
     * show can reuse the same container.
     */
    public void release() {
        if (activity != null) {
            activity = null;
        }

        if (container != null) {
            // Removes every child view, including any ad view a subclass added to the container.
            container.removeAllViews();
        }
    }

    public abstract void show3();
}
