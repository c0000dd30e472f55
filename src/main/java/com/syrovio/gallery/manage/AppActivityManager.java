/*
 * Process-wide registry of live activities, where exitApp finishes each one not already finishing.
 * Adding null or an activity already listed does nothing.
 */
package com.syrovio.gallery.manage;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppActivityManager {
    private static final AppActivityManager instance = new AppActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exitApp() {
        // Copies and clears the list first, so finish callbacks that remove themselves do not
        // change the list being iterated.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
