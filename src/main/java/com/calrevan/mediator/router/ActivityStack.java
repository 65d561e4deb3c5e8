package com.calrevan.mediator.router;

import android.app.Activity;

import java.util.HashMap;

/**
 * Activity Stack Manage
 * 
 */
public final class ActivityStack {

    /**
     * Keyed by the activity's class name, so at most one instance per class is tracked. Values
     * stay referenced until removed or finished.
     */
    public static final HashMap<Object, Activity> activities = new HashMap<Object, Activity>();

    /**
     * Add to stack
     * 
     * @param activity 
     */
    public static void add(Activity activity) {
        // A later instance of an already tracked class is not recorded; the first one stays
        // mapped.
        if (!activities.containsKey(activity.getComponentName().getClassName())) {
            activities.put(activity.getComponentName().getClassName(), activity);
        }
    }

    /**
     * Remove from stack
     * 
     * @param activity 
     */
    public static void remove(Activity activity) {
        // Removal is by class name, so any instance of the class drops whichever instance is
        // tracked.
        activities.remove(activity.getComponentName().getClassName());
    }

    /**
     * Finish Activity By Class Name
     * @param activityClass 
     */
    public static void finishByClass(Class<? extends Activity> activityClass) {
        String activityName = activityClass.getName();
        if (activities.containsKey(activityName)) {
            if (activities.get(activityName) != null) {
                activities.get(activityName).finish();
            }

            // The entry is dropped even when the stored value was null.
            activities.remove(activityName);
        }
    }

    /**
     * Finish Activity By Name
     * @param activityName 
     */
    public static void finishByName(String activityName) {
        if (activities.containsKey(activityName)) {
            if (activities.get(activityName) != null) {
                activities.get(activityName).finish();
            }

            activities.remove(activityName);
        }
    }

    /**
     * Finishes every tracked activity and forgets them all.
     */
    public static void finishAll() {
        for (Activity activity : activities.values()) {
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Goes back to the screen of that class: it comes to the front with the screens above it
     * closed, or starts when it is not open.
     */
    public static void jumpTo(Class<? extends Activity> activityClass) {
        android.content.Intent intent = new android.content.Intent(com.calrevan.common.AppEnvironment.getContext(), activityClass);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
                | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        com.calrevan.common.AppEnvironment.getContext().startActivity(intent);
    }

    /**
     * Empty; calling it only forces the class and its static map to initialize.
     */
    public static void init() {}
}
