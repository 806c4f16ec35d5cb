// Stand-in for the store's API server, which can't be had here: a small HTTP server on loopback
// that answers every endpoint the app calls, from the JSON data files in data/ beside it. The tests
// and the start command run it and point the app at it (pointAppHere).
package storeapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StoreApiServer {

    /** Offers per page of get_flipkart_offer.php. */
    public static final int PAGE_SIZE = 10;
    private static final String[] POST_ENDPOINTS = {"get_category_list.php", "get_home_banner.php", "get_food_banner.php",
            "get_top_category_icon.php", "get_flipkart_offer.php", "get_food_list.php", "get_flipkart_aff.php", "get_notification.php"};
    private static final String[] GET_ENDPOINTS = {"get_multiple_store.json", "top_store.json", "get_utility.json"};
    private static final String SUGGEST_PATH = "/complete/search";

    /** Each endpoint's "data" list, read from data/ENDPOINT-NAME.json. */
    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Listens on the given loopback port, 0 for a free one. */
    public StoreApiServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Reads every endpoint's data from its file again, undoing setData. */
    public void reset() throws IOException {
        for (String endpoint : POST_ENDPOINTS) {
            data.put(endpoint, load(endpoint));
        }
        for (String endpoint : GET_ENDPOINTS) {
            data.put(endpoint, load(endpoint));
        }
    }

    private static JsonElement load(String endpoint) throws IOException {
        String file = "data/" + endpoint.substring(0, endpoint.lastIndexOf('.')) + ".json";
        try (InputStream in = StoreApiServer.class.getResourceAsStream(file)) {
            if (in == null) {
                throw new IOException("missing " + file);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getApiUrl() {
        return "http://127.0.0.1:" + getPort() + "/app_api/";
    }

    public String getSuggestUrl() {
        return "http://127.0.0.1:" + getPort() + SUGGEST_PATH;
    }

    /** Sets the two system properties that the app reads for its addresses. */
    public void pointAppHere() {
        System.setProperty("shopyard.api.url", getApiUrl());
        System.setProperty("shopyard.suggest.url", getSuggestUrl());
    }

    /** Replaces an endpoint's data list, e.g. with "[]" for an empty catalogue. */
    public void setData(String endpoint, String json) {
        if (!data.containsKey(endpoint)) {
            throw new IllegalArgumentException("no endpoint " + endpoint);
        }
        data.put(endpoint, JsonParser.parseString(json));
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        JsonElement reply;
        if (path.equals(SUGGEST_PATH) && method.equals("GET")) {
            reply = suggest(parseForm(exchange.getRequestURI().getRawQuery()).get("q"));
        } else if (!path.startsWith("/app_api/") || !data.containsKey(path.substring("/app_api/".length()))) {
            send(exchange, 404, "{\"status\":false}");
            return;
        } else {
            String endpoint = path.substring("/app_api/".length());
            boolean post = endpoint.endsWith(".php");
            if (!method.equals(post ? "POST" : "GET")) {
                send(exchange, 405, "{\"status\":false}");
                return;
            }
            Map<String, String> form = post ? parseForm(readBody(exchange)) : new HashMap<>();
            if (post && isEmpty(form.get("TOKEN"))) {
                reply = status(false);
            } else {
                reply = status(true);
                ((JsonObject) reply).add("data", endpoint.equals("get_flipkart_offer.php")
                        ? page(data.get(endpoint).getAsJsonArray(), form.get("page")) : data.get(endpoint));
            }
        }
        send(exchange, 200, reply.toString());
    }

    private static JsonObject status(boolean ok) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", ok);
        return reply;
    }

    /** Page n (from 1) of the offers, PAGE_SIZE to a page; past the end, or not a page, is empty. */
    private static JsonArray page(JsonArray all, String pageField) {
        JsonArray page = new JsonArray();
        int pageNo;
        try {
            pageNo = Integer.parseInt(pageField);
        } catch (NumberFormatException e) {
            return page;
        }
        for (int i = (pageNo - 1) * PAGE_SIZE; pageNo > 0 && i < Math.min(pageNo * PAGE_SIZE, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** [query, [name, ...]]: the names in the data that start with the query, ignoring case, at most 10. */
    private JsonArray suggest(String query) {
        String prefix = query == null ? "" : query.toLowerCase();
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonElement element : data.values()) {
            collectNames(element, names);
        }
        JsonArray suggestions = new JsonArray();
        for (String name : names) {
            if (suggestions.size() < 10 && !prefix.isEmpty() && name.toLowerCase().startsWith(prefix)) {
                suggestions.add(name);
            }
        }
        JsonArray reply = new JsonArray();
        reply.add(query == null ? "" : query);
        reply.add(suggestions);
        return reply;
    }

    private static void collectNames(JsonElement element, Set<String> names) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                collectNames(child, names);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if ((entry.getKey().equals("company_name") || entry.getKey().equals("name")) && value.isJsonPrimitive()) {
                    names.add(value.getAsString());
                } else {
                    collectNames(value, names);
                }
            }
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded == null) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
