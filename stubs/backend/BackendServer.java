/*
 * Stand-in for the app's server, which can't be had here. A small HTTP server on a free loopback
 * port that answers the requests the app makes (form POSTs to baseUrl + path, answered with one
 * flat JSON object: "code" 0 = success, "_msg" the error text), keeps its state in memory (Store,
 * seeded from seed.json) and serves uploaded files and the web pages the app opens.
 * Start it with BackendServer.start(), point the app at baseUrl(), stop it with stop().
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class BackendServer {

    /** The path every API URL hangs under (the app builds share links from the part before it). */
    public static final String CONTEXT = "/server";
    /** Where uploaded and seeded files are served from (the init config's FILE_SERVER_WEB_SITE). */
    public static final String FILES = "/fs/";

    /** A request handler: answers the payload fields, or throws Fail for a business error. */
    public interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    /** A business error: answered with HTTP 200, this code and _msg, as the app expects. */
    public static final class Fail extends RuntimeException {
        final int code;
        final JSONObject extra;

        public Fail(int code, String msg) {
            this(code, msg, null);
        }

        public Fail(int code, String msg, JSONObject extra) {
            super(msg);
            this.code = code;
            this.extra = extra;
        }
    }

    /** One request: its form or multipart fields, uploaded files, and the store. */
    public static final class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public final Map<String, String> fileNames = new HashMap<String, String>();
        public final Store store;
        byte[] body;

        Req(String path, Store store) {
            this.path = path;
            this.store = store;
        }

        public String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public boolean has(String name) {
            String v = params.get(name);
            return v != null && !v.isEmpty();
        }

        public long num(String name) {
            return num(name, 0);
        }

        public long num(String name, long dflt) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                return dflt;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(v.trim());
                } catch (NumberFormatException e2) {
                    throw new Fail(Store.BAD_PARAM, "Bad value of " + name);
                }
            }
        }

        public double dec(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                return 0;
            }
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(Store.BAD_PARAM, "Bad value of " + name);
            }
        }

        /** The logged-in user of this request's token ("k"); Fail when absent or expired. */
        public JSONObject user() {
            return store.userOfToken(params.get("k"));
        }

        /** The logged-in user, or null when the request carries no valid token. */
        public JSONObject userOrNull() {
            try {
                return user();
            } catch (Fail e) {
                return null;
            }
        }
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final String root;

    private BackendServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.root = "http://127.0.0.1:" + http.getAddress().getPort();
        store.fileSite = root + FILES;
        store.siteUrl = root + CONTEXT;
        AppApi.register(this);
        DoctorApi.register(this);
        OrderApi.register(this);
        FaceToFaceApi.register(this);
        PayApi.register(this);
        ForumApi.register(this);
        InboxApi.register(this);
        CheckInApi.register(this);
        FaceToFaceChatApi.register(this);
        Pages.register(this);
        OlderFaceToFaceApi.register(this);
        OlderFlatScreensApi.register(this);
        PublicOrderApi.register(this);
    }

    /** Starts a server with the seed data on a free loopback port. */
    public static BackendServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable task) {
                    Thread t = new Thread(task, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }
            });
            http.setExecutor(pool);
            final BackendServer server = new BackendServer(http, pool, Store.seeded());
            http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    server.serve(ex);
                }
            });
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot open a loopback port", e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The app's base URL (HttpClient2.baseUrl / SERVER_HOST): API paths are appended to it. */
    public String baseUrl() {
        return root + CONTEXT;
    }

    /** The file server's address (FILE_SERVER_WEB_SITE): stored file paths are appended to it. */
    public String fileUrl() {
        return root + FILES;
    }

    public Store store() {
        return store;
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(FILES)) {
                byte[] data;
                synchronized (store) {
                    data = store.file(path.substring(FILES.length()));
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(UTF8));
                } else {
                    send(ex, 200, "application/octet-stream", data);
                }
                return;
            }
            if (path.startsWith(CONTEXT + "/")) {
                path = path.substring(CONTEXT.length());
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                System.err.println("backend stand-in: no such path " + path);
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(UTF8));
                return;
            }
            Req r = read(ex, path);
            JSONObject out;
            synchronized (store) {
                try {
                    out = handler.handle(r);
                    if (out == null) {
                        out = new JSONObject();
                    }
                    if (!out.containsKey("code")) {
                        out.put("code", 0);
                    }
                    timeSync(r, out);
                } catch (Fail f) {
                    out = new JSONObject();
                    if (f.extra != null) {
                        out.putAll(f.extra);
                    }
                    out.put("code", f.code);
                    out.put("_msg", f.getMessage());
                    timeSync(r, out);
                }
            }
            if (out.containsKey(Pages.HTML)) {
                send(ex, 200, "text/html; charset=UTF-8", out.getString(Pages.HTML).getBytes(UTF8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8",
                        JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
    }

    /** The app keeps its clock offset from the request time it sent (_ct) and the server's time. */
    private void timeSync(Req r, JSONObject out) {
        if (r.has("_ct")) {
            out.put("_ct", r.str("_ct"));
        }
        out.put("serverTime", store.now());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private Req read(HttpExchange ex, String path) throws IOException {
        Req r = new Req(path, store);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, r.params);
        }
        r.body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(r, type);
        } else if (r.body.length > 0) {
            parseForm(new String(r.body, "ISO-8859-1"), r.params);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(Req r, String type) throws IOException {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            throw new Fail(Store.BAD_PARAM, "multipart without boundary");
        }
        String boundary = type.substring(b + 9).replace("\"", "").trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        byte[] body = r.body;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            int next = indexOf(body, delim, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, UTF8);
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2; // CRLF before the boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, data);
                    r.fileNames.put(name, fileName);
                } else {
                    r.params.put(name, new String(data, UTF8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        String lower = headers;
        int i = -1;
        String probe = key + "=\"";
        int from = 0;
        while ((i = lower.indexOf(probe, from)) >= 0) {
            // "name=" must not be the tail of "filename="
            if (i == 0 || !Character.isLetter(lower.charAt(i - 1))) {
                int end = lower.indexOf('"', i + probe.length());
                return end < 0 ? null : headers.substring(i + probe.length(), end);
            }
            from = i + 1;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Starts the stand-in on its own and prints its base URL (stop with Ctrl-C). */
    public static void main(String[] args) {
        BackendServer server = start();
        System.out.println(server.baseUrl());
    }
}
