// Stand-in for the meeting server (port 8765) and a room's controller (port 8766), which can't be had here.
// Run: java stubs/MeetingServer.java. stubs/meeting-data.txt: user|name|password|controller IP, room|id|name|host|members
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.Vector;

public class MeetingServer {
    static final Map<String, String[]> users = new LinkedHashMap<>(); // name -> password, controller IP
    static final Map<String, String[]> rooms = new LinkedHashMap<>(); // id -> name, host, members
    static final Map<String, String> tokens = new LinkedHashMap<>(); // token -> room name
    public static final List<String> events = new Vector<>();
    static HttpServer server, controller;

    public static void main(String[] args) throws IOException {
        start();
    }

    public static void start() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/meeting-data.txt"))) {
            String[] f = line.split("\\|", -1);
            (f[0].equals("user") ? users : rooms).put(f[1], Arrays.copyOfRange(f, 2, f.length));
        }
        server = listen(8765);
        controller = listen(8766);
    }

    public static void stop() {
        server.stop(0);
        controller.stop(0);
        events.clear();
    }

    static HttpServer listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            byte[] body = serve(port + exchange.getRequestURI().getPath(), form).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        return http;
    }

    static String reply(int status, String msg, String more) {
        return "{\"Status\":" + status + ",\"Msg\":\"" + msg + "\"" + more + "}";
    }

    static boolean member(String[] room, String user) {
        return room[1].equals(user) || ("," + room[2] + ",").contains("," + user + ",");
    }

    static synchronized String serve(String path, Map<String, String> f) {
        String user = f.getOrDefault("username", "");
        String[] account = users.get(user);
        if (path.equals("8766/openmeeting")) {
            String room = tokens.get(f.get("data"));
            return room == null ? reply(1, "Unknown token", "") : reply(0, "Meeting opened in " + room, "");
        } else if (path.matches("8765/(online|offline|callback)")) {
            String event = path.substring(5) + " " + String.join(" ", f.values());
            System.out.println(event);
            events.add(event);
            return reply(0, "Recorded", "");
        } else if (account == null || !account[0].equals(f.get("password"))) {
            return reply(1, "Wrong username or password", "");
        } else if (path.equals("8765/signin")) {
            return reply(0, "Welcome " + user, ",\"server_controller_ip\":\"" + account[1] + "\"");
        } else if (path.equals("8765/rooms")) {
            StringJoiner list = new StringJoiner(",", ",\"Rooms\":[", "]");
            rooms.forEach((id, room) -> {
                if (member(room, user)) {
                    list.add("{\"Id\":" + id + ",\"Name\":\"" + room[0] + "\",\"IsHost\":" + room[1].equals(user) + "}");
                }
            });
            return reply(0, "Rooms of " + user, list.toString());
        } else if (!path.equals("8765/roomtoken")) {
            return reply(1, "Unknown request", "");
        }
        String[] room = rooms.get(f.get("idroom"));
        if (room == null || !member(room, user) || Boolean.parseBoolean(f.get("isHost")) && !room[1].equals(user)) {
            return reply(1, "No such room for " + user, "");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, room[0]);
        return reply(0, "Token for " + room[0], ",\"Token\":\"" + token + "\"");
    }
}
