// Site stand-in: member accounts and their lists (follows, collections, wish list, cart, push
// tokens, shake records, diversion counts), kept in memory and optionally saved to a file.
package site;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Members {
    static final String TOKEN_SALT = "_YOUR_TOKEN_SALT";

    private final SiteCrypto crypto;
    private final Path stateFile;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /** members, sessions (memtoken -> member id), api tokens, push tokens, shake records, diversion counts, pending sign-ups. */
    private JsonObject state;
    private final Set<String> apiTokens = new HashSet<>();

    Members(SiteCrypto crypto, Path stateFile) {
        this.crypto = crypto;
        this.stateFile = stateFile;
        state = new JsonObject();
        try {
            if (stateFile != null && Files.exists(stateFile))
                state = JsonParser.parseString(new String(Files.readAllBytes(stateFile), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            System.err.println("site: state file unreadable, starting empty: " + e);
        }
        for (String k : new String[]{"members", "sessions", "push", "diversion", "pending"}) if (!state.has(k)) state.add(k, new JsonObject());
        if (!state.has("shake")) state.add("shake", new JsonArray());
        if (!state.has("next_id")) state.addProperty("next_id", 100001);
        if (!state.has("next_push")) state.addProperty("next_push", 1);
        if (!state.has("next_wish")) state.addProperty("next_wish", 1);
    }

    synchronized void save() {
        if (stateFile == null) return;
        try {
            Files.createDirectories(stateFile.toAbsolutePath().getParent());
            Files.write(stateFile, gson.toJson(state).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("site: cannot save state: " + e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- API token ----------------------------------------------------------------------------

    synchronized String issueApiToken() {
        String t = randomHex(16);
        apiTokens.add(t);
        return t;
    }

    /** The app sends AES(token + salt) as api_token. */
    synchronized boolean apiTokenValid(String sent) {
        String plain = crypto.decrypt(crypto.aesKey, sent);
        return plain != null && plain.endsWith(TOKEN_SALT) && apiTokens.contains(plain.substring(0, plain.length() - TOKEN_SALT.length()));
    }

    // ---- accounts -----------------------------------------------------------------------------

    JsonObject members() {
        return state.getAsJsonObject("members");
    }

    synchronized JsonObject byEmail(String email) {
        for (String id : members().keySet()) {
            JsonObject m = members().getAsJsonObject(id);
            if (Catalog.s(m, "email").equalsIgnoreCase(email == null ? "" : email.trim())) return m;
        }
        return null;
    }

    synchronized JsonObject bySocial(String type, String userId) {
        if (userId == null || userId.isEmpty()) return null;
        for (String id : members().keySet()) {
            JsonObject m = members().getAsJsonObject(id);
            if (m.has("social") && m.getAsJsonObject("social").has(type)
                    && m.getAsJsonObject("social").get(type).getAsString().equals(userId)) return m;
        }
        return null;
    }

    synchronized JsonObject create(String email, String password, String loginType) {
        int id = state.get("next_id").getAsInt();
        state.addProperty("next_id", id + 1);
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(id));
        m.addProperty("email", email == null ? "" : email.trim());
        m.addProperty("password", password == null ? "" : password);
        m.addProperty("login_type", loginType);
        m.addProperty("nickname", "");
        m.addProperty("name", "");
        m.addProperty("phone", "");
        m.addProperty("sex", "");
        m.addProperty("birthday", "");
        m.addProperty("photo", "");
        JsonObject tel = new JsonObject();
        tel.addProperty("area_code", "");
        tel.addProperty("number", "");
        tel.addProperty("extension", "");
        m.add("telephone", tel);
        JsonObject addr = new JsonObject();
        addr.addProperty("country", "TWN");
        addr.addProperty("city", "0");
        addr.addProperty("district", "0");
        addr.addProperty("detailed_address", "");
        m.add("address", addr);
        m.add("social", new JsonObject());
        m.add("follows", new JsonArray());
        m.add("collections", new JsonArray());
        m.add("wish", new JsonArray());
        m.add("cart", new JsonObject());
        m.add("read_messages", new JsonArray());
        m.addProperty("created", now());
        members().add(String.valueOf(id), m);
        save();
        return m;
    }

    /** Starts a session; the answer carries profile, profileData and tvbsProfile as the app stores them. */
    synchronized JsonObject loginAnswer(JsonObject m, String type) {
        String memtoken = randomHex(20);
        state.getAsJsonObject("sessions").addProperty(memtoken, Catalog.s(m, "id"));
        save();
        JsonObject user = new JsonObject();
        user.addProperty("memsid", Catalog.s(m, "id"));
        user.addProperty("memtoken", memtoken);
        JsonObject pd = new JsonObject();
        pd.addProperty("xnm_id", crypto.encrypt(crypto.aesKey, Catalog.s(m, "id")));
        pd.addProperty("xnmail", crypto.encrypt(crypto.aesKey, Catalog.s(m, "email")));
        pd.addProperty("nickname", Catalog.s(m, "nickname"));
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("app_message", "登入成功");
        o.addProperty("profile", b64(user.toString()));
        o.addProperty("profileData", b64(pd.toString()));
        o.addProperty("tvbsProfile", tvbsProfile(m, memtoken));
        return o;
    }

    String tvbsProfile(JsonObject m, String memtoken) {
        JsonObject p = new JsonObject();
        p.addProperty("login_type", Catalog.s(m, "login_type"));
        p.addProperty("memsid", Catalog.s(m, "id"));
        p.addProperty("memtoken", memtoken);
        p.addProperty("email", Catalog.s(m, "email"));
        try {
            return crypto.encrypt(crypto.aesKeyB, URLEncoder.encode(p.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The member a profile value names: the Base64 user JSON (user token), the AES-B tvbsProfile,
     * or plain user JSON (what RSA carries). Null when none or the session is unknown.
     */
    synchronized JsonObject fromProfile(String profile) {
        String token = memtoken(profile);
        if (token == null) return null;
        JsonElement id = state.getAsJsonObject("sessions").get(token);
        return id == null ? null : members().getAsJsonObject(id.getAsString());
    }

    String memtoken(String profile) {
        if (profile == null || profile.isEmpty()) return null;
        JsonObject j = json(profile);
        if (j == null) {
            try {
                j = json(new String(Base64.getMimeDecoder().decode(profile.replace("%3D", "=").replace(' ', '+')), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
                // not Base64
            }
        }
        if (j == null) {
            String plain = crypto.decrypt(crypto.aesKeyB, profile);
            if (plain != null) {
                try {
                    j = json(URLDecoder.decode(plain, "UTF-8"));
                } catch (Exception ignored) {
                    // not URL-encoded JSON
                }
            }
        }
        if (j == null || !j.has("memtoken")) return null;
        String t = j.get("memtoken").getAsString();
        return t.isEmpty() ? null : t;
    }

    static JsonObject json(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    synchronized void logout(String profile) {
        String t = memtoken(profile);
        if (t != null) state.getAsJsonObject("sessions").remove(t);
        save();
    }

    // ---- sign-up in two steps ----------------------------------------------------------------

    synchronized void putPending(String key, JsonObject info) {
        state.getAsJsonObject("pending").add(key, info);
        save();
    }

    synchronized JsonObject pending(String key) {
        JsonElement e = state.getAsJsonObject("pending").get(key);
        return e == null ? null : e.getAsJsonObject();
    }

    synchronized void dropPending(String key) {
        state.getAsJsonObject("pending").remove(key);
        save();
    }

    // ---- lists -------------------------------------------------------------------------------

    synchronized int nextWishId() {
        int n = state.get("next_wish").getAsInt();
        state.addProperty("next_wish", n + 1);
        return n;
    }

    /**
     * A device is named by its registration token or by the id the site gave it; one not known yet is
     * registered. mid ties it to a member, "" unties it.
     */
    synchronized String tiePush(String token, String mid) {
        JsonObject push = state.getAsJsonObject("push");
        if (!push.has(token))
            for (Map.Entry<String, JsonElement> e : push.entrySet())
                if (Catalog.s(e.getValue().getAsJsonObject(), "id").equals(token)) token = e.getKey();
        if (!push.has(token)) {
            int n = state.get("next_push").getAsInt();
            state.addProperty("next_push", n + 1);
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(n));
            push.add(token, p);
        }
        push.getAsJsonObject(token).addProperty("mid", mid == null ? "" : mid);
        push.getAsJsonObject(token).addProperty("platform", "a");
        save();
        return push.getAsJsonObject(token).get("id").getAsString();
    }

    synchronized void addShake(JsonObject record) {
        record.addProperty("received", now());
        state.getAsJsonArray("shake").add(record);
        save();
    }

    synchronized int shakeCount() {
        return state.getAsJsonArray("shake").size();
    }

    synchronized int countDiversion(String id, String mid) {
        JsonObject d = state.getAsJsonObject("diversion");
        if (!d.has(id)) d.add(id, new JsonObject());
        JsonObject per = d.getAsJsonObject(id);
        String key = mid == null || mid.isEmpty() ? "guest" : mid;
        int n = (per.has(key) ? per.get(key).getAsInt() : 0) + 1;
        per.addProperty(key, n);
        save();
        return n;
    }
}
