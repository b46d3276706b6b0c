/*
 * Tests of upload against an HTTP server on 127.0.0.1 that stands in for the log server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Exercises upload against a JDK HttpServer on loopback whose handler records the method, headers
 * and body of each request and answers with whatever status, headers and body respond last set.
 * The upload helper always sends a two-event batch, the caller's event plus {code: 7}, through a
 * kind-0 CallbackDispatcher. The tests cover how the request is encoded, how nextRequestWaitMillis
 * is read, how redirects are reported, and which statuses come back for a closed port and for a
 * value that cannot be encoded.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private HttpServer server;
    /**
     * These three are overwritten by every request, so assertions always see the latest upload.
     */
    private Headers requestHeaders;
    private String requestMethod;
    private byte[] requestBody;
    private int status = 200;
    /**
     * respond only ever adds headers, so Content-Encoding and Location stay set for every later
     * response in the same test.
     */
    private final Headers responseHeaders = new Headers();
    private byte[] responseBody = new byte[0];

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestMethod = exchange.getRequestMethod();
            requestHeaders = exchange.getRequestHeaders();
            requestBody = exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().putAll(responseHeaders);
            // A length of -1 tells HttpServer no body follows, whereas 0 would start a chunked
            // body, so an empty responseBody sends nothing.
            exchange.sendResponseHeaders(status, responseBody.length == 0 ? -1 : responseBody.length);
            exchange.getResponseBody().write(responseBody);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpResult upload(int port, String apiKey, Map<String, Object> event) throws IOException {
        // The fixed second event means every batch holds two events, which postsTheBatchAsGzipJson
        // checks.
        Map<String, Object> second = new HashMap<>();
        second.put("code", 7);
        URL url = new URL("http://127.0.0.1:" + port + "/log");
        return new CallbackDispatcher(0, new CctBackend(5000)).upload(new UploadRequest(url, apiKey, new LogBatch(List.of(event, second))));
    }

    /**
     * The null key is how postsTheBatchAsGzipJson checks that no key header is sent.
     */
    private HttpResult upload() throws IOException {
        return upload(server.getAddress().getPort(), null, Map.of("source", "app"));
    }

    /**
     * When gzip is true, the body is compressed and Content-Encoding is set so the uploader must
     * decompress it.
     */
    private void respond(int status, String body, boolean gzip) throws IOException {
        this.status = status;
        responseBody = body.getBytes(StandardCharsets.UTF_8);
        if (gzip) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream stream = new GZIPOutputStream(bytes)) {
                stream.write(responseBody);
            }
            responseBody = bytes.toByteArray();
            responseHeaders.set("Content-Encoding", "gzip");
        }
    }

    @Test
    public void postsTheBatchAsGzipJson() throws Exception {
        respond(200, "{}", false);
        Map<String, Object> event = new HashMap<>();
        event.put("source", "app");
        event.put("ok", true);
        event.put("tags", List.of("a", "b"));
        // A null-valued entry, which must be left out of the JSON (asserted below).
        event.put("dropped", null);
        upload(server.getAddress().getPort(), "key", event);
        assertEquals("POST", requestMethod);
        assertEquals("gzip", requestHeaders.getFirst("Content-Encoding"));
        assertEquals("application/json", requestHeaders.getFirst("Content-Type"));
        assertEquals("gzip", requestHeaders.getFirst("Accept-Encoding"));
        assertEquals("key", requestHeaders.getFirst("X-Goog-Api-Key"));
        // The request body arrives gzip-compressed, so it is inflated before parsing.
        String json = new String(new GZIPInputStream(new ByteArrayInputStream(requestBody)).readAllBytes(), StandardCharsets.UTF_8);
        JSONArray events = new JSONObject(json).getJSONArray("logEvents");
        assertEquals(2, events.length());
        JSONObject first = events.getJSONObject(0);
        assertEquals("app", first.getString("source"));
        assertEquals(true, first.getBoolean("ok"));
        assertEquals("b", first.getJSONArray("tags").getString(1));
        assertFalse(first.has("dropped"));
        assertEquals(7, events.getJSONObject(1).getInt("code"));
        upload();
        assertFalse(requestHeaders.containsKey("X-Goog-Api-Key"));
    }

    @Test
    public void okReadsTheNextRequestWait() throws IOException {
        // The wait value is given as the string "1500" yet is expected back as the number 1500,
        // and the unrelated "other" field is ignored.
        respond(200, "{\"other\":[1],\"nextRequestWaitMillis\":\"1500\"}", false);
        assertEquals(1500, upload().nextRequestMillis);
        respond(200, "{\"nextRequestWaitMillis\":2500}", true);
        HttpResult result = upload();
        assertEquals(200, result.status);
        assertNull(result.redirect);
        assertEquals(2500, result.nextRequestMillis);
        // With no nextRequestWaitMillis in the body, the result falls back to 0.
        respond(200, "{\"other\":1}", true);
        assertEquals(0, upload().nextRequestMillis);
    }

    @Test
    public void redirectsGiveTheLocationAndOtherStatusesComeBackAsTheyAre() throws IOException {
        responseHeaders.set("Location", "http://127.0.0.1/elsewhere");
        for (int redirect : new int[] {301, 302, 307}) {
            respond(redirect, "", false);
            HttpResult result = upload();
            assertEquals(redirect, result.status);
            assertEquals(new URL("http://127.0.0.1/elsewhere"), result.redirect);
            assertEquals(0, result.nextRequestMillis);
        }
        // Location is still set from the loop above, yet redirect must be null for these statuses,
        // and the body's wait of 9 must be ignored, giving 0.
        for (int other : new int[] {404, 503}) {
            respond(other, "{\"nextRequestWaitMillis\":9}", false);
            HttpResult result = upload();
            assertEquals(other, result.status);
            assertNull(result.redirect);
            assertEquals(0, result.nextRequestMillis);
        }
    }

    @Test
    public void noConnectionGives500AndAnUnencodableValue400() throws IOException {
        int closedPort;
        // Binding port 0 and then closing the socket yields a port with nothing listening, so the
        // connection is refused and status 500 is expected.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(500, upload(closedPort, null, Map.of("source", "app")).status);
        // A plain Object as an event value is expected to make upload report status 400.
        assertEquals(400, upload(server.getAddress().getPort(), null, Map.of("source", new Object())).status);
    }
}
