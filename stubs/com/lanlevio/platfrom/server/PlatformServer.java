/*
 * Routes each request by path after parsing the body as URL-encoded pairs, so /init answers
 * whatever is posted. An unknown path gets 404 and a known one missing its field gets 400, each
 * with an error field naming the path. Login signs openid plus timestamp by MD5 with a constant
 * key, and order ids join the clock to a counter so orders in one millisecond still differ.
 */
package com.lanlevio.platfrom.server;

import com.google.gson.Gson;
import com.lanlevio.platfrom.utils.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the YZX platform server, which can't be had here: a loopback server on port 18866
 * (the manifest's YZX_SERVER_URL) that answers the form posts of YZXSDK. init gives the H5 game
 * url it was started with, login signs the channel account in, order makes an order id, role
 * takes role data; a missing field is answered 400. It keeps nothing.
 */
public class PlatformServer {
    public static final int PORT = 18866;
    private static final String KEY = "yzx-standin-key";
    private static final String CHANNEL_ID = "1001";
    private static final AtomicLong orders = new AtomicLong();

    public static HttpServer start(final String gameUrl) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange.getRequestBody());
                Map<String, String> reply = new HashMap<>();
                String path = exchange.getRequestURI().getPath();
                int status = 200;
                if (path.equals("/init")) {
                    reply.put("url", gameUrl);
                } else if (path.equals("/login") && form.containsKey("cuid") && form.containsKey("ctoken")) {
                    String openid = MD5.getStringMD5String("openid|" + form.get("cuid"));
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    reply.put("openid", openid);
                    reply.put("timestamp", timestamp);
                    reply.put("sign", MD5.getStringMD5String(openid + timestamp + KEY));
                    reply.put("channelid", CHANNEL_ID);
                } else if (path.equals("/order") && form.containsKey("cuserid")) {
                    reply.put("orderID", "YZX" + System.currentTimeMillis() + orders.incrementAndGet());
                } else if (path.equals("/role") && form.containsKey("roleid")) {
                    reply.put("status", "ok");
                } else {
                    status = path.matches("/(login|order|role)") ? 400 : 404;
                    reply.put("error", path);
                }
                byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            data.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : data.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        String gameUrl = args.length > 0 ? args[0] : "http://localhost:8080/index.html";
        start(gameUrl);
        System.out.println("platform server on http://127.0.0.1:" + PORT + "/, H5 game " + gameUrl);
    }
}
