/*
 * A headless fragment that asks the system for runtime permissions on behalf of PermissionUtils
 * and hands the answer to the waiting listener. One instance per activity, found or added under a
 * fixed tag; each request gets its own request code.
 */
package com.dalsaria.library.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionRequestFragment extends Fragment {

    interface Listener {
        void onResult(String[] permissions, int[] grantResults);
    }

    private static final String TAG = "permission_request_dispatcher";

    private final SparseArray<Listener> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    static PermissionRequestFragment obtain(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        PermissionRequestFragment fragment = (PermissionRequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionRequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // attached now, so requestPermissions below has a host
            fm.executePendingTransactions();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // kept across configuration changes while the system dialog is open
        setRetainInstance(true);
    }

    void request(List<String> permissions, Listener listener) {
        int requestCode = nextRequestCode++;
        pending.put(requestCode, listener);
        requestPermissions(permissions.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Listener listener = pending.get(requestCode);
        pending.remove(requestCode);
        if (listener != null) {
            listener.onResult(permissions, grantResults);
        }
    }
}
