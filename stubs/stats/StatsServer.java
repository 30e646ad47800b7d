/*
 * Stand-in for the maker's stats server (not reachable; a game's server is not rebuilt): a small
 * HTTP server on 127.0.0.1 that records each pingback it receives (path and decoded query
 * parameters), prints one line per pingback to System.out and answers 200 "ok".
 */
package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatsServer {
    private final HttpServer server;
    /** Received requests, in arrival order. Guarded by itself. */
    private final List<Received> requests = new ArrayList<Received>();

    private record Received(String path, Map<String, String> params) {
    }

    private StatsServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static StatsServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final StatsServer stats = new StatsServer(http);
        http.createContext("/", stats::handle);
        http.start();
        return stats;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (requests) {
                requests.add(new Received(path, params));
            }
            System.out.println("pingback " + path + " " + params);
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>", the value for BuildFlags.PINGBACK_BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** A copy of the parameters of every request received at this path, in arrival order. */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        synchronized (requests) {
            for (Received request : requests) {
                if (request.path().equals(path)) {
                    result.add(new LinkedHashMap<String, String>(request.params()));
                }
            }
        }
        return result;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server on 8093, the default BuildFlags address, until the process is killed. */
    public static void main(String[] args) throws Exception {
        StatsServer stats = start(8093);
        System.out.println("stats server listening on " + stats.baseUrl());
        Thread.currentThread().join();
    }
}
