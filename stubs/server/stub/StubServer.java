/*
 * Serves the app's backend and Sirqul calls over HTTP on the loopback address, and a port of 0
 * takes a free one. Each request's method and whole path are checked against the routes in the
 * order they were added. The first match's handler runs while holding the data lock, and reads or
 * changes the in-memory JSON collections. A missing record gives 404 with a message, and a
 * handler's runtime exception gives 400 with its message. When no route matches, a path under s3/
 * that names a file, without "..", is sent back as its bytes. Query and form parameters are merged
 * into one map, and the account comes from the account_id header. Notification pages hold five
 * items each. Versions are compared part by part as numbers.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend and the Sirqul platform: an HTTP server on this machine with a
 * route for each call the app makes ("api/", "sirqul/", and "s3/" for bucket objects). Its data,
 * loaded from a JSON file, stays in memory; each answer is computed from the request and the data.
 */
public class StubServer {

    public static final File DEFAULT_DATA = new File("stubs/server/data.json");
    private static final File S3_ROOT = new File("stubs/server/s3");
    private static final int PAGE_SIZE = 5;

    private final HttpServer server;
    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), load(DEFAULT_DATA));
        System.out.println("Stub server listening on http://localhost:" + server.getPort() + "/");
    }

    public static JsonObject load(File file) throws IOException {
        return JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
    }

    public StubServer(int port, JsonObject data) throws IOException {
        this.data = data;
        route("POST", "api/devices/check_update", this::checkUpdate);
        route("POST", "api/badges/reset", r -> update(find("users", "id", r.account), "badge_count", 0));
        route("GET", "api/white_label/([^/]+)", r -> found(find("environments", "tenant", r.path(1))));
        route("GET", "api/users/(\\d+)", r -> found(find("users", "id", r.path(1))));
        route("GET", "api/users/(\\d+)/influence", r -> found(find("influence", "user_id", r.path(1))));
        route("GET", "api/groups/(\\d+)", r -> found(find("groups", "mission_id", r.path(1))));
        route("GET", "api/notifications", this::notifications);
        route("POST", "api/notifications/(\\d+)/opened", r -> {
            JsonObject notification = find("notifications", "id", r.path(1));
            return update(notification != null && notification.get("account_id").getAsString().equals(r.account) ? notification : null, "opened", true);
        });
        route("GET", "api/(activities|channels|posts|chats|selfie_contests)/([^/]+)", r -> found(find(r.path(1), "id", r.path(2))));
        route("GET", "api/badges/([^/]+)/(\\d+)", r -> {
            JsonObject badge = find("badges", "id", r.path(2));
            return found(badge != null && badge.get("type").getAsString().equals(r.path(1)) ? badge : null);
        });
        route("POST", "sirqul/album/get", r -> found(find("albums", "albumId", r.params.get("albumId"))));
        route("POST", "sirqul/tournament/get", r -> found(r.params.containsKey("missionId")
                ? find("tournaments", "missionId", r.params.get("missionId"))
                : find("tournaments", "gameSlug", r.params.get("gameSlug"))));
        route("POST", "sirqul/audience/update", r -> {
            JsonObject audience = find("audiences", "id", r.params.get("audienceId"));
            if (audience == null) {
                return message(404, "Audience " + r.params.get("audienceId") + " not found");
            }
            audience.addProperty("metaData", r.params.get("metaData"));
            JsonObject answer = new JsonObject();
            answer.add("item", audience);
            return new Answer(200, answer);
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public JsonObject getData() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    /** Alert when the sent version is older than the latest, required when older than the minimum. */
    private Answer checkUpdate(Request request) {
        JsonObject versions = data.getAsJsonObject("versions");
        String sent = comparable(JsonParser.parseString(request.body).getAsJsonObject().get("version").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("current", versions.get("latest"));
        answer.addProperty("alert", sent.compareTo(comparable(versions.get("latest").getAsString())) < 0);
        answer.addProperty("required", sent.compareTo(comparable(versions.get("minimum").getAsString())) < 0);
        return new Answer(200, answer);
    }

    /** A page of the account's unopened (segment 0) or opened (1) notifications; must: more exist. */
    private Answer notifications(Request request) {
        boolean opened = "1".equals(request.params.get("segment"));
        int page = Integer.parseInt(request.params.get("page"));
        List<JsonElement> segment = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (notification.get("account_id").getAsString().equals(request.account)
                    && notification.get("opened").getAsBoolean() == opened) {
                segment.add(notification);
            }
        }
        JsonArray items = new JsonArray();
        segment.subList(Math.min((page - 1) * PAGE_SIZE, segment.size()), Math.min(page * PAGE_SIZE, segment.size())).forEach(items::add);
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.addProperty("must", page * PAGE_SIZE < segment.size());
        return new Answer(200, answer);
    }

    private static String comparable(String version) {
        StringBuilder text = new StringBuilder();
        for (String part : version.split("\\.")) {
            text.append(String.format("%08d.", Integer.parseInt(part)));
        }
        return text.toString();
    }

    private JsonObject find(String collection, String key, String value) {
        for (JsonElement element : data.has(collection) ? data.getAsJsonArray(collection) : new JsonArray()) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Answer update(JsonObject record, String property, Object value) {
        if (record != null) {
            record.add(property, new Gson().toJsonTree(value));
        }
        return found(record);
    }

    private static Answer found(JsonElement record) {
        return record == null ? message(404, "Not found") : new Answer(200, record);
    }

    private static Answer message(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Answer(status, body);
    }

    private void route(String method, String path, Function<Request, Answer> handler) {
        routes.add(new Route(method, Pattern.compile("/" + path), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File object = new File(S3_ROOT, path.replaceFirst("^/s3/", ""));
        Answer answer = path.startsWith("/s3/") && !path.contains("..") && object.isFile()
                ? new Answer(200, Files.readAllBytes(object.toPath())) : message(404, "No route");
        try {
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    synchronized (data) {
                        answer = route.handler.apply(new Request(exchange, matcher));
                    }
                    break;
                }
            }
        } catch (RuntimeException e) {
            answer = message(400, String.valueOf(e.getMessage()));
        }
        exchange.sendResponseHeaders(answer.status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private record Route(String method, Pattern pattern, Function<Request, Answer> handler) {
    }

    private record Answer(int status, byte[] body) {
        Answer(int status, JsonElement body) {
            this(status, body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Request {
        final Matcher path;
        final String account;
        final String body;
        final Map<String, String> params = new HashMap<>();

        Request(HttpExchange exchange, Matcher path) throws IOException {
            this.path = path;
            account = exchange.getRequestHeaders().getFirst("account_id");
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
                }
            }
        }

        String path(int group) {
            return path.group(group);
        }
    }
}
