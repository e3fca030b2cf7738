// Stand-in server for what the app fetches and can't reach here: the restaurant's menu server and
// the prayer-times calendar API. It runs on this machine only (loopback), port 8080 unless told
// another: mvn -B compile exec:java [-Dexec.args="PORT"].
package standin;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GET /alnera/hajjGuide/api/restaurent.php: the menu, read from a JSON file of items on each request
 * (item images are paths on this server, under /images/, answered as full addresses).
 * GET /v1/calendar?latitude=..&longitude=..&method=2&month=MM&year=YYYY: every day of the month,
 * computed with Adhan's ISNA method, times as "HH:mm" in this machine's time zone.
 */
public class StandInServer {

    /** Keeps the menu file's whole numbers whole. */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get("stubs", "restaurent.json"), Paths.get("stubs", "images"));
        System.out.println("stand-in server on http://localhost:" + port + "/");
    }

    /** Starts on the port (0 takes a free one); the menu is read from menuFile on each request. */
    public static HttpServer start(int port, final Path menuFile, final Path imageDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/alnera/hajjGuide/api/restaurent.php", exchange -> {
            List<Map<String, Object>> items = GSON.fromJson(Files.readString(menuFile),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            Map<String, Object> answer = new LinkedHashMap<>();
            if (items == null || items.isEmpty()) {
                answer.put("status", "0");
            } else {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                for (Map<String, Object> item : items) {
                    item.put("image", base + item.get("image"));
                }
                answer.put("status", "1");
                answer.put("channels", items);
            }
            send(exchange, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path image = imageDir.resolve(exchange.getRequestURI().getPath().substring("/images/".length()));
            if (Files.isRegularFile(image)) {
                send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        // The method parameter is never read: every request is computed with Adhan's NORTH_AMERICA
        // (ISNA) parameters, whereas the public calendar API computes with whichever method number
        // it is given.
        server.createContext("/v1/calendar", exchange -> send(exchange, 200, "application/json",
                GSON.toJson(calendar(query(exchange.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8)));
        server.start();
        return server;
    }

    /** The month's days, or code 400 when latitude, longitude, month or year is missing or not a number. */
    static Map<String, Object> calendar(Map<String, String> query) {
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Object> days = new ArrayList<>();
        Coordinates place;
        YearMonth month;
        try {
            place = new Coordinates(Double.parseDouble(query.get("latitude")), Double.parseDouble(query.get("longitude")));
            month = YearMonth.of(Integer.parseInt(query.get("year")), Integer.parseInt(query.get("month")));
        } catch (RuntimeException notANumber) {
            answer.put("code", 400);
            answer.put("status", "BAD_REQUEST");
            answer.put("data", days);
            return answer;
        }
        // Times are formatted in this JVM's default time zone, whereas the public API gives them
        // in the local time of the requested coordinates.
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        DateTimeFormatter readable = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
        DateTimeFormatter gregorian = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            PrayerTimes times = new PrayerTimes(place, new DateComponents(month.getYear(), month.getMonthValue(), day),
                    CalculationMethod.NORTH_AMERICA.getParameters());
            Map<String, String> timings = new LinkedHashMap<>();
            timings.put("Fajr", hours.format(times.fajr));
            timings.put("Sunrise", hours.format(times.sunrise));
            timings.put("Dhuhr", hours.format(times.dhuhr));
            timings.put("Asr", hours.format(times.asr));
            timings.put("Sunset", hours.format(times.maghrib));
            timings.put("Maghrib", hours.format(times.maghrib));
            timings.put("Isha", hours.format(times.isha));
            Map<String, Object> dateInfo = new LinkedHashMap<>();
            dateInfo.put("readable", readable.format(month.atDay(day)));
            dateInfo.put("gregorian", Map.of("date", gregorian.format(month.atDay(day))));
            days.add(Map.of("timings", timings, "date", dateInfo));
        }
        answer.put("code", 200);
        answer.put("status", "OK");
        answer.put("data", days);
        return answer;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
