/*
 * Checks the network calls against a local HTTP server that is started before each test and
 * stopped after it. The server answers any path with a fixed UTF-8 JSON page, answers /missing
 * with 404 and no body, and keeps the Cookie header of the latest request. The getUrlSource and
 * compressString game calls must answer with gzip-then-Base64 text, which gunzip reverses.
 * NetService's static reads and its file save are checked directly against the same server,
 * including the progress it posts to a Handler.
 */
package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.evvodor.app.EvvoDorApp.cordy.plus.NetService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class NetTest extends GameTestBase {
    /**
     * The two Chinese characters take 3 bytes each in UTF-8, so this 13-character page is 17
     * bytes; the size checks below therefore use the byte length, not the String length.
     */
    private static final String PAGE = "{\"name\":\"页面\"}";

    private HttpServer server;
    private String base;
    /**
     * Written on the server's dispatcher thread and read on the test thread, so volatile makes the
     * write visible; it is null when a request carries no Cookie header.
     */
    private volatile String cookie;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            cookie = exchange.getRequestHeaders().getFirst("Cookie");
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            byte[] body = missing ? new byte[0] : PAGE.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no response body, so writing the empty array afterwards sends
            // nothing for /missing.
            exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Built from the port actually bound, since it differs from run to run.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String gunzip(String base64) throws Exception {
        // DEFAULT decoding accepts line breaks in the Base64 text.
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Takes the single message from awaitSent(1), requires the "name " prefix and parses the rest
     * as JSON; for "onGetUrlSource {...}" that is everything after 15 characters.
     */
    private static JSONObject awaitSent(String name) throws Exception {
        String call = awaitSent(1).get(0);
        assertTrue(call, call.startsWith(name + " "));
        return new JSONObject(call.substring(name.length() + 1));
    }

    @Test
    public void getUrlSourceSendsThePageCompressedWithTheCookies() throws Exception {
        game("scriptReady", "");
        // NO_WRAP keeps a newline out of the JSON string, and the server must receive the decoded
        // "sid=42".
        String cookies = Base64.encodeToString("sid=42".getBytes(), Base64.NO_WRAP);
        game("getUrlSource", "{\"url\":\"" + base + "/page\",\"cookies\":\"" + cookies + "\"}");
        JSONObject result = awaitSent("onGetUrlSource");
        assertEquals(base + "/page", result.getString("url"));
        assertEquals(PAGE, gunzip(result.getString("source")));
        assertEquals("sid=42", cookie);
    }

    @Test
    public void getUrlSourceOfAMissingPageIsEmpty() throws Exception {
        game("scriptReady", "");
        game("getUrlSource", "{\"url\":\"" + base + "/missing\"}");
        // A 404 gives an empty source, not the compressed form of an empty page.
        assertEquals("", awaitSent("onGetUrlSource").getString("source"));
    }

    @Test
    public void compressStringSendsGzipBase64UnderTheKey() throws Exception {
        game("scriptReady", "");
        game("compressString", "{\"key\":\"k\",\"value\":\"abc\"}");
        JSONObject result = awaitSent("onCompressString");
        assertEquals("k", result.getString("key"));
        assertEquals("abc", gunzip(result.getString("value")));
    }

    @Test
    public void netServiceReadsAndSavesPagesWithProgress() throws Exception {
        assertEquals(PAGE, NetService.getString(base + "/page"));
        assertEquals("页面", NetService.getJson(base + "/page").getString("name"));
        byte[] bytes = PAGE.getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(bytes, NetService.getBytes(base + "/page"));

        List<Bundle> progress = new ArrayList<>();
        // Progress messages reach this Handler only when the main looper runs, which is why idle()
        // comes before they are read.
        Handler handler = new Handler(Looper.getMainLooper(), message -> progress.add(message.getData()));
        File file = new File(activity.getCacheDir(), "page.json");
        NetService.saveToFile(base + "/page", file, handler);
        idle();
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        Bundle last = progress.get(progress.size() - 1);
        // The last progress message must show the whole 17 bytes as both the total and the
        // downloaded count.
        assertEquals(bytes.length, last.getInt("total"));
        assertEquals(bytes.length, last.getInt("download"));
    }
}
