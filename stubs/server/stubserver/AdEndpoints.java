/*
 * Stand-in for the ad server of the ad module (com.dalsaria.euthenia), a plain stand-in: it answers
 * the /dbGold endpoints the module calls, on the module's ad hosts and on 127.0.0.1 (the stand-in's
 * own address), over http.
 * - v1/sdkSwitch.do (the licence switch) ALWAYS refuses: {"status":1,"nexttime":now+1 day}.
 * - v1/getMaterials.do?adposition=N: the ads of position N from stubs/data/ad/materials.json
 *   ({"ads":[...]}, empty when the position has none); in the data "{media}" becomes this server's
 *   media URL, "{base}" its base URL and "{md5:FILE}" the md5 of a media file.
 * - dbGold/media/FILE: the files of stubs/data/ad/media.
 * - m/v1/getValidResult.do?adposition=N: {"valid":1} when position N has ads, else 0.
 * - v1/getReplenishMaterial: {"materials":...} from stubs/data/ad/supplement.json.
 * - Reports (v2/doClick.do, v2/doAppJump.do, v2/transmitResult.do, v2/reportAppResult,
 *   v3/reportAppResult.do, v2/reportMaterialResult.do, dbGold/monitor) are stored with their
 *   parameters; transmitResult answers the reported ad ids as "deleteids". GET dbGold/reports
 *   gives back everything stored, oldest first.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdEndpoints {

    private static final String[] HOSTS = {
            "alpha.hosts-a.example", "beta.hosts-a.example", "gamma.hosts-a.example",
            "staging.hosts-b.example", "127.0.0.1"};
    private static final String[] REPORT_PATHS = {
            "/dbGold/v2/doClick.do", "/dbGold/v2/doAppJump.do", "/dbGold/v2/reportAppResult",
            "/dbGold/v3/reportAppResult.do", "/dbGold/v2/reportMaterialResult.do", "/dbGold/monitor"};
    private static final Pattern MD5 = Pattern.compile("\\{md5:([^}]+)}");
    private static final List<JsonObject> REPORTS = new ArrayList<>();

    private AdEndpoints() {
    }

    public static void register() {
        for (String host : HOSTS) {
            StubServer.register(host, "/dbGold/v1/sdkSwitch.do", AdEndpoints::sdkSwitch);
            StubServer.register(host, "/dbGold/v1/getMaterials.do", AdEndpoints::materials);
            StubServer.register(host, "/dbGold/m/v1/getValidResult.do", AdEndpoints::validResult);
            StubServer.register(host, "/dbGold/v1/getReplenishMaterial", AdEndpoints::supplement);
            StubServer.register(host, "/dbGold/v2/transmitResult.do", AdEndpoints::transmitResult);
            StubServer.register(host, "/dbGold/reports", AdEndpoints::readReports);
            for (String path : REPORT_PATHS) {
                StubServer.register(host, path, AdEndpoints::report);
            }
            File[] media = new File(StubServer.dataDir(), "ad/media").listFiles();
            if (media != null) {
                for (File file : media) {
                    StubServer.register(host, "/dbGold/media/" + file.getName(), request -> mediaFile(file));
                }
            }
        }
    }

    /** Reports stored so far, oldest first. */
    public static synchronized List<JsonObject> reports() {
        return new ArrayList<>(REPORTS);
    }

    private static StubServer.Response sdkSwitch(StubServer.Request request) {
        store(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("nexttime", System.currentTimeMillis() + 24L * 3600 * 1000);
        answer.addProperty("message", "app key refused");
        return json(answer);
    }

    private static StubServer.Response materials(StubServer.Request request) throws IOException {
        String position = params(request).get("adposition");
        JsonObject data = readData("ad/materials.json", request);
        JsonObject answer = new JsonObject();
        JsonElement ads = position == null || data == null ? null : data.get(position);
        answer.add("ads", ads != null && ads.isJsonArray() ? ads : new JsonArray());
        return json(answer);
    }

    private static StubServer.Response validResult(StubServer.Request request) throws IOException {
        String position = params(request).get("adposition");
        JsonObject data = readData("ad/materials.json", request);
        JsonElement ads = position == null || data == null ? null : data.get(position);
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", ads != null && ads.isJsonArray() && ads.getAsJsonArray().size() > 0 ? 1 : 0);
        return json(answer);
    }

    private static StubServer.Response supplement(StubServer.Request request) throws IOException {
        JsonObject data = readData("ad/supplement.json", request);
        JsonObject answer = new JsonObject();
        answer.add("materials", data == null ? new JsonObject() : data);
        return json(answer);
    }

    private static StubServer.Response transmitResult(StubServer.Request request) throws IOException {
        store(request);
        JsonArray deleteIds = new JsonArray();
        String adids = params(request).get("adids");
        if (adids != null) {
            for (JsonElement item : new JsonParser().parse(adids).getAsJsonArray()) {
                JsonElement adid = item.getAsJsonObject().get("adid");
                if (adid != null && !adid.isJsonNull()) {
                    deleteIds.add(adid.getAsLong());
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("deleteids", deleteIds);
        answer.addProperty("isSuspicious", 0);
        answer.addProperty("message", "ok");
        return json(answer);
    }

    private static StubServer.Response report(StubServer.Request request) throws IOException {
        store(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuspicious", 0);
        answer.addProperty("message", "ok");
        return json(answer);
    }

    private static synchronized StubServer.Response readReports(StubServer.Request request) {
        JsonArray array = new JsonArray();
        for (JsonObject report : REPORTS) {
            array.add(report);
        }
        return StubServer.Response.json(new Gson().toJson(array));
    }

    private static StubServer.Response mediaFile(File file) throws IOException {
        if (!file.isFile()) {
            return new StubServer.Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String type = Files.probeContentType(file.toPath());
        return new StubServer.Response(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void store(StubServer.Request request) {
        JsonObject report = new JsonObject();
        report.addProperty("method", request.method);
        report.addProperty("host", request.host);
        report.addProperty("path", request.uri.getPath());
        JsonObject params = new JsonObject();
        try {
            for (Map.Entry<String, String> entry : params(request).entrySet()) {
                params.addProperty(entry.getKey(), entry.getValue());
            }
        } catch (IOException e) {
            params.addProperty("error", e.toString());
        }
        report.add("params", params);
        synchronized (AdEndpoints.class) {
            REPORTS.add(report);
        }
    }

    /** Query parameters plus form-body parameters. */
    private static Map<String, String> params(StubServer.Request request) throws IOException {
        Map<String, String> params = StubServer.form(request.uri.getRawQuery());
        if (request.body.length > 0) {
            params.putAll(StubServer.form(request.bodyText()));
        }
        return params;
    }

    /** Reads a data file, filling in this server's URLs and the media md5s. */
    private static JsonObject readData(String name, StubServer.Request request) throws IOException {
        File file = new File(StubServer.dataDir(), name);
        if (!file.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        String hostHeader = request.headers.containsKey("Host") ? request.headers.get("Host").get(0) : request.host;
        String base = "http://" + hostHeader;
        text = text.replace("{media}", base + "/dbGold/media").replace("{base}", base);
        Matcher matcher = MD5.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, StubServer.md5(Files.readAllBytes(new File(StubServer.dataDir(), "ad/media/" + matcher.group(1)).toPath())));
        }
        matcher.appendTail(sb);
        return new JsonParser().parse(sb.toString()).getAsJsonObject();
    }

    private static StubServer.Response json(JsonObject answer) {
        return StubServer.Response.json(new Gson().toJson(answer));
    }
}
