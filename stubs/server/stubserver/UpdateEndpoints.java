/*
 * Stand-in of the self-update server (com.dalsaria.update). The update check goes to the fixed
 * server (the "fixed_server" setting: host 127.0.0.1, path /, the same address as the message
 * list, so a request carrying "appkey" is taken here and any other is handed to the endpoint
 * registered there before). Its parameters are Base64 of DES-encrypted values; with the key, IV
 * and cipher of stubs/data/update/settings.json (the manifest's update_des_* values) it decrypts
 * them, checks the token (md5 of appkey + code + channel), looks the app key up in apps.json and
 * answers Base64 of the DES-encrypted JSON the app reads: the latest release, "update" Yes when
 * the asked version code is lower, download addresses on this server with the files' md5 and
 * length. The SDK's statistics (stats.example /sdk/sdktj) and download errors (downloads.example
 * /api/down/down_analysis.php) are stored; a GET with query "list" reads them back.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class UpdateEndpoints {

    private static final Gson GSON = new Gson();

    private static final Map<String, List<Map<String, String>>> REPORTS = new LinkedHashMap<>();

    private UpdateEndpoints() {
    }

    /** Call after the message endpoints: the fixed server's root is shared with them. */
    public static void register() {
        StubServer.Endpoint before = StubServer.registered("127.0.0.1", "/");
        StubServer.register("127.0.0.1", "/", request -> {
            if (StubServer.form(request.uri.getRawQuery()).containsKey("appkey")) {
                return check(request);
            }
            return before != null ? before.answer(request)
                    : new StubServer.Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        });
        StubServer.register("stats.example", "/sdk/sdktj", request -> report(request, "packagename", "appcode"));
        StubServer.register("downloads.example", "/api/down/down_analysis.php", request -> report(request, "url", "msg"));
    }

    /** The reports posted to host + path so far. */
    public static synchronized List<Map<String, String>> reports(String host, String path) {
        List<Map<String, String>> list = REPORTS.get(host + path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    private static StubServer.Response check(StubServer.Request request) throws IOException {
        JsonObject settings = json("update/settings.json");
        Map<String, String> raw = StubServer.form(request.uri.getRawQuery());
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : new String[]{"appkey", "code", "channel", "sdkversion", "deviceEid", "model"}) {
            String value = raw.get(name);
            params.put(name, value == null ? null : crypt(settings, Cipher.DECRYPT_MODE, value));
        }
        String appKey = params.get("appkey");
        String askedCode = params.get("code");
        String channel = params.get("channel") == null ? "" : params.get("channel");
        if (appKey == null || askedCode == null) {
            return text(400, "bad parameters");
        }
        if (!StubServer.md5((appKey + askedCode + channel).getBytes(StandardCharsets.UTF_8)).equals(raw.get("token"))) {
            return text(403, "bad token");
        }
        JsonObject apps = json("update/apps.json");
        if (!apps.has(appKey) || !apps.get(appKey).isJsonObject()) {
            return text(404, "unknown app key");
        }
        JsonObject app = apps.getAsJsonObject(appKey);
        int latest = Integer.parseInt(app.get("code").getAsString());
        int asked;
        try {
            asked = Integer.parseInt(askedCode.trim());
        } catch (NumberFormatException e) {
            return text(400, "bad version code");
        }
        File apk = DownloadEndpoints.fileOf(host(app.get("apk").getAsString()), path(app.get("apk").getAsString()));
        JsonObject market = app.getAsJsonObject("market");
        File marketApk = DownloadEndpoints.fileOf(host(market.get("apk").getAsString()), path(market.get("apk").getAsString()));

        JsonObject info = new JsonObject();
        info.addProperty("appkey", appKey);
        info.addProperty("code", String.valueOf(latest));
        info.addProperty("channel", channel);
        info.addProperty("update", asked < latest ? "Yes" : "No");
        info.addProperty("app_name", app.get("app_name").getAsString());
        info.addProperty("new_version", app.get("new_version").getAsString());
        info.addProperty("update_log", app.get("update_log").getAsString());
        info.addProperty("update_mdl", app.get("update_mdl").getAsString());
        info.addProperty("is_mkt_upt", app.get("is_mkt_upt").getAsString());
        info.addProperty("fromdb", app.get("fromdb").getAsString());
        info.addProperty("update_time", app.get("update_time").getAsString());
        info.addProperty("appid", app.get("appid").getAsString());
        info.addProperty("appico", app.get("appico").getAsString());
        info.addProperty("detail_url", app.get("detail_url").getAsString());
        info.addProperty("apk_url", "http://" + app.get("apk").getAsString());
        info.addProperty("reurl", "http://" + app.get("backup_apk").getAsString());
        info.addProperty("reurl2", "http://" + app.get("apk").getAsString());
        info.addProperty("dbsc_downurl", "http://" + market.get("apk").getAsString());
        if (apk != null) {
            byte[] bytes = Files.readAllBytes(apk.toPath());
            info.addProperty("md5v", StubServer.md5(bytes));
            info.addProperty("content_length", bytes.length);
            info.addProperty("size", String.format("%.1fKB", bytes.length / 1024.0));
        }
        JsonObject dalvino = new JsonObject();
        dalvino.addProperty("appid", market.get("appid").getAsString());
        dalvino.addProperty("dbpackage", market.get("dbpackage").getAsString());
        dalvino.addProperty("dbsc_downurl", "http://" + market.get("apk").getAsString());
        dalvino.addProperty("reurl", "http://" + market.get("apk").getAsString());
        dalvino.addProperty("reurl2", "http://" + market.get("apk").getAsString());
        if (marketApk != null) {
            byte[] bytes = Files.readAllBytes(marketApk.toPath());
            dalvino.addProperty("md5v", StubServer.md5(bytes));
            dalvino.addProperty("content_length", bytes.length);
        }
        info.addProperty("dalvino", GSON.toJson(dalvino));
        return new StubServer.Response(200, "text/plain; charset=utf-8",
                crypt(settings, Cipher.ENCRYPT_MODE, GSON.toJson(info)).getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Response report(StubServer.Request request, String... required) throws IOException {
        String key = request.host + request.uri.getPath();
        if ("GET".equals(request.method) && "list".equals(request.uri.getRawQuery())) {
            return StubServer.Response.json(GSON.toJson(reports(request.host, request.uri.getPath())));
        }
        Map<String, String> fields = StubServer.form(request.bodyText());
        for (String name : required) {
            if (!fields.containsKey(name)) {
                return text(400, "missing " + name);
            }
        }
        synchronized (UpdateEndpoints.class) {
            REPORTS.computeIfAbsent(key, k -> new ArrayList<>()).add(fields);
        }
        return text(200, "ok");
    }

    /** DES with the settings' key, IV and cipher; Base64 outside. */
    private static String crypt(JsonObject settings, int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance(settings.get("cipher").getAsString());
            cipher.init(mode, new SecretKeySpec(settings.get("key").getAsString().getBytes(StandardCharsets.UTF_8), "DES"),
                    new IvParameterSpec(settings.get("iv").getAsString().getBytes(StandardCharsets.UTF_8)));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String host(String hostPath) {
        return hostPath.substring(0, hostPath.indexOf('/'));
    }

    private static String path(String hostPath) {
        return hostPath.substring(hostPath.indexOf('/'));
    }

    private static JsonObject json(String name) throws IOException {
        File file = new File(StubServer.dataDir(), name);
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static StubServer.Response text(int status, String body) {
        return new StubServer.Response(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

}
