// Stand-in for the app's API server: the route table and its handlers, over the state kept in
// ApiServer and the seed catalogue.
package apiserver;

import static apiserver.ApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Serves an HTTP API from in-memory JSON state: load() copies the seed catalogue's assets, cast,
 * accounts and live streams into maps, then calls routes() to bind each method and path pattern to
 * a handler. Handlers read the request body or filter, read and change the shared per-user maps
 * from ApiServer (favourites, ratings, watch list, playlists, orders, streams, OTP outbox), and
 * signal errors by throwing Fail with an HTTP status. Asset, cast and stream results pass through
 * assetView, castView or streamView, which copy the seed object and add like, rating and watch
 * counts for the asking user. New ids, rows, stream ids and session numbers share one counter,
 * ids, which starts at 1000.
 */
class Api {
    static final String MEDIA = "https://api.service.example/media/";
    static final AtomicInteger ids = new AtomicInteger(1000);
    static final Random random = new Random();
    static final Map<String, JsonObject> assets = new LinkedHashMap<>(), cast = new LinkedHashMap<>();

    static void load() {
        for (JsonElement e : seed.getAsJsonArray("assets")) assets.put(str(e.getAsJsonObject(), "path"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("cast")) cast.put(str(e.getAsJsonObject(), "path"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            accounts.put(str(a, "emailId"), a);
        }
        for (JsonElement e : seed.getAsJsonArray("liveStreams")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            stream(s, str(s, "rtmp_key"));
        }
        routes();
    }

    static void routes() {
        // Accounts and OTPs
        route("POST", "/v1/register", Api::register);
        route("POST", "/v1/login", Api::login);
        route("POST", "/v1/checkuser", r -> {
            boolean found = findAccount(r.body) != null;
            return msg(found, found ? "User exists" : "User not found");
        });
        route("POST", "/v1/sendOTP", r -> sendOtp(r, "An OTP has been sent to "));
        route("POST", "/v1/forgotpassword", r -> sendOtp(r, "An OTP to reset your password has been sent to "));
        route("POST", "/v1/verifyotp", r -> {
            JsonObject a = checkOtp(r.body);
            return ok("Your account has been verified", list(obj("userId", a.get("id"))));
        });
        route("POST", "/v1/updatepassword", r -> {
            JsonObject a = checkOtp(r.body);
            a.addProperty("password", str(r.body, "password"));
            return ok("Your password has been reset", list(obj("userId", a.get("id"))));
        });
        route("POST", "/v1/changepassword", r -> {
            JsonObject a = account(r.body);
            if (!str(a, "password").equals(str(r.body, "password"))) throw new Fail(400, "Your old password is incorrect");
            a.addProperty("password", str(r.body, "newPassword"));
            return msg(true, "Your password has been changed");
        });
        route("POST", "/v1/contact", r -> {
            if (str(r.body, "email").isEmpty() || str(r.body, "message").isEmpty()) throw new Fail(400, "Email and message are required");
            messages.add(r.body);
            return msg(true, "Thank you for contacting us, we will get back to you soon");
        });
        route("GET", "/geo", r -> ok("", seed.get("geo")));

        // Profile
        route("GET", "/v1/profile/{}", r -> {
            JsonObject a = user(r.arg(0));
            JsonObject p = new JsonObject();
            for (String k : new String[]{"firstName", "lastName", "mobile", "dateOfBirth", "sex", "about", "profilePicture"})
                p.addProperty(k, str(a, k));
            return ok("", p);
        });
        route("POST", "/v1/profile/update", r -> {
            JsonObject a = user(str(r.body, "userId"));
            for (String k : new String[]{"firstName", "lastName", "mobile", "dateOfBirth", "sex", "about"})
                if (r.body.has(k)) a.addProperty(k, str(r.body, k));
            return msg(true, "Your profile has been updated");
        });
        route("POST", "/v1/profile/uploadfile/{}", r -> {
            JsonObject a = user(r.arg(0));
            String name = "profile-" + r.arg(0) + "-" + ids.incrementAndGet() + ".jpg";
            uploads.put(name, filePart(r.raw));
            a.addProperty("profilePicture", MEDIA + name);
            return ok("Your profile picture has been updated", MEDIA + name);
        });
        route("POST", "/v1/profile/remove/picture", r -> {
            user(str(r.body, "userId")).addProperty("profilePicture", "");
            return msg(true, "Your profile picture has been removed");
        });

        // Catalogue
        route("GET", "/v1/navigation", r -> ok("", seed.get("navigation")));
        route("GET", "/v1/carousel", r -> {
            String nav = str(r.filter(), "path");
            return ok("", select(seed.getAsJsonArray("carousel"), c -> str(c, "navigation").equals(nav)));
        });
        route("GET", "/v1/pagecategory", r -> {
            JsonObject f = r.filter();
            JsonArray all = select(seed.getAsJsonArray("pageCategories"), c -> str(c, "navigation").equals(str(f, "path")));
            JsonArray out = new JsonArray();
            for (JsonElement c : page(all, r.qi("start", 0), r.qi("limit", all.size())))
                out.add(category(c.getAsJsonObject(), null, 0, r.qi("showCount", 1000), str(f, "userId")));
            return ok("", out);
        });
        route("GET", "/v1/pagecategory/listing", r -> {
            JsonObject f = r.filter();
            JsonArray out = new JsonArray();
            for (JsonElement c : select(seed.getAsJsonArray("pageCategories"), c -> str(c, "path").equals(str(f, "path")))) {
                List<String> group = strs(f, "assetGroupClassification");
                out.add(category(c.getAsJsonObject(), group.isEmpty() ? null : group.get(0), r.qi("start", 0), r.qi("limit", 1000), str(f, "userId")));
            }
            return ok("", out);
        });
        route("GET", "/v1/genre", r -> okList(page(seed.getAsJsonArray("genres"), r.qi("start", 0), r.qi("limit", 1000))));
        route("GET", "/v1/genre/video", r -> {
            JsonObject f = r.filter();
            JsonArray out = new JsonArray();
            for (JsonElement g : select(seed.getAsJsonArray("genres"), g -> str(g, "genreId").equals(str(f, "genreId")))) {
                JsonObject copy = g.getAsJsonObject().deepCopy();
                copy.add("data", page(assetList(a -> hasGenre(a, str(f, "genreId")) && ofType(a, f), str(f, "userId")), r.qi("start", 0), r.qi("limit", 1000)));
                out.add(copy);
            }
            return ok("", out);
        });
        route("GET", "/getlanguages", r -> okList(page(seed.getAsJsonArray("languages"), r.qi("start", 0), r.qi("limit", 1000))));
        route("GET", "/v1/asset", r -> {
            JsonObject f = r.filter();
            List<String> langs = strs(f, "languageIds");
            return okList(page(assetList(a -> (langs.isEmpty() || langs.contains(str(a, "langaugeId"))) && ofType(a, f), str(f, "userId")), r.qi("start", 0), r.qi("limit", 1000)));
        });
        route("GET", "/v1/asset/suggested", Api::related);
        route("GET", "/v1/asset/related", Api::related);
        route("GET", "/v1/asset/{}", r -> {
            String uid = str(r.filter(), "userId");
            if ("1".equals(r.q("live"))) return ok("", list(streamView(stream(r.arg(0)), uid)));
            JsonObject a = assets.get(r.arg(0));
            if (a == null) throw new Fail(404, "Asset not found");
            return ok("", list(assetView(a, uid)));
        });
        route("GET", "/v1/cast", r -> {
            JsonObject a = assets.get(str(r.filter(), "assetId"));
            JsonArray out = new JsonArray();
            if (a != null) for (String c : strs(a, "castIds")) if (cast.containsKey(c)) out.add(castView(cast.get(c), ""));
            return okList(page(out, r.qi("start", 0), r.qi("limit", 1000)));
        });
        route("GET", "/v1/cast/getAssets", r -> {
            JsonObject f = r.filter();
            return okList(assetList(a -> strs(a, "castIds").contains(str(f, "castId")) && ofType(a, f), str(f, "userId")));
        });
        route("GET", "/v1/cast/{}", r -> {
            JsonObject c = cast.get(r.arg(0));
            if (c == null) throw new Fail(404, "Artist not found");
            return ok("", list(castView(c, str(r.filter(), "userId"))));
        });
        route("GET", "/v1/subscription", r -> {
            String category = str(r.filter(), "category");
            return okList(select(seed.getAsJsonArray("plans"), p -> category.isEmpty() || str(p, "category").equalsIgnoreCase(category)));
        });
        route("GET", "/v1/footerlink", r -> ok("", seed.get("footerLinks")));
        route("GET", "/v1/footerlink/{}", r -> {
            JsonArray out = select(seed.getAsJsonArray("footerLinks"), l -> str(l, "path").equals(r.arg(0)));
            if (out.size() == 0) throw new Fail(404, "Page not found");
            return ok("", out);
        });
        route("GET", "/misc/data", r -> {
            List<String> keys = strs(r.filter(), "key");
            return ok("", select(seed.getAsJsonArray("misc"), m -> keys.isEmpty() || keys.contains(str(m, "variableKey"))));
        });

        // Search
        route("GET", "/v1/search", r -> {
            JsonObject f = r.filter();
            String uid = str(f, "userId");
            JsonArray out = new JsonArray();
            if (f.has("storedResult")) {
                List<String> types = strs(f, "contentType");
                for (JsonObject s : searches.getOrDefault(uid, List.of())) {
                    String type = str(s, "type").toLowerCase(), term = str(s, "searchTerm");
                    if (!types.isEmpty() && !types.contains(type)) continue;
                    if (type.equals("cast") && cast.containsKey(term)) out.add(castView(cast.get(term), uid));
                    else if (assets.containsKey(term)) out.add(assetView(assets.get(term), uid));
                }
            } else {
                String word = str(f, "keyword").trim().toLowerCase();
                if (isCast(f)) {
                    for (JsonObject c : cast.values())
                        if (!word.isEmpty() && (str(c, "firstName") + " " + str(c, "lastName")).toLowerCase().contains(word)) out.add(castView(c, uid));
                } else
                    out = assetList(a -> !word.isEmpty() && str(a, "title").toLowerCase().contains(word) && ofType(a, f), uid);
            }
            return okList(page(out, r.qi("start", 0), r.qi("limit", 1000)));
        });
        route("POST", "/v1/search", r -> {
            String uid = str(r.body, "userId"), type = str(r.body, "type"), term = str(r.body, "searchTerm");
            if (uid.isEmpty() || term.isEmpty()) throw new Fail(400, "userId and searchTerm are required");
            List<JsonObject> list = searches.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>()));
            list.removeIf(s -> str(s, "searchTerm").equals(term) && str(s, "type").equalsIgnoreCase(type));
            list.add(0, obj("type", type, "searchTerm", term));
            return ok("Added to recent searches", obj("type", type, "searchTerm", term));
        });

        // Favourites and ratings
        route("GET", "/v1/assetfavourite", r -> {
            JsonObject f = r.filter();
            String uid = str(f, "userId");
            Set<String> fav = set(favourites, uid);
            return okList(assetList(a -> fav.contains(str(a, "path")) && ofType(a, f), uid));
        });
        route("POST", "/v1/assetfavourite", r -> favourite(r, true));
        route("POST", "/v1/assetfavourite/delete", r -> favourite(r, false));
        route("GET", "/v1/castfavourite", r -> {
            String uid = str(r.filter(), "userId");
            Set<String> fav = set(castFavourites, uid);
            JsonArray out = new JsonArray();
            for (JsonObject c : cast.values()) if (fav.contains(str(c, "path"))) out.add(castView(c, uid));
            return okList(out);
        });
        route("POST", "/v1/castfavourite", r -> castFavourite(r, true));
        route("POST", "/v1/castfavourite/delete", r -> castFavourite(r, false));
        route("POST", "/v1/rating", r -> rate(r, ratings, "assetId", true));
        route("POST", "/v1/rating/delete", r -> rate(r, ratings, "assetId", false));
        route("POST", "/v1/castrating", r -> rate(r, castRatings, "castId", true));
        route("POST", "/v1/castrating/delete", r -> rate(r, castRatings, "castId", false));

        // Watch list
        route("GET", "/v1/watchlist", r -> {
            JsonObject f = r.filter();
            String uid = str(f, "userId");
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>(set(watchlist, uid));
            Collections.reverse(seen);
            for (String p : seen) if (assets.containsKey(p) && ofType(assets.get(p), f)) out.add(assetView(assets.get(p), uid));
            return ok("", out);
        });
        route("POST", "/v1/watchlist", r -> {
            String uid = str(r.body, "userId"), p = str(r.body, "assetId");
            if (!assets.containsKey(p)) throw new Fail(400, "Unknown asset");
            Set<String> s = set(watchlist, uid);
            s.remove(p);
            s.add(p);
            return msg(true, "Added to your watch list");
        });
        route("POST", "/v1/watchlist/deactivate", r -> {
            Set<String> s = set(watchlist, str(r.body, "userId"));
            if (r.body.has("assetId")) s.remove(str(r.body, "assetId"));
            else s.clear();
            return msg(true, "Your watch history has been cleared");
        });

        // Playlists
        route("GET", "/v1/assetplaylist", r -> {
            String uid = str(r.filter(), "userId");
            JsonArray out = new JsonArray();
            for (JsonObject p : playlists.values()) if (str(p, "userId").equals(uid)) out.add(obj("path", p.get("path"), "title", p.get("title")));
            return okList(out);
        });
        route("POST", "/v1/assetplaylist", r -> {
            String uid = str(r.body, "userId"), title = str(r.body, "title");
            if (uid.isEmpty() || title.isEmpty()) throw new Fail(400, "userId and title are required");
            int id = ids.incrementAndGet();
            playlists.put(id, obj("path", id, "title", title, "userId", uid));
            for (String a : strs(r.body, "assetId")) addSong(id, a);
            return msg(true, "Playlist created");
        });
        route("POST", "/v1/assetplaylist/delete", r -> {
            int id = Integer.parseInt(str(r.body, "id"));
            if (playlists.remove(id) == null) throw new Fail(404, "Playlist not found");
            playlistSongs.removeIf(s -> s.get("playlistId").getAsInt() == id);
            return msg(true, "Playlist deleted");
        });
        route("POST", "/v1/playlistasset", r -> {
            int id = Integer.parseInt(str(r.body, "playlistId"));
            if (!playlists.containsKey(id)) throw new Fail(404, "Playlist not found");
            for (String a : strs(r.body, "assetId")) addSong(id, a);
            return msg(true, "Added to playlist");
        });
        route("GET", "/v1/playlistasset/{}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : playlistSongs)
                if (str(s, "playlistId").equals(r.arg(0))) {
                    JsonObject v = assetView(assets.get(str(s, "assetId")), str(playlists.get(s.get("playlistId").getAsInt()), "userId"));
                    v.addProperty("playlistAssetMasterId", str(s, "row"));
                    out.add(v);
                }
            return ok("", out);
        });
        route("POST", "/v1/playlistasset/delete", r -> {
            // The app sends the song's playlistAssetMasterId (its row) under "playlistId".
            String row = str(r.body, "playlistId");
            if (!playlistSongs.removeIf(s -> str(s, "row").equals(row))) throw new Fail(404, "Song not found in playlist");
            return msg(true, "Removed from playlist");
        });

        // Orders and subscriptions
        route("POST", "/v1/order", r -> {
            JsonObject b = r.body;
            String uid = str(b, "userId");
            if (uid.isEmpty() || str(b, "category").isEmpty()) throw new Fail(400, "userId and category are required");
            JsonObject plan = null;
            for (JsonElement p : seed.getAsJsonArray("plans")) if (str(p.getAsJsonObject(), "path").equals(str(b, "subscriptionId"))) plan = p.getAsJsonObject();
            int id = ids.incrementAndGet();
            JsonArray meta = new JsonArray(), pay = new JsonArray();
            for (String k : new String[]{"artistId", "assetId", "subscriptionId", "billingName", "billingEmail", "usageType"})
                if (b.has(k)) meta.add(obj("order_meta_key", k, "order_meta_value", str(b, k)));
            for (String k : new String[]{"orderId", "paymentMethod", "isRecurring"})
                if (b.has(k)) pay.add(obj("payment_order_key", k, "payment_order_value", str(b, k)));
            orders.put(id, obj("order_id", id, "category", str(b, "category"), "amount", plan == null ? "0" : str(plan, "rate"),
                    "status", "Pending", "created_at", now(), "order_meta", meta, "payment_meta", pay, "userId", uid,
                    "artistId", str(b, "artistId"), "tickets", plan == null ? "1" : str(plan, "ticketCount")));
            return msg(true, "Your order has been placed");
        });
        route("GET", "/v1/order", r -> {
            JsonObject f = r.filter();
            JsonArray out = new JsonArray();
            List<Integer> keys = new ArrayList<>(orders.keySet());
            Collections.sort(keys, Collections.reverseOrder());
            for (Integer k : keys) {
                JsonObject o = orders.get(k);
                if (str(o, "userId").equals(str(f, "userId")) && (str(f, "category").isEmpty() || str(o, "category").equals(str(f, "category")))) out.add(o);
            }
            return ok("", out);
        });
        route("GET", "/v1/download_invoice", r -> {
            JsonObject f = r.filter(), o = str(f, "orderId").matches("\\d+") ? orders.get(Integer.parseInt(str(f, "orderId"))) : null;
            if (o == null || !str(o, "userId").equals(str(f, "userId"))) throw new Fail(404, "Order not found");
            return ok("", MEDIA + "invoice-" + str(o, "order_id") + ".txt");
        });
        route("GET", "/v1/subscription/check", Api::subscriptionCheck);

        // Live streams
        route("POST", "/v1/live/process", r -> {
            JsonObject a = user(str(r.body, "userId"));
            String key = "live" + str(a, "id") + "x" + ids.incrementAndGet();
            stream(obj("user_id", a.get("id"), "castId", a.get("castId")), key);
            return ok("", obj("rtmp_key", key));
        });
        route("GET", "/v1/live/heartbeat/{}", r -> {
            JsonObject s = stream(r.arg(0));
            s.addProperty("heartbeats", s.get("heartbeats").getAsInt() + 1);
            JsonObject d = new JsonObject();
            for (String k : new String[]{"id", "rtmp_key", "rtmpUrl", "is_live", "user_id", "created"}) d.add(k, s.get(k));
            return ok("", d);
        });
        route("GET", "/v1/live/stop/{}", r -> {
            JsonObject s = stream(r.arg(0));
            if (s.get("is_live").getAsInt() == 0) throw new Fail(400, "This live stream has already stopped");
            s.addProperty("is_live", 0);
            return msg(true, "Your live stream has stopped");
        });
        route("GET", "/v1/live/fetchwatchcount/{}", r -> {
            JsonObject s = stream(r.arg(0));
            int n = s.getAsJsonArray("viewers").size();
            JsonObject sessions = obj("sessions", n, "total_time", 0);
            long ts = System.currentTimeMillis();
            return ok("", obj("@type", "stats", "@id", r.arg(0), "id", r.arg(0), "stats", obj("concurrent", sessions, "new", sessions.deepCopy(), "type", "stats"), "ts", ts, "ts_iso", new Date(ts).toInstant().toString()));
        });
        route("GET", "/v1/live/users/get", r -> {
            String f = r.q("filter");
            JsonArray out = new JsonArray();
            for (JsonObject s : streams.values())
                if (s.get("is_live").getAsInt() == 1 && (f == null || f.contains(str(s, "rtmp_key")))) out.add(liveUser(s));
            return ok("", out);
        });
        route("GET", "/v1/live/{}", r -> {
            JsonObject s = stream(r.arg(0)), u = liveUser(s);
            if (s.get("is_live").getAsInt() == 0) throw new Fail(404, "This live stream has ended");
            u.addProperty("playBackUrl", str(s, "playBackUrl"));
            return ok("", list(u));
        });
        route("POST", "/v1/watchlist/watchEvent", r -> {
            JsonObject s = stream(str(r.body, "rtmp"));
            String uid = str(r.body, "userId");
            JsonArray viewers = s.getAsJsonArray("viewers").deepCopy();
            if (!contains(viewers, uid)) {
                if (tickets(uid) <= 0) throw new Fail(400, "You have no ticket for this live event");
                viewers.add(uid);
                // A new list, so that a reader on another thread never sees one being changed.
                s.add("viewers", viewers);
            }
            return msg(true, "Enjoy the live event");
        });
        route("POST", "/moe/v1/cards/get", Api::syncCards);
        route("POST", "/moe/v1/cards/user/delete", r -> {
            for (JsonElement e : r.body.getAsJsonArray("data"))
                for (String uid : strs(e.getAsJsonObject(), "unique_ids")) set(deletedCards, uid).addAll(strs(e.getAsJsonObject(), "card_ids"));
            return obj("result", "success");
        });
        route("POST", "/moe/v1/cards/user", Api::cardStats);
        route("POST", "/v1/reactions", r -> {
            reactions.add(r.body);
            return msg(true, "Reaction sent");
        });
    }

    // Cards (MoEngage inbox), called by the MoEngage core stand-in

    static JsonObject syncCards(ApiServer.Req r) {
        String uid = str(r.body, "unique_id");
        Set<String> deleted = set(deletedCards, uid), known = new LinkedHashSet<>();
        JsonArray cards = new JsonArray(), gone = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            known.add(str(c, "id"));
            if (deleted.contains(str(c, "id"))) continue;
            if (cardActivity.containsKey(str(c, "id"))) c.add("user_activity", cardActivity.get(str(c, "id")));
            cards.add(c);
        }
        for (String id : strs(r.body, "prev_sync_card_ids")) if (deleted.contains(id) || !known.contains(id)) gone.add(id);
        return obj("data", obj("card_categories", seed.get("cardCategories"), "sync_intervals", obj("app_open", 0, "app_inbox", 0, "pull_to_refresh", 0, "user_activity", 0),
                "deleted_card_ids", gone, "cards", cards, "show_all_tab", false));
    }

    static JsonObject cardStats(ApiServer.Req r) {
        String uid = str(r.body, "unique_id");
        for (JsonElement e : r.body.getAsJsonArray("data")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject a = cardActivity.computeIfAbsent(str(d, "card_id"), k -> obj("show_count", new JsonObject(), "is_clicked", false, "first_seen", -1, "first_delivered", -1));
            a.getAsJsonObject("show_count").add(uid, d.get("show_count"));
            if (d.has("is_clicked") && d.get("is_clicked").getAsBoolean()) a.addProperty("is_clicked", true);
            for (String k : new String[]{"first_seen", "first_delivered"}) if (d.has(k)) a.add(k, d.get(k));
        }
        return obj("result", "success");
    }

    // Accounts

    static String identity(JsonObject b) {
        String email = str(b, "emailId");
        return email.isEmpty() ? str(b, "mobile") : email.toLowerCase();
    }

    static JsonObject findAccount(JsonObject b) {
        String id = identity(b);
        return id.isEmpty() ? null : accounts.get(id);
    }

    static JsonObject account(JsonObject b) {
        JsonObject a = findAccount(b);
        if (a == null) throw new Fail(404, "No account found for " + identity(b));
        return a;
    }

    static JsonObject user(String id) {
        for (JsonObject a : accounts.values()) if (str(a, "id").equals(id)) return a;
        throw new Fail(404, "User not found");
    }

    static JsonObject register(ApiServer.Req r) {
        JsonObject b = r.body;
        String id = identity(b);
        if (id.isEmpty()) throw new Fail(400, "Email or mobile number is required");
        if (accounts.containsKey(id)) throw new Fail(400, "An account with " + id + " already exists");
        boolean email = str(b, "loginSource").equals("3");
        JsonObject a = obj("id", ids.incrementAndGet(), "emailId", str(b, "emailId"), "mobile", str(b, "mobile"), "password", str(b, "password"),
                "firstName", str(b, "firstName"), "lastName", str(b, "lastName"), "dateOfBirth", str(b, "dateOfBirth"), "sex", "", "about", "",
                "profilePicture", "", "roleId", b.has("roleId") ? b.get("roleId").getAsInt() : 1, "loginSource", str(b, "loginSource"));
        accounts.put(id, a);
        String session = "";
        if (email) session = mail(id);
        return ok(email ? "An OTP has been sent to " + id : "Registered", list(obj("userId", a.get("id"), "sessionId", session)));
    }

    static JsonObject login(ApiServer.Req r) {
        JsonObject b = r.body, a = findAccount(b);
        if (a == null) throw new Fail(401, "No account found for " + identity(b));
        return ok("Login successful", list(obj("id", a.get("id"), "firstName", a.get("firstName"), "lastName", a.get("lastName"),
                "dateOfBirth", a.get("dateOfBirth"), "sex", a.get("sex"), "roleId", a.get("roleId"))));
    }

    static JsonObject sendOtp(ApiServer.Req r, String message) {
        account(r.body);
        String id = identity(r.body);
        return ok(message + id, list(obj("sessionId", mail(id))));
    }

    /** "Mails" a new code to the outbox; answers the session id. */
    static String mail(String id) {
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.put(id, code);
        System.out.println("OTP for " + id + ": " + code);
        return "session-" + ids.incrementAndGet();
    }

    static JsonObject checkOtp(JsonObject b) {
        JsonObject a = account(b);
        String id = identity(b), code = outbox.get(id);
        if (code == null || !code.equals(str(b, "otp"))) throw new Fail(400, "The OTP is invalid or expired");
        outbox.remove(id);
        return a;
    }

    /** The bytes of the one file part of a multipart body. */
    static byte[] filePart(byte[] raw) {
        String s = new String(raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n") + 4, end = s.lastIndexOf("\r\n--");
        return start < 4 || end < start ? raw : java.util.Arrays.copyOfRange(raw, start, end);
    }

    // Catalogue

    static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonArray select(JsonArray from, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : from) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    static JsonArray page(JsonArray from, int start, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(start, 0); i < from.size() && out.size() < limit; i++) out.add(from.get(i));
        return out;
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    /** Matches the filter's contentType (array or string); "asset", "cast" and empty match all. */
    static boolean ofType(JsonObject asset, JsonObject f) {
        List<String> types = strs(f, "contentType");
        types.removeIf(t -> t.isEmpty() || t.equalsIgnoreCase("asset"));
        for (String t : types) if (t.equalsIgnoreCase(str(asset, "contentType"))) return true;
        return types.isEmpty();
    }

    static boolean isCast(JsonObject f) {
        for (String t : strs(f, "contentType")) if (t.equalsIgnoreCase("cast") || t.equalsIgnoreCase("artist")) return true;
        return false;
    }

    static boolean hasGenre(JsonObject a, String genreId) {
        for (JsonElement g : a.getAsJsonArray("genre")) if (str(g.getAsJsonObject(), "genreId").equals(genreId)) return true;
        return false;
    }

    static JsonArray assetList(Predicate<JsonObject> p, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject a : assets.values()) if (p.test(a)) out.add(assetView(a, uid));
        return out;
    }

    static JsonArray assetList(JsonArray paths, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement p : paths) if (assets.containsKey(p.getAsString())) out.add(assetView(assets.get(p.getAsString()), uid));
        return out;
    }

    static Set<String> set(Map<String, Set<String>> m, String uid) {
        return m.computeIfAbsent(uid, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    static int count(Map<String, Set<String>> m, String path) {
        int n = 0;
        for (Set<String> s : m.values()) if (s.contains(path)) n++;
        return n;
    }

    /** An asset as the app reads it, with this user's likes, ratings and watch state. */
    static JsonObject assetView(JsonObject a, String uid) {
        JsonObject v = a.deepCopy();
        String p = str(a, "path");
        v.addProperty("type", "asset");
        counts(v, p, favourites, ratings, uid);
        v.addProperty("watchedCount", count(watchlist, p));
        v.addProperty("isUserWatched", set(watchlist, uid).contains(p) ? 1 : 0);
        return v;
    }

    static JsonObject castView(JsonObject c, String uid) {
        JsonObject v = c.deepCopy();
        v.addProperty("type", "cast");
        v.addProperty("title", (str(c, "firstName") + " " + str(c, "lastName")).trim());
        counts(v, str(c, "path"), castFavourites, castRatings, uid);
        return v;
    }

    static void counts(JsonObject v, String p, Map<String, Set<String>> favs, Map<String, Map<String, Integer>> rates, String uid) {
        int likes = count(favs, p);
        v.addProperty("likeCount", likes);
        v.addProperty("likecount", likes);
        v.addProperty("isUserLikes", set(favs, uid).contains(p) ? 1 : 0);
        Map<String, Integer> r = rates.getOrDefault(p, Map.of());
        int total = 0;
        for (int x : r.values()) total += x;
        v.addProperty("ratingCount", r.size());
        v.addProperty("totalRating", total);
        v.addProperty("userTotalRating", r.getOrDefault(uid, 0));
        v.addProperty("averageRating", r.isEmpty() ? 0 : total / r.size());
    }

    /** A page category with its assets (of one classification when given), paged. */
    static JsonObject category(JsonObject c, String group, int start, int limit, String uid) {
        JsonObject v = c.deepCopy();
        JsonArray groups = new JsonArray(), paths = c.getAsJsonArray("assets");
        if (c.has("assetGroupClassification"))
            for (JsonElement g : c.getAsJsonArray("assetGroupClassification")) {
                JsonObject gv = g.getAsJsonObject().deepCopy();
                gv.addProperty("pageCategoryId", Integer.parseInt(str(c, "path")));
                gv.addProperty("type", "page_category");
                if (str(gv, "path").equals(group)) paths = gv.getAsJsonArray("assets");
                gv.remove("assets");
                groups.add(gv);
            }
        v.add("assetGroupClassification", groups);
        v.add("data", page(assetList(paths, uid), start, limit));
        v.remove("assets");
        return v;
    }

    static JsonObject related(ApiServer.Req r) {
        JsonObject f = r.filter();
        List<String> genres = strs(f, "genre");
        return okList(page(assetList(a -> ofType(a, f) && genres.stream().anyMatch(g -> hasGenre(a, g)), str(f, "userId")), r.qi("start", 0), r.qi("limit", 1000)));
    }

    // Favourites and ratings

    static JsonObject favourite(ApiServer.Req r, boolean add) {
        String uid = str(r.body, "userId"), p = str(r.body, "assetId");
        if (uid.isEmpty() || p.isEmpty()) throw new Fail(400, "userId and assetId are required");
        if (add) set(favourites, uid).add(p);
        else set(favourites, uid).remove(p);
        return ok(add ? "Added to your favourites" : "Removed from your favourites", obj("likeCount", count(favourites, p)));
    }

    static JsonObject castFavourite(ApiServer.Req r, boolean add) {
        String uid = str(r.body, "userId"), p = str(r.body, "castId");
        if (uid.isEmpty() || !cast.containsKey(p)) throw new Fail(400, "Unknown user or artist");
        if (add) set(castFavourites, uid).add(p);
        else set(castFavourites, uid).remove(p);
        return ok(add ? "Added to your favourite artists" : "Removed from your favourite artists", list(obj("castId", p, "likeCount", count(castFavourites, p))));
    }

    static JsonObject rate(ApiServer.Req r, Map<String, Map<String, Integer>> m, String key, boolean add) {
        String uid = str(r.body, "userId"), p = str(r.body, key);
        if (uid.isEmpty() || p.isEmpty()) throw new Fail(400, "userId and " + key + " are required");
        Map<String, Integer> rs = m.computeIfAbsent(p, k -> new HashMap<>());
        if (add) rs.put(uid, r.body.has("rating") ? r.body.get("rating").getAsInt() : 1);
        else rs.remove(uid);
        return msg(true, add ? "Thank you for your rating" : "Your rating has been removed");
    }

    static void addSong(int playlist, String asset) {
        if (!assets.containsKey(asset)) throw new Fail(404, "Asset not found");
        for (JsonObject s : playlistSongs) if (s.get("playlistId").getAsInt() == playlist && str(s, "assetId").equals(asset)) return;
        playlistSongs.add(obj("row", ids.incrementAndGet(), "playlistId", playlist, "assetId", asset));
    }

    // Orders and live streams

    static boolean paid(JsonObject o) {
        return str(o, "status").equals("Paid");
    }

    /** Live tickets left: those of the user's paid GoLive orders less the streams watched. */
    static int tickets(String uid) {
        int n = 0;
        for (JsonObject o : orders.values())
            if (paid(o) && str(o, "userId").equals(uid) && str(o, "category").equals("GoLive")) n += Integer.parseInt(str(o, "tickets"));
        for (JsonObject s : streams.values()) if (contains(s.getAsJsonArray("viewers"), uid)) n--;
        return n;
    }

    static JsonObject subscriptionCheck(ApiServer.Req r) {
        String uid = r.q("userId") == null ? "" : r.q("userId"), artist = r.q("artistId") == null ? "" : r.q("artistId");
        if ("GoLive".equals(r.q("category"))) {
            JsonObject s = r.q("rtmpKey") == null ? null : streams.get(r.q("rtmpKey"));
            int watched = s != null && contains(s.getAsJsonArray("viewers"), uid) ? 1 : 0, left = Math.max(tickets(uid), 0);
            int can = watched == 1 || left > 0 ? 1 : 0;
            return ok(can == 1 ? "" : "Buy a ticket to watch this live event", obj("alreadyWatched", watched, "userTotalEvents", left, "canWatch", can));
        }
        JsonObject d = obj("artist_id", artist.matches("\\d+") ? Integer.parseInt(artist) : null, "isSubscribed", 0, "type", r.q("category"), "pending_event_count", 0);
        for (JsonObject o : orders.values())
            if (paid(o) && str(o, "userId").equals(uid) && str(o, "artistId").equals(artist) && str(o, "category").equals(r.q("category"))) {
                d.add("order_id", o.get("order_id"));
                d.add("subscribed_date", o.get("created_at"));
                d.addProperty("isSubscribed", 1);
            }
        return ok("", list(d));
    }

    static void stream(JsonObject s, String key) {
        s.addProperty("id", ids.incrementAndGet());
        s.addProperty("rtmp_key", key);
        s.addProperty("is_live", 1);
        s.addProperty("rtmpUrl", "rtmp://api.media-service.example/LiveApp/" + key);
        s.addProperty("playBackUrl", MEDIA + "live-" + key + ".m3u8");
        s.addProperty("created", now());
        s.addProperty("heartbeats", 0);
        s.add("viewers", new JsonArray());
        streams.put(key, s);
    }

    static JsonObject stream(String key) {
        JsonObject s = streams.get(key);
        if (s == null) throw new Fail(404, "Live stream not found");
        return s;
    }

    /** A live stream as the live artist lists read it. */
    static JsonObject liveUser(JsonObject s) {
        JsonObject a = user(str(s, "user_id")), c = cast.get(str(a, "castId"));
        return obj("userId", a.get("id"), "firstName", str(a, "firstName"), "middleName", "", "lastName", str(a, "lastName"), "rtmpkey", str(s, "rtmp_key"),
                "castId", c == null ? null : Long.parseLong(str(c, "path")), "castFirstName", c == null ? null : c.get("firstName"), "castLastName", c == null ? null : c.get("lastName"),
                "horizontalImage", c != null ? str(c, "horizontalFilePath") : str(a, "profilePicture"), "picture", str(a, "profilePicture").isEmpty() ? null : str(a, "profilePicture"), "description", c == null ? null : c.get("description"));
    }

    /** A live stream as an asset detail (its likes are favourites of the rtmp key). */
    static JsonObject streamView(JsonObject s, String uid) {
        JsonObject v = liveUser(s);
        v.addProperty("path", str(s, "rtmp_key"));
        v.addProperty("title", (str(v, "firstName") + " " + str(v, "lastName")).trim());
        v.addProperty("playbackUrl", str(s, "playBackUrl"));
        counts(v, str(s, "rtmp_key"), favourites, ratings, uid);
        return v;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
