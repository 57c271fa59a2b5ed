// Stand-in for the school portal portal.vendor.example, which can't be had here: a small HTTP
// server on 127.0.0.1 that answers /app/timetable.php and /images/gallery/<name> from the files of
// its data folder (system property portal.data, by default stubs/data). start() points the JVM's
// http.proxyHost / http.proxyPort at it, so the app's own addresses reach it unchanged.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PortalStub {

    /** The columns of data/timetable.csv, in their order; an empty cell leaves its field out. */
    private static final String[] COLUMNS = {"year", "class_id", "section_id", "day", "subject", "start_time", "end_time"};
    private static final String GALLERY = "/images/gallery/";

    private HttpServer mServer;
    private File mData = new File(System.getProperty("portal.data", "stubs/data"));
    /** How many requests the stand-in has been asked. */
    public final AtomicInteger mRequests = new AtomicInteger();

    /** Starts the stand-in on a free port and points the JVM's http proxy settings at it. */
    public static PortalStub start() throws IOException {
        PortalStub stub = new PortalStub();
        stub.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stub.mServer.createContext("/", stub::answer);
        stub.mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.mServer.getAddress().getPort()));
        return stub;
    }

    public void stop() {
        mServer.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void answer(HttpExchange exchange) throws IOException {
        mRequests.incrementAndGet();
        URI uri = exchange.getRequestURI();
        String name = uri.getPath().startsWith(GALLERY) ? uri.getPath().substring(GALLERY.length()) : "";
        File image = new File(mData, "gallery/" + name);
        if (uri.getPath().equals("/app/timetable.php"))
            send(exchange, 200, "application/json", timeTable(uri.getRawQuery()));
        else if (!name.isEmpty() && !name.contains("/") && image.isFile())
            send(exchange, 200, URLConnection.guessContentTypeFromName(name), Files.readAllBytes(image.toPath()));
        else
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** The periods stored for the query's year, class_id and section_id, grouped by day in data order. */
    private byte[] timeTable(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Map<String, List<String>> days = new LinkedHashMap<>();
        for (String line : Files.readAllLines(new File(mData, "timetable.csv").toPath(), StandardCharsets.UTF_8)) {
            String[] cells = line.split(",", -1);
            if (cells.length != COLUMNS.length || !cells[0].equals(query.get(COLUMNS[0]))
                    || !cells[1].equals(query.get(COLUMNS[1])) || !cells[2].equals(query.get(COLUMNS[2])))
                continue;
            List<String> fields = new ArrayList<>();
            for (int i = 3; i < COLUMNS.length; i++)
                if (!cells[i].isEmpty())
                    fields.add(quote(COLUMNS[i]) + ":" + quote(cells[i]));
            days.computeIfAbsent(cells[3], day -> new ArrayList<>()).add("{" + String.join(",", fields) + "}");
        }
        List<String> entries = new ArrayList<>();
        days.forEach((day, periods) -> entries.add(quote(day) + ":[" + String.join(",", periods) + "]"));
        return ("{" + String.join(",", entries) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
