/*
 * Stand-in for the app's web server (http://media.example/ and the asynctask sample's
 * http://10.0.3.2/): the Mobile/ API, client/home.php and the images under admin/assets/.
 * The app reaches it through the JVM's proxy setting (http.proxyHost, http.proxyPort); it answers
 * by the request's path whatever its host. Its lists come from the TSV files in data/, its images
 * from media/; users, their positions and the mails live in memory.
 *
 * Run from the project's root: java stubs/server/StubServer.java PORT
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Each request runs through the synchronized handle, one at a time, so the shared user list is
 * never changed by two requests at once. handle collapses repeated slashes in the path and decodes
 * the url-encoded body into fields. It then either sends a file or a text reply from answer, and
 * sends 404 when neither exists. Signup refuses a known mobile number with "x1"; otherwise the id
 * is the list size plus one, so the first user gets "1". Secondary navigation returns at most 30
 * rows, starting at the offset, which is clamped to the row count, together with the total count.
 */
public class StubServer {
    static final Path DIR = Path.of("stubs", "server");
    static final int PAGE = 30;

    static class User {
        String id, name, mobile, password, position;
    }

    static final List<User> users = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("Stub server listening on port " + args[0]);
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] reply = null;
        if (path.startsWith("/admin/assets/")) {
            Path file = DIR.resolve("media").resolve(path.substring("/admin/assets/".length()));
            if (Files.isRegularFile(file)) {
                reply = Files.readAllBytes(file);
            }
        } else {
            String text = answer(path, form);
            if (text != null) {
                reply = text.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }

    static String answer(String path, Map<String, String> form) throws IOException {
        switch (path) {
            case "/Mobile/Signup":
                if (user(form.get("mobile_number"), null) != null) {
                    return "x1";
                }
                User user = new User();
                user.id = String.valueOf(users.size() + 1);
                user.name = form.get("name");
                user.mobile = form.get("mobile_number");
                user.password = form.get("password");
                users.add(user);
                return user.id;
            case "/Mobile/Login":
                user = user(form.get("mobile_number"), form.get("password"));
                return user == null ? "x0" : user.id;
            case "/Mobile/UpdateMyLocation":
                for (User each : users) {
                    if (each.id.equals(form.get("user_id"))) {
                        each.position = form.get("lat") + "," + form.get("lng");
                        return "1";
                    }
                }
                return "x1";
            case "/Mobile/GetLocation":
                user = user(form.get("mobile_number"), null);
                return user == null ? "x0" : user.position == null ? "x1" : user.position;
            case "/Mobile/GetDuas":
                return info(rows("duas", null, null));
            case "/Mobile/GetVideos":
                return info(rows("videos", null, null));
            case "/Mobile/GetUsefulWords":
                return info(rows("words", null, null));
            case "/Mobile/GetCities":
                return info(rows("cities", null, null));
            case "/Mobile/GetHajjTravels":
                return info(rows("hajj_travels", "city_name", form.get("city_name")));
            case "/Mobile/GetUmrahTravels":
                return info(rows("umrah_travels", "city_name", form.get("city_name")));
            case "/Mobile/GetTourOperator":
                List<Map<String, String>> travel = rows("hajj_travels", "travel_id", form.get("travel_id"));
                travel.addAll(rows("umrah_travels", "travel_id", form.get("travel_id")));
                return info(travel);
            case "/Mobile/GetPrimaryNavigation":
                return info(rows("primary", "location_id", form.get("location_id")));
            case "/Mobile/GetSecondaryNavigation":
                List<Map<String, String>> all = rows("secondary", "p_id", form.get("p_id"));
                int offset = Math.min(Integer.parseInt(form.getOrDefault("offset", "0")), all.size());
                return "{\"info\":" + json(all.subList(offset, Math.min(offset + PAGE, all.size())))
                        + ",\"count\":[{\"c\":\"" + all.size() + "\"}]}";
            case "/Mobile/MailMe":
                System.out.println("Mail: type=" + form.get("type") + " name=" + form.get("name")
                        + " message=" + form.get("message"));
                return "1";
            case "/client/home.php":
                StringJoiner names = new StringJoiner("\n");
                for (User each : users) {
                    names.add(each.name);
                }
                return names.toString();
            default:
                return null;
        }
    }

    /** The user with that mobile number, and that password unless it is null. */
    static User user(String mobile, String password) {
        for (User each : users) {
            if (each.mobile.equals(mobile) && (password == null || each.password.equals(password))) {
                return each;
            }
        }
        return null;
    }

    /** The rows of data/TABLE.tsv, keyed by its header; only those whose column equals value, if given. */
    static List<Map<String, String>> rows(String table, String column, String value) throws IOException {
        List<String> lines = Files.readAllLines(DIR.resolve("data").resolve(table + ".tsv"), StandardCharsets.UTF_8);
        String[] header = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                row.put(header[i], cells[i]);
            }
            if (column == null || row.get(column).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static String info(List<Map<String, String>> rows) {
        return "{\"info\":" + json(rows) + "}";
    }

    static String json(List<Map<String, String>> rows) {
        StringJoiner array = new StringJoiner(",", "[", "]");
        for (Map<String, String> row : rows) {
            StringJoiner object = new StringJoiner(",", "{", "}");
            for (Map.Entry<String, String> cell : row.entrySet()) {
                object.add(quote(cell.getKey()) + ":" + quote(cell.getValue()));
            }
            array.add(object.toString());
        }
        return array.toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] field = pair.split("=", 2);
                fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }
}
