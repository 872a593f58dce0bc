package com.dalsaria.library.activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultHelperTest {

    @Test
    public void resultReachesTheCallbackWithoutOnActivityResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] got = new Object[2];
        new ActivityResultHelper(activity).startForResult(new Intent(Settings.ACTION_WIFI_SETTINGS),
                (resultCode, data) -> { got[0] = resultCode; got[1] = data; });

        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.getAction());
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("ssid", "home"));

        assertEquals(Activity.RESULT_OK, got[0]);
        assertEquals("home", ((Intent) got[1]).getStringExtra("ssid"));
        // A second helper on the same activity reuses the one dispatcher fragment.
        new ActivityResultHelper(activity);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("on_act_result_event_dispatcher"));
        assertEquals(1, activity.getFragmentManager().getFragments().size());
    }
}
