/*
 * Stand-in for the app's own server, which cannot be had here. It takes the refresh_token POST,
 * keeps the firebase token it was sent under the user token it came with, prints one line per
 * registration and answers with a small JSON body.
 * Run: java stubs/appserver/AppServer.java [port]   (port 18080 by default, as AppConstants.URL_SERVER)
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    /** Fields of the latest registration, by user token. */
    public final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/refresh_token", this::refreshToken);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void refreshToken(HttpExchange exchange) throws IOException {
        Map<String, String> fields = parseForm(readAll(exchange.getRequestBody()));
        registrations.put(fields.getOrDefault("user_token", "-"), fields);
        System.out.println("refresh_token " + fields);
        byte[] out = "{\"error\":false}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> fields = new TreeMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new AppServer(port);
        System.out.println("app server stand-in listening on port " + port);
    }
}
