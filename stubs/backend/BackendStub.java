/*
 * Backend stand-in for the app's content server (the real one can't be had): a plain-JDK HTTP server that
 * answers from a data folder (a small sample ships in stubs/backend/data; edit it freely).
 * Run: java stubs/backend/BackendStub.java stubs/backend/data <port>
 *
 * GET endpoints (all paths map onto the data folder):
 *   /categories, /courses, /crops, /user  -> <name>.json (courses carry their "lessons")
 *   /articles                             -> JSON array of every articles/<id>.json
 *   /articles/<id>                        -> articles/<id>.json
 *   /weather?ids=1,2                      -> JSON array joining weather/<cropId>.json of the given crop ids
 *   /news.rss, /media/<file>              -> the file as it is
 * A folder answers with the JSON array of its *.json files (those named in ?ids= if given; a file holding an
 * array adds its elements). In .json/.rss/.txt files "{{base}}" becomes this server's address as requested.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class BackendStub {

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args[0]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            try {
                handle(data, exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("Serving " + data + " on port " + args[1]);
    }

    private static void handle(Path data, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Path file = data.resolve(path).normalize();
        if (path.isEmpty() || !file.startsWith(data)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (Files.isDirectory(file)) {
            sendText(exchange, "application/json", join(file, param(exchange, "ids")), base);
        } else if (Files.isRegularFile(file)) {
            String name = file.getFileName().toString();
            String type = contentType(name);
            if (type.startsWith("image/") || type.equals("application/octet-stream")) {
                send(exchange, 200, type, Files.readAllBytes(file));
            } else {
                sendText(exchange, type, read(file), base);
            }
        } else if (Files.isRegularFile(data.resolve(path + ".json"))) {
            sendText(exchange, "application/json", read(data.resolve(path + ".json")), base);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String join(Path folder, String ids) throws IOException {
        List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
        List<String> parts = new ArrayList<>();
        try (Stream<Path> files = Files.list(folder)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList())) {
                String id = file.getFileName().toString().replaceAll("\\.json$", "");
                if (wanted != null && !wanted.contains(id)) {
                    continue;
                }
                String json = read(file).trim();
                if (json.startsWith("[")) {
                    json = json.substring(1, json.lastIndexOf(']')).trim();
                }
                if (!json.isEmpty()) {
                    parts.add(json);
                }
            }
        }
        return "[" + String.join(",\n", parts) + "]";
    }

    private static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json";
            case "rss": return "application/rss+xml";
            case "txt": return "text/plain";
            case "png": return "image/png";
            default: return "application/octet-stream";
        }
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static void sendText(HttpExchange exchange, String type, String text, String base) throws IOException {
        send(exchange, 200, type + "; charset=utf-8", text.replace("{{base}}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
