package com.pelmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which cannot be had here. It listens on 127.0.0.1 at the port
 * of the app's server_url setting, keeps its state in memory seeded from the JSON files in
 * stubs/backend/data, and answers each endpoint the app posts to in the reply shape the app reads:
 * {"status": {"code", "message", "auth_token", "total_count"}, "body": ...}. A request whose
 * auth_token is not that of its user_id's user, or without a user_id of any user, ends the
 * session (code "0", auth_token "0"). Files
 * posted in multipart bodies, and those in data/files, are kept and served back under /files/. Payment endpoints are billing:
 * they answer unpaid unless a test's own call sets {@link #paid}.
 */
public class Backend {

    /** The part of a request the endpoints read: the form fields and the uploaded files. */
    public static class Request {
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, String> files = new HashMap<>();

        public String get(String key) {
            return form.getOrDefault(key, "");
        }
    }

    /** One endpoint: answers a request from, and into, the backend's state. */
    public interface Endpoint {
        JsonObject handle(Backend backend, Request request);
    }

    public static final int PORT = 8089;

    /** Billing: false answers every payment as unpaid. Only a test's own call sets it. */
    public boolean paid = false;

    public final JsonObject data = new JsonObject();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, byte[]> storedFiles = new ConcurrentHashMap<>();
    private HttpServer server;

    public Backend(File dataDir) throws IOException {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .replace("{files}", "http://127.0.0.1:" + PORT + "/files");
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
        File[] seeded = new File(dataDir, "files").listFiles();
        for (File file : seeded == null ? new File[0] : seeded) {
            storedFiles.put(file.getName(), Files.readAllBytes(file.toPath()));
        }
        AccountEndpoints.register(this);
        SellerEndpoints.register(this);
        OrderEndpoints.register(this);
        SellerFormEndpoints.register(this);
        SellerWorkEndpoints.register(this);
        ChatLegalEndpoints.register(this);
    }

    public void on(String endpoint, Endpoint handler) {
        endpoints.put(endpoint, handler);
    }

    public Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/api/", this::answer);
        server.createContext("/files/", this::serveFile);
        server.createContext("/v1/tokens", exchange -> OrderEndpoints.stripeToken(this, exchange));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    // ---- state helpers for the endpoints ----

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first item of the named list whose field equals the value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement element : list(name)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    public JsonObject user(String userId) {
        return find("users", "user_id", userId);
    }

    /** The next id for the named list: one more than the largest "id" in it. */
    public String nextId(String name) {
        long max = 0;
        for (JsonElement element : list(name)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("id")) {
                max = Math.max(max, Long.parseLong(item.get("id").getAsString()));
            }
        }
        return String.valueOf(max + 1);
    }

    public String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static JsonObject ok(String message, JsonElement body) {
        JsonObject reply = reply("1", message, "1");
        if (body != null) {
            reply.add("body", body);
        }
        return reply;
    }

    /** A page of a list: the body holds the page and status.total_count the whole list's size. */
    public static JsonObject page(JsonArray all, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < all.size() && i < offset + limit; i++) {
            page.add(all.get(i));
        }
        JsonObject reply = ok("Success", page);
        reply.getAsJsonObject("status").addProperty("total_count", String.valueOf(all.size()));
        return reply;
    }

    public static JsonObject fail(String message) {
        return reply("0", message, "1");
    }

    private static JsonObject reply(String code, String message, String authToken) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        status.addProperty("auth_token", authToken);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        reply.add("body", new JsonObject());
        return reply;
    }

    /** Keeps an uploaded file and gives the URL it is served back at. */
    public String storeFile(String name, byte[] content) {
        String stored = System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        storedFiles.put(stored, content);
        return "http://127.0.0.1:" + PORT + "/files/" + stored;
    }

    // ---- HTTP ----

    private void answer(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject reply;
        try {
            Request request = parse(exchange);
            Endpoint handler = endpoints.get(endpoint);
            if (handler == null) {
                reply = fail("Unknown endpoint " + endpoint);
            } else if (!signedIn(request)) {
                reply = reply("0", "Your session has expired, please sign in again", "0");
            } else {
                synchronized (this) {
                    reply = handler.handle(this, request);
                }
            }
        } catch (RuntimeException e) {
            reply = fail("Server error: " + e);
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private boolean signedIn(Request request) {
        if (!request.form.containsKey("auth_token")) {
            return true;
        }
        JsonObject user = request.form.containsKey("user_id") ? user(request.get("user_id"))
                : find("users", "auth_token", request.get("auth_token"));
        return user != null && user.get("auth_token").getAsString().equals(request.get("auth_token"));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] content = storedFiles.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (content == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/octet-stream", content);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return request;
    }

    /** Form fields go into request.form; each file part is kept and its URL put in request.files. */
    private void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                request.files.put(name, storeFile(filename, bytes));
            } else {
                request.form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
