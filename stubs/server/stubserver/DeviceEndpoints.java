/*
 * Stand-in of the device-id server (com.dalsaria.edeviceid). The app posts its hardware values
 * (brand, model, serial, cpu, mac1..3, random) and its own id ("dbid", md5 of the hardware
 * values) to deviceid-api.example /index/dbid (backup host deviceid-backup.example). The server
 * keeps the id the app made when it is an md5, otherwise makes one from the posted hardware
 * values, records the device and answers {code: 0, msg, data: {dbid, expire}} with expire = now +
 * expire_seconds of stubs/data/device/settings.json. Without packagename it answers code 1. A GET
 * with query "list" reads the recorded devices back.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeviceEndpoints {

    private static final Gson GSON = new Gson();

    /** dbid -> the last fields posted for it. */
    private static final Map<String, Map<String, String>> DEVICES = new LinkedHashMap<>();

    private DeviceEndpoints() {
    }

    public static void register() {
        StubServer.register("deviceid-api.example", "/index/dbid", DeviceEndpoints::deviceId);
        StubServer.register("deviceid-backup.example", "/index/dbid", DeviceEndpoints::deviceId);
    }

    /** The devices recorded so far. */
    public static synchronized List<Map<String, String>> devices() {
        return new ArrayList<>(DEVICES.values());
    }

    private static StubServer.Response deviceId(StubServer.Request request) throws IOException {
        if ("GET".equals(request.method) && "list".equals(request.uri.getRawQuery())) {
            return StubServer.Response.json(GSON.toJson(devices()));
        }
        Map<String, String> fields = StubServer.form(request.bodyText(), DeviceEndpoints::decode);
        JsonObject answer = new JsonObject();
        String packageName = fields.get("packagename");
        if (packageName == null || packageName.isEmpty()) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "packagename missing");
            return StubServer.Response.json(GSON.toJson(answer));
        }
        String dbid = fields.get("dbid");
        if (dbid == null || !dbid.matches("[0-9a-fA-F]{32}")) {
            dbid = StubServer.md5((value(fields, "brand") + value(fields, "model") + value(fields, "serial")
                    + value(fields, "cpu") + value(fields, "mac1") + value(fields, "mac2") + value(fields, "mac3")
                    + value(fields, "random")).getBytes(StandardCharsets.UTF_8));
        }
        long expire = System.currentTimeMillis() / 1000 + settings().get("expire_seconds").getAsLong();
        Map<String, String> device = new LinkedHashMap<>(fields);
        device.put("dbid", dbid);
        device.put("expire", String.valueOf(expire));
        synchronized (DeviceEndpoints.class) {
            DEVICES.put(dbid, device);
        }
        JsonObject data = new JsonObject();
        data.addProperty("dbid", dbid);
        data.addProperty("expire", String.valueOf(expire));
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return StubServer.Response.json(GSON.toJson(answer));
    }

    private static String value(Map<String, String> fields, String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    private static JsonObject settings() throws IOException {
        File file = new File(StubServer.dataDir(), "device/settings.json");
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The app posts raw (not URL-encoded) values: a field is decoded only when that works. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }
}
