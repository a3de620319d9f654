/*
 * Stand-in for the app's backend servers: one small HTTP server on this machine. Each path is
 * answered with the JSON data file of that path under stubs/backend/ (GET or POST alike); a path
 * whose requests change the data has a route of its own below, which changes the served data.
 */
package com.jalnoren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Backend {

    /**
     * Answers a request to one path; null answers 404.
     */
    interface Route {
        String answer(String query, String body);
    }

    private static HttpServer server;
    private static final Map<String, String> data = new HashMap<>();
    private static final Map<String, Route> routes = new HashMap<>();

    // Voucher exchange: the codes file holds the unused codes, each with the coupon it becomes.
    // A known code joins the voucher list once and leaves the file; any other is refused.
    static {
        String codes = "V2/ParentsCenter/ExchangeVoucher/useVoucher", list = "V2/ParentsCenter/Voucher/getVoucherList";
        routes.put(codes, (query, body) -> {
            JsonObject unused = JsonParser.parseString(data(codes)).getAsJsonObject();
            JsonElement coupon = unused.remove(JsonParser.parseString(body).getAsJsonObject().get("code").getAsString());
            JsonObject reply = new JsonObject();
            reply.addProperty("code", coupon == null ? 0 : 1);
            reply.addProperty("message", coupon == null ? "兑换码无效或已使用" : "兑换成功");
            reply.add("data", new JsonArray());
            if (coupon != null) {
                JsonObject vouchers = JsonParser.parseString(data(list)).getAsJsonObject();
                vouchers.getAsJsonArray("data").add(coupon);
                setData(list, vouchers.toString());
                setData(codes, unused.toString());
            }
            return reply.toString();
        });
    }

    /**
     * Starts the server once per process on a free port and points the app's SERVER_URL setting
     * at it. Returns that address.
     */
    public static synchronized String start() {
        return start(0);
    }

    /**
     * Starts the server once per process on the port (0: a free one) and, once App runs, points
     * its SERVER_URL setting at it.
     */
    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", Backend::handle);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        if (App.get() != null) {
            App.get().METADATA.putString("SERVER_URL", url);
        }
        return url;
    }

    /**
     * The data now served at a path (from its data file until a request changes it), or null.
     */
    static synchronized String data(String path) {
        if (!data.containsKey(path)) {
            data.put(path, read(Backend.class.getClassLoader().getResourceAsStream("backend/" + path + ".json")));
        }
        return data.get(path);
    }

    static synchronized void setData(String path, String json) {
        data.put(path, json);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = read(exchange.getRequestBody());
        Route route = routes.get(path);
        String answer;
        synchronized (Backend.class) {
            answer = route != null ? route.answer(exchange.getRequestURI().getRawQuery(), body) : data(path);
        }
        byte[] bytes = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
