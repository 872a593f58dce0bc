/*
 * Lets code launch an activity for a result from a plain Activity by delegating to a dispatcher
 * fragment. The fragment is found, or added, under a fixed tag, so every helper for the same
 * activity shares one dispatcher. Create the helper, then call startForResult; the callback runs
 * when the result returns.
 */
package com.dalsaria.library.activityresult;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

public class ActivityResultHelper {

    private OnActResultEventDispatcherFragment dispatcher;


    public ActivityResultHelper(Activity activity) {
        dispatcher = obtainDispatcher(activity);
    }

    private OnActResultEventDispatcherFragment obtainDispatcher(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        OnActResultEventDispatcherFragment eventDispatcher = findDispatcher(fm);
        boolean isNewInstance = eventDispatcher == null;
        if (isNewInstance) {
            eventDispatcher = new OnActResultEventDispatcherFragment();
            fm.beginTransaction()
                    .add(eventDispatcher, TAG)
                    .commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before startForResult calls
            // startActivityForResult on it. commitAllowingStateLoss lets the add succeed even
            // after the activity has saved its state.
            fm.executePendingTransactions();
        }
        return eventDispatcher;
    }

    private OnActResultEventDispatcherFragment findDispatcher(FragmentManager fragmentManager) {
        return (OnActResultEventDispatcherFragment) fragmentManager.findFragmentByTag(TAG);
    }

    private static final String TAG = "on_act_result_event_dispatcher";

    public void startForResult(Intent intent, ResultCallback callback) {
        dispatcher.launchIntent(intent, callback);
    }


    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }
}
