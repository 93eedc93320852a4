/*
 * Stand-in for the game's backend server, which no registry serves: a small HTTP server on
 * 127.0.0.1 that tests and the example start. Each area of the backend registers its endpoints
 * here; every reply has the {code, data, msg} shape the SDK parses, computed from the request.
 * See README.md.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    /** Answers one endpoint: the request's JSON body in, the whole reply out. */
    public interface Endpoint {
        JSONObject answer(JSONObject body) throws Exception;
    }

    private final HttpServer server;
    /** The order store, for the endpoints that look orders up. */
    public final Orders orders;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, HttpHandler> pages = new HashMap<>();

    public static Backend start() throws IOException {
        return new Backend();
    }

    private Backend() throws IOException {
        new AdConfig(this);
        new Sdk(this);
        new GiftCodes(this);
        new Login(this);
        orders = new Orders(this, new Products(this));
        new Gash(this);
        new WebPay(this);
        new Stores(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        pages.forEach(server::createContext);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Serves a plain page (not JSON) at path and below; the handler reads the request itself. */
    public void page(String path, HttpHandler page) {
        pages.put(path, page);
    }

    /** The base address, http://127.0.0.1:port, with no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        try {
            String body = read(exchange.getRequestBody());
            if (endpoint == null) {
                status = 404;
                reply = reply(404, null, "no such endpoint").toString();
            } else {
                reply = endpoint.answer(body.isEmpty() ? new JSONObject() : new JSONObject(body)).toString();
            }
        } catch (Exception e) {
            status = 400;
            reply = reply(400, null, "bad request: " + e.getMessage()).toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static JSONObject reply(int code, Object data, String msg) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("code", code);
            reply.put("data", data);
            reply.put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    /**
     * The signing rule: the values of every other key, in key order, joined, rotated left by
     * timestamp % 17, then upper-case hex MD5.
     */
    public static boolean signed(JSONObject body) throws Exception {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals("signature")) keys.add(key);
        }
        Collections.sort(keys);
        StringBuilder joined = new StringBuilder();
        for (String key : keys) joined.append(body.getString(key));
        String text = joined.toString();
        int shift = (int) (body.optLong("timestamp") % 17);
        if (text.length() > shift) text = text.substring(shift) + text.substring(0, shift);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString().equals(body.optString("signature"));
    }

    /** A JSON data file beside this class. */
    public static JSONObject data(String name) {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return new JSONObject(read(in));
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
