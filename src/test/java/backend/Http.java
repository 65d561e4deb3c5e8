/*
 * Sends HTTP POSTs to a BackendServer's baseUrl() plus a path and parses each reply body as a
 * fastjson JSONObject. The kv varargs are alternating names and values: post sends them
 * URL-encoded as a form, and upload sends them as multipart/form-data text parts followed by file
 * parts. login is post to the login path, answering the reply's token. file fetches stored bytes
 * from the server's file URL, and read drains any stream into a byte array for all of them.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Form POSTs to the back-end stand-in, as the app sends them. */
final class Http {

    private Http() {
    }

    /** POSTs the key/value pairs as a form to baseUrl + path and parses the JSON answer. */
    static JSONObject post(BackendServer server, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs are taken two at a time; a trailing key without a value is dropped. With five
        // strings, pairs (0,1) and (2,3) are sent and kv[4] is ignored.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are both URL-encoded as UTF-8, so "Sun cream" goes out as
            // "Sun+cream".
            form.append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // HttpURLConnection throws on getInputStream for an error status, so only successful
        // replies reach the JSON parser.
        return JSON.parseObject(new String(read(c.getInputStream()), "UTF-8"));
    }

    /**
     * POSTs multipart/form-data as loopj does for uploads: the key/value pairs as fields, then
     * each file part (name, bytes) of files.
     */
    static JSONObject upload(BackendServer server, String path, Object[] files, String... kv) throws Exception {
        // The boundary must not occur inside any part; the nanoTime suffix makes a clash with
        // field values unlikely.
        String boundary = "----standin" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // Field values are written raw in UTF-8, not URL-encoded, each as its own text/plain
            // part.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + kv[i]
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + kv[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        // files alternates a part name and its byte[]; the name serves as both field name and
        // filename, and an element at an odd index that is not a byte[] fails the cast below.
        for (int i = 0; i + 1 < files.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + files[i] + "\"; filename=\""
                    + files[i] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            body.write((byte[]) files[i + 1]);
            body.write("\r\n".getBytes("UTF-8"));
        }
        // The closing boundary, with its trailing "--", ends the body; without it the parts are
        // unterminated.
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = c.getOutputStream();
        out.write(body.toByteArray());
        out.close();
        return JSON.parseObject(new String(read(c.getInputStream()), "UTF-8"));
    }

    /** GETs a file from the stand-in's file server. */
    static byte[] file(BackendServer server, String storedPath, String size) throws Exception {
        // The stored path carries a "%s" slot for the size: "a/%s.jpg" with size "200" fetches
        // "a/200.jpg".
        return read(new URL(server.fileUrl() + storedPath.replace("%s", size)).openStream());
    }

    /** Logs the seed user in with the password and answers the token. */
    static String login(BackendServer server, String mobile, String password) throws Exception {
        // Answers null when the reply has no k, as on a wrong password.
        return post(server, "/user/login.json", "mobile", mobile, "password", password).getString("k");
    }

    /**
     * Reads in 4 KB chunks until the stream is exhausted, then closes it.
     */
    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
