/*
 * The TV's storage, for the start and the tests (META-INF/services names it as a Robolectric plugin):
 * a TV has its primary external storage mounted before any app runs. Robolectric gives each run its
 * own folder for it, so the app's downloads stay inside the run.
 */
package run;

import android.os.Environment;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

public class TvStorage implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }
}
