// Stand-in for the app's API server (api.service.example, api.media-service.example and
// api.musicservice.example): HTTPS on this machine, in-memory state over the seed catalogue
// stubs/server/seed.json, used by the tests and started by hand with the README's command.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    /** Accounts by email (or mobile number). */
    public static final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** The OTP outbox: the last code "mailed" to each email (or mobile number). */
    public static final Map<String, String> outbox = new ConcurrentHashMap<>();
    /**
     * Orders by order_id, created with status "Pending". Nothing here pays one: a test does, by
     * setting an order's "status" to "Paid".
     */
    public static final Map<Integer, JsonObject> orders = new ConcurrentHashMap<>();
    /** Live streams by rtmp key: rtmp_key, user_id, is_live (1 or 0), heartbeats (count), viewers (user ids). */
    public static final Map<String, JsonObject> streams = new ConcurrentHashMap<>();
    /** Favourite asset (or live stream) paths and favourite cast paths, by user id. */
    public static final Map<String, Set<String>> favourites = new ConcurrentHashMap<>(), castFavourites = new ConcurrentHashMap<>();
    /** Ratings by asset (cast) path, then by user id. */
    public static final Map<String, Map<String, Integer>> ratings = new ConcurrentHashMap<>(), castRatings = new ConcurrentHashMap<>();
    /** Watched asset paths by user id, oldest first. */
    public static final Map<String, Set<String>> watchlist = new ConcurrentHashMap<>();
    /** Playlists by id ({path, title, userId}) and their songs ({row, playlistId, assetId}). */
    public static final Map<Integer, JsonObject> playlists = new ConcurrentHashMap<>();
    public static final List<JsonObject> playlistSongs = new CopyOnWriteArrayList<>();
    /** Recent searches ({type, searchTerm}) by user id, newest first. */
    public static final Map<String, List<JsonObject>> searches = new ConcurrentHashMap<>();
    /** Card ids each device (unique_id) deleted, and each card's reported user_activity. */
    public static final Map<String, Set<String>> deletedCards = new ConcurrentHashMap<>();
    public static final Map<String, JsonObject> cardActivity = new ConcurrentHashMap<>();
    /** Contact messages and reactions as received. */
    public static final List<JsonObject> messages = new CopyOnWriteArrayList<>(), reactions = new CopyOnWriteArrayList<>();

    static JsonObject seed;
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private static HttpsServer server;

    public static void main(String[] args) {
        start();
        System.out.println("API stand-in listening on port 443");
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
            Api.load();
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-key.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Binds where the hosts file points the app's host names (loopback when unmapped).
            InetAddress addr;
            try {
                addr = InetAddress.getByName("api.service.example");
            } catch (UnknownHostException e) {
                addr = InetAddress.getLoopbackAddress();
            }
            HttpsServer s = HttpsServer.create(new InetSocketAddress(addr, 443), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", ApiServer::handle);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("API stand-in failed to start", e);
        }
    }

    /** One request as the handlers see it. */
    static class Req {
        String method, path;
        List<String> args = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;

        String arg(int i) {
            return args.get(i);
        }

        String q(String name) {
            return query.get(name);
        }

        int qi(String name, int def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        JsonObject filter() {
            String f = query.get("filter");
            if (f == null || f.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(f);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    interface Handler {
        JsonObject on(Req r) throws Exception;
    }

    /** Thrown by a handler to answer with an error status and message. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final List<Object[]> routes = new ArrayList<>();

    /** Registers a route; a "{}" segment matches any one segment and is handed over in args. */
    static void route(String method, String pattern, Handler h) {
        routes.add(new Object[]{method, pattern.split("/"), h});
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/media/")) {
                reply(ex, 200, media(URLDecoder.decode(path.substring(7), "UTF-8")), mime(path));
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = path;
            r.raw = in;
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null)
                for (String p : rq.split("&")) {
                    int i = p.indexOf('=');
                    if (i > 0)
                        r.query.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
                }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (in.length > 0 && (ct == null || !ct.startsWith("multipart"))) {
                JsonElement b = JsonParser.parseReader(new InputStreamReader(new java.io.ByteArrayInputStream(in), StandardCharsets.UTF_8));
                if (b.isJsonObject()) r.body = b.getAsJsonObject();
            }
            Handler h = match(r);
            JsonObject out;
            int status = 200;
            if (h == null) {
                status = 404;
                out = msg(false, "Not found: " + r.method + " " + path);
            } else {
                try {
                    out = h.on(r);
                } catch (Fail f) {
                    status = f.status;
                    out = msg(false, f.getMessage());
                }
            }
            String json = out.toString();
            // RetrofitClient (the only client sending Authorization whose answers are read through
            // DecryptionInterceptor) gets a token whose middle part is the JSON; misc/data is only
            // called through the guest client, which reads plain JSON.
            boolean token = status == 200 && ex.getRequestHeaders().containsKey("Authorization") && !path.startsWith("/misc/");
            if (token)
                json = "eyJhbGciOiJIUzI1NiJ9." + Base64.getUrlEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)) + ".c3RhbmQtaW4";
            reply(ex, status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(ex, 500, msg(false, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8), "application/json");
            } catch (Exception ignored) {
            }
        }
    }

    private static Handler match(Req r) {
        String[] segs = r.path.split("/");
        for (Object[] route : routes) {
            String[] p = (String[]) route[1];
            if (!route[0].equals(r.method) || p.length != segs.length) continue;
            List<String> args = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < p.length && ok; i++) {
                if (p[i].equals("{}")) args.add(URLDecoder.decode(segs[i], StandardCharsets.UTF_8));
                else ok = p[i].equals(segs[i]);
            }
            if (ok) {
                r.args = args;
                return (Handler) route[2];
            }
        }
        return null;
    }

    private static void reply(HttpExchange ex, int status, byte[] body, String type) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    private static String mime(String path) {
        if (path.endsWith(".png") || path.endsWith(".jpg")) return "image/png";
        if (path.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (path.endsWith(".ts")) return "video/mp2t";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        return "text/plain; charset=utf-8";
    }

    /** Small generated files for the media and image URLs of the seed and of uploads. */
    static byte[] media(String name) throws Exception {
        if (uploads.containsKey(name)) return uploads.get(name);
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(name.hashCode() | 0x404040).getRGB();
            for (int x = 0; x < 16; x++)
                for (int y = 0; y < 9; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        if (name.endsWith(".m3u8"))
            return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:1.0,\n/media/segment.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8);
        if (name.endsWith(".ts")) {
            // About a second of MPEG-TS: a PAT on PID 0 naming the PMT on PID 0x1000, which lists one AAC
            // stream (type 0x0F) on PID 0x100; its one PES (stream 0xC0, PTS 1 s) carries eight ADTS frames
            // of 1024 samples at 8 kHz, with a payload that need not decode. Unused bytes are 0xFF stuffing.
            byte[] ts = new byte[188 * 3];
            Arrays.fill(ts, (byte) 0xFF);
            int[][] sections = {
                    {0x00, 0xB0, 13, 0, 1, 0xC1, 0, 0, 0, 1, 0xF0, 0x00},
                    {0x02, 0xB0, 18, 0, 1, 0xC1, 0, 0, 0xE1, 0x00, 0xF0, 0, 0x0F, 0xE1, 0x00, 0xF0, 0}};
            for (int p = 0; p < 2; p++) {
                int[] s = sections[p];
                int o = 188 * p, crc = 0xFFFFFFFF;
                System.arraycopy(new byte[]{0x47, (byte) (p == 0 ? 0x40 : 0x50), 0, 0x10, 0}, 0, ts, o, 5);
                for (int i = 0; i < s.length; i++) {
                    ts[o + 5 + i] = (byte) s[i];
                    // CRC-32/MPEG-2: polynomial 0x04C11DB7, MSB first, no final XOR.
                    crc ^= s[i] << 24;
                    for (int b = 0; b < 8; b++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
                }
                for (int i = 0; i < 4; i++) ts[o + 5 + s.length + i] = (byte) (crc >>> 24 - 8 * i);
            }
            int frames = 8, size = 9, o = 376, stuffing = 184 - 14 - frames * size;
            long pts = 90000;
            // Payload unit start on PID 0x100, with an adaptation field holding the stuffing.
            System.arraycopy(new byte[]{0x47, 0x41, 0x00, 0x30, (byte) (stuffing - 1), 0x00}, 0, ts, o, 6);
            o += 4 + stuffing;
            byte[] pes = {0, 0, 1, (byte) 0xC0, 0, (byte) (8 + frames * size), (byte) 0x80, (byte) 0x80, 5,
                    (byte) (0x21 | pts >> 29 & 0x0E), (byte) (pts >> 22), (byte) (pts >> 14 | 1), (byte) (pts >> 7), (byte) (pts << 1 | 1)};
            System.arraycopy(pes, 0, ts, o, pes.length);
            o += pes.length;
            // ADTS header: MPEG-4 AAC LC, no CRC, 8 kHz (index 11), mono, frame length 9; then two zero bytes.
            for (int f = 0; f < frames; f++, o += size)
                System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x6C, 0x40, 0x01, 0x3F, (byte) 0xFC, 0, 0}, 0, ts, o, size);
            return ts;
        }
        if (name.endsWith(".mp3")) {
            // Silent MPEG-1 layer III frames, 128 kbit/s at 44.1 kHz (417 bytes each).
            byte[] mp3 = new byte[417 * 20];
            for (int i = 0; i < mp3.length; i += 417) {
                mp3[i] = (byte) 0xFF;
                mp3[i + 1] = (byte) 0xFB;
                mp3[i + 2] = (byte) 0x90;
                mp3[i + 3] = 0x64;
            }
            return mp3;
        }
        if (name.startsWith("invoice-")) {
            JsonObject o = orders.get(Integer.parseInt(name.replaceAll("\\D", "")));
            if (o != null) return ("Invoice\n" + o).getBytes(StandardCharsets.UTF_8);
        }
        return ("stand-in file " + name).getBytes(StandardCharsets.UTF_8);
    }

    static JsonObject msg(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    /** A successful answer carrying data. */
    static JsonObject ok(String message, Object data) {
        JsonObject o = msg(true, message);
        o.add("data", json(data));
        return o;
    }

    /** A successful answer whose data is {"data": list}, the shape of the paged lists. */
    static JsonObject okList(JsonArray list) {
        return ok("", obj("data", list));
    }

    /** Builds an object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** A string member, or "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The members of an array (or of a single value) as strings. */
    static List<String> strs(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        } else out.add(e.getAsString());
        return out;
    }
}
