// Stands in for the app's API server, which cannot be had here.
package com.lorrozo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class ApiServer {

    private record Endpoint(String method, Function<JsonObject, JsonElement> handler) {}

    private final HttpServer server;
    private final SchoolState state = SchoolState.fromSeed();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private ApiServer(int port) throws IOException {
        on("POST", "verifySchool", state::verifySchool);
        on("POST", "login", state::login);
        on("POST", "register", state::register);
        on("GET", "getPerformanceClass", state::getPerformanceClass);
        on("GET", "getStudents", state::getStudents);
        on("GET", "getStudentsForPerformance", state::getStudentsForPerformance);
        on("POST", "submitAttendance", state::submitAttendance);
        on("POST", "submitPerformance", state::submitPerformance);
        on("GET", "getMyAttendance", state::getMyAttendance);
        on("GET", "getMyPerformance", state::getMyPerformance);
        on("POST", "getRoute", state::getRoute);
        on("POST", "uploadBusLocation", state::uploadBusLocation);
        on("POST", "markAttendance", state::markAttendance);
        on("POST", "getLatLong", state::getLatLong);
        on("POST", "getMyTrackRecord", state::getMyTrackRecord);
        on("POST", "getHomework", state::getHomework);
        on("POST", "sendMsg", state::sendMsg);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer api = new ApiServer(port);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in listening on http://localhost:" + api.getPort() + "/");
    }

    private void on(String method, String name, Function<JsonObject, JsonElement> handler) {
        endpoints.put("/" + name, new Endpoint(method, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                send(exchange, 404, reply(false, "Not Found", null));
            } else if (!endpoint.method().equals(exchange.getRequestMethod())) {
                send(exchange, 200, reply(false, "Invalid Request Method", null));
            } else {
                send(exchange, 200, answer(endpoint, exchange));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(Endpoint endpoint, HttpExchange exchange) throws IOException {
        try {
            JsonObject input = endpoint.method().equals("GET")
                    ? query(exchange.getRequestURI().getRawQuery()) : body(exchange);
            JsonElement data;
            synchronized (state) {
                data = endpoint.handler().apply(input);
            }
            return reply(true, "Success", data);
        } catch (SchoolState.Failure f) {
            return reply(false, f.getMessage(), null);
        } catch (JsonParseException | IllegalArgumentException e) {
            return reply(false, "Invalid Request", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return reply(false, "Something Went Wrong", null);
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement parsed = JsonParser.parseString(text);
        if (!parsed.isJsonObject()) {
            throw new SchoolState.Failure("Invalid Request");
        }
        return parsed.getAsJsonObject();
    }

    private static JsonObject query(String rawQuery) {
        JsonObject params = new JsonObject();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.addProperty(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static JsonObject reply(boolean success, String msg, JsonElement data) {
        return SchoolState.obj("success", success, "msg", msg, "data", data);
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = SchoolState.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
