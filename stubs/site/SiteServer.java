// Site stand-in: a small local replacement for the site's HTTP API that the app calls (feeds,
// details, search, members and their lists), served on 127.0.0.1 from site-data.json.
// Start: bash stubs/site/run.sh  (or tests: new SiteServer(...).start(port) / stop()).
package site;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteServer {
    public static final int DEFAULT_PORT = 8089;

    /** A 1x1 grey PNG for every image the data names. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPYvXs3AARmAjKtwk2xAAAAAElFTkSuQmCC");

    private final Catalog catalog;
    private final Members members;
    private final SiteCrypto crypto;
    private HttpServer server;
    private volatile long lastRequest = System.currentTimeMillis();
    private ScheduledExecutorService idleWatch;

    /** Reads site-data.json and the RSA key from dir (stubs/site); state is saved to stateFile when not null. */
    public SiteServer(Path dir, Path stateFile) throws Exception {
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(dir.resolve("site-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        catalog = new Catalog(data);
        crypto = new SiteCrypto(dir.resolve("rsa_private_key.txt"), appStrings(dir));
        members = new Members(crypto, stateFile);
    }

    /** src/main/res/values/strings_urls.xml of the project that holds dir (stubs/site). */
    static Path appStrings(Path dir) {
        String p = System.getProperty("site.strings");
        if (p != null) return Paths.get(p);
        return dir.toAbsolutePath().normalize().getParent().getParent().resolve("src/main/res/values/strings_urls.xml");
    }

    /** The data directory beside this source file, found from the working directory (project root). */
    public static Path defaultDir() {
        String p = System.getProperty("site.dir");
        if (p != null) return Paths.get(p);
        Path here = Paths.get("stubs", "site");
        return Files.isDirectory(here) ? here : Paths.get("..", "stubs", "site");
    }

    public synchronized SiteServer start(int port) throws IOException {
        // A build that moved the app's URL strings to another port (build/prepare.sh) says which.
        Path moved = Paths.get("target", "site-port");
        if (port == 8089 && Files.exists(moved)) port = Integer.parseInt(new String(Files.readAllBytes(moved), "UTF-8").trim());
        // Several runs on one machine share the port: wait (up to 10 minutes) until it is free.
        for (int tries = 0; ; tries++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                break;
            } catch (java.net.BindException e) {
                if (tries >= 3000) throw e;
                try { Thread.sleep(200); } catch (InterruptedException ie) { throw e; }
            }
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "site-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("site: serving on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return this;
    }

    /** The site's data (campaign switches and the like), which runs and tests may change while it serves. */
    public JsonObject data() {
        return catalog.data();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (idleWatch != null) idleWatch.shutdownNow();
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
            members.save();
            System.out.println("site: stopped");
        }
    }

    /** Stops after idleSeconds without a request. */
    public void stopWhenIdle(long idleSeconds) {
        idleWatch = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "site-idle");
            t.setDaemon(true);
            return t;
        });
        idleWatch.scheduleAtFixedRate(() -> {
            if (System.currentTimeMillis() - lastRequest > idleSeconds * 1000) {
                System.out.println("site: idle for " + idleSeconds + " s");
                stop();
                synchronized (SiteServer.this) {
                    SiteServer.this.notifyAll();
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        long idle = Long.parseLong(System.getProperty("site.idle", "1800"));
        SiteServer s = new SiteServer(defaultDir(), Paths.get(System.getProperty("site.state", "target/site-state.json")));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        s.start(port);
        s.stopWhenIdle(idle);
        synchronized (s) {
            while (s.server != null) s.wait(1000);
        }
    }

    // ---- HTTP plumbing ----------------------------------------------------------------------

    static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> m = new HashMap<>();
        if (body == null || body.isEmpty()) return m;
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static final class Req {
        String method;
        String path;
        Map<String, String> query;
        Map<String, String> form;
        String rawQuery;
        String remoteIp;
    }

    private static final class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;

        static Res json(JsonElement e) {
            Res r = new Res();
            r.body = e.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res html(String h) {
            Res r = new Res();
            r.type = "text/html; charset=utf-8";
            r.body = h.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res notFound() {
            Res r = json(obj("error", "not found"));
            r.status = 404;
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        lastRequest = System.currentTimeMillis();
        Req q = new Req();
        q.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        while (path.contains("//")) path = path.replace("//", "/");
        q.path = path.startsWith("/") ? path.substring(1) : path;
        q.rawQuery = ex.getRequestURI().getRawQuery();
        q.remoteIp = ex.getRemoteAddress().getAddress().getHostAddress();
        q.query = parseForm(q.rawQuery);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        q.form = parseForm(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        Res r;
        try {
            r = route(q);
        } catch (Exception e) {
            e.printStackTrace();
            r = Res.json(obj("error", String.valueOf(e.getMessage())));
            r.status = 500;
        }
        if (r == null) r = Res.notFound();
        System.out.println("site: " + q.method + " /" + q.path + (q.rawQuery == null ? "" : "?" + q.rawQuery)
                + (q.form.isEmpty() ? "" : " " + q.form.keySet()) + " -> " + r.status);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    private static Res result(String type, String message) {
        return Res.json(obj("type", type, "app_message", message));
    }

    private static Res status(boolean ok, String message) {
        return Res.json(obj("status", ok, "message", message));
    }

    // ---- routing ----------------------------------------------------------------------------

    private static final Pattern FEED = Pattern.compile(
            "(api_index/recommend|api_talent/index|api_tv/index|api_lab/index|api_category/[^/]+|api_talent/[^/]+|api_playlist/[^/]+|api_program/[^/]+|api_recommend/talent)(?:/([^/]*))?/?");

    private Res route(Req q) {
        String p = q.path;
        Matcher m = FEED.matcher(p);
        if (m.matches()) return feed(m.group(1), Catalog.page(m.group(2)));
        if (p.matches("api_(article|video)/[^/]+/?")) {
            String[] parts = p.split("/");
            return Res.json(catalog.detail(parts[0].substring(4), parts[1]));
        }
        if (p.startsWith("img/")) {
            Res r = new Res();
            r.type = "image/png";
            r.body = PNG;
            return r;
        }
        switch (p) {
            case "api_shared/topmenu": return Res.json(catalog.menus());
            case "api_index/version/a": return Res.json(catalog.data().get("version"));
            case "api_shared/marquee": return Res.json(marquee());
            case "message/messagenotification": return messageNotification(q);
            case "api_search/search_autocomplete": return Res.json(catalog.autocomplete(q.query.get("text")));
            case "api_search/index": return Res.json(catalog.searchIndex());
            case "api_search/search": return Res.json(catalog.search(q.query.getOrDefault("text", "")));
            case "api_search/more/articles":
            case "api_search/more/video":
            case "api_search/more/commodity":
                return Res.json(catalog.searchMore(p.substring(p.lastIndexOf('/') + 1), q.query.getOrDefault("text", ""),
                        Catalog.page(q.query.get("page"))));
            case "api/recommend/article": return Res.json(catalog.related("article", 1));
            case "api/recommend/video": return Res.json(catalog.related("video", 1));
            case "api/recommend/product": return Res.json(catalog.related("product", Catalog.page(q.query.get("page"))));
            case "member/banner": return Res.json(banner(null));
            case "api_index/my": return Res.json(banner(members.fromProfile(q.form.get("profile"))));
            case "member-api/token": return Res.json(obj("token", members.issueApiToken()));
            case "member-api/profile": return memberProfile(q);
            case "member-center/login": return login(q);
            case "member-center/social_login": return socialLogin(q);
            case "member-center/register": return register(q);
            case "member-center/social_register": return socialRegister(q);
            case "member-center/forgot_password": return forgot(q);
            case "member-center/service": return Res.json(obj("content", Catalog.s(catalog.data(), "service")));
            case "member-center/privacy": return Res.json(obj("content", Catalog.s(catalog.data(), "privacy")));
            case "member/get_cities": return cities();
            case "member/get_districts": return districts(q.form.get("smcid"));
            case "member/get_member": return memberInfo(q);
            case "member/modify_member": return modifyMember(q);
            case "member/modify_member_image": return modifyImage(q);
            case "member/modify_password": return modifyPassword(q);
            case "follow/add": return follow(q, true);
            case "follow/delete": return follow(q, false);
            case "follow/list": return followList(q);
            case "follow/listFollow": return followList(q);
            case "wish/add": return wish(q, true);
            case "wish/delete": return wish(q, false);
            case "wish/list": return wishList(q, false);
            case "wish/collect": return wishList(q, true);
            case "collection/add": return collect(q, true);
            case "collection/delete": return collect(q, false);
            case "collection/list": return collectionList(q);
            case "product/info": return productInfo(q.form.get("CgdmId"));
            case "api_index/addcart": return addCart(q);
            case "TVBSAPI/cart/count": return cartCount(q);
            case "api_push/initialsns": return push(q);
            case "api/shake/access": return shakeAccess();
            case "api/shake/active": return Res.json(catalog.data().getAsJsonObject("shake").get("campaign"));
            case "api/shake/pass": return shakePass();
            case "api_shake/user_insert": return shakeInsert(q);
            case "v1/identify": return identify(q);
            case "api/diversion/info": return diversion("diversion");
            case "api/diversion/ec": return diversion("ec_diversion");
            case "api/diversion/count": return diversionCount(q);
            case "api/geo/json": return geo(q.remoteIp);
            case "message/messagedetail_app": return messageDetail(q);
            case "popin/recommend": return popin(q.query.get("url"));
            default: break;
        }
        if (p.startsWith("api/shake/access/")) return shakeAccess();
        if (p.startsWith("message/messagelist_app")) return messageList(q, Catalog.page(p.substring("message/messagelist_app".length()).replace("/", "")));
        if (p.startsWith("web/") || p.startsWith("shop")) return page(q);
        return null;
    }

    private Res feed(String key, int page) {
        if (key.equals("api_index/recommend")) return Res.json(catalog.recommend(page));
        if (key.equals("api_talent/index") || key.equals("api_recommend/talent")) return Res.json(catalog.talentFeed(page));
        if (key.equals("api_tv/index")) return Res.json(catalog.tv(page));
        if (key.equals("api_lab/index")) return Res.json(catalog.lab(page));
        String id = key.substring(key.indexOf('/') + 1);
        JsonArray out;
        if (key.startsWith("api_category/")) out = catalog.category(id, page);
        else if (key.startsWith("api_talent/")) out = catalog.talentPage(id, page);
        else if (key.startsWith("api_playlist/")) out = catalog.videoList("playlists", "video", id, page);
        else out = catalog.videoList("programmes", "program", id, page);
        return out == null ? Res.notFound() : Res.json(out);
    }

    /** popIn's "you may like": up to six articles other than the one at url, as popIn rows. */
    private Res popin(String url) {
        JsonArray out = new JsonArray();
        for (JsonObject a : catalog.all("articles")) {
            String web = Catalog.HOST + "web/article/" + Catalog.s(a, "id");
            if (out.size() < 6 && !web.equals(url)) out.add(obj("api_url", Catalog.articleApi(a), "article_id", Catalog.s(a, "id"),
                    "category_id", Catalog.s(a, "category"), "category_name", Catalog.s(a, "name"), "image", Catalog.s(a, "image"), "media", "",
                    "pubdate", Catalog.s(a, "publish"), "share_url", web, "title", Catalog.s(a, "title"), "type", "recommend", "url", web, "video_id", ""));
        }
        return Res.json(out);
    }

    // ---- member banner and messages ---------------------------------------------------------

    private JsonObject banner(JsonObject member) {
        JsonArray d = new JsonArray();
        for (JsonObject a : catalog.all("articles").subList(0, 2)) {
            d.add(obj("title", Catalog.s(a, "title"), "image", Catalog.s(a, "image"), "type", "5", "source_id", Catalog.s(a, "id"),
                    "api_url", Catalog.articleApi(a), "share_url", Catalog.HOST + "web/article/" + Catalog.s(a, "id"), "activity", "0"));
        }
        if (member != null) {
            for (JsonObject msg : catalog.all("member_messages")) {
                d.add(obj("title", Catalog.s(msg, "title"), "image", Catalog.HOST + "img/message_" + Catalog.s(msg, "id") + ".png", "type", "6",
                        "source_id", Catalog.s(msg, "id"), "api_url", "message/messagedetail_app", "share_url", "", "activity", "0"));
            }
        }
        return obj("data", d);
    }

    private JsonObject notification(JsonObject msg, JsonObject member) {
        boolean read = false;
        for (JsonElement e : member.getAsJsonArray("read_messages")) read |= e.getAsString().equals(Catalog.s(msg, "id"));
        return obj("source_id", Catalog.s(msg, "id"), "article_id", Catalog.s(msg, "id"), "message", Catalog.s(msg, "title"),
                "description", Catalog.s(msg, "description"), "category", Catalog.s(msg, "category"), "categories_id", "member",
                "category_en", "member", "content_type", Catalog.s(msg, "content_type"), "fa_id", "", "image",
                Catalog.HOST + "img/message_" + Catalog.s(msg, "id") + ".png", "keep_name", "", "member_group", Catalog.s(msg, "member_group"),
                "message_read", read ? "1" : "0", "platform_type", "a", "pushed", "1", "type", Catalog.s(msg, "type"),
                "url", Catalog.HOST + "web/member/message/" + Catalog.s(msg, "id"), "api_url", "message/messagedetail_app",
                "video_type", "", "video_id", "");
    }

    private Res messageList(Req q, int page) {
        JsonObject m = members.fromProfile(q.form.get("profile"));
        JsonArray out = new JsonArray();
        JsonArray d = new JsonArray();
        java.util.List<JsonObject> msgs = catalog.all("member_messages");
        if (m != null) for (JsonObject msg : catalog.slice(msgs, page)) d.add(notification(msg, m));
        out.add(Catalog.section("member", d));
        out.add(Catalog.nextPage(m == null ? "" : catalog.next(msgs.size(), page)));
        return Res.json(out);
    }

    /** The first articles' titles, for the home screen's notice line. */
    private JsonObject marquee() {
        JsonArray d = new JsonArray();
        for (JsonObject a : catalog.all("articles").subList(0, Math.min(3, catalog.all("articles").size()))) d.add(obj("title", Catalog.s(a, "title")));
        return obj("data", d);
    }

    /** How many member messages this member has not opened yet (0 without a valid profile). */
    private Res messageNotification(Req q) {
        JsonObject m = members.fromProfile(q.form.get("profile"));
        int unread = 0;
        if (m != null) for (JsonObject msg : catalog.all("member_messages")) {
            if (!m.getAsJsonArray("read_messages").contains(new com.google.gson.JsonPrimitive(Catalog.s(msg, "id")))) unread++;
        }
        return Res.json(obj("notification", unread));
    }

    private Res messageDetail(Req q) {
        JsonObject m = members.fromProfile(q.form.get("profile"));
        JsonObject msg = catalog.find("member_messages", q.form.getOrDefault("message_id", ""));
        if (m == null) return Res.json(obj("error", "請先登入會員", "notallow", "1"));
        if (msg == null) return Res.json(obj("error", "找不到這則訊息"));
        synchronized (members) {
            m.getAsJsonArray("read_messages").add(Catalog.s(msg, "id"));
            members.save();
        }
        JsonObject data = obj("articles_id", Catalog.s(msg, "id"), "title", Catalog.s(msg, "title"), "article_title", Catalog.s(msg, "title"),
                "image", Catalog.HOST + "img/message_" + Catalog.s(msg, "id") + ".png", "author", "女大編輯部", "publish", Members.now(),
                "tag", "", "name", Catalog.s(msg, "category"), "api_url", "message/messagedetail_app", "share_url", "", "video_id", "",
                "woman_adult", "1");
        data.add("article_content", msg.getAsJsonArray("body").deepCopy());
        // A "member" detail is shown from its webview HTML (one row), made here from the body's texts.
        StringBuilder html = new StringBuilder("<html><body>");
        for (JsonElement e : msg.getAsJsonArray("body")) html.append("<p>").append(Catalog.s(e.getAsJsonObject(), "value")).append("</p>");
        return Res.json(obj("type", "member", "name", Catalog.s(msg, "category"), "en_name", "member", "category_name", Catalog.s(msg, "category"),
                "share_url", "", "keep_name", "", "fb_msg_url", "", "api_url", "message/messagedetail_app", "notallow", "0", "data", data,
                "webview", html.append("</body></html>").toString(),
                "hot", new JsonArray(), "article", new JsonArray(), "extended_articles", new JsonArray()));
    }

    // ---- sign-in and sign-up ----------------------------------------------------------------

    /** The decrypted JSON of an AES field, or null. */
    private JsonObject aesJson(String field) {
        String plain = crypto.decrypt(crypto.aesKey, field);
        return plain == null ? null : Members.json(plain);
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private Res login(Req q) {
        if (!members.apiTokenValid(q.form.get("api_token"))) return result("error", "連線逾時，請重新開啟 App");
        JsonObject info = aesJson(q.form.get("login_info"));
        if (info == null) return result("error", "資料格式錯誤");
        JsonObject m = members.byEmail(Catalog.s(info, "account"));
        if (m == null || !Catalog.s(m, "password").equals(Catalog.s(info, "passcode")) || Catalog.s(m, "password").isEmpty())
            return result("error", "帳號或密碼錯誤");
        return Res.json(members.loginAnswer(m, "success"));
    }

    private static String socialKind(String type) {
        return type != null && type.toLowerCase().contains("google") ? "google" : "facebook";
    }

    private Res socialLogin(Req q) {
        if (!members.apiTokenValid(q.form.get("api_token"))) return result("error", "連線逾時，請重新開啟 App");
        JsonObject info = aesJson(q.form.get("social_login"));
        if (info == null) return result("error", "資料格式錯誤");
        JsonObject m = members.bySocial(socialKind(Catalog.s(info, "type")), Catalog.s(info, "userID"));
        if (m == null) return result("account_register", "請完成會員註冊");
        return Res.json(members.loginAnswer(m, "success"));
    }

    private static String passwordProblem(String pass, String confirm) {
        if (pass.length() < 6 || !pass.matches(".*[A-Za-z].*") || !pass.matches(".*[0-9].*")) return "密碼需為 6 碼以上英數混合";
        if (confirm != null && !pass.equals(confirm)) return "兩次輸入的密碼不一致";
        return null;
    }

    /** Email sign-up: step "one" checks and holds the account, step "two" creates it. */
    private Res register(Req q) {
        if (!members.apiTokenValid(q.form.get("api_token"))) return result("error", "連線逾時，請重新開啟 App");
        JsonObject info = aesJson(q.form.get("register_info"));
        if (info == null) return result("error", "資料格式錯誤");
        String email = Catalog.s(info, "account").trim();
        if (!EMAIL.matcher(email).matches()) return result("error", "電子信箱格式錯誤");
        if (members.byEmail(email) != null) return result("account_exist", "此電子信箱已註冊");
        String problem = passwordProblem(Catalog.s(info, "passcode"), Catalog.s(info, "confirmPassword"));
        if (problem != null) return result("error", problem);
        if ("two".equals(Catalog.s(info, "step"))) {
            JsonObject one = members.pending("general:" + email.toLowerCase());
            if (one == null) return result("error", "請先完成註冊第一步");
            if (Catalog.s(info, "sex").isEmpty() || Catalog.s(info, "birth").isEmpty()) return result("error", "請填寫性別與生日");
            if (!"1".equals(Catalog.s(info, "chk_privacy")) && !"true".equals(Catalog.s(info, "chk_privacy")))
                return result("error", "請同意隱私權政策");
            JsonObject m = members.create(email, Catalog.s(info, "passcode"), "general");
            m.addProperty("sex", Catalog.s(info, "sex"));
            m.addProperty("birthday", Catalog.s(info, "birth"));
            m.addProperty("news", Catalog.s(one, "news"));
            members.dropPending("general:" + email.toLowerCase());
            members.save();
            return result("success", "註冊成功，驗證信已寄至 " + email);
        }
        members.putPending("general:" + email.toLowerCase(), info);
        return result("success", "請填寫基本資料");
    }

    /** Social sign-up: step "one" says whether the account exists, step "two" creates and signs in. */
    private Res socialRegister(Req q) {
        if (!members.apiTokenValid(q.form.get("api_token"))) return result("error", "連線逾時，請重新開啟 App");
        JsonObject info = aesJson(q.form.get("social_register"));
        if (info == null) return result("error", "資料格式錯誤");
        String kind = socialKind(Catalog.s(info, "type"));
        String userId = Catalog.s(info, "userID");
        if (userId.isEmpty()) return result("error", "缺少社群帳號");
        JsonObject m = members.bySocial(kind, userId);
        if (m != null) return Res.json(members.loginAnswer(m, "account_exist"));
        if (!"two".equals(Catalog.s(info, "step"))) return result("account_register", "請完成會員註冊");
        String email = Catalog.s(info, "account").trim();
        if (!EMAIL.matcher(email).matches()) return result("error", "電子信箱格式錯誤");
        if (members.byEmail(email) != null) return result("error", "此電子信箱已註冊");
        m = members.create(email, "", kind);
        m.getAsJsonObject("social").addProperty(kind, userId);
        m.addProperty("nickname", Catalog.s(info, "nickname"));
        m.addProperty("sex", Catalog.s(info, "sex"));
        m.addProperty("birthday", Catalog.s(info, "birth"));
        members.save();
        return Res.json(members.loginAnswer(m, "success"));
    }

    private Res forgot(Req q) {
        if (!members.apiTokenValid(q.form.get("api_token"))) return result("error", "連線逾時，請重新開啟 App");
        String email = crypto.decrypt(crypto.aesKey, q.form.get("account"));
        if (email == null) return result("error", "資料格式錯誤");
        JsonObject m = members.byEmail(email);
        if (m == null) return result("error", "查無此電子信箱");
        if (!"general".equals(Catalog.s(m, "login_type"))) return result("error", "此帳號使用社群登入，無需密碼");
        return result("success", "重設密碼信已寄至 " + email);
    }

    private Res memberProfile(Req q) {
        if (!members.apiTokenValid(q.form.get("api_token"))) return result("error", "連線逾時，請重新開啟 App");
        JsonObject m = members.fromProfile(q.form.get("tokenFromApp"));
        if (m == null) return result("error", "登入逾時，請重新登入");
        JsonObject o = obj("type", "success", "app_message", "", "profile",
                members.tvbsProfile(m, members.memtoken(q.form.get("tokenFromApp"))),
                "nickname", Catalog.s(m, "nickname").isEmpty() ? Catalog.s(m, "email") : Catalog.s(m, "nickname"),
                "photo", Catalog.s(m, "photo"));
        return Res.json(o);
    }

    // ---- member data ------------------------------------------------------------------------

    private Res cities() {
        JsonArray out = new JsonArray();
        for (JsonObject c : catalog.all("cities")) out.add(obj("smcid", Catalog.s(c, "smcid"), "city", Catalog.s(c, "city")));
        return Res.json(out);
    }

    private Res districts(String smcid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : catalog.all("cities"))
            if (Catalog.s(c, "smcid").equals(smcid))
                for (JsonElement d : c.getAsJsonArray("districts")) out.add(d.deepCopy());
        return Res.json(out);
    }

    private String cityName(String smcid) {
        for (JsonObject c : catalog.all("cities")) if (Catalog.s(c, "smcid").equals(smcid)) return Catalog.s(c, "city");
        return "";
    }

    private String districtName(String smaid) {
        for (JsonObject c : catalog.all("cities"))
            for (JsonElement d : c.getAsJsonArray("districts"))
                if (Catalog.s(d.getAsJsonObject(), "smaid").equals(smaid)) return Catalog.s(d.getAsJsonObject(), "area");
        return "";
    }

    private Res memberInfo(Req q) {
        if (!members.apiTokenValid(q.form.get("api_token"))) return result("error", "連線逾時，請重新開啟 App");
        JsonObject m = members.fromProfile(q.form.get("profile"));
        if (m == null) return result("error", "登入逾時，請重新登入");
        JsonObject a = m.getAsJsonObject("address");
        JsonObject address = obj("country", Catalog.s(a, "country"), "country_text", "台灣", "city", Catalog.s(a, "city"),
                "city_text", cityName(Catalog.s(a, "city")), "district", Catalog.s(a, "district"),
                "district_text", districtName(Catalog.s(a, "district")), "detailed_address", Catalog.s(a, "detailed_address"));
        JsonObject record = obj("email", Catalog.s(m, "email"), "name", Catalog.s(m, "name"), "nickname", Catalog.s(m, "nickname"),
                "phone", Catalog.s(m, "phone"), "telephone", m.get("telephone").deepCopy(), "address", address,
                "sex", Catalog.s(m, "sex"), "birthday", Catalog.s(m, "birthday"));
        JsonObject o = new JsonObject();
        o.addProperty("input_datas", crypto.encrypt(crypto.aesKeyB, record.toString()));
        o.add("address_smco", catalog.data().get("countries").deepCopy());
        return Res.json(o);
    }

    private Res modifyMember(Req q) {
        if (!members.apiTokenValid(q.form.get("api_token"))) return result("error", "連線逾時，請重新開啟 App");
        JsonObject m = members.fromProfile(q.form.get("profile"));
        if (m == null) return result("error", "登入逾時，請重新登入");
        JsonObject info = aesJson(q.form.get("member_info"));
        if (info == null) return result("error", "資料格式錯誤");
        if (Catalog.s(info, "nickname").trim().isEmpty()) return result("error", "暱稱不可空白");
        String phone = Catalog.s(info, "phone");
        if (!phone.isEmpty() && !phone.matches("09\\d{8}")) return result("error", "手機號碼格式錯誤");
        synchronized (members) {
            for (String k : new String[]{"name", "nickname", "phone", "sex", "birthday", "sex_secret", "birthday_secret"})
                if (info.has(k)) m.addProperty(k, Catalog.s(info, k));
            if (info.has("telephone")) m.add("telephone", info.get("telephone").deepCopy());
            if (info.has("address")) m.add("address", info.get("address").deepCopy());
            members.save();
        }
        return result("success", "會員資料已更新");
    }

    private Res modifyImage(Req q) {
        if (!members.apiTokenValid(q.form.get("api_token"))) return result("error", "連線逾時，請重新開啟 App");
        JsonObject m = members.fromProfile(q.form.get("profile"));
        if (m == null) return result("error", "登入逾時，請重新登入");
        String pic = q.form.getOrDefault("pic", "");
        int comma = pic.indexOf(',');
        if (!pic.startsWith("data:image/") || comma < 0) return result("error", "圖片格式錯誤");
        try {
            Base64.getMimeDecoder().decode(pic.substring(comma + 1).replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return result("error", "圖片格式錯誤");
        }
        synchronized (members) {
            m.addProperty("photo_data", pic);
            m.addProperty("photo", Catalog.HOST + "img/avatar_" + Catalog.s(m, "id") + "_" + System.currentTimeMillis() + ".png");
            members.save();
        }
        return result("success", "大頭貼已更新");
    }

    private Res modifyPassword(Req q) {
        if (!members.apiTokenValid(q.form.get("api_token"))) return result("error", "連線逾時，請重新開啟 App");
        JsonObject m = members.fromProfile(q.form.get("profile"));
        if (m == null) return result("error", "登入逾時，請重新登入");
        JsonObject info = aesJson(q.form.get("passwords"));
        if (info == null) return result("error", "資料格式錯誤");
        if (!Catalog.s(m, "password").equals(Catalog.s(info, "old_password"))) return result("error", "舊密碼錯誤");
        String problem = passwordProblem(Catalog.s(info, "new_passcode"), Catalog.s(info, "confirmPassword"));
        if (problem != null) return result("error", problem);
        synchronized (members) {
            m.addProperty("password", Catalog.s(info, "new_passcode"));
            members.save();
        }
        return result("success", "密碼已變更");
    }

    // ---- follows, collections, wish list ----------------------------------------------------

    private static boolean removeString(JsonArray a, String v) {
        for (int i = 0; i < a.size(); i++) if (a.get(i).getAsString().equals(v)) { a.remove(i); return true; }
        return false;
    }

    private static boolean containsString(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private Res follow(Req q, boolean add) {
        JsonObject m = members.fromProfile(q.form.get("profile"));
        if (m == null) return status(false, "請先登入會員");
        String id = q.form.getOrDefault("source_id", "");
        if (catalog.find("talents", id) == null) return status(false, "找不到這位達人");
        synchronized (members) {
            JsonArray f = m.getAsJsonArray("follows");
            if (add && !containsString(f, id)) f.add(id);
            if (!add) removeString(f, id);
            members.save();
        }
        return status(true, add ? "已追蹤" : "已取消追蹤");
    }

    private Res followList(Req q) {
        JsonObject m = members.fromProfile(q.form.get("profile"));
        JsonArray list = new JsonArray();
        if (m != null) for (JsonElement e : m.getAsJsonArray("follows")) {
            JsonObject t = catalog.find("talents", e.getAsString());
            JsonObject row = catalog.talentBean(t, false);
            row.addProperty("source_id", e.getAsString());
            list.add(row);
        }
        return Res.json(obj("status", m != null, "list", list));
    }

    private Res wish(Req q, boolean add) {
        JsonObject m = members.fromProfile(q.form.get("profile"));
        if (m == null) return status(false, "請先登入會員");
        String id = q.form.getOrDefault("CgdmId", "");
        if (catalog.find("products", id) == null) return status(false, "找不到這項商品");
        synchronized (members) {
            JsonArray w = m.getAsJsonArray("wish");
            for (int i = 0; i < w.size(); i++)
                if (Catalog.s(w.get(i).getAsJsonObject(), "CgdmId").equals(id)) {
                    if (!add) w.remove(i);
                    members.save();
                    return status(true, add ? "已加入收藏" : "已移除收藏");
                }
            if (add) w.add(obj("CgdmId", id, "WishListId", members.nextWishId(), "PutDate", Members.now()));
            members.save();
        }
        return status(true, add ? "已加入收藏" : "已移除收藏");
    }

    private Res wishList(Req q, boolean paged) {
        JsonObject m = members.fromProfile(q.form.get("profile"));
        JsonArray rows = new JsonArray();
        int total = 0;
        if (m != null) {
            java.util.List<JsonObject> all = new java.util.ArrayList<>();
            for (JsonElement e : m.getAsJsonArray("wish")) all.add(e.getAsJsonObject());
            java.util.Collections.reverse(all);
            total = all.size();
            int page = Catalog.page(q.form.get("page"));
            int per = 30;
            try {
                per = Math.max(1, Integer.parseInt(q.form.getOrDefault("pagenum", "30")));
            } catch (NumberFormatException ignored) {
                // default page size
            }
            int from = paged ? Math.min(total, (page - 1) * per) : 0;
            int to = paged ? Math.min(total, from + per) : total;
            for (JsonObject w : all.subList(from, to)) {
                JsonObject p = catalog.find("products", Catalog.s(w, "CgdmId"));
                rows.add(paged ? catalog.wishRow(p, w.get("WishListId").getAsInt(), Catalog.s(w, "PutDate")) : catalog.productBean(p));
            }
        }
        JsonObject o = obj("status", m != null, "WishList", rows);
        if (paged) o.addProperty("Totalnum", total);
        return Res.json(o);
    }

    private Res collect(Req q, boolean add) {
        JsonObject m = members.fromProfile(q.form.get("profile"));
        if (m == null) return status(false, "請先登入會員");
        String id = q.form.getOrDefault("source_id", "");
        String name = q.form.getOrDefault("source_name", "");
        JsonObject video = catalog.find("videos", id), article = catalog.find("articles", id);
        // the item is named by the keep name it is listed under, as collection/list gives it back
        String type = video != null && Catalog.keepName(video, true).equals(name) ? "video" : "article";
        if (type.equals("article") && (article == null || !Catalog.keepName(article, false).equals(name)))
            return status(false, "找不到這篇內容");
        synchronized (members) {
            JsonArray c = m.getAsJsonArray("collections");
            for (int i = 0; i < c.size(); i++) {
                JsonObject e = c.get(i).getAsJsonObject();
                if (Catalog.s(e, "source_id").equals(id) && Catalog.s(e, "type").equals(type)) {
                    if (!add) c.remove(i);
                    members.save();
                    return status(true, add ? "已收藏" : "已取消收藏");
                }
            }
            if (add) c.add(obj("source_id", id, "type", type, "kept_time", Members.now()));
            members.save();
        }
        return status(true, add ? "已收藏" : "已取消收藏");
    }

    private Res collectionList(Req q) {
        JsonObject m = members.fromProfile(q.form.get("profile"));
        String type = q.form.getOrDefault("type", "");
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        if (m != null) for (JsonElement e : m.getAsJsonArray("collections"))
            if (type.isEmpty() || Catalog.s(e.getAsJsonObject(), "type").equals(type)) mine.add(e.getAsJsonObject());
        java.util.Collections.reverse(mine);
        String key = q.rawQuery == null ? "" : q.rawQuery.replaceAll("\\D", "");
        int page = Catalog.page(key);
        JsonArray rows = new JsonArray();
        for (JsonObject c : catalog.slice(mine, page)) {
            boolean video = Catalog.s(c, "type").equals("video");
            JsonObject item = catalog.find(video ? "videos" : "articles", Catalog.s(c, "source_id"));
            rows.add(obj("source_id", Catalog.s(item, "id"), "name", Catalog.s(item, "name"), "en_name", Catalog.s(item, "en_name"),
                    "source_name", Catalog.keepName(item, video), "title", Catalog.s(item, "title"), "publish", Catalog.s(item, "publish"),
                    "broadcast_date", video ? Catalog.s(item, "publish") : "", "api_url", video ? Catalog.videoApi(item) : Catalog.articleApi(item),
                    "image", Catalog.s(item, "image"), "app_image", Catalog.s(item, "image"), "video_id", Catalog.s(item, "video_id"),
                    "kept_time", Catalog.s(c, "kept_time"), "tag", Catalog.tags(item)));
        }
        return Res.json(obj("data", rows, "Totalnum", mine.size(), "nextpage", catalog.next(mine.size(), page)));
    }

    private Res productInfo(String id) {
        JsonObject p = catalog.find("products", id == null ? "" : id);
        if (p == null) return Res.json(obj("Premiums", new JsonArray(), "Keyword", "", "ItemLists", ""));
        JsonObject items = obj("Name", Catalog.s(p, "title"), "CgdmId", id, "Price", Catalog.s(p, "sale_price"));
        return Res.json(obj("Premiums", p.get("premiums").deepCopy(), "Keyword", String.join(",",
                new com.google.gson.Gson().fromJson(p.get("keywords"), String[].class)), "ItemLists", items.toString()));
    }

    // ---- cart -------------------------------------------------------------------------------

    private Res addCart(Req q) {
        JsonObject m = members.fromProfile(q.form.get("profile"));
        if (m == null) return status(false, "請先登入會員");
        String id = q.form.getOrDefault("cgdmId", "");
        if (catalog.find("products", id) == null) return status(false, "找不到這項商品");
        int qty = 0;
        try {
            for (JsonElement e : JsonParser.parseString(q.form.getOrDefault("productItemArr", "[]")).getAsJsonArray()) {
                JsonObject it = e.getAsJsonObject();
                qty += it.has("Qty") ? it.get("Qty").getAsInt() : 1;
            }
        } catch (Exception e) {
            qty = 1;
        }
        synchronized (members) {
            JsonObject cart = m.getAsJsonObject("cart");
            // The posted array is the product's whole quantity (the app posts it growing, one item more each time),
            // so it sets the count; a post that arrives after a longer one for the same product lowers nothing.
            cart.addProperty(id, Math.max(cart.has(id) ? cart.get(id).getAsInt() : 0, Math.max(1, qty)));
            members.save();
        }
        return status(true, "已加入購物車");
    }

    private Res cartCount(Req q) {
        String user = crypto.rsaDecrypt(q.form.get("data"));
        JsonObject u = user == null ? null : Members.json(user);
        if (u == null) return Res.json(obj("status", false, "statuscode", 400, "encryptdata", ""));
        if (Catalog.s(u, "memtoken").isEmpty())
            return Res.json(obj("status", true, "statuscode", 200, "encryptdata", Members.b64(obj("count", "0").toString())));
        JsonObject m = members.fromProfile(user);
        if (m == null) return Res.json(obj("status", false, "statuscode", 408, "encryptdata", ""));
        String count = String.valueOf(m.getAsJsonObject("cart").size());
        return Res.json(obj("status", true, "statuscode", 200, "encryptdata", Members.b64(obj("count", count).toString())));
    }

    // ---- push, shake, diversion -------------------------------------------------------------

    private Res push(Req q) {
        String token = q.form.getOrDefault("token", "");
        if (token.isEmpty()) return Res.json(obj("status", false, "id", ""));
        // add ties the device to the member (mid); del unties it, as at logout or a start logged out.
        return Res.json(obj("status", true, "id", members.tiePush(token, "del".equals(q.form.get("type")) ? "" : q.form.get("mid"))));
    }

    private Res shakeAccess() {
        JsonObject s = catalog.data().getAsJsonObject("shake");
        boolean active = s.get("active").getAsBoolean();
        return Res.json(obj("active", active, "access_key", active ? Catalog.s(s, "access_key") : "",
                "access_secret", active ? Catalog.s(s, "access_secret") : "", "message", active ? Catalog.s(s, "message") : "活動尚未開始"));
    }

    private Res shakePass() {
        JsonObject s = catalog.data().getAsJsonObject("shake");
        return Res.json(obj("pass_status", Catalog.s(s, "pass_status"), "access_key", Catalog.s(s, "access_key")));
    }

    /**
     * The recogniser's identify request (ACRCloud stand-in): an unknown access key is refused (3001), an
     * inactive campaign is over its limit (3003); otherwise the track the campaign has on air is the match
     * (0), and with nothing on air there is no result (1001).
     */
    private Res identify(Req q) {
        JsonObject s = catalog.data().getAsJsonObject("shake");
        int code;
        String msg;
        JsonObject r = new JsonObject();
        // Only the access key is compared here. ACRCloud's identify also checks the request's
        // signature and matches the uploaded audio sample against its catalogue. This code reads
        // neither the signature nor the sample, so any request with the right key during an active
        // campaign gets the same on-air track back.
        if (!Catalog.s(s, "access_key").equals(q.form.getOrDefault("access_key", ""))) {
            code = 3001; msg = "Missing/Invalid Access Key";
        } else if (!s.get("active").getAsBoolean()) {
            code = 3003; msg = "Limit exceeded";
        } else if (s.has("on_air") && s.get("on_air").isJsonObject()) {
            code = 0; msg = "Success";
            JsonArray music = new JsonArray();
            music.add(s.get("on_air"));
            JsonObject metadata = new JsonObject();
            metadata.add("music", music);
            r.add("metadata", metadata);
        } else {
            code = 1001; msg = "No result";
        }
        r.add("status", obj("code", code, "msg", msg, "version", "1.0"));
        return Res.json(r);
    }

    private Res shakeInsert(Req q) {
        JsonObject rec = Members.json(q.form.getOrDefault("data", ""));
        if (rec == null) return status(false, "資料格式錯誤");
        members.addShake(rec);
        return Res.json(obj("status", true, "count", members.shakeCount()));
    }

    private Res diversion(String key) {
        JsonObject d = catalog.data().getAsJsonObject(key).deepCopy();
        // The campaign day: reads and the dialogs count per server day.
        d.addProperty("server_time", Members.now().substring(0, 10));
        return Res.json(d);
    }

    private Res diversionCount(Req q) {
        String id = q.form.getOrDefault("id", "");
        if (!id.equals(Catalog.s(catalog.data().getAsJsonObject("diversion"), "id"))) return status(false, "活動不存在");
        int n = members.countDiversion(id, q.form.get("mid"));
        return Res.json(obj("status", true, "count", n));
    }

    /** IP geolocation: the caller's address, placed by the first "geo" range (address prefix) it falls in. */
    private Res geo(String ip) {
        JsonObject o = obj("ip", ip);
        for (JsonElement e : catalog.data().getAsJsonArray("geo")) {
            JsonObject range = e.getAsJsonObject();
            if (!ip.startsWith(Catalog.s(range, "prefix"))) continue;
            for (Map.Entry<String, JsonElement> f : range.getAsJsonObject("place").entrySet()) o.add(f.getKey(), f.getValue());
            break;
        }
        return Res.json(o);
    }

    // ---- web pages --------------------------------------------------------------------------

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Plain pages for the web views; article/video pages carry the attributes the deep-link reader scrapes. */
    private Res page(Req q) {
        String p = q.path;
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>女大</title></head><body>");
        Matcher m = Pattern.compile("web/(article|video)/([^/]+)").matcher(p);
        if (m.matches()) {
            boolean video = m.group(1).equals("video");
            JsonObject item = catalog.find(video ? "videos" : "articles", m.group(2));
            if (item == null) return Res.notFound();
            h.append("<div id=\"meta\" categoryid=\"").append(esc(Catalog.s(item, "en_name"))).append("\" categoryname=\"")
                    .append(esc(Catalog.s(item, "name"))).append("\" articleid=\"").append(esc(Catalog.s(item, "id")))
                    .append("\" articletitle=\"").append(esc(Catalog.s(item, "title"))).append("\" shareurl=\"")
                    .append(Catalog.HOST).append(p).append("\" apiurl=\"").append(video ? Catalog.videoApi(item) : Catalog.articleApi(item))
                    .append("\" imageurl=\"").append(esc(Catalog.s(item, "image"))).append("\" videoid=\"")
                    .append(esc(Catalog.s(item, "video_id"))).append("\"></div><h1>").append(esc(Catalog.s(item, "title"))).append("</h1>");
            for (JsonElement e : item.getAsJsonArray("body")) {
                JsonObject b = e.getAsJsonObject();
                if ("img".equals(Catalog.s(b, "type"))) h.append("<img src=\"").append(esc(Catalog.s(b, "value"))).append("\">");
                else h.append("<p>").append(Catalog.s(b, "value")).append("</p>");
            }
        } else if (p.matches("shop/product/[^/]+")) {
            JsonObject prod = catalog.find("products", p.substring(p.lastIndexOf('/') + 1));
            if (prod == null) return Res.notFound();
            h.append("<h1>").append(esc(Catalog.s(prod, "title"))).append("</h1><p>NT$").append(Catalog.s(prod, "sale_price")).append("</p>");
        } else {
            String user = crypto.rsaDecrypt(q.form.getOrDefault("memberdata", ""));
            JsonObject m2 = user == null ? null : members.fromProfile(user);
            h.append("<h1>").append(esc(p)).append("</h1>");
            h.append("<p>").append(m2 == null ? "訪客" : "會員 " + esc(Catalog.s(m2, "email"))).append("</p>");
            if (q.form.containsKey("backurl")) h.append("<a href=\"").append(esc(q.form.get("backurl"))).append("\">繼續</a>");
        }
        return Res.html(h.append("</body></html>").toString());
    }
}
