/*
 * Runtime permissions and related device switches. permission(...) starts a request for the given
 * permissions; a permission-group name (storage, location) stands for the permissions of that
 * group that the app declares. Permissions already held are reported at once; the rest are asked
 * for on the activity on top (see ActivityUtils) through a headless fragment, after the optional
 * rationale listener agreed when the system says an explanation is due. The callback then gets
 * either all granted permissions, or the denied ones split into "denied for good" (no further
 * prompt will show) and all denied.
 */
package com.dalsaria.library.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dalsaria.library.utils.ActivityUtils;
import com.dalsaria.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface OnRationaleListener {

        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    private final List<String> permissions;
    private OnRationaleListener rationaleListener;
    private FullCallback callback;

    private PermissionUtils(List<String> permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(expand(permissions));
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Group names become the group's permissions; only permissions the app declares are kept.
     */
    private static List<String> expand(String... names) {
        Context context = Utils.getContext();
        List<String> declared = Collections.emptyList();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared = Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always there
        }
        Set<String> result = new LinkedHashSet<>();
        for (String name : names) {
            List<String> members;
            if (Manifest.permission_group.STORAGE.equals(name)) {
                members = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (Manifest.permission_group.LOCATION.equals(name)) {
                members = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                members = Collections.singletonList(name);
            }
            for (String permission : members) {
                if (declared.contains(permission)) {
                    result.add(permission);
                }
            }
        }
        return new ArrayList<>(result);
    }

    public void request() {
        Context context = Utils.getContext();
        final List<String> granted = new ArrayList<>();
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(granted);
            }
            return;
        }
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(activity, granted, missing);
            return;
        }
        boolean explain = false;
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                explain = true;
                break;
            }
        }
        if (explain && rationaleListener != null) {
            rationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                @Override
                public void again(boolean again) {
                    if (again) {
                        ask(activity, granted, missing);
                    } else {
                        deliver(activity, granted, missing);
                    }
                }
            });
        } else {
            ask(activity, granted, missing);
        }
    }

    private void ask(final Activity activity, final List<String> granted, final List<String> missing) {
        PermissionRequestFragment.obtain(activity).request(missing, new PermissionRequestFragment.Listener() {
            @Override
            public void onResult(String[] asked, int[] results) {
                // An interrupted request answers with empty arrays: what was not granted counts
                // as denied.
                List<String> denied = new ArrayList<>(missing);
                for (int i = 0; i < asked.length && i < results.length; i++) {
                    if (results[i] == PackageManager.PERMISSION_GRANTED && denied.remove(asked[i])) {
                        granted.add(asked[i]);
                    }
                }
                deliver(activity, granted, denied);
            }
        });
    }

    private void deliver(Activity activity, List<String> granted, List<String> denied) {
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
            return;
        }
        List<String> deniedForever = new ArrayList<>();
        for (String permission : denied) {
            if (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                deniedForever.add(permission);
            }
        }
        callback.onDenied(deniedForever, denied);
    }

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
