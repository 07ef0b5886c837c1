/*
 * Stand-in for the servers the app calls (web app, DAS, FIDO relying party, V3 patch info):
 * one small JDK HTTP server on this machine. Each server's routes live in their own class.
 */
package com.priralio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StandInServer {
    public static final int PORT = Integer.getInteger("standin.port", 18080);
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static HttpServer server;

    /** Starts the server once; the address settings of the code point at it. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return; // already serving in this process
        }
        // routes: each server's route set registers itself here
        FidoRoutes.register(server);
        DasRoutes.register(server);
        WebAppRoutes.register(server);
        PatchRoutes.register(server);
        server.start();
    }

    public static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    public static void reply(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
