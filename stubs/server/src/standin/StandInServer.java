/*
 * Stand-in for the app's backend server (the /guiyangwuliu web service), kept in memory.
 * It answers the app's form POSTs under /guiyangwuliu/gywl/… with the JSON envelope
 * {"code":1|0,"message":"…","object":…} (1: success; else the app toasts the message, and a
 * refusal of a typed call carries "object":null), takes photo uploads (multipart) and serves
 * them back by GET, and plays the SMS gateway (codes printed as "SMS <mobile> <code>"), the
 * back office (immediate certification audit) and the GPS device. State and rules live in Store.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    private static final String API = "/guiyangwuliu/gywl/";
    private static final String FILES = "/guiyangwuliu/";
    // Keeps the explicit "object":null of refusals; beans inside were built without nulls.
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static volatile long clockOffset;

    /** The stand-in's "now": every time rule reads this. */
    public static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the clock forward (or back); for in-process use by tests and runs. */
    public static void advanceClock(long millis) {
        clockOffset += millis;
    }

    private final HttpServer http;
    private final Store store = new Store();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) {
        StandInServer s = start(Integer.getInteger("standin.port", 8080));
        System.out.println("stand-in server on http://127.0.0.1:" + s.port());
    }

    /** Starts on the port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        store.dropUploads();
    }

    /** Drops all state, reloads the seed and the settings, and puts the clock back. */
    public void reset() {
        clockOffset = 0;
        store.reset();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith(API)) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> params = new HashMap<>();
                Store.Upload upload = null;
                if (type != null && type.startsWith("multipart/form-data")) {
                    upload = parseMultipart(body, type, params);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                JsonObject reply = store.call(path.substring(API.length()), params, upload);
                send(ex, 200, "application/json;charset=UTF-8", OUT.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(FILES) && "GET".equals(ex.getRequestMethod())) {
                File f = store.file(path.substring(FILES.length()));
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String n = f.getName().toLowerCase();
                    send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg")
                            ? "image/jpeg" : "application/octet-stream", Files.readAllBytes(f.toPath()));
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** application/x-www-form-urlencoded, UTF-8. */
    static void parseForm(String body, Map<String, String> into) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: text parts go to params, the last file part is returned. */
    static Store.Upload parseMultipart(byte[] body, String type, Map<String, String> params) {
        Matcher bm = BOUNDARY.matcher(type);
        if (!bm.find()) {
            return null;
        }
        // ISO-8859-1 maps bytes 1:1, so indices in the string are byte offsets.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + bm.group(1);
        Store.Upload upload = null;
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) {
                break;
            }
            start = s.indexOf("\r\n", start) + 2;
            int next = s.indexOf("\r\n" + delim, start);
            if (start < 2 || next < 0) {
                break;
            }
            String part = s.substring(start, next);
            int he = part.indexOf("\r\n\r\n");
            if (he >= 0) {
                String headers = part.substring(0, he);
                byte[] data = part.substring(he + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher nm = NAME.matcher(headers);
                Matcher fm = FILENAME.matcher(headers);
                if (fm.find()) {
                    upload = new Store.Upload();
                    upload.fileName = new String(fm.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    upload.data = data;
                } else if (nm.find()) {
                    params.put(nm.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
        return upload;
    }
}
