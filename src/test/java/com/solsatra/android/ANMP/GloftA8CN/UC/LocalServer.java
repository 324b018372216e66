/*
 * Serves canned HTTP answers on a loopback port chosen by the system, so tests need no outside
 * network. answer() fills a path-keyed table that the single handler on "/" reads for each
 * request, after logging the full request URI, query included, in asked. Both collections are safe
 * for concurrent use because the handler runs on the server's own threads while the test thread
 * reads and writes them. A path with no entry gets 404 with no body.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Test server on the loopback address, any port: answers paths from a table, keeps what was asked. */
public final class LocalServer {
    private final HttpServer server;
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    public final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Looked up by path only, so a query string does not change the answer.
            Object[] answer = answers.get(exchange.getRequestURI().getPath());
            byte[] body = answer == null ? new byte[0] : (byte[]) answer[1];
            // A length of -1 tells HttpServer that no body follows; an empty answer still goes
            // through the zero-byte write below.
            exchange.sendResponseHeaders(answer == null ? 404 : (Integer) answer[0], body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void answer(String path, int status, String body) {
        answer(path, status, body.getBytes(StandardCharsets.UTF_8));
    }

    public void answer(String path, int status, byte[] body) {
        // A later answer for the same path replaces the earlier one.
        answers.put(path, new Object[] {status, body});
    }

    /** "http://host:port", no trailing slash. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
