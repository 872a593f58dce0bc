/*
 * The TV's graphics, for the start and the tests (META-INF/services names it as a Robolectric plugin):
 * Android's graphics natives set up their JNI constants at their first use, which is not safe from
 * two threads at once (the app decodes icons on several io threads). As on a TV, where the system
 * has them ready before any app runs, they are set up on the main thread before the Application.
 */
package run;

import android.graphics.BitmapFactory;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;
import java.io.IOException;

public class TvGraphics implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }
        DefaultNativeRuntimeLoader.injectAndLoad();
        try {
            File empty = File.createTempFile("empty", ".png");
            BitmapFactory.decodeFile(empty.getPath()); // a file decode readies them (none in it)
            empty.delete();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
