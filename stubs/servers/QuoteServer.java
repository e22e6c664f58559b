package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * Stand-in for the daily-quote server that the wisdom widget asks (not reachable here). It answers
 * GET /dsapi/?date=YYYY-MM-DD with JSON whose "note" is the quote of that day. The program reaches
 * it through its HTTP client's proxy setting (HttpClient.setClient with a proxy to this server),
 * so the widget's own URL stays as it is. Run: java servers.QuoteServer PORT
 */
public final class QuoteServer {

    public static final String[] QUOTES = {
            "Well begun is half done.",
            "Little by little, one travels far.",
            "Fortune favours the bold.",
            "Where there is a will, there is a way.",
    };

    private QuoteServer() {
    }

    /** The quote of the day, one for each day in turn. */
    public static String quoteFor(LocalDate date) {
        return QUOTES[(int) Math.floorMod(date.toEpochDay(), QUOTES.length)];
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            String date = query.replaceAll(".*(?:^|&)date=([0-9-]+).*", "$1");
            byte[] body;
            int status;
            if (uri.getPath().startsWith("/dsapi") && date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                body = ("{\"dateline\":\"" + date + "\",\"note\":\"" + quoteFor(LocalDate.parse(date)) + "\"}")
                        .getBytes(StandardCharsets.UTF_8);
                status = 200;
            } else {
                body = new byte[0];
                status = 404;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8766);
    }
}
