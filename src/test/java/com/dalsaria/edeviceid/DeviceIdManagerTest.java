package com.dalsaria.edeviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.requests;
import static run.TestHelp.waitFor;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.impl.AnalyticsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;


@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    /** The devices the stand-in server recorded with this random value. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> posted(String uuid) throws Exception {
        List<Map<String, String>> devices = (List<Map<String, String>>) Class.forName("stubserver.DeviceEndpoints", true,
                ClassLoader.getSystemClassLoader()).getMethod("devices").invoke(null);
        return devices.stream().filter(d -> uuid.equals(d.get("random"))).collect(Collectors.toList());
    }

    private static long posts() throws Exception {
        return requests().stream().filter(r -> r.equals("POST http://deviceid-api.example/index/dbid")).count();
    }

    @Test
    public void theDeviceIdIsMadeOncePostedAndKeptAcrossRestarts() throws Exception {
        ZMApplication app = ZMApplication.instance;
        AnalyticsHelper.syncSystemParams();
        String uuid = DeviceUtils.getUUID(app);
        waitFor(() -> !SaveUtils.getInstance(app).getValue(Config.KEY_EXPIRE_DATE).isEmpty());
        String id = DeviceUtils.getDeviceIdByHardware(app);
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        List<Map<String, String>> devices = posted(uuid);
        assertEquals(1, devices.size());
        assertEquals(id, devices.get(0).get("dbid"));
        assertEquals("com.dalsaria.tvlauncher", devices.get(0).get("packagename"));
        assertEquals(devices.get(0).get("expire"), SaveUtils.getInstance(app).getValue(Config.KEY_EXPIRE_DATE));

        // A restart: the saved values are read again; the id is not posted again before it expires.
        long before = posts();
        ReflectionHelpers.setStaticField(SaveUtils.class, "saveUtils", null);
        DeviceIdManager.init(app, app.getPackageName(), "1", "1", "", false);
        Thread.sleep(500);
        assertEquals(before, posts());
        assertEquals(uuid, DeviceUtils.getUUID(app));
        assertEquals(id, DeviceUtils.getDeviceIdByHardware(app));
    }

    @Test
    public void anExpiredIdIsPostedAgain() throws Exception {
        ZMApplication app = ZMApplication.instance;
        String uuid = DeviceUtils.getUUID(app);
        SaveUtils.getInstance(app).saveValue(Config.KEY_EXPIRE_DATE, String.valueOf(System.currentTimeMillis() / 1000 - 1));
        DeviceIdManager.init(app, app.getPackageName(), "1", "1", "", false);
        waitFor(() -> !posted(uuid).isEmpty());
        assertEquals(DeviceUtils.getDeviceIdByHardware(app), posted(uuid).get(0).get("dbid"));
        waitFor(() -> Long.parseLong(SaveUtils.getInstance(app).getValue(Config.KEY_EXPIRE_DATE)) > System.currentTimeMillis() / 1000);
    }
}
