/*
 * Starts a JDK HttpServer on a free loopback port and points HttpClient2.baseUrl at its "/server"
 * path. It then checks each request the client sends and each outcome the HttpCallback receives.
 * The server's one handler records path, raw body and Content-Type in seen, then answers with
 * whatever status and body the test set last, so a test changes the reply by setting those fields
 * before a call. HttpConfig.init registers "/user/login" as a skip key and t=10 as a common
 * parameter. Results come back by way of the main looper, so await() idles it until onFinish.
 */
package eku.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * HttpClient2 against a loopback server: what goes on the wire, and how the code/_msg envelope
 * and failures reach the HttpCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClient2Test {

    /**
     * Created afresh before each test and stopped after it.
     */
    private HttpServer server;
    /** what the server answers next: status and body */
    private volatile int status = 200;
    /**
     * Volatile because the test thread writes these while the server's handler thread reads them.
     */
    private volatile String body = "{\"code\":0}";
    /** requests seen: path, then the raw body */
    private final List<String[]> seen = new CopyOnWriteArrayList<String[]>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() when
        // baseUrl is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads the request body until read returns -1 (or 0), collecting all of it before the
            // reply is sent.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            // Content-Type is stored third through String.valueOf, so a missing header is recorded
            // as the text "null".
            seen.add(new String[] {ex.getRequestURI().getPath(), buf.toString("UTF-8"),
                    String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"))});
            byte[] out = body.getBytes("UTF-8");
            // The declared length is the byte count of the UTF-8 body, which differs from its
            // character count for non-ASCII text.
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        Map<String, String> common = new HashMap<String, String>();
        common.put("t", "10");
        HttpConfig.init(RuntimeEnvironment.getApplication(), Collections.singletonList("/user/login"), common);
        // Because baseUrl ends in "/server", post paths arrive under /server, as the first test
        // checks.
        HttpClient2.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/server";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Decodes an urlencoded body into a map; a pair with no "=" maps to "", and a repeated name
     * keeps its last value.
     */
    private static Map<String, String> form(String raw) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return m;
    }

    /** Records the callback's calls; done after onFinish. */
    static final class Recorder implements HttpCallback {
        /**
         * Integer.MIN_VALUE marks "never called", since 0 is a success code and the failure codes
         * are negative.
         */
        int code = Integer.MIN_VALUE;
        JSONObject data;
        int errCode = Integer.MIN_VALUE;
        boolean started;
        boolean finished;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public <T> void onSuccess(int errCode, T data) {
            this.code = errCode;
            // The cast works because these tests receive JSON replies, which reach onSuccess as
            // fastjson JSONObjects.
            this.data = (JSONObject) data;
        }

        @Override
        public void onError(int errCode, String msg) {
            this.errCode = errCode;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /**
     * Up to 1000 rounds of idling the main looper and sleeping 10 ms, so at least 10 s, then fails
     * if onFinish never came.
     */
    private static Recorder await(Recorder r) throws InterruptedException {
        for (int i = 0; i < 1000 && !r.finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("callback finished", r.finished);
        return r;
    }

    private Recorder post(String path, Map<String, String> params) throws InterruptedException {
        Recorder r = new Recorder();
        HttpClient2.getInstance().post(RuntimeEnvironment.getApplication(), path, params, r);
        return await(r);
    }

    @Test
    public void postSendsFormWithCommonParamsAndTheTokenTheServerGave() throws Exception {
        // The reply carries the token "tok1" under k; the client keeps it and sends it with the
        // next request.
        body = "{\"code\":0,\"k\":\"tok1\",\"info\":{\"id\":7}}";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", "13800000000");
        Recorder r = post("/user/login_by_mobile.json", params);
        assertTrue(r.started);
        assertEquals(0, r.code);
        assertEquals(7, r.data.getJSONObject("info").getIntValue("id"));
        assertEquals("/server/user/login_by_mobile.json", seen.get(0)[0]);
        assertTrue(seen.get(0)[2].startsWith("application/x-www-form-urlencoded"));
        Map<String, String> sent = form(seen.get(0)[1]);
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("10", sent.get("t"));
        // The client adds a _ct field of its own; only its presence is checked.
        assertNotNull(sent.get("_ct"));
        // the log-in path is one of the skip keys: no token is sent with it
        assertFalse(sent.containsKey("k"));

        body = "{\"code\":0}";
        // Null params are accepted; the request still carries the token from the previous reply.
        post("/order/my_pre_user.json", null);
        assertEquals("tok1", form(seen.get(1)[1]).get("k"));

        // get() posts too, to the path under the host: the health-check service is no part of baseUrl's
        Recorder r2 = new Recorder();
        HttpClient2.getInstance().get(RuntimeEnvironment.getApplication(), "/health-check/order/detail.json", null, r2);
        await(r2);
        assertEquals("/health-check/order/detail.json", seen.get(2)[0]);
        assertEquals("tok1", form(seen.get(2)[1]).get("k"));
    }

    @Test
    public void envelopeCodesAndFailures() throws Exception {
        // a business error is a success of the transport: its code and _msg go to onSuccess
        body = "{\"code\":1071,\"_msg\":\"unpaid order\",\"orderId\":5}";
        // A non-zero code still goes to onSuccess with the whole object, so callers must check the
        // code themselves; onError stays uncalled.
        Recorder r = post("/order/add.json", null);
        assertEquals(1071, r.code);
        assertEquals("unpaid order", r.data.getString("_msg"));
        assertEquals(Integer.MIN_VALUE, r.errCode);

        // an HTTP error status is a transport failure: -1000
        status = 500;
        body = "oops";
        // Status 500 goes to onError as -1000, and onSuccess stays uncalled.
        r = post("/order/add.json", null);
        assertEquals(-1000, r.errCode);
        assertEquals(Integer.MIN_VALUE, r.code);

        // a body that is no JSON: -1001
        status = 200;
        body = "<html>not json</html>";
        // A 200 reply that fails to parse as JSON gives -1001, apart from the -1000 of a failed
        // transport.
        assertEquals(-1001, post("/order/add.json", null).errCode);

        // nobody listening: -1000
        server.stop(0);
        // With the server stopped the connection fails, and the code is the same -1000 as for an
        // HTTP error status.
        assertEquals(-1000, post("/order/add.json", null).errCode);
    }

    @Test
    public void uploadSendsFilesAsMultipartParts() throws Exception {
        // The file's known content is searched for in the raw request body afterwards.
        File file = File.createTempFile("voice", ".amr");
        FileOutputStream out = new FileOutputStream(file);
        out.write("AMRDATA".getBytes("UTF-8"));
        out.close();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", "3");
        Recorder r = new Recorder();
        // Files and part names are paired by position, so file 0 is sent as part "audio"; the
        // ordinary params go as parts of their own.
        HttpClient2.getInstance().upload(RuntimeEnvironment.getApplication(), "/order/say.json",
                new File[] {file}, new String[] {"audio"}, params, r);
        await(r);
        assertEquals(0, r.code);
        String raw = seen.get(0)[1];
        assertTrue(seen.get(0)[2].startsWith("multipart/form-data"));
        assertTrue(raw.contains("name=\"audio\""));
        assertTrue(raw.contains("AMRDATA"));
        assertTrue(raw.contains("name=\"orderId\""));
    }

    @Test
    public void observeJsonFailsWithTheMessageOfANonZeroCode() throws Exception {
        body = "{\"code\":3001,\"_msg\":\"post closed\"}";
        final Throwable[] error = new Throwable[1];
        // A non-zero code turns into an HttpErrorThrowable carrying _msg as its message and the
        // code as its field; toBlocking makes the test thread wait, so await() is not used.
        HttpClient2.getInstance().observeJson(RuntimeEnvironment.getApplication(), "/forum/post.json", null)
                .toBlocking().subscribe(o -> { }, e -> error[0] = e);
        assertTrue(error[0] instanceof HttpErrorThrowable);
        assertEquals("post closed", error[0].getMessage());
        assertEquals(3001, ((HttpErrorThrowable) error[0]).code);

        body = "{\"code\":0,\"n\":2}";
        // With code 0 the single emitted item is the parsed JSONObject itself.
        JSONObject ok = HttpClient2.getInstance().observeJson(RuntimeEnvironment.getApplication(), "/forum/post.json", null)
                .toBlocking().single();
        assertEquals(2, ok.getIntValue("n"));
    }
}
