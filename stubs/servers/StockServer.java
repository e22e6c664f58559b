package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the stock quote server that the cards page's stock card polls (not reachable
 * here). It answers GET /list=CODE with the index's quote as
 * {@code var hq_str_CODE="name,open,close,now,high,low,...,date,time";}: the same code always gives
 * the same quote, and a code that is not a market code an empty one. The program reaches it through its HTTP client's setting, as the weather
 * stand-in. Run: java servers.StockServer PORT
 */
public final class StockServer {

    private StockServer() {
    }

    /** Yesterday's close of the index: 2000 to 3999 points, from the code. */
    public static double closeFor(String code) {
        return 2000 + Math.floorMod(code.hashCode(), 2000);
    }

    /** Today's value of the index: the close moved by -25 to +24 points. */
    public static double nowFor(String code) {
        return closeFor(code) + Math.floorMod(code.hashCode() / 7, 50) - 25;
    }

    static String quote(String code) {
        // A code that is no market's (sh or sz and six digits) names no index: its quote is empty.
        if (!code.matches("(sh|sz)\\d{6}")) {
            return "var hq_str_" + code + "=\"\";\n";
        }
        double close = closeFor(code);
        double now = nowFor(code);
        StringBuilder fields = new StringBuilder("Index " + code);
        double[] prices = {close + 1, close, now, Math.max(now, close) + 5, Math.min(now, close) - 5, now, now};
        for (double price : prices) {
            fields.append(',').append(String.format("%.3f", price));
        }
        for (int i = 0; i < 22; i++) {
            fields.append(",0");
        }
        fields.append(",2026-12-17,15:00:00,00,");
        return "var hq_str_" + code + "=\"" + fields + "\";\n";
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int at = path.indexOf("list=");
            byte[] body = (at < 0 ? "" : quote(path.substring(at + 5))).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(at < 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8768);
    }
}
