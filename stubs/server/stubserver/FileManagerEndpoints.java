/*
 * Stand-in endpoints of the file manager (com.dalsaria.yggdrasill): the apps recommended for
 * opening a file type, GET http://api.example/os/other/defaultapp/. The list comes from
 * stubs/data/filemanager/defaultapp.json (entries {type, name, appId}); a "type" query parameter,
 * when sent, keeps only the entries of that type. The answer is {code, message, data}: code 0 with
 * the list, or code 1 with a message when the data file cannot be read.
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

public final class FileManagerEndpoints {

    private FileManagerEndpoints() {
    }

    public static void register() {
        StubServer.register("api.example", "/os/other/defaultapp/", FileManagerEndpoints::defaultApps);
    }

    private static StubServer.Response defaultApps(StubServer.Request request) throws IOException {
        JsonObject answer = new JsonObject();
        File file = new File(StubServer.dataDir(), "filemanager/defaultapp.json");
        if (!file.isFile()) {
            answer.addProperty("code", 1);
            answer.addProperty("message", "没有推荐应用");
            return StubServer.Response.json(new Gson().toJson(answer));
        }
        JsonArray apps = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        String type = StubServer.form(request.uri.getRawQuery()).get("type");
        JsonArray data = new JsonArray();
        for (JsonElement app : apps) {
            if (type == null || type.equals(app.getAsJsonObject().get("type").getAsString())) {
                data.add(app);
            }
        }
        answer.addProperty("code", 0);
        answer.addProperty("message", "");
        answer.add("data", data);
        return StubServer.Response.json(new Gson().toJson(answer));
    }
}
