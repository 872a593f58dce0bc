/*
 * Stand-in endpoints of the message centre (com.dalsaria.flames) and the push module
 * (com.dalsaria.msg). The message list is asked of the fixed server (the "fixed_server" setting,
 * pointed at this server: host 127.0.0.1, path /): it answers the page of stubs/data/messages/
 * messages.json for the requesting channel (a message with a "channels" list goes only to those
 * channels) together with the market app (dalviNo); the message module's request carries its
 * parameters (versioncode among them). Any other GET there (the launcher's plain GET of the fixed
 * server, with the launcher's common parameters) is answered with the plugin addresses of
 * stubs/data/messages/plugins.json. The statistics the app posts are stored in
 * memory and answered with a BaseResponse: message statistics (stats.example /mdata/msgtj, needs
 * msgid and type), download reports (/mdata/errtj, needs appid and status) and the push module's
 * reports (api.msgservice.example /v3/public/tj_success and /tj_message). A GET of any of these
 * paths with the query "list" reads its stored reports back as a JSON array.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageEndpoints {

    private static final Gson GSON = new Gson();

    /** host + path -> posted reports, as form maps. */
    private static final Map<String, List<Map<String, String>>> REPORTS = new LinkedHashMap<>();

    private MessageEndpoints() {
    }

    public static void register() {
        StubServer.register("127.0.0.1", "/", MessageEndpoints::messageList);
        StubServer.register("stats.example", "/mdata/msgtj", request -> report(request, "msgid", "type"));
        StubServer.register("stats.example", "/mdata/errtj", request -> report(request, "appid", "status"));
        StubServer.register("api.msgservice.example", "/v3/public/tj_success", request -> report(request, "devid"));
        StubServer.register("api.msgservice.example", "/v3/public/tj_message", request -> report(request, "msgid", "ctype"));
    }

    /** The reports posted to host + path so far. */
    public static synchronized List<Map<String, String>> reports(String host, String path) {
        List<Map<String, String>> list = REPORTS.get(host + path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    private static StubServer.Response messageList(StubServer.Request request) throws IOException {
        Map<String, String> params = StubServer.form(request.uri.getRawQuery());
        if (!params.containsKey("versioncode")) {
            return StubServer.Response.json(new String(Files.readAllBytes(new File(StubServer.dataDir(), "messages/plugins.json").toPath()), StandardCharsets.UTF_8));
        }
        String channel = params.get("channel");
        File file = new File(StubServer.dataDir(), "messages/messages.json");
        JsonObject page = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray selected = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("messageList")) {
            JsonObject message = element.getAsJsonObject().deepCopy();
            JsonArray channels = message.has("channels") ? message.remove("channels").getAsJsonArray() : null;
            if (channels == null || (channel != null && channels.contains(new JsonPrimitive(channel)))) {
                selected.add(message);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("messageList", selected);
        answer.add("dalviNo", page.get("dalviNo"));
        return StubServer.Response.json(GSON.toJson(answer));
    }

    private static StubServer.Response report(StubServer.Request request, String... required) throws IOException {
        String key = request.host + request.uri.getPath();
        if ("GET".equals(request.method) && "list".equals(request.uri.getRawQuery())) {
            return StubServer.Response.json(GSON.toJson(reports(request.host, request.uri.getPath())));
        }
        Map<String, String> fields = StubServer.form("POST".equals(request.method) ? request.bodyText() : request.uri.getRawQuery());
        JsonObject answer = new JsonObject();
        for (String name : required) {
            if (fields.get(name) == null || fields.get(name).isEmpty()) {
                answer.addProperty("code", 1);
                answer.addProperty("msg", "missing " + name);
                return StubServer.Response.json(GSON.toJson(answer));
            }
        }
        synchronized (MessageEndpoints.class) {
            List<Map<String, String>> list = REPORTS.get(key);
            if (list == null) {
                list = new ArrayList<>();
                REPORTS.put(key, list);
            }
            list.add(fields);
        }
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        return StubServer.Response.json(GSON.toJson(answer));
    }
}
