// Stand-in for the news API, which can't be had here: a small JDK HttpServer on 127.0.0.1 (a free
// port) doing the real work for the paths the app calls. doc/video.htm?page=N serves page N of the
// items in videos.json beside this file, their relative pic and url made absolute on this server;
// pics/N.png serves the placeholder pictures in pics/ beside it; doc/feedback.htm and
// doc/errReport.htm keep what they are sent. Runs and tests point the app at it through
// ApiClient.retrofit.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NewsServer {
    public static final int PAGE_SIZE = 5;

    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> errorReports = new CopyOnWriteArrayList<>();
    /** The paths of the pictures served, in order. */
    public final List<String> picturesServed = new CopyOnWriteArrayList<>();

    private final JSONArray items;
    private final HttpServer server;

    public NewsServer() throws IOException, JSONException {
        items = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/newsserver/videos.json")),
                StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        handle("/doc/video.htm", this::video);
        handle("/doc/feedback.htm", exchange -> keep(exchange, feedbacks, "content", "contact"));
        handle("/doc/errReport.htm", exchange -> keep(exchange, errorReports, "newsId", "reason"));
        handle("/pics/", this::picture);
        server.start();
    }

    /** The base url to build the app's client on, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException, JSONException;
    }

    private void handle(String path, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    private void video(HttpExchange exchange) throws IOException, JSONException {
        String page = query(exchange).get("page");
        int first = (page == null ? 0 : Integer.parseInt(page)) * PAGE_SIZE;
        JSONArray data = new JSONArray();
        for (int i = first; i >= 0 && i < Math.min(first + PAGE_SIZE, items.length()); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            data.put(item.put("pic", url() + item.getString("pic")).put("url", url() + item.getString("url")));
        }
        reply(exchange, data.length() > 0 ? 1 : 0, data);
    }

    private void picture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        java.nio.file.Path file = Paths.get("stubs/newsserver", path.substring(1));
        if (!path.matches("/pics/\\d+\\.png") || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        picturesServed.add(path);
        send(exchange, "image/png", Files.readAllBytes(file));
    }

    /** Keeps the request's keys and answers rc 1; rc 0 when a required key is missing or empty. */
    private void keep(HttpExchange exchange, List<Map<String, String>> kept, String... required) throws IOException, JSONException {
        Map<String, String> keys = query(exchange);
        for (String key : required) {
            if (keys.get(key) == null || keys.get(key).isEmpty()) {
                reply(exchange, 0, null);
                return;
            }
        }
        kept.add(keys);
        reply(exchange, 1, null);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> keys = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                keys.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return keys;
    }

    private static void reply(HttpExchange exchange, int rc, JSONArray data) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("rc", rc).put("msg", 0);
        if (data != null) {
            body.put("data", data);
        }
        send(exchange, "application/json;charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
