/*
 * A headless fragment that starts activities for result. It routes each result back to the
 * callback that launched it, using that callback's hash code as the request code.
 */
package com.dalsaria.library.activityresult;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

public class OnActResultEventDispatcherFragment extends Fragment {

    private SparseArray<ActivityResultHelper.ResultCallback> pendingCallbacks = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so pendingCallbacks survives configuration changes while the launched activity
        // is open.
        setRetainInstance(true);
    }

    public void launchIntent(Intent intent, ActivityResultHelper.ResultCallback callback) {
        // Launching the same callback again before its result arrives overwrites its entry,
        // because the key is its hash code.
        pendingCallbacks.put(callback.hashCode(), callback);
        try {
            startActivityForResult(intent, callback.hashCode());
        } catch (ActivityNotFoundException e) {
            // When no activity handles the intent, the callback is told at once, with result -404
            // and null data.
            callback.onResult(-404, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHelper.ResultCallback callback = pendingCallbacks.get(requestCode);
        pendingCallbacks.remove(requestCode);
        if (null != callback) {
            callback.onResult(resultCode, data);
        }
    }
}
