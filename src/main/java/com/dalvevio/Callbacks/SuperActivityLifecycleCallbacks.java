package com.dalvevio.Callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities of the process in the order they were created, so the one on top can be
 * found without a reference from the caller.
 */
public class SuperActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Every access holds this list's own lock, so getCurrentActivity can be called from any thread
     * while lifecycle callbacks change the list.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * The most recently created activity that is not destroyed yet, or null when none is alive.
     */
    public Activity getCurrentActivity() {
        synchronized (activities) {
            // The last entry is the top one: the activity created or resumed most recently.
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resumed activity is the one on top, even when an older one is brought back to front.
        synchronized (activities) {
            // Removing first keeps each activity in the list once. Removing an activity that is
            // not in the list does nothing.
            activities.remove(activity);
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            // Dropping the destroyed activity keeps it from being returned as current or held on
            // to.
            activities.remove(activity);
        }
    }
}
