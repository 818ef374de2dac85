/*
 * Stand-in for the taxi company's servers (and the geocoding and picture hosts the app calls),
 * which can't be had here. One plain JDK HTTP server on 127.0.0.1:80 and one HTTPS server on
 * 127.0.0.1:443, with a self-signed certificate of the company's API hosts in server.p12, answer
 * every call the app makes; sign-in and calls with a token are answered over HTTPS only. Answers
 * are computed from data.json and from what earlier calls changed: sign-in issues tokens,
 * cancelling changes a booking, date ranges filter. Times in the data are given as days before
 * today (Vietnam's time) and a time of day.
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=standin.StandInServer -Dexec.classpathScope=test
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final ZoneOffset VIETNAM = ZoneOffset.ofHours(7);

    private final Path dir;
    private JsonObject data;
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;

    public StandInServer(Path dir) throws IOException {
        this.dir = dir;
        reset();
    }

    public static void main(String[] args) throws Exception {
        new StandInServer(Paths.get("stubs/server")).start();
        System.out.println("Stand-in server on 127.0.0.1:80 and :443");
    }

    /** Reloads the data file and forgets every token. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(dir.resolve("data.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        usersByToken.clear();
    }

    public void start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::handle);
        http.start();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.start();
    }

    /** Closes both ports at once, as when the servers can't be reached. */
    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                route(exchange, path, query, body);
            }
        } catch (Exception e) {
            send(exchange, 500, message(0, e.toString()));
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> query, String body) throws Exception {
        // Pictures and the geocoding service are open; sign-in and calls with a token need HTTPS.
        boolean open = path.equals("/driver/getavata") || path.equals("/maps/api/geocode/json") || path.endsWith(".png");
        if (!open && !(exchange instanceof HttpsExchange)) {
            send(exchange, 403, message(0, "Chỉ nhận kết nối HTTPS."));
            return;
        }
        // Calls that carry no token.
        switch (path) {
            case "/auth/login":
            case "/auth/loginver1":
                send(exchange, 200, login(body.trim().startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : form(body)));
                return;
            case "/driver/getavata":
                sendFile(exchange, "driver_" + query.get("id") + ".png");
                return;
            case "/maps/api/geocode/json":
                send(exchange, 200, geocode(query.get("latlng")));
                return;
            default:
                if (path.endsWith(".png")) { // a notification's picture
                    sendFile(exchange, path.substring(path.lastIndexOf('/') + 1));
                    return;
                }
        }
        JsonObject user = usersByToken.get(exchange.getRequestHeaders().getFirst("token"));
        if (user == null) {
            send(exchange, 401, message(0, "Phiên đăng nhập không hợp lệ."));
            return;
        }
        switch (path) {
            case "/book/getmyticket":
                send(exchange, 200, user.get("tickets"));
                break;
            case "/book/cancel":
                send(exchange, 200, cancel(user, query.get("idbook")));
                break;
            case "/book/checkqrcode":
                send(exchange, 200, checkCard(new JsonParser().parse(body).getAsJsonObject()));
                break;
            case "/book/laythongbao":
                JsonObject notices = message(1, "");
                notices.add("data", data.get("notifications"));
                send(exchange, 200, notices);
                break;
            case "/book/laybanggiatuyen":
                JsonObject routes = new JsonObject();
                routes.add("Datas", data.get("routes"));
                send(exchange, 200, routes);
                break;
            case "/auth/vitaikhoan":
                send(exchange, 200, user.get("wallet"));
                break;
            case "/auth/laythongtingiaodich":
                send(exchange, 200, between(user.getAsJsonArray("transactions"), "time", "TimeUpdate", query));
                break;
            case "/user/historywithcompany":
                JsonObject history = new JsonObject();
                history.add("data", between(user.getAsJsonArray("trips"), "begin", "begin_time", query));
                send(exchange, 200, history);
                break;
            default:
                send(exchange, 404, message(0, "Không có " + path));
        }
    }

    private JsonObject login(JsonObject request) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("phone").getAsString().equals(string(request, "phone"))
                    && user.get("password").getAsString().equals(string(request, "password"))) {
                String token = UUID.randomUUID().toString();
                usersByToken.put(token, user);
                JsonObject answer = message(1, "");
                answer.addProperty("token", token);
                answer.addProperty("name", user.get("name").getAsString());
                return answer;
            }
        }
        return message(0, "Số điện thoại hoặc mật khẩu không đúng.");
    }

    /** Only a waiting booking (status 0) of the user can be cancelled; it becomes 9. */
    private JsonObject cancel(JsonObject user, String idBook) {
        for (JsonElement element : user.getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            if (booking.get("idCuoc").getAsString().equals(idBook) && booking.get("status").getAsInt() == 0) {
                booking.addProperty("status", 9);
                return message(1, "");
            }
        }
        return message(0, "Không huỷ được cuốc " + idBook + ".");
    }

    private JsonObject checkCard(JsonObject request) {
        for (JsonElement element : data.getAsJsonArray("sccCards")) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("code").getAsString().equals(string(request, "code"))
                    && card.get("idCode").getAsString().equals(string(request, "idCode"))) {
                JsonObject answer = message(1, card.get("message").getAsString());
                answer.add("money", card.get("money"));
                answer.add("id", card.get("idCode"));
                answer.add("limit", card.get("limit"));
                return answer;
            }
        }
        return message(0, "Thẻ không hợp lệ.");
    }

    /** The known place nearest to "lat,lng", in the geocoding service's answer. */
    private JsonObject geocode(String latLng) {
        // Unlike the public geocoding service whose path and answer shape this imitates, which can
        // give several results, each with address parts, geometry and a place id, this returns
        // exactly one result that holds only formatted_address, with status OK. It also reads no
        // query parameter except latlng, so a key or a language sent along has no effect.
        String[] parts = latLng.split(",");
        double lat = Double.parseDouble(parts[0]), lng = Double.parseDouble(parts[1]);
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            double d = Math.pow(place.get("lat").getAsDouble() - lat, 2) + Math.pow(place.get("lng").getAsDouble() - lng, 2);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        JsonObject result = new JsonObject();
        result.add("formatted_address", nearest.get("formatted_address"));
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("status", "OK");
        return answer;
    }

    /**
     * The items whose time falls from begin to end, each given its time as "yyyy-MM-ddTHH:mm:ss"
     * under timeField: the day is daysAgo days before today, the time of day is under timeOfDay.
     * A trip's "end" time of day becomes its end_time.
     */
    private static JsonArray between(JsonArray items, String timeOfDay, String timeField, Map<String, String> query) throws ParseException {
        String begin = strict(query.get("begin")), end = strict(query.get("end"));
        JsonArray found = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            String day = LocalDate.now(VIETNAM).minusDays(item.get("daysAgo").getAsInt()) + "T";
            String time = day + item.get(timeOfDay).getAsString();
            if (time.compareTo(begin) >= 0 && time.compareTo(end) <= 0) {
                item.addProperty(timeField, time);
                if (item.has("end")) {
                    item.addProperty("end_time", day + item.get("end").getAsString());
                }
                found.add(item);
            }
        }
        return found;
    }

    /** "2026-12-05" or "2026-12-05 14:30:00", as ISO; a date that does not exist is refused. */
    private static String strict(String date) throws ParseException {
        SimpleDateFormat in = new SimpleDateFormat(date.contains(":") ? "yyyy-M-d H:m:s" : "yyyy-M-d");
        in.setLenient(false);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(in.parse(date));
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static JsonObject form(String body) {
        JsonObject fields = new JsonObject();
        query(body).forEach(fields::addProperty);
        return fields;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static JsonObject message(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, JsonElement json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = dir.resolve("img").resolve(name);
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, message(0, "Không có " + name));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
