/*
 * Stand-in for the app's web site: a small server on 127.0.0.1 that the tests start. It answers
 * from the accounts, matches, updates and teams that the caller adds.
 */
package sitestandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteStandIn {

    /** The JSON answer to a form's fields. */
    private interface Answer {
        JSONObject to(Map<String, String> form) throws JSONException;
    }

    private final HttpServer server;
    private final String address;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, LocalDate> packageEnds = new HashMap<>();
    private final Map<String, JSONObject> matches = new LinkedHashMap<>();
    private final Map<String, JSONArray> updates = new HashMap<>(), teams = new HashMap<>();
    private final Set<String> pictures = ConcurrentHashMap.newKeySet();

    private SiteStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        address = "http://127.0.0.1:" + port + "/";
        server.createContext("/api/login", exchange ->
                answer(exchange, form -> login(form.get("username"), form.get("password"))));
        server.createContext("/api/match_details", exchange ->
                answer(exchange, form -> matchDetails(form.get("match_id"))));
        server.createContext("/images/", exchange -> {
            boolean held = pictures.contains(exchange.getRequestURI().getPath().substring("/images/".length()));
            send(exchange, held ? 200 : 404, "image/png",
                    held ? Files.readAllBytes(Paths.get("stubs/site/team.png")) : new byte[0]);
        });
        server.start();
    }

    public static SiteStandIn start(int port) throws IOException {
        return new SiteStandIn(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** An account whose package runs until the end of packageEnd. */
    public synchronized void addAccount(String username, String password, LocalDate packageEnd) {
        passwords.put(username, password);
        packageEnds.put(username, packageEnd);
    }

    public synchronized void addMatch(String id, String name, String team1, String team2, String matchDate,
                                      String matchTime, String details, String type, int teamCount)
            throws JSONException {
        matches.put(id, new JSONObject(Map.of("id", id, "name", name, "team1", team1, "team2", team2,
                "match_date", matchDate, "match_time", matchTime, "details", details, "type", type,
                "match_team_count", String.valueOf(teamCount)))
                .put("icon_img_team1", picture(id + "-team1.png"))
                .put("icon_img_team2", picture(id + "-team2.png")));
    }

    public synchronized void addUpdate(String matchId, String name, String details) {
        updates.computeIfAbsent(matchId, k -> new JSONArray())
                .put(new JSONObject(Map.of("update_name", name, "update_details", details)));
    }

    public synchronized void addTeam(String matchId, String name, String details) {
        JSONArray list = teams.computeIfAbsent(matchId, k -> new JSONArray());
        list.put(new JSONObject(Map.of("team_name", name, "team_details", details,
                "team_pic", picture(matchId + "-squad" + (list.length() + 1) + ".png"))));
    }

    private String picture(String name) {
        pictures.add(name);
        return address + "images/" + name;
    }

    private synchronized JSONObject login(String username, String password) throws JSONException {
        if (username == null || !passwords.containsKey(username) || !passwords.get(username).equals(password)) {
            return result(false, "Invalid username or password", null);
        }
        long daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), packageEnds.get(username));
        if (daysLeft < 0) {
            return result(false, "Your package has expired. Renew it to see the matches.", null);
        }
        return result(true, daysLeft + " days left", matches.isEmpty() ? false : new JSONArray(matches.values()));
    }

    private synchronized JSONObject matchDetails(String matchId) throws JSONException {
        if (!matches.containsKey(matchId)) {
            return result(false, "not available", null);
        }
        if (!updates.containsKey(matchId) && !teams.containsKey(matchId)) {
            return result(true, "Not Available", null);
        }
        return result(true, "success", new JSONObject()
                .put("match_update", updates.containsKey(matchId) ? updates.get(matchId) : false)
                .put("match_team", teams.containsKey(matchId) ? teams.get(matchId) : false));
    }

    private static JSONObject result(boolean status, String message, Object data) throws JSONException {
        return new JSONObject().put("Status", status).put("Message", message).putOpt("data", data);
    }

    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        try {
            send(exchange, 200, "application/json; charset=utf-8",
                    answer.to(form).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
