package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the net disk that backups and themes sync with, and for its OAuth sign-in page (not
 * reachable here). It keeps the uploaded files in memory and answers, from each request:
 * <ul>
 * <li>GET /oauth/2.0/authorize?client_id=..&amp;redirect_uri=..: a redirect to
 * redirect_uri#access_token=..&amp;expires_in=..&amp;scope=basic+netdisk&amp;session_key=..&amp;session_secret=..,
 * with a new token for the client;</li>
 * <li>GET /rest/2.0/xpan/nas?method=uinfo: the token's account (baidu_name, netdisk_name,
 * avatar_url, vip_type, uk);</li>
 * <li>POST /rest/2.0/xpan/file?method=precreate, /rest/2.0/pcs/superfile2?method=upload (multipart
 * "file") and /rest/2.0/xpan/file?method=create: an upload in parts, stored under its path;</li>
 * <li>GET /rest/2.0/xpan/file?method=list&amp;dir=..: the files in the folder;</li>
 * <li>POST /rest/2.0/xpan/file?method=filemanager&amp;opera=delete: removes the listed paths;</li>
 * <li>GET /rest/2.0/xpan/multimedia?method=filemetas&amp;fsids=[..]&amp;dlink=1: download links, which
 * point back at this server's /file/ID.</li>
 * </ul>
 * The program reaches it through its HTTP client's setting, as the weather stand-in. Run: java
 * servers.NetDiskServer PORT
 */
public final class NetDiskServer {

    private static final class StoredFile {
        long fsId;
        String path;
        byte[] data;
        long ctime;
    }

    private final Map<String, String> clients = new LinkedHashMap<>();
    private final Map<String, byte[]> parts = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private long nextId = 1;

    public static HttpServer start(int port) throws IOException {
        NetDiskServer disk = new NetDiskServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                synchronized (disk) {
                    disk.handle(exchange);
                }
            } catch (RuntimeException e) {
                reply(exchange, 500, "{\"errno\":-1}");
            }
        });
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery(), true);
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> form = parse(new String(body, StandardCharsets.UTF_8), false);
        String method = query.getOrDefault("method", "");
        if (path.equals("/oauth/2.0/authorize")) {
            String client = query.getOrDefault("client_id", "");
            String token = md5((client + ":" + nextId++).getBytes(StandardCharsets.UTF_8));
            clients.put(token, client);
            exchange.getResponseHeaders().add("Location", query.get("redirect_uri") + "#access_token=" + token
                    + "&expires_in=2592000&scope=basic+netdisk&session_key=" + token.substring(0, 8)
                    + "&session_secret=" + token.substring(8, 16));
            reply(exchange, 302, "");
            return;
        }
        if (path.startsWith("/file/")) {
            StoredFile file = byId(Long.parseLong(path.substring(6)));
            if (file == null) {
                reply(exchange, 404, "");
                return;
            }
            exchange.sendResponseHeaders(200, file.data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file.data);
            }
            return;
        }
        String token = query.get("access_token");
        if (token == null || !clients.containsKey(token)) {
            reply(exchange, 401, "{\"errno\":-6}");
            return;
        }
        if (method.equals("uinfo")) {
            long uk = Math.floorMod(clients.get(token).hashCode(), 1_000_000_000L);
            reply(exchange, 200, "{\"baidu_name\":\"user" + uk + "\",\"netdisk_name\":\"disk" + uk
                    + "\",\"avatar_url\":\"\",\"vip_type\":0,\"uk\":" + uk + "}");
        } else if (method.equals("precreate")) {
            reply(exchange, 200, "{\"uploadid\":\"" + md5((form.get("path") + ":" + nextId++).getBytes(StandardCharsets.UTF_8)) + "\"}");
        } else if (method.equals("upload")) {
            byte[] data = multipartFile(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            parts.put(query.get("uploadid") + "/" + query.get("partseq"), data);
            reply(exchange, 200, "{\"md5\":\"" + md5(data) + "\"}");
        } else if (method.equals("create")) {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            String uploadId = form.get("uploadid");
            for (int seq = 0; parts.containsKey(uploadId + "/" + seq); seq++) {
                joined.write(parts.remove(uploadId + "/" + seq));
            }
            StoredFile file = new StoredFile();
            file.fsId = nextId++;
            file.path = form.get("path");
            file.data = joined.toByteArray();
            file.ctime = System.currentTimeMillis() / 1000;
            files.put(file.path, file);
            reply(exchange, 200, "{\"fs_id\":" + file.fsId + ",\"path\":\"" + file.path + "\"}");
        } else if (method.equals("list")) {
            String dir = query.getOrDefault("dir", "/");
            StringBuilder list = new StringBuilder();
            for (StoredFile file : files.values()) {
                if (file.path.substring(0, file.path.lastIndexOf('/')).equals(dir)) {
                    list.append(list.length() == 0 ? "" : ",").append(describe(file));
                }
            }
            reply(exchange, 200, "{\"errno\":0,\"list\":[" + list + "]}");
        } else if (method.equals("filemanager") && "delete".equals(query.get("opera"))) {
            StringBuilder info = new StringBuilder();
            for (String removed : strings(form.getOrDefault("filelist", "[]"))) {
                boolean found = files.remove(removed) != null;
                info.append(info.length() == 0 ? "" : ",").append("{\"path\":\"").append(removed)
                        .append("\",\"errno\":").append(found ? 0 : -9).append('}');
            }
            reply(exchange, 200, "{\"errno\":0,\"info\":[" + info + "]}");
        } else if (method.equals("filemetas")) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            StringBuilder list = new StringBuilder();
            for (String id : strings(query.getOrDefault("fsids", "[]").replaceAll("(\\d+)", "\"$1\""))) {
                StoredFile file = byId(Long.parseLong(id));
                if (file != null) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"fs_id\":").append(file.fsId)
                            .append(",\"filename\":\"").append(name(file)).append("\",\"dlink\":\"http://")
                            .append(host).append("/file/").append(file.fsId).append("?sign=").append(md5(file.data))
                            .append("\"}");
                }
            }
            reply(exchange, 200, "{\"errno\":0,\"list\":[" + list + "]}");
        } else {
            reply(exchange, 400, "{\"errno\":2}");
        }
    }

    private StoredFile byId(long fsId) {
        for (StoredFile file : files.values()) {
            if (file.fsId == fsId) {
                return file;
            }
        }
        return null;
    }

    private static String name(StoredFile file) {
        return file.path.substring(file.path.lastIndexOf('/') + 1);
    }

    private static String describe(StoredFile file) {
        return "{\"fs_id\":" + file.fsId + ",\"path\":\"" + file.path + "\",\"server_filename\":\"" + name(file)
                + "\",\"md5\":\"" + md5(file.data) + "\",\"size\":" + file.data.length + ",\"local_ctime\":" + file.ctime + "}";
    }

    /** The quoted strings of a JSON array such as ["a","b"]. */
    private static List<String> strings(String array) {
        List<String> values = new ArrayList<>();
        Matcher matcher = Pattern.compile("\"([^\"]*)\"").matcher(array);
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return values;
    }

    private static Map<String, String> parse(String text, boolean decode) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int at = pair.indexOf('=');
            String key = at < 0 ? pair : pair.substring(0, at);
            String value = at < 0 ? "" : pair.substring(at + 1);
            values.put(key, decode ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
        return values;
    }

    /** The content of the first part of a multipart/form-data body. */
    private static byte[] multipartFile(String contentType, byte[] body) {
        byte[] end = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
        int stop = indexOf(body, end, start);
        byte[] data = new byte[stop - start];
        System.arraycopy(body, start, data, 0, data.length);
        return data;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
