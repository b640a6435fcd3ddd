/*
 * Stand-in for the app's backend server (stubs/, not part of the app). A local HTTP server, run on
 * 127.0.0.1 only, that answers the endpoints of the app's Retrofit interfaces in
 * com.fendelix.chat.data.api with replies wrapped as {"code":200,"msg":"...","data":...}. The work
 * is done by Backend on state it keeps; this class parses requests, checks the session token, and
 * serves the placeholder media and uploads.
 * Beside it, main() runs the MQTT broker for anchor presence (PresenceBroker), and SupportDesk
 * serves the support component: its HTTP calls under /elva/ and, on the broker, the support agent.
 * Start (README, stubs/): java -cp target/classes:$(cat target/classpath.txt) com.fendelix.chat.stubs.backend.BackendServer [port [mqttPort]]
 */
package com.fendelix.chat.stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class BackendServer {
    /** Paths answered without a session token (the IM stand-in's /im/sync signs with its IM signature, /rtm/refuse with the RTM token). */
    private static final String[] OPEN_PATHS = {"/account/login", "/account/authenticate", "/latest", "/module/config", "/anchors/price", "/im/sync", "/rtm/refuse"};

    private final HttpServer server;
    private final Backend backend;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final SupportDesk support;
    private final File dataDir;
    private PresenceBroker broker;
    private ScheduledExecutorService presence;

    public BackendServer(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend = new Backend(dataDir, "http://127.0.0.1:" + server.getAddress().getPort());
        support = new SupportDesk(dataDir, "http://127.0.0.1:" + server.getAddress().getPort(), uploads);
        this.dataDir = dataDir;
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. Data files come from dataDir. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        BackendServer s = new BackendServer(port, dataDir);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Runs the presence broker on 127.0.0.1:mqttPort; an anchor's state changes every presenceSeconds too. */
    public void startBroker(int mqttPort, int presenceSeconds) throws IOException {
        broker = new PresenceBroker(mqttPort);
        backend.setStateListener(broker::publish);
        support.attach(broker::publish);
        broker.intercept(support);
        presence = Executors.newSingleThreadScheduledExecutor();
        presence.scheduleAtFixedRate(backend::presenceTick, presenceSeconds, presenceSeconds, TimeUnit.SECONDS);
    }

    /** Only a test's own call credits coins: the billing stand-ins answer unpaid. */
    public void credit(String uid, int gems) {
        backend.credit(uid, gems);
    }

    /** The reports the user has sent ({uid, reasonid, reason}), as the server keeps them. */
    public java.util.List<JSONObject> reports(String uid) {
        return backend.reports(uid);
    }

    /** Plays an anchor calling the user: opens the channel its invitation names (see Backend.anchorCalls). */
    public String anchorCalls(String anchorUid, String userUid) {
        return backend.anchorCalls(anchorUid, userUid);
    }

    /** Plays an anchor leaving: its state turns offline (as a presence tick may turn it) and the broker publishes it. */
    public void anchorGoesOffline(String anchorUid) {
        backend.goOffline(anchorUid);
    }

    /** Turns the chat config's fake mode (mode 1: the anchors' simulated calls, 130, every interval seconds, "lo-hi") on or off. */
    public void fakeMode(boolean on, String interval) {
        backend.fakeMode(on, interval);
    }

    public void stop() {
        server.stop(0);
        if (broker != null) {
            presence.shutdownNow();
            broker.stop();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int mqttPort = args.length > 1 ? Integer.parseInt(args[1]) : 1883;
        File data = new File(System.getProperty("backend.data", "stubs/data"));
        BackendServer s = start(port, data);
        s.startBroker(mqttPort, 30);
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.getPort() + "/ and tcp://127.0.0.1:" + mqttPort + " (data " + data + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/media/")) {
                serveMedia(ex, path);
            } else if (path.startsWith("/pay/checkout/")) {
                send(ex, 200, "text/html; charset=utf-8", backend.checkoutPage(path.substring(14)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/elva/")) {
                Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
                String text = new String(body, StandardCharsets.UTF_8);
                if (!text.startsWith("{")) params.putAll(parseForm(text));
                send(ex, 200, path.endsWith(".aspx") ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                        support.http(path, params, text).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                // An avatar upload (OSS PutObject on a host or IP endpoint: the path is the object key, after
                // "//" on an IP endpoint, which the URI would read as an authority, so it is read whole),
                // allowed with a live STS token; it is then served at /uploads/key.
                if (!backend.isStsToken(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                    send(ex, 403, "text/plain", "AccessDenied".getBytes(StandardCharsets.UTF_8));
                } else {
                    uploads.put("/uploads/" + ex.getRequestURI().getSchemeSpecificPart().replaceFirst("^/+", ""), body);
                    ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                    send(ex, 200, "text/plain", new byte[0]);
                }
            } else if ("GET".equals(method) && uploads.containsKey(path)) {
                send(ex, 200, "image/jpeg", uploads.get(path));
            } else {
                Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                }
                sendJson(ex, answer(method, path, params, token(ex)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, reply(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(String method, String path, Map<String, String> params, String token) {
        boolean open = false;
        for (String p : OPEN_PATHS) open |= p.equals(path);
        try {
            Backend.Session session = open ? null : backend.session(token);
            Object data = backend.call(method, path, params, session, token);
            return reply(200, "success", data);
        } catch (Backend.ApiError e) {
            return reply(e.code, e.getMessage(), null);
        }
    }

    /** The session token: a "token" header (or "X-Token", or "Authorization" with or without "Bearer "), else a "token" query value. */
    private static String token(HttpExchange ex) {
        String t = null;
        for (String h : new String[]{"token", "X-Token", "Authorization"}) if (t == null) t = ex.getRequestHeaders().getFirst(h);
        if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
        return t != null ? t.trim() : parseForm(ex.getRequestURI().getRawQuery()).get("token");
    }

    private static JSONObject reply(int code, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    /**
     * Placeholder media: /media/img/NAME is a solid PNG image (also as a gift's .svga, which the SVGA stand-in reads without
     * decoding it), coloured from NAME; /media/clip/NAME is the data folder's clip.mp4 (an MP4 the app's player reads).
     */
    private void serveMedia(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/media/img/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            BufferedImage img = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, 240, 320);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (path.startsWith("/media/clip/")) {
            send(ex, 200, "video/mp4", java.nio.file.Files.readAllBytes(new File(dataDir, "clip.mp4").toPath()));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void sendJson(HttpExchange ex, JSONObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
