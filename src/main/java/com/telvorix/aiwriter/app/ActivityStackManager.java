package com.telvorix.aiwriter.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the activities that are alive, newest on top. BaseActivity adds itself in onCreate and
 * removes itself in onDestroy.
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Returns the activity added last, or null when none is tracked.
     */
    public Activity peekActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    public void FinishAllActivity() {
        // The stack is copied and emptied before any finish() runs. A finish() that calls back in
        // here (HomeActivity does) then finds nothing left, and the later removeActivity calls
        // from onDestroy cannot change the list being walked.
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
