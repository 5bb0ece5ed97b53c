/*
 * Singleton list that callers fill with addActivity and empty through finishActivity or
 * popAllActivity; getActivity finds one by its exact class.
 */
package com.lorretec.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The stack of the app's live activities. */
public class PlateInsideActivityUtil {
    private static final PlateInsideActivityUtil INSTANCE = new PlateInsideActivityUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static PlateInsideActivityUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Registering the same activity twice keeps a single entry.
        if (!activities.contains(activity)) activities.add(activity);
    }

    /** Takes the activity off the stack and finishes it unless it is finishing already. */
    public void finishActivity(Activity activity) {
        if (activity == null) return;
        activities.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Needs an exact class match, so a subclass instance does not match its parent class;
            // the first registered match wins.
            if (activity.getClass().equals(cls)) return activity;
        }
        return null;
    }

    public void popAllActivity() {
        // Iterates over a copy because finishActivity removes from the list, which would break
        // iteration over the list itself.
        for (Activity activity : new ArrayList<>(activities)) finishActivity(activity);
    }
}
