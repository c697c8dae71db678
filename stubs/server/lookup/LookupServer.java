/*
 * Stand-in for the lookup server, which is not here: a small working replacement on the JDK's own
 * HTTP server, answering only the routes that the app calls.
 *   GET /lookup/{key}       the stored record of that key as a JSON object; 404 for an unknown key
 *   GET /barcode/view/{key} a plain HTML page of that record; 404 for an unknown key
 *   GET /                   a plain page
 * Records are read at start from a file of lines "key<TAB>record" (lines starting with # are
 * skipped). Keys are the codes themselves; both routes read the key from the decoded path.
 * Start: java stubs/server/lookup/LookupServer.java [port] [records file]
 */
package lookup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class LookupServer {
    private final Map<String, String> records = new HashMap<>();
    private final HttpServer server;

    public LookupServer(int port, Path recordsFile) throws IOException {
        for (String line : Files.readAllLines(recordsFile, StandardCharsets.UTF_8)) {
            int tab = line.indexOf('\t');
            if (!line.startsWith("#") && tab > 0) records.put(line.substring(0, tab), line.substring(tab + 1));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain", "Not found");
        } else if (path.equals("/")) {
            send(exchange, 200, "text/html", "<html><body><h1>Lookup server</h1></body></html>");
        } else if (path.startsWith("/lookup/") && records.containsKey(path.substring(8))) {
            send(exchange, 200, "application/json", records.get(path.substring(8)));
        } else if (path.startsWith("/barcode/view/") && records.containsKey(path.substring(14))) {
            String key = path.substring(14);
            send(exchange, 200, "text/html", "<html><body><h1>" + escape(key) + "</h1><pre>"
                    + escape(records.get(key)) + "</pre></body></html>");
        } else {
            send(exchange, 404, "text/plain", "Not found");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path recordsFile = Path.of(args.length > 1 ? args[1] : "stubs/server/lookups.tsv");
        new LookupServer(port, recordsFile).start();
        System.out.println("Lookup server on http://localhost:" + port);
    }
}
