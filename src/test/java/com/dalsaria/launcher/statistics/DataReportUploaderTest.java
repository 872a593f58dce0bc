package com.dalsaria.launcher.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.holds;
import static run.TestHelp.read;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataReportUploaderTest {

    /**
     * The stats reports the stand-in server keeps whose decoded list holds the text, waiting up to
     * five seconds for at least the given number.
     */
    private static List<JsonObject> reportsWith(String text, int atLeast) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        holds(() -> {
            found.clear();
            JsonArray all = new JsonParser().parse(read("http://stats.example/util-servlet/clientserviceup?list")).getAsJsonArray();
            for (JsonElement report : all) {
                JsonObject message = new JsonParser().parse(report.getAsJsonObject().get("message").getAsString()).getAsJsonObject();
                if (decodedList(message).contains(text)) {
                    report.getAsJsonObject().add("message", message);
                    found.add(report.getAsJsonObject());
                }
            }
            return found.size() >= atLeast;
        }, 50, 100, 100);
        return found;
    }

    /** The message's list: URL-encoded JSON of URL-encoded nodes {content (URL-encoded), insert_time, action}. */
    private static String decodedList(JsonObject message) throws Exception {
        String list = URLDecoder.decode(message.get("list").getAsString(), "UTF-8");
        String node = URLDecoder.decode(new JsonParser().parse(list).getAsJsonArray().get(0).getAsString(), "UTF-8");
        JsonObject nodeObject = new JsonParser().parse(node).getAsJsonObject();
        return nodeObject.get("action").getAsString() + " " + URLDecoder.decode(nodeObject.get("content").getAsString(), "UTF-8");
    }

    @Test
    public void aClickReportReachesTheServerWithItsFields() throws Exception {
        DataReportUploader.getInstance().reportStatusBarClick("job-test-wifi");

        List<JsonObject> reports = reportsWith("job-test-wifi", 1);
        assertEquals(1, reports.size());
        JsonObject report = reports.get(0);
        assertEquals("desk_home_nav", report.get("topic").getAsString());
        String list = decodedList(report.getAsJsonObject("message"));
        assertTrue(list, list.startsWith("click "));
        assertTrue(list, list.contains("\"top_btn\""));
        // The device fields are DES-encoded with the statistics key.
        JsonObject message = report.getAsJsonObject("message");
        SpiderDesHelper des = SpiderDesHelper.getInstance();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), des.decode(message.get("packagename").getAsString()));
        assertEquals("1.0", des.decode(message.get("vname").getAsString()));
    }

    @Test
    public void aShownContentIsReportedOnceButEveryClickIsReported() throws Exception {
        DataReportUploader uploader = DataReportUploader.getInstance();
        uploader.reportRecContent("com.example.video", "job-show-1", "Video", "1", "show", "job-show-key");
        uploader.reportRecContent("com.example.video", "job-show-1", "Video", "1", "show", "job-show-key");
        uploader.reportRecContent("com.example.video", "job-click-1", "Video", "1", "click", "job-click-key");
        uploader.reportRecContent("com.example.video", "job-click-1", "Video", "1", "click", "job-click-key");

        assertEquals(2, reportsWith("job-click-1", 2).size());
        assertEquals(1, reportsWith("job-show-1", 1).size());
    }
}
