package com.dalsaria.launcher.request.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.requests;

import android.os.Build;

import com.dalsaria.ZMApplication;
import com.dalsaria.edeviceid.AresManager;
import com.dalsaria.edeviceid.DeviceUtils;
import com.wangjiegulu.dal.request.core.request.XRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsInterceptorTest {

    @Test
    public void everyRequestCarriesTheCommonParameters() throws Exception {
        ZMApplication.instance.getAppComponent().getRemoteStore().fetchGlobalConfig().blockingFirst();

        List<String> sent = requests().stream()
                .filter(r -> r.startsWith("GET http://api.example/thirdpart/getconfig?")).collect(Collectors.toList());
        HttpUrl url = HttpUrl.get(sent.get(sent.size() - 1).substring(4));
        String id = DeviceUtils.getDeviceIdByHardware(ZMApplication.instance);
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, url.queryParameter("deviceid"));
        assertEquals(AresManager.getDeviceId(ZMApplication.instance), url.queryParameter("deviceEid"));
        assertEquals("com.dalsaria.tvlauncher", url.queryParameter("packagename"));
        assertEquals("default", url.queryParameter("channel"));
        assertEquals(Build.MODEL, url.queryParameter("model"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), url.queryParameter("sdkint"));
        assertTrue(url.queryParameter("random").matches("\\d+"));
    }

    @Test
    public void theHomeRecommendationCallsGoWithoutTheDeviceParameters() throws Throwable {
        Map<String, String> params = new java.util.TreeMap<>();
        for (String u : new String[] {"http://api.example/v2/apprec", "http://api.example/homerecom"}) {
            XRequest request = XRequest.create(u);
            new CommonParamsInterceptor().intercept(request);
            params = request.getParams();
            assertFalse(u, params.containsKey("deviceid") || params.containsKey("deviceEid") || params.containsKey("random"));
            assertEquals("com.dalsaria.tvlauncher", params.get("packagename"));
        }
    }
}
