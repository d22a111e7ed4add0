// Stand-in for the sheet web service: answers GET /exec?id=ID[&sheet=NAME] from DIR/ID/NAME.csv as
// JSON {"NAME":[{"col":"value",...},...]} and serves DIR/img/NAME at /img/NAME, on 127.0.0.1 only.
package sheets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * start() binds one handler for all paths on the loopback address; each request runs handle(), a
 * RuntimeException turns into a 500 JSON error, and the exchange is closed. handle() accepts GET,
 * checks every file name taken from the request with safe(), which rejects null, empty,
 * leading-dot and slash or backslash names, then reads files under dir. For /exec the id folder's
 * CSV files, or the one named sheet, are sorted and parsed by csv(); the first row gives the keys
 * and each later row becomes an object, with missing cells sent as empty strings and extra cells
 * dropped. quote() escapes every string written into the JSON, and send() writes type, length and
 * body.
 */
public class SheetServer {
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/sheets");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8731;
        HttpServer server = start(dir, port);
        System.out.println("Serving " + dir + " on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) and returns it; stop() ends it. */
    public static HttpServer start(File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            try {
                handle(dir, ex);
            } catch (RuntimeException e) {
                send(ex, 500, "application/json", json("error", String.valueOf(e)));
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(File dir, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 405, "application/json", json("error", "GET only"));
        } else if (path.startsWith("/img/")) {
            String name = path.substring(5);
            File file = new File(new File(dir, "img"), name);
            if (safe(name) && file.isFile()) send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
            else send(ex, 404, "application/json", json("error", "no such image"));
        } else if (path.equals("/exec")) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String id = q.get("id"), sheet = q.get("sheet");
            File idDir = new File(dir, id == null ? "" : id);
            File[] files = safe(id) && !"img".equals(id) ? idDir.listFiles((d, n) -> n.endsWith(".csv")) : null;
            if (files == null || files.length == 0) {
                send(ex, 404, "application/json", json("error", "unknown id"));
                return;
            }
            if (sheet != null) {
                File one = new File(idDir, sheet + ".csv");
                if (!safe(sheet) || !one.isFile()) {
                    send(ex, 404, "application/json", json("error", "unknown sheet"));
                    return;
                }
                files = new File[] {one};
            }
            Arrays.sort(files);
            StringBuilder out = new StringBuilder("{");
            for (File f : files) {
                if (out.length() > 1) out.append(',');
                String name = f.getName();
                quote(out, name.substring(0, name.length() - 4)).append(":[");
                List<List<String>> rows = csv(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                List<String> cols = rows.isEmpty() ? List.of() : rows.get(0);
                for (int r = 1; r < rows.size(); r++) {
                    out.append(r > 1 ? ",{" : "{");
                    List<String> row = rows.get(r);
                    for (int c = 0; c < cols.size(); c++) {
                        if (c > 0) out.append(',');
                        quote(out, cols.get(c)).append(':');
                        quote(out, c < row.size() ? row.get(c) : "");
                    }
                    out.append('}');
                }
                out.append(']');
            }
            send(ex, 200, "application/json", out.append('}').toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "application/json", json("error", "not found"));
        }
    }

    private static boolean safe(String name) {
        return name != null && !name.isEmpty() && !name.startsWith(".") && !name.contains("/") && !name.contains("\\");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Rows of fields; a field may be double-quoted, with "" for a quote and commas or line breaks inside. */
    static List<List<String>> csv(String text) {
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false, any = false;
        if (text.startsWith("\uFEFF")) text = text.substring(1);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (quoted) {
                if (ch != '"') field.append(ch);
                else if (i + 1 < text.length() && text.charAt(i + 1) == '"') field.append(text.charAt(++i));
                else quoted = false;
            } else if (ch == '"') {
                quoted = any = true;
            } else if (ch == ',') {
                row.add(field.toString());
                field.setLength(0);
                any = true;
            } else if (ch == '\n' || ch == '\r') {
                if (ch == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') i++;
                if (any || field.length() > 0) { row.add(field.toString()); rows.add(row); }
                row = new ArrayList<>();
                field.setLength(0);
                any = false;
            } else {
                field.append(ch);
            }
        }
        if (any || field.length() > 0) { row.add(field.toString()); rows.add(row); }
        return rows;
    }

    private static StringBuilder quote(StringBuilder out, String s) {
        out.append('"');
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') out.append('\\').append(ch);
            else if (ch == '\n') out.append("\\n");
            else if (ch == '\r') out.append("\\r");
            else if (ch == '\t') out.append("\\t");
            else if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
            else out.append(ch);
        }
        return out.append('"');
    }

    private static byte[] json(String key, String value) {
        StringBuilder out = new StringBuilder("{");
        return quote(quote(out, key).append(':'), value).append('}').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? type + "; charset=utf-8" : type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
