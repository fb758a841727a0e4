// STAND-IN for the REST back end that this library is a client of; not part of the library.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * STAND-IN: a small replacement for the REST back end this library is a client of (the manager,
 * resource and server services with their databases, Redis caches and Mongo store), which cannot
 * be had here. It keeps every store in memory and answers the requests that src/main sends, as
 * ../shared/backend-stub.md describes. The store of a request is picked from the second label of
 * its host, "local-&lt;service&gt;-&lt;role&gt;": role redis is the cache, mongo the document
 * store, any other role the database.
 */
public class Backend {
    /**
     * Collection path, key field, member field (links), time field (tracker records).
     */
    private static final String[][] COLLECTIONS = {
            {"custom/account"}, {"custom/device"}, {"custom/group"},
            {"custom/account-device-link", "SerialNumber", "UId"},
            {"custom/account-device-view"},
            {"custom/account-group-link", "UId", "GroupId"},
            {"custom/account-parent-link", "Id", "ParentId"},
            {"custom/group-device-link", "GroupId", "SerialNumber"},
            {"custom/group-device-view"},
            {"sales/customer"}, {"sales/role"}, {"sales/role-item"}, {"sales/unit-group"},
            {"sales/unit-group-child-link", "ParentId", "ChildrenId"},
            {"sales/unit-group-device-link", "SerialNumber"},
            {"sales/order"}, {"sales/order-list"}, {"sales/order-review"}, {"sales/order-summery-view"},
            {"sales/order-list-link", "OrderId", "OrderItemId"},
            {"chat", "Target", null, "ChatTime"}, {"command", "Target", null, "CopyTime"},
            {"event", "SerialNumber", null, "EventTime"}, {"netinfo", "SerialNumber", null, "ConnTime"},
            {"power", "SerialNumber", null, "PowerTime"}, {"track", "SerialNumber", null, "GPSTime"},
            {"login", "UId", null, "LogonTime"},
    };
    private static final int PAGE_SIZE = 20;
    private static final Gson gson = new Gson();

    /**
     * Store name ("manager/db", "res/cache", ...) to collection path to rows, oldest first.
     */
    private final Map<String, Map<String, List<JsonObject>>> stores = new HashMap<>();
    private HttpServer server;

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Empties every store.
     */
    public synchronized void clear() {
        stores.clear();
    }

    public static void main(String[] args) throws IOException {
        start(80);
        System.out.println("stand-in back end listening on port 80");
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] role = ex.getRequestHeaders().getFirst("Host").split("\\.")[1].split("-", 3);
        String store = role[1] + "/" + (role[2].equals("redis") ? "cache" : role[2].equals("mongo") ? "mongo" : "db");
        // The request line as sent: a path that starts with an empty segment is no authority here.
        String[] target = ex.getRequestURI().toString().split("\\?", 2);
        List<String> segments = Arrays.stream(target[0].split("/")).filter(s -> !s.isEmpty())
                .map(s -> URLDecoder.decode(s, StandardCharsets.UTF_8)).collect(Collectors.toList());
        String query = target.length > 1 ? target[1] : null;
        Object reply;
        synchronized (this) {
            reply = answer(ex.getRequestMethod(), store, segments, query, body);
        }
        String text = reply == null ? "not found"
                : reply instanceof JsonPrimitive ? ((JsonPrimitive) reply).getAsString() : gson.toJson(reply);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The reply to one request, or null for 404.
     */
    private Object answer(String method, String store, List<String> segments, String query, String body) {
        String[] coll = null;
        for (String[] c : COLLECTIONS) {
            List<String> prefix = Arrays.asList(c[0].split("/"));
            if (segments.size() >= prefix.size() && segments.subList(0, prefix.size()).equals(prefix)
                    && (coll == null || c[0].length() > coll[0].length())) {
                coll = c;
            }
        }
        if (coll == null) return null;
        String key = coll.length > 1 ? coll[1] : "Id";
        String member = coll.length > 2 ? coll[2] : null;
        String time = coll.length > 3 ? coll[3] : null;
        boolean cache = store.endsWith("/cache");
        boolean login = coll[0].equals("login");
        List<JsonObject> rows = stores.computeIfAbsent(store, s -> new HashMap<>())
                .computeIfAbsent(coll[0], c -> new ArrayList<>());
        List<String> rest = segments.subList(coll[0].split("/").length, segments.size());
        String op = rest.isEmpty() ? "" : rest.get(0);
        String a1 = rest.size() > 1 ? rest.get(1) : "";
        String a2 = rest.size() > 2 ? rest.get(2) : "";
        String a3 = rest.size() > 3 ? rest.get(3) : "";

        if (op.equals("clear") && !method.equals("POST")) {
            int n = rows.size();
            rows.clear();
            return n;
        }
        switch (method) {
            case "POST":
                if (op.equals("batch")) {
                    JsonArray array = JsonParser.parseString(body).getAsJsonArray();
                    array.forEach(row -> store(rows, row.getAsJsonObject(), key, member, time, cache, login));
                    return array.size();
                }
                if (op.equals("field")) {
                    JsonObject form = JsonParser.parseString(body).getAsJsonObject();
                    return select(rows, row -> Arrays.stream(a1.split("-"))
                            .allMatch(f -> Objects.equals(str(row, f), str(form, f))));
                }
                return store(rows, JsonParser.parseString(body).getAsJsonObject(), key, member, time, cache, login);
            case "PUT":
                if (!op.equals("field") || rest.size() != 3) return null;
                JsonObject row = JsonParser.parseString(body).getAsJsonObject();
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (a2.equals(str(rows.get(i), a1))) {
                        rows.set(i, row);
                        return 1;
                    }
                }
                if (!cache) return null;
                rows.add(row);
                return 1;
            case "DELETE":
                int before = rows.size();
                if (op.equals("single")) rest = rest.subList(1, rest.size());
                if (rest.isEmpty() || rest.size() > 2) return null;
                String k = rest.get(0);
                String m = rest.size() > 1 ? rest.get(1) : null;
                rows.removeIf(r -> k.equals(str(r, key)) && (m == null || m.equals(str(r, member))));
                return before == rows.size() ? null : before - rows.size();
            case "GET":
                break;
            default:
                return null;
        }
        Set<String> values = new LinkedHashSet<>(Arrays.asList(a1.split(",")));
        switch (op) {
            case "single":
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (a1.equals(str(rows.get(i), key))) return rows.get(i);
                }
                return null;
            case "batch":
                return select(rows, r -> values.contains(str(r, key)));
            case "field":
                if (rest.size() == 4) return select(rows, r -> a1.equals(str(r, key)) && a3.equals(str(r, a2)));
                return select(rows, r -> a2.equals(str(r, a1)));
            case "fields":
                Set<String> any = new LinkedHashSet<>(Arrays.asList(a2.split(",")));
                return select(rows, r -> any.contains(str(r, a1)));
            case "count":
                if (rest.size() == 1) return rows.size();
                String field = member != null ? member : key;
                return select(rows, r -> a2.equals(str(r, field))).size();
            case "page":
                List<JsonObject> sorted = new ArrayList<>(rows);
                sorted.sort(Comparator.comparing(r -> str(r, a1), Backend::compare));
                int from = Math.min(Integer.parseInt(a2) * PAGE_SIZE, sorted.size());
                return sorted.subList(from, Math.min(from + PAGE_SIZE, sorted.size()));
            case "range":
                if (time == null || rest.size() != 4) return null;
                long start = Long.parseLong(a2), end = Long.parseLong(a3);
                List<JsonObject> found = select(rows, r -> a1.equals(str(r, key))
                        && r.get(time).getAsLong() >= start && r.get(time).getAsLong() <= end);
                found.sort(Comparator.comparingLong(r -> r.get(time).getAsLong()));
                int limit = query != null && query.startsWith("count=") ? Integer.parseInt(query.substring(6)) : found.size();
                return found.subList(0, Math.min(limit, found.size()));
            case "match":
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (a1.equals(str(rows.get(i), "TokenPass"))) return rows.get(i);
                }
                return null;
            case "code":
                return select(rows, r -> a1.equals(str(r, "TokenPass")) && a2.equals(str(r, key))).isEmpty() ? 0 : 1;
            default:
                if (member == null || !op.matches("(union|inter)(Term)?(Full)?")) return null;
                // A Term query looks up the keys that hold the given members, the others the reverse.
                boolean term = op.contains("Term");
                String owner = term ? member : key, held = term ? key : member;
                Map<String, Set<String>> byOwner = new LinkedHashMap<>();
                values.forEach(v -> byOwner.put(v, new LinkedHashSet<>()));
                rows.stream().filter(r -> values.contains(str(r, owner)))
                        .forEach(r -> byOwner.get(str(r, owner)).add(str(r, held)));
                Set<String> result = new LinkedHashSet<>();
                byOwner.values().forEach(result::addAll);
                if (op.startsWith("inter")) byOwner.values().forEach(result::retainAll);
                if (!op.endsWith("Full")) return result;
                return select(rows, r -> values.contains(str(r, owner)) && result.contains(str(r, held)));
        }
    }

    /**
     * Stores one row and answers its Id, or 1 when it has none or is a link.
     */
    private static Object store(List<JsonObject> rows, JsonObject row, String key, String member, String time,
                                boolean cache, boolean login) {
        if (!cache && row.has("Id") && row.get("Id").isJsonPrimitive() && row.get("Id").getAsString().equals("0")) {
            row.addProperty("Id", rows.stream().filter(r -> str(r, "Id") != null && str(r, "Id").matches("[0-9]+"))
                    .mapToLong(r -> r.get("Id").getAsLong()).max().orElse(0) + 1);
        }
        if (login && cache) {
            row.addProperty("TokenPass", UUID.randomUUID().toString().replace("-", ""));
            if (row.get("LogonTime").getAsLong() == 0) row.addProperty("LogonTime", System.currentTimeMillis() / 1000);
        }
        String k = str(row, key);
        if (k != null && (cache || time == null)) {
            rows.removeIf(r -> k.equals(str(r, key)) && (member == null || Objects.equals(str(r, member), str(row, member))));
        }
        rows.add(row);
        if (login) return row;
        return member == null && row.has("Id") ? row.get("Id") : (Object) 1;
    }

    private static List<JsonObject> select(List<JsonObject> rows, Predicate<JsonObject> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    /**
     * A field's value as text, null when the row lacks it.
     */
    private static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        if (value == null || value.isJsonNull()) return null;
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * Numbers by value, other text as text, missing values first.
     */
    private static int compare(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
