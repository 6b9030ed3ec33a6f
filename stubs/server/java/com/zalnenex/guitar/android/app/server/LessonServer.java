/*
 * A small working replacement of the app's lesson API server, for the tests and the start (not part of the app).
 * A JDK HttpsServer on the loopback address and a free port serves /api/ws/guitar/android_v2/{lang}/{version}/
 * shop, artists, home2, lessondetails/{id}, register, loginaccount, refreshsub and redeemcoupon. Every reply is
 * computed from stubs/server/lessons.json (-Dserver.data) and from the accounts it keeps in memory while it runs.
 * Its key is <tls.dir>/server.p12 made by tools/test-tls.sh. Tests and the start point the app at it with
 * Global.getInstance().locationUrl = "localhost:" + server.port().
 */
package com.zalnenex.guitar.android.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LessonServer {
    private static final String API = "/api/ws/guitar/android_v2/";
    private static final String PREFIX = "com.coachguitar.";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** An account as the server keeps it: ids are full ids, dates epoch ms (0 = none). */
    public static class Account {
        public String email, name, password, subscription;
        public List<String> sales = new ArrayList<>(), favorites = new ArrayList<>(), demos = new ArrayList<>();
        public long premiumStart, premiumEnd, beginnerStart, beginnerEnd;
    }

    private final HttpsServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> lessons = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, JsonObject> testReplies = new HashMap<>();

    private LessonServer(JsonObject data) throws Exception {
        this.data = data;
        for (JsonElement lesson : data.getAsJsonArray("lessons")) {
            lessons.put(lesson.getAsJsonObject().get("id").getAsString(), lesson.getAsJsonObject());
        }
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("tls.dir") + "/server.p12")) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        // the first provider's engine: Robolectric puts Conscrypt first, and SunJSSE fails beside it
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext(API, this::handle);
        server.start();
    }

    public static LessonServer start() throws Exception {
        try (Reader in = new FileReader(System.getProperty("server.data") + "/lessons.json", StandardCharsets.UTF_8)) {
            return new LessonServer(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Account account(String email) {
        return accounts.get(email);
    }

    /** For tests only: the next reply to that call (e.g. "register") is this JSON object, as it is. */
    public synchronized void setTestReply(String call, String json) {
        testReplies.put(call, JsonParser.parseString(json).getAsJsonObject());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // {lang}/{version}/{call}[/{id}]
        String[] path = exchange.getRequestURI().getPath().substring(API.length()).split("/", 4);
        String call = path.length > 2 ? path[2] : "";
        JsonObject body = new JsonObject();
        if (exchange.getRequestMethod().equals("POST")) {
            body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject reply = testReplies.remove(call);
        int status = 200;
        if (reply == null) switch (call) {
            case "shop": reply = shop(); break;
            case "artists": reply = artists(); break;
            case "home2": reply = home(exchange.getRequestHeaders().getFirst("Host")); break;
            case "lessondetails": reply = lessonDetails(path.length > 3 ? path[3] : ""); break;
            case "register": reply = register(body); break;
            case "loginaccount": reply = login(body); break;
            case "refreshsub": reply = refreshSub(body); break;
            case "redeemcoupon": reply = redeemCoupon(body); break;
            default: reply = error("Unknown call"); status = 404;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject shop() {
        JsonArray configs = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            JsonObject config = new JsonObject();
            config.add("i", lesson.get("id"));
            config.add("t", lesson.get("title"));
            config.add("a", lesson.get("artist"));
            config.add("l", lesson.get("level"));
            config.add("s", lesson.get("sales"));
            config.add("d", lesson.get("date"));
            config.add("ta", lesson.get("tags"));
            JsonObject categories = new JsonObject();
            categories.add("id", lesson.get("categories"));
            config.add("c", categories);
            configs.add(config);
        }
        return message("configs", configs);
    }

    // one element per artist that has lessons: {"<name>": [its lessons]}
    private JsonObject artists() {
        JsonArray artists = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("artists")) {
            JsonObject artist = element.getAsJsonObject();
            String name = artist.get("name").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                if (lesson.get("artist").getAsString().equals(name)) {
                    JsonObject item = new JsonObject();
                    item.add("avatar_id", artist.get("avatar_id"));
                    item.add("cover_id", artist.get("cover_id"));
                    item.addProperty("id", PREFIX + lesson.get("id").getAsString());
                    item.add("title", lesson.get("title"));
                    item.add("artist", lesson.get("artist"));
                    item.add("level", lesson.get("level"));
                    list.add(item);
                }
            }
            if (list.size() != 0) {
                JsonObject entry = new JsonObject();
                entry.add(name, list);
                artists.add(entry);
            }
        }
        return message("artists", artists);
    }

    private JsonObject home(String host) {
        JsonObject home = data.getAsJsonObject("home");
        JsonObject message = new JsonObject();
        // section, key of its list, image name after the full id
        String[][] sections = {{"news", "slide", ".slider@2x.png"}, {"top", "lesson", "@2x.png"},
                {"selection", "slide", "@2x.png"}, {"begin", "slide", "@2x.png"}};
        for (String[] section : sections) {
            JsonArray items = new JsonArray();
            for (JsonElement id : home.getAsJsonArray(section[0])) {
                JsonObject item = new JsonObject();
                item.addProperty("thumbnail", "https://" + host + "/asset/" + PREFIX + id.getAsString() + section[2]);
                item.addProperty("link", PREFIX + id.getAsString());
                items.add(item);
            }
            JsonObject list = new JsonObject();
            list.add(section[1], items);
            message.add(section[0], list);
        }
        return api("message", message);
    }

    private JsonObject lessonDetails(String id) {
        JsonObject lesson = id.startsWith(PREFIX) ? lessons.get(id.substring(PREFIX.length())) : null;
        if (lesson == null) {
            // no "message": the app shows an empty lesson
            JsonObject reply = new JsonObject();
            reply.add("api", new JsonObject());
            return reply;
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("id", id);
        detail.add("title", lesson.get("title"));
        detail.add("artist", lesson.get("artist"));
        detail.add("description", lesson.get("description"));
        JsonObject categories = new JsonObject();
        categories.add("id", lesson.get("categories"));
        detail.add("categories", categories);
        detail.add("level", lesson.get("level"));
        video(detail, "full_lli", lesson.get("full"));
        video(detail, "backing_lli", lesson.get("backing"));
        JsonArray menu = new JsonArray();
        for (JsonElement s : lesson.getAsJsonArray("sections")) {
            JsonArray parts = new JsonArray();
            for (JsonElement p : s.getAsJsonObject().getAsJsonArray("parts")) {
                JsonObject part = p.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("name", part.get("name"));
                video(item, "lli", part.get("lli"));
                if (part.has("steps")) {
                    item.add("steps", part.get("steps"));
                }
                item.addProperty("demo", part.has("demo") ? part.get("demo").getAsString() : "false");
                parts.add(item);
            }
            JsonObject section = new JsonObject();
            section.add("name", s.getAsJsonObject().get("name"));
            section.add("submenuitem", parts);
            menu.add(section);
        }
        detail.add("menuitem", menu);
        return message(id, detail);
    }

    // a video name and its left-handed one, or {} for none
    private static void video(JsonObject to, String key, JsonElement name) {
        if (name == null) {
            to.add(key, new JsonObject());
            to.add(key + "_flip", new JsonObject());
        } else {
            to.add(key, name);
            to.addProperty(key + "_flip", name.getAsString() + "_flip");
        }
    }

    private JsonObject register(JsonObject body) {
        String email = text(body, "email");
        if (accounts.containsKey(email)) {
            return message("info", "account found");
        }
        Account account = new Account();
        account.email = email;
        account.name = text(body, "name");
        account.password = text(body, "password");
        accounts.put(email, account);
        return message("info", "new account");
    }

    // the account the body names, if its password (when sent) is right
    private Account find(JsonObject body) {
        Account account = accounts.get(text(body, "email"));
        if (account == null || (body.has("password") && !text(body, "password").equals(account.password))) {
            return null;
        }
        return account;
    }

    private JsonObject login(JsonObject body) {
        Account account = find(body);
        if (account == null) {
            return error("Login Error");
        }
        if (body.has("favorites_id")) {
            account.favorites = ids(text(body, "favorites_id"));
        }
        if (body.has("demos_id")) {
            for (String id : ids(text(body, "demos_id"))) {
                if (!account.demos.contains(id)) {
                    account.demos.add(id);
                }
            }
        }
        JsonObject message = new JsonObject();
        if (account.name != null) {
            message.addProperty("username", account.name);
        }
        message.addProperty("has_premium_trial", "t".equals(account.subscription) ? "1" : "0");
        Instant now = Instant.now();
        message.addProperty("last_seen_date", date(now.toEpochMilli()));
        if (account.premiumEnd != 0) {
            message.addProperty("premium_start", date(account.premiumStart));
            message.addProperty("premium_end", date(account.premiumEnd));
        }
        if (account.beginnerEnd != 0) {
            message.addProperty("beginner_start", date(account.beginnerStart));
            message.addProperty("beginner_end", date(account.beginnerEnd));
            message.addProperty("server_time", Long.toString(now.toEpochMilli()));
        }
        message.add("sales_id", list(account.sales));
        message.add("favorites_id", list(account.favorites));
        message.add("demos_id", list(account.demos));
        JsonObject reply = api("message", message);
        // the onboarding reads the demos under "api"
        reply.getAsJsonObject("api").add("demos_id", list(account.demos));
        return reply;
    }

    private JsonObject refreshSub(JsonObject body) {
        Account account = find(body);
        if (account == null) {
            return error("Login Error");
        }
        account.subscription = text(body, "type");
        return message("type", account.subscription);
    }

    // a coupon gives premium days, beginner days or a lesson, once
    private JsonObject redeemCoupon(JsonObject body) {
        Account account = find(body);
        if (account == null) {
            return error("Login Error");
        }
        JsonElement coupon = data.getAsJsonObject("coupons").remove(text(body, "coupon"));
        if (coupon == null) {
            return message("unknow", "1");
        }
        JsonObject gift = coupon.getAsJsonObject();
        LocalDate today = LocalDate.now();
        if (gift.has("premium_days")) {
            account.premiumStart = millis(today);
            account.premiumEnd = millis(today.plusDays(gift.get("premium_days").getAsLong()));
        }
        if (gift.has("beginner_days")) {
            account.beginnerStart = millis(today);
            account.beginnerEnd = millis(today.plusDays(gift.get("beginner_days").getAsLong()));
        }
        if (gift.has("lesson")) {
            account.sales.add(PREFIX + gift.get("lesson").getAsString());
        }
        return message("valid", "1");
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsString() : null;
    }

    private static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String id : commaList.split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    // a comma list, or {} when empty
    private static JsonElement list(List<String> ids) {
        if (ids.isEmpty()) {
            return new JsonObject();
        }
        return new JsonPrimitive(String.join(",", ids));
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String date(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(DATE);
    }

    private static JsonObject api(String key, JsonElement value) {
        JsonObject api = new JsonObject();
        api.add(key, value);
        JsonObject reply = new JsonObject();
        reply.add("api", api);
        return reply;
    }

    private static JsonObject message(String key, JsonElement value) {
        JsonObject message = new JsonObject();
        message.add(key, value);
        return api("message", message);
    }

    private static JsonObject message(String key, String value) {
        return message(key, new JsonPrimitive(value));
    }

    private static JsonObject error(String text) {
        return api("error", new JsonPrimitive(text));
    }
}
