/*
 * Stand-in endpoints of the launcher core (com.dalsaria.launcher): server time, global config,
 * beautified icons, open-ability content by package list, recommended / third-party / "TV
 * necessary" apps, app updates by package list, the screensaver
 * list, wallpaper titles and wallpapers, the quiet-time white list, the WeChat phone-to-TV binding
 * (codes, bound users, pushed pictures, unbinding), error-log and statistics reports. Answers are
 * built from the request and the data files under stubs/data/launcher; the screensaver list and the
 * wallpaper lists are sent encrypted the way the app's Decoder reads them (DES/CBC/PKCS5 with the
 * protocol key of stubs/data/launcher/cipher.json, Base64 text). WeChat state and posted reports
 * are kept in memory: GET .../thirdpart/errorlog?list and GET .../util-servlet/clientserviceup?list
 * read the reports back, and two phone-side stand-ins (api.launcher.example/wx_bind.php and
 * /wx_push.php, POST code, openid, nickname, headimgurl / url) bind a user to a code and push a
 * picture, as the WeChat side would. The weather tile's IP lookup and weather by city code
 * (calendar.example) are answered by CalendarEndpoints.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class LauncherEndpoints {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RANDOM = new Random();

    /** code -> bound users ({mopenid, nickname, headimgurl}). */
    private static final Map<String, List<JsonObject>> WX_USERS = new LinkedHashMap<>();
    /** code -> pictures pushed and not yet acknowledged (WxTransmissionInfo shape). */
    private static final Map<String, List<JsonObject>> WX_PICTURES = new LinkedHashMap<>();
    /** report kind ("errorlog", "stats") -> posted reports. */
    private static final Map<String, List<JsonObject>> REPORTS = new HashMap<>();

    private LauncherEndpoints() {
    }

    public static void register() {
        StubServer.register("api.example", "/time.php", LauncherEndpoints::serverTime);
        StubServer.register("api.example", "/thirdpart/getconfig", LauncherEndpoints::globalConfig);
        StubServer.register("api.example", "/v2/appinfo", LauncherEndpoints::beautifulIcons);
        StubServer.register("api.example", "/v2/apprec", LauncherEndpoints::abilities);
        StubServer.register("api.example", "/thirdpart/apprec", LauncherEndpoints::recommendApps);
        StubServer.register("api.example", "/thirdpart/themes/token/YOUR_API_TOKEN&type=9999", LauncherEndpoints::thirdpartApps);
        StubServer.register("api.launcher.example", "/thirdpart/apprec", LauncherEndpoints::necessaryApps);
        StubServer.register("download.example", "/apinew/acheck.php", LauncherEndpoints::appUpdates);
        StubServer.register("api.example", "/thirdpart/screensaver/token/YOUR_API_TOKEN", LauncherEndpoints::screensavers);
        StubServer.register("api.example", "/thirdpart/wallpapercate", LauncherEndpoints::wallpaperTitles);
        StubServer.register("api.example", "/thirdpart/wallpaper", LauncherEndpoints::wallpapers);
        StubServer.register("fastapi.vendor.example", "//b1/nav/silencewlist", LauncherEndpoints::silence);
        StubServer.register("fastapi.vendor.example", "/b1/nav/silencewlist", LauncherEndpoints::silence);
        StubServer.register("api.launcher.example", "/requestcode.php", LauncherEndpoints::wxRequestCode);
        StubServer.register("api.launcher.example", "/wx_getimg.php", LauncherEndpoints::wxGetImg);
        StubServer.register("api.example", "/wx_getimg.php", LauncherEndpoints::wxGetImg);
        StubServer.register("www.launcher.example", "/wx_getimg.php", LauncherEndpoints::wxGetImg);
        StubServer.register("api.launcher.example", "/wx_bind.php", LauncherEndpoints::wxBind);
        StubServer.register("api.launcher.example", "/wx_push.php", LauncherEndpoints::wxPush);
        StubServer.register("api.launcher.example", "/thirdpart/errorlog", r -> report(r, "errorlog"));
        StubServer.register("stats.example", "/util-servlet/clientserviceup", r -> report(r, "stats"));
        StubServer.register("stats-test.example", "/util-servlet/clientserviceup", r -> report(r, "stats"));
    }

    /** The reports of one kind ("errorlog" or "stats") posted so far. */
    public static synchronized List<JsonObject> reports(String kind) {
        List<JsonObject> list = REPORTS.get(kind);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    // ---- time

    /** The server time in seconds, as plain digits. */
    private static StubServer.Response serverTime(StubServer.Request request) {
        return text(String.valueOf(StubServer.now() / 1000));
    }

    // ---- config and icons

    private static StubServer.Response globalConfig(StubServer.Request request) throws IOException {
        return json(answer(0, "data", data("config.json")));
    }

    private static StubServer.Response beautifulIcons(StubServer.Request request) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("list", data("icons.json"));
        return json(answer);
    }

    /** {list: [{type, version, packageName, content}]}: the open-ability rows of the posted packages. */
    private static StubServer.Response abilities(StubServer.Request request) throws IOException {
        List<String> packages = split(params(request).get("packages"));
        JsonArray list = new JsonArray();
        for (JsonElement ability : data("abilities.json").getAsJsonArray()) {
            if (packages.contains(ability.getAsJsonObject().get("packageName").getAsString())) {
                list.add(ability);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return json(answer);
    }

    // ---- apps

    /**
     * api.example/thirdpart/apprec: type "9999" + 1..4 gives the recommended apps of that list
     * ({code, list: [RecommendAppModel]}); any other suffix (the app sends a timestamp) gives the
     * apps that open uploaded files ({code, list: [UpLoadUsedApp]}).
     */
    private static StubServer.Response recommendApps(StubServer.Request request) throws IOException {
        String type = params(request).get("type");
        String which = type != null && type.startsWith("9999") ? type.substring(4) : "";
        JsonElement lists = data("recommend_apps.json").getAsJsonObject().get(which);
        return json(answer(0, "list", lists != null ? lists : data("used_apps.json")));
    }

    /** {resultCode: 1, entity: {appEntities: [ThirdpartAppBean]}}. */
    private static StubServer.Response thirdpartApps(StubServer.Request request) throws IOException {
        JsonObject entity = new JsonObject();
        entity.add("appEntities", data("thirdpart_apps.json"));
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 1);
        answer.add("entity", entity);
        return json(answer);
    }

    /** {list: [RecommendAppBean]}: the "TV necessary" categories with their apps. */
    private static StubServer.Response necessaryApps(StubServer.Request request) throws IOException {
        return json(answer(0, "list", data("necessary_apps.json")));
    }

    /**
     * A JSON array of DalsariaAppInfo: the apps among the posted packs (comma-separated package
     * names, each optionally "package:versionCode") whose server version code is newer.
     */
    private static StubServer.Response appUpdates(StubServer.Request request) throws IOException {
        Map<String, Long> sent = new HashMap<>();
        for (String pack : split(params(request).get("packs"))) {
            String[] parts = pack.split(":");
            sent.put(parts[0], parts.length > 1 ? parseLong(parts[1]) : -1L);
        }
        JsonArray updates = new JsonArray();
        for (JsonElement app : data("app_updates.json").getAsJsonArray()) {
            JsonObject info = app.getAsJsonObject();
            Long installed = sent.get(info.get("baoming").getAsString());
            if (installed != null && parseLong(info.get("appcode").getAsString()) > installed) {
                updates.add(info);
            }
        }
        return json(updates);
    }

    // ---- screensaver and wallpapers (encrypted answers)

    private static StubServer.Response screensavers(StubServer.Request request) throws IOException {
        JsonObject list = new JsonObject();
        list.add("list", data("screensavers.json"));
        return text(encrypt(GSON.toJson(answer(0, "data", list))));
    }

    /**
     * {code, msg, num, data: [{id, title, url, img, isSelect}]}: each title's url is this server's
     * wallpaper list of that category.
     */
    private static StubServer.Response wallpaperTitles(StubServer.Request request) throws IOException {
        JsonArray titles = new JsonArray();
        for (JsonElement element : data("wallpaper_titles.json").getAsJsonArray()) {
            JsonObject title = element.getAsJsonObject().deepCopy();
            title.addProperty("url", "http://api.example/thirdpart/wallpaper?cate=" + title.get("id").getAsInt());
            title.addProperty("isSelect", "sp_iv_switch_open");
            titles.add(title);
        }
        JsonObject answer = answer(0, "data", titles);
        answer.addProperty("msg", "");
        answer.addProperty("num", titles.size());
        return json(answer);
    }

    /** Encrypted {code, msg, imgs: [WallpaperBean]} of the cate parameter (code 1 when unknown). */
    private static StubServer.Response wallpapers(StubServer.Request request) throws IOException {
        String cate = params(request).get("cate");
        JsonElement imgs = cate == null ? null : data("wallpapers.json").getAsJsonObject().get(cate);
        JsonObject answer = answer(imgs == null ? 1 : 0, "imgs", imgs == null ? new JsonArray() : imgs);
        answer.addProperty("msg", imgs == null ? "没有该分类" : "");
        return text(encrypt(GSON.toJson(answer)));
    }

    /** {code, msg, data: {ident, wlist}}; code 1 without the times and sign parameters. */
    private static StubServer.Response silence(StubServer.Request request) throws IOException {
        Map<String, String> params = params(request);
        if (isEmpty(params.get("times")) || isEmpty(params.get("sign"))) {
            JsonObject answer = answer(1, "data", null);
            answer.addProperty("msg", "缺少签名");
            return json(answer);
        }
        JsonObject answer = answer(0, "data", data("silence.json"));
        answer.addProperty("msg", "");
        return json(answer);
    }

    // ---- WeChat phone-to-TV transfer

    /** A new bind code: {code, img}, img being the QR picture for it. */
    private static synchronized StubServer.Response wxRequestCode(StubServer.Request request) {
        String code;
        do {
            code = String.valueOf(100000 + RANDOM.nextInt(900000));
        } while (WX_USERS.containsKey(code));
        WX_USERS.put(code, new ArrayList<>());
        WX_PICTURES.put(code, new ArrayList<>());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("img", "http://img.example/launcher/qr.png?code=" + code);
        return json(answer);
    }

    /**
     * wx_getimg.php: verifycode=C lists the users bound to C; code=C&jiebang=OPENID unbinds that
     * user; code=C&status=success acknowledges (clears) C's pictures; code=C lists C's pictures.
     * Each answer is {code, data}.
     */
    private static synchronized StubServer.Response wxGetImg(StubServer.Request request) throws IOException {
        Map<String, String> params = params(request);
        String verifyCode = params.get("verifycode");
        if (verifyCode != null) {
            return json(answer(0, "data", array(WX_USERS.get(verifyCode))));
        }
        String code = params.get("code");
        if (code == null || !WX_USERS.containsKey(code)) {
            JsonObject answer = answer(1, "data", new JsonArray());
            answer.addProperty("msg", "无效的验证码");
            return json(answer);
        }
        String openid = params.get("jiebang");
        if (openid != null) {
            WX_USERS.get(code).removeIf(user -> openid.equals(user.get("mopenid").getAsString()));
            return json(answer(0, "data", array(WX_USERS.get(code))));
        }
        if ("success".equals(params.get("status"))) {
            WX_PICTURES.get(code).clear();
            return json(answer(0, "data", new JsonArray()));
        }
        return json(answer(0, "data", array(WX_PICTURES.get(code))));
    }

    /** Phone side: binds the user (openid, nickname, headimgurl) to a code the TV asked for. */
    private static synchronized StubServer.Response wxBind(StubServer.Request request) throws IOException {
        Map<String, String> params = params(request);
        List<JsonObject> users = WX_USERS.get(params.get("code"));
        if (users == null || isEmpty(params.get("openid"))) {
            return json(answer(1, "data", null));
        }
        users.removeIf(user -> params.get("openid").equals(user.get("mopenid").getAsString()));
        JsonObject user = new JsonObject();
        user.addProperty("mopenid", params.get("openid"));
        user.addProperty("nickname", params.get("nickname"));
        user.addProperty("headimgurl", params.get("headimgurl"));
        users.add(user);
        return json(answer(0, "data", user));
    }

    /** Phone side: a bound user pushes a picture (url) to the TV of a code. */
    private static synchronized StubServer.Response wxPush(StubServer.Request request) throws IOException {
        Map<String, String> params = params(request);
        String code = params.get("code");
        List<JsonObject> users = WX_USERS.get(code);
        JsonObject sender = null;
        if (users != null) {
            for (JsonObject user : users) {
                if (user.get("mopenid").getAsString().equals(params.get("openid"))) {
                    sender = user;
                }
            }
        }
        if (sender == null || isEmpty(params.get("url"))) {
            return json(answer(1, "data", null));
        }
        List<JsonObject> pictures = WX_PICTURES.get(code);
        JsonObject picture = new JsonObject();
        picture.addProperty("mid", code + "-" + (System.currentTimeMillis()) + "-" + pictures.size());
        picture.addProperty("verifycode", code);
        picture.addProperty("openid", params.get("openid"));
        picture.add("nickname", sender.get("nickname"));
        picture.addProperty("mtime", String.valueOf(System.currentTimeMillis() / 1000));
        picture.addProperty("url", params.get("url"));
        picture.addProperty("image", params.get("url"));
        picture.addProperty("msg_id", String.valueOf(pictures.size() + 1));
        picture.addProperty("status", "0");
        pictures.add(picture);
        return json(answer(0, "data", picture));
    }

    // ---- reports

    /** POST stores the form as a report of the kind; GET with "list" reads them back. */
    private static StubServer.Response report(StubServer.Request request, String kind) throws IOException {
        Map<String, String> params = params(request);
        if ("GET".equals(request.method) && params.containsKey("list")) {
            JsonArray list = new JsonArray();
            for (JsonObject report : reports(kind)) {
                list.add(report);
            }
            return json(list);
        }
        JsonObject report = new JsonObject();
        report.addProperty("received", System.currentTimeMillis());
        for (Map.Entry<String, String> param : params.entrySet()) {
            report.addProperty(param.getKey(), param.getValue());
        }
        synchronized (LauncherEndpoints.class) {
            REPORTS.computeIfAbsent(kind, k -> new ArrayList<>()).add(report);
        }
        JsonObject answer = answer(0, "data", null);
        answer.addProperty("msg", "ok");
        return json(answer);
    }

    // ---- helpers

    /** DES/CBC/PKCS5 with the protocol key (also the IV) of cipher.json, as Base64 text. */
    private static String encrypt(String plain) throws IOException {
        try {
            byte[] key = Base64.getDecoder().decode(data("cipher.json").getAsJsonObject().get("key").getAsString());
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static JsonObject answer(int code, String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.add(name, value);
        return answer;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        if (items != null) {
            for (JsonObject item : items) {
                array.add(item);
            }
        }
        return array;
    }

    private static JsonElement data(String name) throws IOException {
        File file = new File(StubServer.dataDir(), "launcher/" + name);
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Query parameters, then form parameters of a POST body. */
    private static Map<String, String> params(StubServer.Request request) throws IOException {
        Map<String, String> params = StubServer.form(request.uri.getRawQuery());
        String type = request.headers.containsKey("Content-type") ? request.headers.get("Content-type").get(0) : "";
        if (type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(StubServer.form(request.bodyText()));
        }
        return params;
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        if (list != null) {
            for (String item : list.split(",")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static StubServer.Response json(JsonElement element) {
        return StubServer.Response.json(GSON.toJson(element));
    }

    private static StubServer.Response text(String text) {
        return new StubServer.Response(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
