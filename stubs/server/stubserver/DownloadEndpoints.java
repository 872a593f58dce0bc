/*
 * Stand-in endpoints of the download engines (com.dalvino.downloader, com.bridelor.downloader,
 * com.dalsaria.downloader). Every file under stubs/data/downloads/<host>/<path> is served at
 * http://<host>/<path>, honouring "Range: bytes=N-" (answered 206 with the bytes from N, 416 past
 * the end); http://<host>/<path>.md5 answers the file's md5 in hex; http://<host>/<path>?ranges
 * lists the Range headers asked for that file so far (null for a request without one);
 * http://<host>/<path>?hold makes the next download of that file send its first 1024 bytes and
 * wait there until http://<host>/<path>?release (20 s at most). Besides, the app-store server
 * calls of com.dalvino.downloader: the domain lookup (down.appstore.example /dbapinew/viewdomain.php
 * -> {url, urlbk}), the finished-download report (POST <url>/apinew/sdkdownnum.php, DES-encrypted
 * form fields, answered "ok" when appid decrypts; stored, GET with query "list" reads them back)
 * and the alternate address lookup (api.example /getdownurl/new.php?s=<url> -> {code, url}: the
 * same path on a backup host that holds the file).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DownloadEndpoints {

    private static final Gson GSON = new Gson();

    /** Hosts and base addresses the domain lookup hands out. */
    static final String STORE_HOST = "down.tvstore.example";
    static final String STORE_BACKUP_HOST = "downapi.tvmirror.example";
    /** Hosts tried, in order, for an alternate download address. */
    private static final List<String> BACKUP_FILE_HOSTS = Arrays.asList("down.backup.example", "download.example");
    /** Key (and IV) of the app-store server's DES fields, as written in CommonDESUtils. */
    private static final String STORE_DES_KEY = "CHANGEME";

    private static final List<Map<String, String>> DOWNLOAD_REPORTS = new ArrayList<>();
    /** Range header of every file request, by host + path. */
    private static final Map<String, List<String>> RANGES = new LinkedHashMap<>();
    /** Gates armed with "?hold", by host + path. */
    private static final Map<String, java.util.concurrent.CountDownLatch> HOLDS = new LinkedHashMap<>();

    private DownloadEndpoints() {
    }

    public static void register() {
        File root = new File(StubServer.dataDir(), "downloads");
        File[] hosts = root.listFiles(File::isDirectory);
        if (hosts != null) {
            for (File host : hosts) {
                registerFiles(host.getName(), host, "");
            }
        }
        StubServer.register("down.appstore.example", "/dbapinew/viewdomain.php", DownloadEndpoints::viewDomain);
        StubServer.register(STORE_HOST, "/apinew/sdkdownnum.php", DownloadEndpoints::downloadReport);
        StubServer.register(STORE_BACKUP_HOST, "/apinew/sdkdownnum.php", DownloadEndpoints::downloadReport);
        StubServer.register("api.example", "/getdownurl/new.php", DownloadEndpoints::alternateUrl);
    }

    /** The finished-download reports stored so far (decrypted fields). */
    public static synchronized List<Map<String, String>> downloadReports() {
        return new ArrayList<>(DOWNLOAD_REPORTS);
    }

    private static void registerFiles(String host, File dir, String path) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String childPath = path + "/" + child.getName();
            if (child.isDirectory()) {
                registerFiles(host, child, childPath);
            } else {
                StubServer.register(host, childPath, request -> file(request, child));
                StubServer.register(host, childPath + ".md5", request -> md5(child));
            }
        }
    }

    static File fileOf(String host, String path) {
        File root = new File(StubServer.dataDir(), "downloads");
        File f = new File(new File(root, host), path);
        try {
            return f.isFile() && f.getCanonicalPath().startsWith(root.getCanonicalPath()) ? f : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static StubServer.Response file(StubServer.Request request, File file) throws IOException {
        byte[] all = Files.readAllBytes(file.toPath());
        List<String> ranges = request.headers.get("Range");
        String range = ranges == null || ranges.isEmpty() ? null : ranges.get(0).trim();
        String key = request.host + request.uri.getPath();
        synchronized (DownloadEndpoints.class) {
            if ("ranges".equals(request.uri.getRawQuery())) {
                return StubServer.Response.json(GSON.toJson(RANGES.getOrDefault(key, new ArrayList<>())));
            }
            if ("hold".equals(request.uri.getRawQuery())) {
                HOLDS.put(key, new java.util.concurrent.CountDownLatch(1));
                return StubServer.Response.json("true");
            }
            if ("release".equals(request.uri.getRawQuery())) {
                java.util.concurrent.CountDownLatch gate = HOLDS.remove(key);
                if (gate != null) {
                    gate.countDown();
                }
                return StubServer.Response.json(String.valueOf(gate != null));
            }
            RANGES.computeIfAbsent(key, k -> new ArrayList<>()).add(range);
        }
        StubServer.Response answer = partOf(all, range);
        synchronized (DownloadEndpoints.class) {
            answer.gate = HOLDS.get(key);
            answer.heldAfter = 1024;
        }
        return answer;
    }

    private static StubServer.Response partOf(byte[] all, String range) {
        if (range == null || !range.startsWith("bytes=")) {
            return new StubServer.Response(200, "application/vnd.android.package-archive", all);
        }
        String spec = range.substring("bytes=".length());
        int dash = spec.indexOf('-');
        long start;
        long end;
        try {
            start = dash == 0 ? all.length - Long.parseLong(spec.substring(1)) : Long.parseLong(spec.substring(0, dash));
            end = dash < 0 || dash == spec.length() - 1 || dash == 0 ? all.length - 1 : Long.parseLong(spec.substring(dash + 1));
        } catch (NumberFormatException e) {
            return new StubServer.Response(416, "text/plain", "bad range".getBytes(StandardCharsets.UTF_8));
        }
        if (start < 0 || start >= all.length || end < start) {
            return new StubServer.Response(416, "text/plain", "range not satisfiable".getBytes(StandardCharsets.UTF_8));
        }
        end = Math.min(end, all.length - 1);
        return new StubServer.Response(206, "application/vnd.android.package-archive",
                Arrays.copyOfRange(all, (int) start, (int) end + 1));
    }

    private static StubServer.Response md5(File file) throws IOException {
        return new StubServer.Response(200, "text/plain", StubServer.md5(Files.readAllBytes(file.toPath())).getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Response viewDomain(StubServer.Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("url", "http://" + STORE_HOST);
        answer.addProperty("urlbk", "http://" + STORE_BACKUP_HOST);
        return StubServer.Response.json(GSON.toJson(answer));
    }

    private static StubServer.Response downloadReport(StubServer.Request request) throws IOException {
        if ("GET".equals(request.method) && "list".equals(request.uri.getRawQuery())) {
            return StubServer.Response.json(GSON.toJson(downloadReports()));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : StubServer.form(request.bodyText()).entrySet()) {
            fields.put(field.getKey(), decrypt(field.getValue()));
        }
        String appid = fields.get("appid");
        if (appid == null || appid.isEmpty()) {
            return new StubServer.Response(200, "text/plain", "error: appid".getBytes(StandardCharsets.UTF_8));
        }
        fields.put("host", request.host);
        synchronized (DownloadEndpoints.class) {
            DOWNLOAD_REPORTS.add(fields);
        }
        return new StubServer.Response(200, "text/plain", ("ok " + appid).getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Response alternateUrl(StubServer.Request request) throws IOException {
        String asked = StubServer.form(request.uri.getRawQuery()).get("s");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        if (asked != null) {
            URI uri = URI.create(asked.trim());
            for (String host : BACKUP_FILE_HOSTS) {
                if (!host.equals(uri.getHost()) && fileOf(host, uri.getPath()) != null) {
                    answer.addProperty("code", 1);
                    answer.addProperty("url", "http://" + host + uri.getPath());
                    break;
                }
            }
        }
        return StubServer.Response.json(GSON.toJson(answer));
    }

    private static String decrypt(String value) {
        try {
            byte[] key = STORE_DES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
