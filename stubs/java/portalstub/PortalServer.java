// Stand-in for the game's web portal: serves the bulletin, its images, the data-server lookup and the data archive from a folder.
package portalstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Paths are those the game builds from its portal URL: with "http://HOST:PORT///" it asks for
 * /1805/android/bulletin/bulletin.php?channel_id=N (answered with the folder's bulletin/bulletin.json),
 * /1805/android/bulletin/IMAGE and /1805/android/dataserver/dataserver.php (answered with the URL of
 * the archive in the folder's data/). Any other path is the folder's file of that name; the
 * "/1805/android" part is optional.
 */
public final class PortalServer {
    private PortalServer() {}

    /** Serves folder on the loopback address; port 0 takes any free port. */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, folder, baseUrl(server)));
        server.start();
        return server;
    }

    /** Serves stubs/portal (from the project folder) on any port; returns its base URL, "http://HOST:PORT". */
    public static String startDefault() throws IOException {
        return baseUrl(start(new File("stubs/portal"), 0));
    }

    public static String baseUrl(HttpServer server) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The value for engine.portal.url: the game puts "/1805/android/" in place of its "///". */
    public static String portalUrl(HttpServer server) {
        return baseUrl(server) + "///";
    }

    private static void answer(HttpExchange exchange, File folder, String base) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/1805/android/")) {
            path = path.substring("/1805/android".length());
        }
        byte[] body = null;
        if (path.equals("/dataserver/dataserver.php")) {
            String[] archives = new File(folder, "data").list();
            if (archives != null && archives.length > 0) {
                body = (base + "/data/" + archives[0]).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            File file = new File(folder, path.equals("/bulletin/bulletin.php") ? "bulletin/bulletin.json" : path);
            if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                body = Files.readAllBytes(file.toPath());
            }
        }
        System.out.println("[portal] " + exchange.getRequestURI() + " -> " + (body == null ? 404 : 200));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Arguments: the folder to serve (default stubs/portal) and the port (default 0, any). */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args.length > 0 ? args[0] : "stubs/portal"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Portal stand-in on " + baseUrl(server) + " - start the game with -Dengine.portal.url=" + portalUrl(server));
    }
}
