// Stand-in for the game server (a game's server is not rebuilt here): a small HTTP server on this machine that
// keeps its users in memory and answers, from each request, the calls the app makes to StoreClass.baseUrl.
// The tests and Start run it inside their JVM; alone it runs with: mvn -q test-compile exec:java -Dexec.mainClass=draretra.stub.GameServer
package draretra.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {

    static final int START_CHANCES = 25;
    static final int BOOST_SPINS = 3;
    static final int DAILY_BONUS = 100;
    // _id, country, flag
    static final String[][] COUNTRIES = {
            {"IN", "India", "in.png"}, {"US", "United States", "us.png"},
            {"GB", "United Kingdom", "gb.png"}, {"DE", "Germany", "de.png"}};
    // _id, country ("" for all but IN), points, amount, mode, logo
    static final String[][] REWARDS = {
            {"w100", "IN", "23000", "100", "Mobile Wallet", "wallet.png"},
            {"w250", "IN", "50000", "250", "Mobile Wallet", "wallet.png"},
            {"m100", "", "23000", "100", "E-mail Gift Card", "mail.png"},
            {"m250", "", "50000", "250", "E-mail Gift Card", "mail.png"}};

    public static class User {
        public int points;
        public int chances = START_CHANCES;
        public int multiplier = 1;
        public int boostLeft;
        public int consecutiveClaim;
        public int lastBonus;
        public LocalDate lastClaim;
        public String country, referralCode, lastLogin;
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();

    public GameServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new GameServer(port);
        System.out.println("game server stand-in on http://127.0.0.1:" + port + "/ (the app's server_url)");
    }

    private static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] answer;
        String type = "application/json";
        try {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            if (path[0].equals("img")) {
                InputStream image = GameServer.class.getResourceAsStream("/img/" + path[1]);
                if (image == null) throw new Refused(404, "no image " + path[1]);
                answer = image.readAllBytes();
                type = "image/png";
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String call = exchange.getRequestMethod() + " " + path[0]
                        + (path.length > 1 ? "/*" : "") + (path.length > 2 ? "/" + path[2] : "");
                answer = route(call, path, exchange.getRequestURI().getQuery(), new JSONObject(body.isEmpty() ? "{}" : body))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refused e) {
            status = e.status;
            answer = ("{\"message\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | RuntimeException e) {
            status = 400;
            answer = ("{\"message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JSONObject route(String call, String[] path, String query, JSONObject body) throws Refused, JSONException {
        User user = path.length > 1 ? users.get(path[1]) : null;
        if (path.length > 1 && user == null) throw new Refused(404, "unknown user " + path[1]);
        switch (call) {
            case "GET country": {
                JSONArray data = new JSONArray();
                for (String[] c : COUNTRIES) {
                    data.put(new JSONObject().put("_id", c[0]).put("country", c[1]).put("flag", c[2]));
                }
                return new JSONObject().put("data", data);
            }
            case "GET reward": {
                String country = query != null && query.startsWith("country=") ? query.substring(8) : "";
                boolean india = country.equalsIgnoreCase("IN");
                JSONArray data = new JSONArray();
                for (String[] r : REWARDS) {
                    if (r[1].equals("IN") == india) {
                        data.put(new JSONObject().put("_id", r[0]).put("points", Integer.parseInt(r[2]))
                                .put("amount", Integer.parseInt(r[3])).put("mode", r[4]).put("logo", r[5]));
                    }
                }
                return new JSONObject().put("data", data);
            }
            case "POST user": {
                String deviceId = body.getString("deviceId");
                user = users.computeIfAbsent(deviceId, id -> new User());
                user.country = body.getString("country");
                user.referralCode = String.format("SW%06X", deviceId.hashCode() & 0xFFFFFF);
                return data(user);
            }
            case "GET user/*":
                return data(user);
            case "PUT user/*/lastLogin":
                user.lastLogin = body.getString("lastLogin");
                return new JSONObject().put("data", new JSONObject().put("lastLogin", user.lastLogin));
            case "POST user/*/increasePoints":
                if (user.chances <= 0) throw new Refused(400, "no spins left");
                user.points += Integer.parseInt(body.getString("ponitsValue")) * user.multiplier;
                user.chances--;
                if (user.multiplier == 2 && --user.boostLeft == 0) user.multiplier = 1;
                return data(user);
            case "GET user/*/dailyBonus": {
                LocalDate today = LocalDate.now();
                if (today.equals(user.lastClaim)) {
                    return new JSONObject().put("statusCode", "409").put("data", new JSONObject().put("message", "already claimed today"));
                }
                boolean consecutive = today.minusDays(1).equals(user.lastClaim) && user.consecutiveClaim < 6;
                user.consecutiveClaim = consecutive ? user.consecutiveClaim + 1 : 1;
                user.lastBonus = DAILY_BONUS * user.consecutiveClaim;
                user.points += user.lastBonus;
                user.lastClaim = today;
                return new JSONObject().put("statusCode", "200").put("data", new JSONObject()
                        .put("consecutiveClaim", user.consecutiveClaim).put("lastBonus", user.lastBonus));
            }
            case "GET user/*/startSpecialChances":
                user.multiplier = 2;
                user.boostLeft = BOOST_SPINS;
                return new JSONObject().put("data", new JSONObject().put("multiplier", user.multiplier));
            case "POST user/*/redeemPoints":
                for (String[] r : REWARDS) {
                    if (r[0].equals(body.getString("rewardId"))) {
                        int cost = Integer.parseInt(r[2]);
                        if (user.points < cost) throw new Refused(400, "not enough points");
                        user.points -= cost;
                        return new JSONObject().put("data", new JSONObject().put("points", user.points)
                                .put("rewardId", r[0]).put("walletAddress", body.getString("walletAddress")));
                    }
                }
                throw new Refused(404, "no such reward");
        }
        throw new Refused(404, "no such call");
    }

    private static JSONObject data(User user) throws JSONException {
        return new JSONObject().put("data", new JSONObject().put("points", user.points).put("chances", user.chances)
                .put("referralCode", user.referralCode).put("multiplier", user.multiplier));
    }
}
