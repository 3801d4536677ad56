/*
 * Stand-in for the app's two web services, on 127.0.0.1:
 * - the feed server (the promo feed behind api.ApiService: GET /feed and /pages) serving feed.json,
 *   with "{base}" replaced by this server's own address, and the images it names from images/;
 * - the elevation server (api.ElevationService: GET /elevation?locations=lat,lng[|lat,lng...])
 *   answering {"elevations":[metres...]} by inverse-distance interpolation over elevations.csv.
 * Data files are read from stubs/servers under the system property "basedir" (set by Maven), else the
 * working directory. main() starts both on the default ports and blocks.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class StubServers {
    public static final int FEED_PORT = 8731;
    public static final int ELEVATION_PORT = 8732;
    public static final Path DIR = Paths.get(System.getProperty("basedir", "."), "stubs", "servers").toAbsolutePath().normalize();

    private static HttpServer feedServer;
    private static HttpServer elevationServer;

    private StubServers() {
    }

    public static synchronized void start(int feedPort, int elevationPort) throws IOException {
        stop();
        feedServer = HttpServer.create(new InetSocketAddress("127.0.0.1", feedPort), 0);
        feedServer.createContext("/feed", StubServers::serveFeed);
        feedServer.createContext("/pages", StubServers::serveFeed);
        feedServer.createContext("/images/", StubServers::serveImage);
        feedServer.start();

        List<double[]> points = readElevations();
        elevationServer = HttpServer.create(new InetSocketAddress("127.0.0.1", elevationPort), 0);
        elevationServer.createContext("/elevation", exchange -> serveElevation(exchange, points));
        elevationServer.start();
    }

    public static synchronized void stop() {
        if (feedServer != null) {
            feedServer.stop(0);
            feedServer = null;
        }
        if (elevationServer != null) {
            elevationServer.stop(0);
            elevationServer = null;
        }
    }

    /** The ports the servers are bound to (start with 0 to take free ones). */
    public static int feedPort() {
        return feedServer.getAddress().getPort();
    }

    public static int elevationPort() {
        return elevationServer.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        start(FEED_PORT, ELEVATION_PORT);
        System.out.println("feed server on http://127.0.0.1:" + FEED_PORT + "/, elevation server on http://127.0.0.1:" + ELEVATION_PORT + "/");
        Thread.currentThread().join();
    }

    private static void serveFeed(HttpExchange exchange) throws IOException {
        String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        String json = Files.readString(DIR.resolve("feed.json")).replace("{base}", base);
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void serveImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        Path file = DIR.resolve("images").resolve(name).normalize();
        if (!name.endsWith(".png") || !file.startsWith(DIR.resolve("images")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    private static void serveElevation(HttpExchange exchange, List<double[]> points) throws IOException {
        String locations = queryParameter(exchange.getRequestURI().getRawQuery(), "locations");
        StringBuilder json = new StringBuilder("{\"elevations\":[");
        try {
            String[] pairs = locations.split("\\|");
            for (int i = 0; i < pairs.length; i++) {
                String[] latLng = pairs[i].split(",");
                double lat = Double.parseDouble(latLng[0].trim());
                double lng = Double.parseDouble(latLng[1].trim());
                json.append(i == 0 ? "" : ",").append(Math.round(interpolate(points, lat, lng)));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json",
                    "{\"error\":\"expected locations=lat,lng\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Inverse-distance weighting (power 2) over the table; within 1 km of a known point, its value. */
    static double interpolate(List<double[]> points, double lat, double lng) {
        double weighted = 0, weights = 0;
        for (double[] p : points) {
            double km = distanceKm(lat, lng, p[0], p[1]);
            if (km < 1) {
                return p[2];
            }
            double w = 1 / (km * km);
            weighted += w * p[2];
            weights += w;
        }
        return weighted / weights;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /** Rows "name,lat,lng,metres" after the header line, as {lat, lng, metres}. */
    private static List<double[]> readElevations() throws IOException {
        List<double[]> points = new ArrayList<>();
        List<String> lines = Files.readAllLines(DIR.resolve("elevations.csv"));
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",");
            if (f.length == 4) {
                points.add(new double[]{Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3])});
            }
        }
        return points;
    }

    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0 && URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                    return URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
