/*
 * Stand-in for the app's API server, whose PHP endpoints cannot be had here: a small HTTP server on
 * the JDK's com.sun.net.httpserver that answers the endpoints the app calls, and only those. It
 * reads categories, videos (with their category, views and date), users (device id to user id,
 * numbered from 1) and favourites per user id from a JSON data file at start, and keeps users, names
 * and favourites in memory.
 *
 * Run: ApiServer [port] [data file], by default 8080 and stubs/server/data.json.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ApiServer {

    /** The text the app takes for success, its string resource success_response. */
    public static final String SUCCESS = "success";
    /** How many videos a paged list holds. */
    static final int PAGE = 10;
    static final Comparator<JsonObject> BY_VIEWS = Comparator.comparingLong(v -> -v.get("views").getAsLong());
    static final Comparator<JsonObject> BY_DATE = Comparator.comparing((JsonObject v) -> v.get("date").getAsString()).reversed();

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonArray categories;
    private final List<JsonObject> videos = new ArrayList<>();
    /** User id to the ids of that user's favourite videos, in the order they were added. */
    private final Map<String, List<Integer>> favourites = new HashMap<>();
    /** Device id to user id. */
    private final Map<String, String> users = new HashMap<>();
    /** User id to the name the user gave. */
    private final Map<String, String> names = new HashMap<>();

    public ApiServer(int port, String dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject data = gson.fromJson(reader, JsonObject.class);
            categories = data.getAsJsonArray("categories");
            for (JsonElement video : data.getAsJsonArray("videos")) {
                videos.add(video.getAsJsonObject());
            }
            data.getAsJsonObject("users").entrySet().forEach(user -> users.put(user.getKey(), user.getValue().getAsString()));
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("favourites").entrySet()) {
                List<Integer> ids = new ArrayList<>();
                entry.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
                favourites.put(entry.getKey(), ids);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new ApiServer(port, args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("API server on http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String getUserName(String userId) {
        return names.get(userId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String userId = query.getOrDefault("userid", "");
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        List<Integer> own = favourites.getOrDefault(userId, new ArrayList<>());
        Object reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/getUserId.php":
                reply = users.computeIfAbsent(query.get("deviceid"), device -> String.valueOf(users.size() + 1));
                break;
            case "/getHomeFragment3.php":
                // Recommended: the most viewed videos that are not already the user's favourites.
                JsonObject home = new JsonObject();
                home.add("recommendedVideos", list(v -> !own.contains(id(v)), BY_VIEWS, 0));
                home.add("categories", categories);
                // Videos: the newest page of each category, for the home screen's category rows.
                JsonArray homeVideos = new JsonArray();
                categories.forEach(c -> homeVideos.addAll(list(v -> v.get("categoryId").equals(c.getAsJsonObject().get("id")), BY_DATE, 0)));
                home.add("videos", homeVideos);
                reply = home;
                break;
            case "/getTrendingFragment.php":
                // Users are watching: the videos that other users hold as favourites.
                JsonObject trending = new JsonObject();
                trending.add("trendingVideos", list(v -> true, BY_VIEWS, offset));
                trending.add("userWatchingVideos", list(v -> favourites.entrySet().stream().anyMatch(
                        e -> !e.getKey().equals(userId) && e.getValue().contains(id(v))), BY_VIEWS, offset));
                trending.add("newVideos", list(v -> true, BY_DATE, offset));
                reply = trending;
                break;
            case "/getCategories3.php":
                reply = categories;
                break;
            case "/getHomeVideosByCategoryId.php":
                int categoryId = Integer.parseInt(query.get("categoryid"));
                reply = list(v -> v.get("categoryId").getAsInt() == categoryId, BY_DATE, offset);
                break;
            case "/getFavouriteVideos2.php":
                JsonArray favouriteVideos = new JsonArray();
                own.forEach(id -> videos.stream().filter(v -> id(v) == id).forEach(favouriteVideos::add));
                reply = favouriteVideos;
                break;
            case "/removeAllFavouriteVideos.php":
                reply = own.isEmpty() ? "no favourites" : SUCCESS;
                favourites.remove(userId);
                break;
            case "/updateUserName.php":
                names.put(userId, query.get("name"));
                reply = SUCCESS;
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static int id(JsonObject video) {
        return video.get("id").getAsInt();
    }

    /** The videos that pass the filter, in the given order, one page from offset. */
    private JsonArray list(Predicate<JsonObject> filter, Comparator<JsonObject> order, int offset) {
        JsonArray page = new JsonArray();
        videos.stream().filter(filter).sorted(order).skip(offset).limit(PAGE).forEach(page::add);
        return page;
    }
}
