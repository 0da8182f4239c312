// Stand-in for the app's web services (the jobs portal, which can't be had here): a small HTTP
// server on 127.0.0.1 that answers the webservices/*.php calls of the app from the data in
// portal.json beside this file, which it reads anew for each instance and changes only in memory.
package jobsportal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobsPortal {

    /** Posts in one page of postFilter.php. */
    public static final int PAGE_SIZE = 10;

    /** Each request as "script?query", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The last token kept for each user id. */
    public final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());

    private final JsonObject data;
    private final HttpServer server;

    public JobsPortal() throws IOException {
        try (Reader reader = new FileReader("stubs/portal/jobsportal/portal.json")) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/webservices/", this::handle);
        server.start();
    }

    /** The base that the app's Util.saveBaseUrl takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String script = path.substring("/webservices/".length()).replace(".php", "");
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(script + "?" + query);
        Map<String, String> q = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer;
        switch (script) {
            case "postFilter":
                answer = posts(q.get("typeId"), q.getOrDefault("lastId", ""));
                break;
            case "deleteBookmark":
                answer = deleteBookmark(q.get("device_id"), q.get("postId"));
                break;
            case "update_token":
                tokens.put(q.get("user_id"), q.get("token"));
                answer = new JsonObject();
                answer.addProperty("message", "Token updated");
                break;
            default:
                answer = categories(script);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject categories(String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            if (category.get("type").getAsString().equals(type)) {
                list.add(category);
            }
        }
        return list.size() == 0 ? fail("Unknown type " + type) : success("jsonData", list);
    }

    /** The page of the category's posts that follows the post lastId; the first page when it is empty. */
    private JsonObject posts(String typeId, String lastId) {
        List<JsonObject> all = new ArrayList<>();
        int start = 0;
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.getAsJsonArray("categories").contains(new JsonPrimitive(typeId))) {
                all.add(post);
                if (post.get("postId").getAsString().equals(lastId)) {
                    start = all.size();
                }
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject post : all.subList(start, Math.min(all.size(), start + PAGE_SIZE))) {
            page.add(post);
        }
        return page.size() == 0 ? fail("No posts found") : success("detail", page);
    }

    private JsonObject deleteBookmark(String deviceId, String postId) {
        JsonElement list = data.getAsJsonObject("bookmarks").get(deviceId);
        if (list != null && list.getAsJsonArray().remove(new JsonPrimitive(postId))) {
            return success("msg", new JsonPrimitive("Bookmark removed"));
        }
        return fail("This post is not bookmarked");
    }

    private static JsonObject success(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        answer.add(key, value);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "FAIL");
        answer.addProperty("msg", msg);
        return answer;
    }
}
