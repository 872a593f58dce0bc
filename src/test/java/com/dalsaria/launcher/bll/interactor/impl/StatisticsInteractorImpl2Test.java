package com.dalsaria.launcher.bll.interactor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.read;

import com.dalsaria.ZMApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsInteractorImpl2Test {

    @Test
    public void anErrorLogReportReachesTheServerWithItsFields() throws Exception {
        String answer = ZMApplication.instance.getAppComponent().getStringQueryInteractor()
                .fetchByCode("http://img.example/job-test.png").blockingFirst();
        assertEquals("http://img.example/job-test.png", answer);

        JsonArray reports = new JsonParser().parse(read("http://api.launcher.example/thirdpart/errorlog?list")).getAsJsonArray();
        JsonObject report = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), report.get("packagename").getAsString());
        assertEquals("1.0", report.get("vname").getAsString());
        // No server time stored yet: the default time is sent.
        assertEquals("1640966400", report.get("temptime").getAsString());
        for (String field : new String[]{"vcode", "channel", "dbid", "random", "brand", "model", "sdkinfo"}) {
            assertTrue(field, report.has(field));
        }
    }
}
