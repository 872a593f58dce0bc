/*
 * Keeps one process-wide list of weak references to activities so that dialog activities of a
 * given class can be closed later from other code. push records an activity without keeping it
 * alive. finishActivities walks the list, drops entries whose activity has already been collected,
 * and finishes and removes those whose class matches.
 */
package com.dalsaria.update;

import android.app.Activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * dialog activity 堆栈，便于关闭弹框
 */
public class ActivityStack {
    /**
     * Created lazily on the first push, so finishActivities does nothing until some activity has
     * been pushed.
     */
    private Stack<WeakReference<Activity>> activityStack;
    private static ActivityStack instance;


    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        try {
            if (activityStack == null) {
                activityStack = new Stack<WeakReference<Activity>>();
            }
            activityStack.add(new WeakReference<Activity>(activity));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void finishActivities(Class<?> clz) {
        try {
            if (activityStack != null) {
                Iterator<WeakReference<Activity>> it = activityStack.iterator();
                while (it.hasNext()) {
                    Activity a = it.next().get();
                    if (a == null) {
                        // Removing through the iterator lets entries be dropped during the walk
                        // without a ConcurrentModificationException.
                        it.remove();
                    } else {
                        // Uses exact class equality, so subclasses of clz are left open.
                        if (a.getClass().equals(clz)) {
                            it.remove();
                            a.finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


}
