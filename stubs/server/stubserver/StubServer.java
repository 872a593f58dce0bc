/*
 * Stand-in for the maker's servers, which cannot be reached from here. The app talks to hosts such
 * as api.example or calendar.example; the JVM's http.proxyHost/http.proxyPort (set in the test
 * configuration and by the start) send those requests to this one server on loopback, which
 * answers each endpoint from the data files under stubs/data. Endpoints are registered by host and
 * path; a request that no endpoint takes is answered from stubs/data/files/<host>/<path>.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {

    /** One endpoint: gets the request, returns the answer. */
    public interface Endpoint {
        Response answer(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final URI uri;
        public final String host;
        public final byte[] body;
        public final Map<String, List<String>> headers;

        Request(String method, URI uri, String host, byte[] body, Map<String, List<String>> headers) {
            this.method = method;
            this.uri = uri;
            this.host = host;
            this.body = body;
            this.headers = headers;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static final class Response {
        final int status;
        final String type;
        final byte[] body;
        /** When set, only the first {@link #heldAfter} bytes go out until the gate opens. */
        java.util.concurrent.CountDownLatch gate;
        int heldAfter;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final int DEFAULT_PORT = 18080;
    private static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
    private static final List<String> LOG = new ArrayList<>();
    private static HttpServer server;

    private StubServer() {
    }

    /** Registers an endpoint for host + path (the query is not part of the key). */
    public static void register(String host, String path, Endpoint endpoint) {
        ENDPOINTS.put(host + path, endpoint);
    }

    /** The endpoint registered so far for host + path, or null. */
    public static Endpoint registered(String host, String path) {
        return ENDPOINTS.get(host + path);
    }

    /** Requests seen so far, as "METHOD http://host/path?query". */
    public static synchronized List<String> requests() {
        return new ArrayList<>(LOG);
    }

    /** Turns one URL-encoded name or value into its text. */
    public interface Decoder {
        String decode(String text) throws IOException;
    }

    /** The fields of a URL-encoded query or form body, in order; a repeated name keeps its last value. */
    public static Map<String, String> form(String text) throws IOException {
        return form(text, value -> URLDecoder.decode(value, "UTF-8"));
    }

    public static Map<String, String> form(String text, Decoder decoder) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(decoder.decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decoder.decode(pair.substring(eq + 1)));
        }
        return fields;
    }

    /** The md5 of the data, in hex. */
    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's time in milliseconds: the TV's clock when the start hands it in ("remote.clock"), else the machine's. */
    public static long now() {
        Object clock = System.getProperties().get("remote.clock");
        return clock instanceof java.util.function.LongSupplier ? ((java.util.function.LongSupplier) clock).getAsLong() : System.currentTimeMillis();
    }

    public static File dataDir() {
        return new File(System.getProperty("stub.data", "stubs/data"));
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = Integer.getInteger("stub.port", DEFAULT_PORT);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LauncherEndpoints.register();
        CalendarEndpoints.register();
        FileManagerEndpoints.register();
        MessageEndpoints.register();
        UpdateEndpoints.register();
        DownloadEndpoints.register();
        DeviceEndpoints.register();
        AdEndpoints.register();
        server.createContext("/", StubServer::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
            Request request = new Request(exchange.getRequestMethod(), uri, host,
                    readAll(exchange.getRequestBody()), exchange.getRequestHeaders());
            synchronized (StubServer.class) {
                LOG.add(request.method + " http://" + host + uri.getRawPath()
                        + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            }
            Endpoint endpoint = ENDPOINTS.get(host + uri.getPath());
            Response response;
            synchronized (ENDPOINTS) { // endpoints answer one at a time; only a held body waits apart
                response = endpoint != null ? endpoint.answer(request) : file(host, uri.getPath());
            }
            exchange.getResponseHeaders().set("Content-Type", response.type);
            exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                int first = response.gate == null ? response.body.length : Math.min(response.heldAfter, response.body.length);
                out.write(response.body, 0, first);
                if (response.gate != null) {
                    out.flush();
                    response.gate.await(20, java.util.concurrent.TimeUnit.SECONDS);
                }
                out.write(response.body, first, response.body.length - first);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private static Response file(String host, String path) throws IOException {
        File f = new File(new File(dataDir(), "files/" + host), path);
        if (!f.isFile() || !f.getCanonicalPath().startsWith(new File(dataDir(), "files").getCanonicalPath())) {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String type = Files.probeContentType(f.toPath());
        return new Response(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
