// Stand-in for the app's content servers (their hosts can't be had here): a plain JDK HttpsServer
// on 127.0.0.1:443 that answers the app's fixed https URLs from data.json beside it, computing
// each answer from that data and the request. The hosts file beside it points the host names at
// this machine; the build makes the certificate. Run in its own JVM (Java's source launcher, with
// Gson on the class path): args data.json, PKCS12 file, password. It prints READY, then a
// "METHOD host/path?query" line for each request (a POST's form as its query), and ends when its
// standard input closes. Recorded quiz answers are kept in memory while it runs.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers each HTTPS request by logging it, turning its query (or a POST's form body) into params,
 * then mapping host plus path to a JSON answer built from the loaded data; any path ending in .png
 * gets the fixed image instead. main must load data and the key store before the server starts,
 * since every handle call reads data. route tests the URL against each known route in turn, and
 * page, find, single, wrap and top shape the answers. The scores array is the one piece of data
 * that changes: score_record appends to it, and the two top routes read it.
 */
public class ContentServer {
    /**
     * Most entries one page() call returns; a client reaches later entries by raising offset by
     * this much.
     */
    static final int PAGE = 10;
    // a 4x4 green PNG, served for every image the data names
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR4nGNgaGBAIOI4ANA0CAF5jtVRAAAAAElFTkSuQmCC");

    /**
     * Unseeded, so random_question picks differ from run to run.
     */
    static final Random RANDOM = new Random();
    /**
     * Set once in main before the server starts; route reads its arrays and appends recorded
     * answers to its scores array.
     */
    static JsonObject data;

    public static void main(String[] args) throws Exception {
        // args[0] is data.json; a missing file or non-object JSON throws here, before the port is
        // bound.
        data = JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject();
        char[] pass = args[2].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password opens the store and its key entries.
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and random source select the defaults; only the server's own key is
        // used.
        ssl.init(kmf.getKeyManagers(), null, null);

        // Binds on loopback only; a backlog of 0 lets the system choose.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // A single context at "/" sends every path to handle, which routes by host and path
        // itself.
        server.createContext("/", ContentServer::handle);
        server.start();
        System.out.println("READY");
        // read() blocks and returns -1 once standard input reaches end of stream.
        while (System.in.read() >= 0) {
            // until the parent's end closes the pipe
        }
        // Ends the JVM without calling server.stop.
        System.exit(0);
    }

    static void handle(HttpExchange ex) {
        // try-with-resources closes the exchange on every exit, including the 404 return and a
        // caught exception.
        try (ex) {
            // The port is stripped so routes compare bare hosts, e.g. "portal.example:443" becomes
            // "portal.example".
            String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            // A POST that also has a URL query keeps that query; its body is read only when there
            // is none.
            if (query == null && ex.getRequestMethod().equals("POST")) {
                query = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            }
            // Logged still percent-encoded, before params are decoded.
            System.out.println(ex.getRequestMethod() + " " + host + path + (query == null ? "" : "?" + query));
            Map<String, String> params = new HashMap<>();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                // Limit 2 keeps later '=' in the value, e.g. "a=b=c" gives a -> "b=c"; a pair
                // without '=' gets ""; a repeated key keeps its last value.
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            byte[] body;
            String type = "application/json; charset=utf-8";
            // Tested before route, so a .png path on any host, even an unknown one, gets the
            // image.
            if (path.endsWith(".png")) {
                body = PNG;
                type = "image/png";
            } else {
                JsonElement answer = route(host + path, params);
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
            if (body == null) {
                // -1 sends no body at all.
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            // Failures print among the request lines on standard output.
            e.printStackTrace(System.out);
        }
    }

    /** The answer to host + path, or null (404) for an unknown route, category or id. */
    static JsonElement route(String url, Map<String, String> params) {
        // the last path segment, decoded (a '+' in a path is itself)
        String last = URLDecoder.decode(url.substring(url.lastIndexOf('/') + 1).replace("+", "%2B"), StandardCharsets.UTF_8);
        // A non-numeric offset throws NumberFormatException, which handle catches and prints.
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        JsonArray articles = data.getAsJsonArray("articles");
        // List routes match the exact URL; lookups use startsWith and take the id or term from the
        // last segment.
        if (url.equals("portal.example/articles/dboxapi/articlecats/10/")) {
            return data.get("articleCategories");
        }
        if (url.startsWith("content.example/articles/api/articles/10/")) {
            // An unknown category gives 404 rather than an empty page.
            if (find(data.getAsJsonArray("articleCategories"), "id", last) == null) {
                return null;
            }
            // With offset 10 this holds the 11th to 20th articles of that category.
            return wrap("articleAPI", page(articles, a -> last.equals(text(a, "article_category")), offset));
        }
        if (url.startsWith("portal.example/articles/dboxapi/articlesearch/10/")) {
            // A URL ending in "/" gives an empty term, which every title contains, so all articles
            // are paged.
            return wrap("articleAPI", page(articles, titled(last), offset));
        }
        if (url.startsWith("portal.example/articles/dboxapi/article/10/")) {
            return single("lookup", find(articles, "article_id", last));
        }
        JsonArray books = data.getAsJsonArray("books");
        if (url.equals("library.example/api/bookcats/10/")) {
            return data.get("bookCategories");
        }
        if (url.startsWith("docs.content-api.example/api/elibrary/10/")) {
            if (find(data.getAsJsonArray("bookCategories"), "id", last) == null) {
                return null;
            }
            return wrap("elibraryAPI", page(books, b -> last.equals(text(b, "book_cat")), offset));
        }
        if (url.startsWith("library.example/api/elibrarysearch/10/")) {
            return wrap("elibraryAPI", page(books, titled(last), offset));
        }
        if (url.startsWith("library.example/api/elibrarypdf/10/")) {
            return single("elibraryAPI", find(books, "book_id", last));
        }
        if (url.equals("events.content-api.example/api/events/10/") || url.equals("events.outreach.example/api/events/10/")) {
            return wrap("article", page(data.getAsJsonArray("events"), e -> true, offset));
        }
        JsonArray videos = data.getAsJsonArray("videos");
        // Checked before the startsWith lookup below, which would otherwise treat the list URL as
        // a lookup of id "".
        if (url.equals("videos.media-host.example/api/video/10/")) {
            return wrap("video", page(videos, v -> true, offset));
        }
        if (url.startsWith("videos.media-host.example/api/video/10/")) {
            return single("video", find(videos, "id", last));
        }
        if (url.startsWith("videos.media-host.example/api/videosearch/10/")) {
            return wrap("video", page(videos, titled(last), offset));
        }
        if (url.equals("media.example/showcase/dboxapi/images")) {
            // The whole array, not paged, so offset has no effect here.
            return wrap("gallery", data.get("gallery"));
        }
        if (url.equals("mediabox.example/api/fiqh.json")) {
            return wrap("article", data.get("forums"));
        }
        JsonArray users = data.getAsJsonArray("users");
        if (url.equals("media-portal.example/api/advert.php")) {
            return data.get("advert");
        }
        if (url.equals("media-portal.example/api/advert_user_status.php")) {
            // A missing id looks for "", which matches the first user that has no user_id.
            JsonObject user = find(users, "user_id", params.getOrDefault("id", ""));
            return user == null ? null : wrap("status", user.get("ads"));
        }
        // success is always "1"; error is "1" on a match and "0" otherwise.
        if (url.equals("media-portal.example/api/api.php") && "user_login".equals(params.get("method"))) {
            JsonObject user = find(users, "user_id", params.getOrDefault("user_id", ""));
            // A missing token param is null, so it never equals the stored token.
            boolean match = user != null && text(user, "token").equals(params.get("token"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", "1");
            answer.addProperty("error", match ? "1" : "0");
            answer.addProperty("msg", match ? "Welcome" : "Wrong user or token");
            answer.addProperty("username", match ? text(user, "username") : "");
            answer.addProperty("email", match ? text(user, "email") : "");
            return answer;
        }
        if (url.equals("media-portal.example/api/home.php")) {
            return wrap("sections", data.get("sections"));
        }
        JsonArray scores = data.getAsJsonArray("scores");
        if (url.equals("trivia.example/dbox/random_question.php")) {
            JsonArray questions = data.getAsJsonArray("questions");
            // An empty questions array makes nextInt throw, which handle catches.
            return questions.get(RANDOM.nextInt(questions.size()));
        }
        // A record without user_id falls through to 404.
        if (url.equals("trivia.example/dbox/score_record.php") && params.containsKey("user_id")) {
            JsonObject score = new JsonObject();
            for (String key : new String[] {"user_id", "status", "question_id", "channel_id"}) {
                score.addProperty(key, params.getOrDefault(key, ""));
            }
            // ISO date in the server's default zone, the form top_today compares against.
            score.addProperty("date", LocalDate.now().toString());
            // Kept only in memory; data.json on disk is not written.
            scores.add(score);
            return wrap("success", new JsonPrimitive("1"));
        }
        if (url.equals("trivia.example/dbox/top_overall.php")) {
            return top(scores, s -> true);
        }
        if (url.equals("trivia.example/dbox/top_today.php")) {
            return top(scores, s -> LocalDate.now().toString().equals(text(s, "date")));
        }
        return null;
    }

    /**
     * {"User ID", "Final Point"} of the user with the most points (10 a right answer), the first
     * recorded on a tie; null (404) where no answer counts.
     */
    static JsonObject top(JsonArray scores, Predicate<JsonObject> counted) {
        // Insertion order plus the strict > below keeps the earliest user on a tie: A right, B
        // right, A wrong gives A 10, B 10, so A wins.
        Map<String, Integer> points = new LinkedHashMap<>();
        for (JsonElement e : scores) {
            JsonObject score = e.getAsJsonObject();
            if (counted.test(score)) {
                // Any status other than "1" adds 0 but still enters the user, so a user with only
                // wrong answers can top the list with 0.
                points.merge(text(score, "user_id"), text(score, "status").equals("1") ? 10 : 0, Integer::sum);
            }
        }
        String best = null;
        for (Map.Entry<String, Integer> user : points.entrySet()) {
            if (best == null || user.getValue() > points.get(best)) {
                best = user.getKey();
            }
        }
        if (best == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("User ID", best);
        answer.addProperty("Final Point", String.valueOf(points.get(best)));
        return answer;
    }

    /** Entries whose title holds the search term, in any case. */
    static Predicate<JsonObject> titled(String term) {
        // Locale.ROOT keeps case folding independent of the default locale.
        String lower = term.toLowerCase(Locale.ROOT);
        // The three titles are joined; any that is missing adds "".
        return o -> (text(o, "article_title") + text(o, "book_title") + text(o, "title"))
                .toLowerCase(Locale.ROOT).contains(lower);
    }

    /** {key: [entry]}, or null (404) where there is no entry. */
    static JsonObject single(String key, JsonObject entry) {
        if (entry == null) {
            return null;
        }
        JsonArray array = new JsonArray();
        array.add(entry);
        return wrap(key, array);
    }

    static String text(JsonObject o, String key) {
        // A missing key reads as "", so callers compare without null checks.
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /**
     * Returns the first match, so with duplicate values later entries are never found.
     */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The matching entries from offset on, PAGE at most. */
    static JsonArray page(JsonArray array, Predicate<JsonObject> match, int offset) {
        JsonArray out = new JsonArray();
        int seen = 0;
        for (JsonElement e : array) {
            // seen counts matches only: with offset 2, matches 0 and 1 are skipped and later ones
            // are added until PAGE are held; the loop still walks the whole array.
            if (match.test(e.getAsJsonObject()) && seen++ >= offset && out.size() < PAGE) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
