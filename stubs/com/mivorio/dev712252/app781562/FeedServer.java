package com.mivorio.dev712252.app781562;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the photo feed's web server, on 127.0.0.1: a request whose file name names a file
 * beside the feed gets that file (the images); any other path gets the RSS feed itself.
 */
public final class FeedServer implements HttpHandler {
    private final HttpServer server;
    private volatile File feed;

    public FeedServer(File feed) throws IOException {
        this.feed = feed;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Serves another feed from now on; its images are looked up beside it.
     */
    public void setFeed(File feed) {
        this.feed = feed;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File file = new File(feed.getParentFile(), name);
        if (name.isEmpty() || !file.isFile()) {
            file = feed;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", file == feed ? "application/rss+xml" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
