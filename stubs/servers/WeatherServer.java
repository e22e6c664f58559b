package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * Stand-in for the weather server that the weather screen asks (not reachable here). It answers
 * GET /telematics/v3/weather?location=CITY&output=json&ak=KEY with the city's weather for today
 * and the next three days: the same city and day always give the same weather. The program reaches
 * it through its HTTP client's setting (HttpClient.setClient with a client that sends its requests
 * here), so the screen's URL stays as it is. Run: java servers.WeatherServer PORT
 */
public final class WeatherServer {

    private static final String[] SKIES = {"晴", "多云", "阴", "小雨"};
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private WeatherServer() {
    }

    /** The day's low temperature in the city. */
    public static int lowFor(String city, LocalDate day) {
        return Math.floorMod(city.hashCode() + (int) day.toEpochDay(), 25) - 5;
    }

    static String weatherJson(String city, LocalDate today) {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            LocalDate day = today.plusDays(i);
            int low = lowFor(city, day);
            int high = low + 8;
            String date = WEEKDAYS[day.getDayOfWeek().getValue() - 1] + " "
                    + String.format("%02d月%02d日", day.getMonthValue(), day.getDayOfMonth())
                    + (i == 0 ? " (实时：" + (low + 4) + "℃)" : "");
            String sky = SKIES[Math.floorMod(low, SKIES.length)];
            if (i > 0) days.append(',');
            days.append("{\"date\":\"").append(date).append("\",\"dayPictureUrl\":\"\",\"nightPictureUrl\":\"\",")
                    .append("\"weather\":\"").append(sky).append("\",\"wind\":\"微风\",")
                    .append("\"temperature\":\"").append(high).append(" ~ ").append(low).append("℃\"}");
        }
        int low = lowFor(city, today);
        String dress = low < 5 ? "寒冷" : low < 15 ? "较冷" : "舒适";
        return "{\"error\":0,\"status\":\"success\",\"date\":\"" + today + "\",\"results\":[{\"currentCity\":\"" + city
                + "\",\"pm25\":\"" + (30 + Math.floorMod(city.hashCode(), 60)) + "\",\"index\":[{\"title\":\"穿衣\",\"zs\":\""
                + dress + "\",\"tipt\":\"穿衣指数\",\"des\":\"" + dress + "\"}],\"weather_data\":[" + days + "]}]}";
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/telematics/v3/weather", exchange -> {
            String query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
            String city = "";
            for (String pair : query.split("&")) {
                if (pair.startsWith("location=")) {
                    city = URLDecoder.decode(pair.substring("location=".length()), StandardCharsets.UTF_8);
                }
            }
            byte[] body = (city.isEmpty()
                    ? "{\"error\":-3,\"status\":\"No result available\",\"date\":\"" + LocalDate.now() + "\"}"
                    : weatherJson(city, LocalDate.now())).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8767);
    }
}
