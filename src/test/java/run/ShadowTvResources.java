/*
 * The TV's framework setting, for the start and the tests (robolectric.properties names it): an
 * Android TV starts out of touch mode (its framework overlay sets config_defaultInTouchMode to
 * false), and a view not yet in a window reads touch mode from that setting. Robolectric carries the
 * phone's value (true), under which a requestFocus made in onCreate is refused.
 */
package run;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowTvResources extends ShadowResources {
    private static int defaultInTouchMode;

    @RealObject
    private Resources real;

    @Implementation
    protected boolean getBoolean(int id) {
        if (defaultInTouchMode == 0) {
            defaultInTouchMode = Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android");
        }
        return id != defaultInTouchMode && reflector(ResourcesReflector.class, real).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
