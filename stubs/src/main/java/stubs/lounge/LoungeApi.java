/*
 * Stand-in for the lounge API servers (the .example hosts ApiHost names), which no registry
 * serves: one HTTPS server on 127.0.0.1:443 that tests and the example start. The JVM reaches it
 * through its settings alone (library.xml's argLine): a hosts file maps every API host to
 * 127.0.0.1, and the trust store holds this server's certificate and key; the build makes both
 * in target/lounge/. Each area registers its paths here by one line; replies are computed from
 * the request and the data file lounges.json. See README.md.
 */
package stubs.lounge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LoungeApi {
    /** Answers one path: the value of the reply's "data", or a whole reply (see Reply). */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** A reply sent as it is, with its own status: JSON, or bytes of another type. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, Object body) {
            this(status, "application/json; charset=utf-8", (body == null ? "" : body.toString()).getBytes(StandardCharsets.UTF_8));
        }

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An error reply, {errorCode, errorMessage}, with an HTTP status. */
    public static class Failure extends Exception {
        final int status;
        final int code;

        public Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public static class Request {
        public final String method;
        public final String host;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        /** The body's bytes, one char each (ISO-8859-1); text() reads it as UTF-8. */
        public final String body;
        Matcher path;

        Request(String method, String host, String query, String body) {
            this.method = method;
            this.host = host;
            this.body = body;
            if (query == null) return;
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                this.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        /** The n-th group of the path's pattern. */
        public String path(int n) {
            return path.group(n);
        }

        /** A query value that must be there. */
        public String query(String name) throws Failure {
            String value = query.get(name);
            if (value == null || value.isEmpty()) throw new Failure(400, 400, "missing " + name);
            return value;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String text() {
            return new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
    }

    private static final int PORT = 443;
    private final HttpsServer server;
    private final List<Object[]> routes = new ArrayList<>();
    final JSONObject data = data("lounges.json");
    /** The host the last request was sent to. */
    public volatile String lastHost;
    /** The signed-in user: this stand-in signs nobody in, a test's or the example's call does. */
    public volatile String user;
    /** How many jackpot log events have arrived. */
    public final AtomicInteger jackpotLogs = new AtomicInteger();

    public static LoungeApi start() throws Exception {
        return new LoungeApi();
    }

    private LoungeApi() throws Exception {
        new Banners(this);
        new Community(this);
        new Photos(this);
        new Jackpot(this);
        new Web(this);
        server = bind();
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Another run may hold the port for a while: waits up to a minute for it. */
    private static HttpsServer bind() throws Exception {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", PORT);
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(200)) {
            try {
                return HttpsServer.create(address, 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end || !"Address already in use".equals(e.getMessage())) {
                    throw new IOException("lounge stand-in: cannot listen on " + address
                            + " (port 443 needs root or a lower net.ipv4.ip_unprivileged_port_start)", e);
                }
            }
        }
    }

    /**
     * The certificate and key are in the JVM's trust store, which the build made for this. TLS is
     * the JVM's first provider's: under Robolectric that is Conscrypt, beside which the JDK's own
     * TLS does not start.
     */
    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Registers an endpoint for a method and a path pattern (groups: see Request.path). */
    public void on(String method, String path, Endpoint endpoint) {
        routes.add(new Object[] {method, Pattern.compile(path), endpoint});
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        lastHost = host == null ? null : host.replaceFirst(":\\d+$", "");
        Request request = new Request(exchange.getRequestMethod(), lastHost,
                exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody()));
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        Reply reply = answer(request, exchange.getRequestURI().getPath());
        byte[] bytes = reply.bytes;
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    Reply answer(Request request, String path) {
        try {
            for (Object[] route : routes) {
                request.path = ((Pattern) route[1]).matcher(path);
                if (route[0].equals(request.method) && request.path.matches()) {
                    Object answer = ((Endpoint) route[2]).answer(request);
                    return answer instanceof Reply ? (Reply) answer : new Reply(200, new JSONObject().put("data", answer));
                }
            }
            throw new Failure(404, 404, "no such path: " + path);
        } catch (Failure e) {
            try {
                return new Reply(e.status, new JSONObject().put("errorCode", e.code).put("errorMessage", e.getMessage()));
            } catch (Exception impossible) {
                throw new IllegalStateException(impossible);
            }
        } catch (Exception e) {
            return new Reply(500, null);
        }
    }

    /** The lounge a request names, or a 404. */
    JSONObject lounge(String id) throws Exception {
        JSONObject lounge = data.getJSONObject("lounges").optJSONObject(id);
        if (lounge == null) throw new Failure(404, 1001, "no such lounge: " + id);
        return lounge;
    }

    /** The NNG web pages answer only the clients they know, by the client id and secret headers. */
    void client(Request request) throws Exception {
        String id = request.header("X-Naver-Client-Id");
        String secret = data.getJSONObject("clients").optString(id == null ? "" : id, null);
        if (secret == null || !secret.equals(request.header("X-Naver-Client-Secret"))) {
            throw new Failure(401, 1002, "unknown client");
        }
    }

    static JSONObject data(String name) {
        try (InputStream in = LoungeApi.class.getResourceAsStream(name)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
