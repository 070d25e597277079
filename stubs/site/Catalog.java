// Site stand-in: the content side of the site API (menus, feeds, details, search), built from
// site-data.json in the shapes the app's loaders parse (type/data arrays ending in nextPage).
package site;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class Catalog {
    static final String HOST = "http://127.0.0.1:8089/";

    private final JsonObject data;
    private final int pageSize;

    Catalog(JsonObject data) {
        this.data = data;
        this.pageSize = data.has("page_size") ? data.get("page_size").getAsInt() : 4;
    }

    JsonObject data() {
        return data;
    }

    // ---- lookups ----------------------------------------------------------------------------

    List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String key, String id) {
        for (JsonObject o : all(key)) if (s(o, "id").equals(id)) return o;
        return null;
    }

    List<JsonObject> filter(String key, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(key)) if (p.test(o)) out.add(o);
        return out;
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String tags(JsonObject o) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : o.getAsJsonArray("tag")) {
            if (sb.length() > 0) sb.append(',');
            sb.append(e.getAsString());
        }
        return sb.toString();
    }

    JsonObject talentOf(JsonObject article) {
        return find("talents", s(article, "talent_id"));
    }

    // ---- bean shapes ------------------------------------------------------------------------

    static String articleApi(JsonObject a) {
        return "api_article/" + s(a, "id");
    }

    static String videoApi(JsonObject v) {
        return "api_video/" + s(v, "id");
    }

    /** The name an item is collected under (the collection list's source_name): a video's show, an article's category. */
    static String keepName(JsonObject item, boolean video) {
        return video ? (s(item, "kind").equals("lab") ? "beautylab" : "tv") : s(item, "en_name");
    }

    /** ListBean (index, category, talent, playlist and programme rows; detail "hot"). */
    JsonObject listBean(JsonObject item, boolean video) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(item, "id"));
        o.addProperty("article_id", s(item, "id"));
        o.addProperty("title", s(item, "title"));
        o.addProperty("article_title", s(item, "title"));
        o.addProperty("image", s(item, "image"));
        o.addProperty("name", s(item, "name"));
        o.addProperty("en_name", s(item, "en_name"));
        o.addProperty("keep_name", keepName(item, video));
        o.addProperty("publish", s(item, "publish"));
        o.addProperty("type_name", video ? "video" : "article");
        o.addProperty("api_url", video ? videoApi(item) : articleApi(item));
        o.addProperty("api_url2", "");
        o.addProperty("share_url", HOST + "web/" + (video ? "video/" : "article/") + s(item, "id"));
        o.addProperty("video_id", s(item, "video_id"));
        o.addProperty("video_type", s(item, "video_type"));
        o.addProperty("tag", tags(item));
        o.addProperty("playicon", video ? "1" : "0");
        o.addProperty("message_read", "0");
        return o;
    }

    /** ArticlesBean (recommend card, compilation, detail "data"/"article"). */
    JsonObject articlesBean(JsonObject item, boolean video, boolean withBody) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(item, "id"));
        o.addProperty("articles_id", s(item, "id"));
        o.addProperty("title", s(item, "title"));
        o.addProperty("article_title", s(item, "title"));
        o.addProperty("image", s(item, "image"));
        o.addProperty("author", item.has("author") ? s(item, "author") : s(item, "name"));
        o.addProperty("publish", s(item, "publish"));
        o.addProperty("tag", tags(item));
        o.addProperty("name", s(item, "name"));
        o.addProperty("en_name", s(item, "en_name"));
        o.addProperty("categories_id", s(item, "en_name"));
        o.addProperty("keep_name", keepName(item, video));
        o.addProperty("api_url", video ? videoApi(item) : articleApi(item));
        o.addProperty("share_url", HOST + "web/" + (video ? "video/" : "article/") + s(item, "id"));
        o.addProperty("video_id", s(item, "video_id"));
        o.addProperty("video_type", s(item, "video_type"));
        o.addProperty("playicon", video ? "1" : "0");
        o.addProperty("woman_adult", item.has("woman_adult") ? s(item, "woman_adult") : "1");
        if (withBody) o.add("article_content", item.getAsJsonArray("body").deepCopy());
        return o;
    }

    JsonObject salesBean(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(a, "id"));
        o.addProperty("title", s(a, "title"));
        o.addProperty("image", s(a, "image"));
        o.addProperty("api_url", articleApi(a));
        o.addProperty("share_url", HOST + "web/article/" + s(a, "id"));
        o.addProperty("video_id", "");
        o.addProperty("video_type", "");
        o.addProperty("playicon", "0");
        o.addProperty("name", s(a, "name"));
        o.addProperty("en_name", s(a, "en_name"));
        o.addProperty("keep_name", keepName(a, false));
        o.addProperty("publish", s(a, "publish"));
        return o;
    }

    JsonObject talentBean(JsonObject t, boolean withArticles) {
        JsonObject o = new JsonObject();
        String id = s(t, "id");
        o.addProperty("id", id);
        o.addProperty("title", s(t, "title"));
        o.addProperty("name", s(t, "name"));
        o.addProperty("english_name", s(t, "english_name"));
        o.addProperty("en_name", s(t, "english_name"));
        o.addProperty("introduction", s(t, "introduction"));
        o.addProperty("tag", s(t, "tag"));
        o.addProperty("image", s(t, "image"));
        o.addProperty("app_image", s(t, "image"));
        o.addProperty("index_image", s(t, "image"));
        o.addProperty("search_image", s(t, "image"));
        o.addProperty("api_url", "api_talent/" + id);
        o.addProperty("share_url", HOST + "web/talent/" + id);
        o.addProperty("keep_name", "");
        o.addProperty("publish", "");
        List<JsonObject> arts = filter("articles", a -> s(a, "talent_id").equals(id));
        o.addProperty("articles_id", arts.isEmpty() ? "" : s(arts.get(0), "id"));
        if (withArticles) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < arts.size() && i < 3; i++) list.add(listBean(arts.get(i), false));
            o.add("articles", list);
        }
        return o;
    }

    JsonObject productBean(JsonObject p) {
        JsonObject o = new JsonObject();
        String id = s(p, "id");
        o.addProperty("product_id", id);
        o.addProperty("title", s(p, "title"));
        o.addProperty("attributes", "1");
        o.addProperty("image", s(p, "image"));
        o.addProperty("image135", s(p, "image"));
        o.addProperty("price", s(p, "price"));
        o.addProperty("sale_price", s(p, "sale_price"));
        o.addProperty("url", HOST + "shop/product/" + id);
        o.addProperty("ec_category", s(p, "ec_category"));
        o.addProperty("content_tag", s(p, "content_tag"));
        o.addProperty("isclosed", "0");
        o.addProperty("blank_page", "0");
        o.addProperty("event_info", "");
        o.addProperty("price_total_range", s(p, "sale_price"));
        JsonArray cart = new JsonArray();
        JsonObject ci = new JsonObject();
        ci.addProperty("productItemArr", "[{\"CgdmId\":\"" + id + "\",\"Qty\":1}]");
        ci.addProperty("Cgdmid", id);
        cart.add(ci);
        o.add("cart_info", cart);
        o.addProperty("button_name", "加入購物車");
        o.addProperty("icon_text", "");
        return o;
    }

    /** MCProductBean, the member's own wish-list rows. */
    JsonObject wishRow(JsonObject p, int wishId, String putDate) {
        JsonObject o = new JsonObject();
        String id = s(p, "id");
        o.addProperty("ProdcutId", Integer.parseInt(id));
        o.addProperty("ProductName", s(p, "title"));
        o.addProperty("ProdcutPrice", Integer.parseInt(s(p, "sale_price")));
        o.addProperty("MarketPrice", Integer.parseInt(s(p, "price")));
        o.addProperty("ProdcutPic", s(p, "image"));
        o.addProperty("WishListId", wishId);
        o.addProperty("PutDate", putDate);
        o.addProperty("IsClosed", false);
        o.addProperty("app_url", HOST + "shop/product/" + id);
        o.addProperty("app_price_total_range", s(p, "sale_price"));
        o.addProperty("app_isclosed", "0");
        o.addProperty("app_attributes", "1");
        o.addProperty("app_event_info", "");
        o.add("app_cart_info", productBean(p).get("cart_info"));
        return o;
    }

    JsonObject playlistBean(JsonObject pl, String kind) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(pl, "id"));
        o.addProperty("name", s(pl, "name"));
        o.addProperty("share_url", HOST + "web/" + kind + "/" + s(pl, "id"));
        o.addProperty("url", kind);
        JsonArray vs = new JsonArray();
        for (JsonElement e : pl.getAsJsonArray("videos")) vs.add(listBean(find("videos", e.getAsString()), true));
        o.addProperty("video_count", String.valueOf(vs.size()));
        o.add("videos", vs);
        return o;
    }

    // ---- feeds ------------------------------------------------------------------------------

    static JsonObject section(String type, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("data", d);
        return o;
    }

    static JsonObject nextPage(String next) {
        JsonArray d = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("nextPage", next);
        d.add(o);
        return section("nextPage", d);
    }

    static int page(String key) {
        try {
            return Math.max(1, Integer.parseInt(key));
        } catch (Exception e) {
            return 1;
        }
    }

    <T> List<T> slice(List<T> l, int page) {
        int from = Math.min(l.size(), (page - 1) * pageSize);
        return l.subList(from, Math.min(l.size(), from + pageSize));
    }

    String next(int total, int page) {
        return page * pageSize < total ? String.valueOf(page + 1) : "";
    }

    JsonArray menus() {
        JsonArray out = new JsonArray();
        for (JsonObject m : all("menus")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(m, "id"));
            o.addProperty("title", s(m, "title"));
            o.addProperty("layout", m.get("layout").getAsInt());
            o.addProperty("api_url", s(m, "api_url"));
            o.addProperty("share_url", HOST + "web/menu/" + s(m, "id"));
            out.add(o);
        }
        return out;
    }

    JsonArray products(List<JsonObject> ps) {
        JsonArray a = new JsonArray();
        for (JsonObject p : ps) a.add(productBean(p));
        return a;
    }

    /** Recommend tab (HomeIndexLoader): rotate, sales, recommend, talents, product; paged articles as sales cards. */
    JsonArray recommend(int page) {
        JsonArray out = new JsonArray();
        List<JsonObject> arts = all("articles");
        if (page == 1) {
            JsonArray rotate = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("rotate")) {
                String id = e.getAsString();
                JsonObject a = find("articles", id);
                boolean video = a == null;
                if (video) a = find("videos", id);
                JsonObject r = new JsonObject();
                r.addProperty("source_id", id);
                r.addProperty("title", s(a, "title"));
                r.addProperty("image", s(a, "image"));
                r.addProperty("type", video ? "video" : "article");
                r.addProperty("activity", "0");
                r.addProperty("api_url", video ? videoApi(a) : articleApi(a));
                r.addProperty("share_url", HOST + "web/" + (video ? "video/" : "article/") + id);
                rotate.add(r);
            }
            out.add(section("rotate", rotate));
            out.add(section("recommend", articlesBean(arts.get(0), false, false)));
            JsonArray ts = new JsonArray();
            for (JsonObject t : all("talents")) ts.add(talentBean(t, false));
            out.add(section("talents", ts));
            out.add(section("product", products(all("products").subList(0, Math.min(3, all("products").size())))));
        }
        for (JsonObject a : slice(arts, page)) out.add(section("sales", salesBean(a)));
        out.add(nextPage(next(arts.size(), page)));
        return out;
    }

    /** Talent tab (TalentIndexLoader) and "more talents" (TalentFeedLoader). */
    JsonArray talentFeed(int page) {
        List<JsonObject> ts = all("talents");
        JsonArray d = new JsonArray();
        for (JsonObject t : slice(ts, page)) d.add(talentBean(t, true));
        JsonArray out = new JsonArray();
        out.add(section("talent", d));
        out.add(nextPage(next(ts.size(), page)));
        return out;
    }

    /** Category tab (MenuRepository): headline on page 1, then articles, products. */
    JsonArray category(String cat, int page) {
        List<JsonObject> arts = filter("articles", a -> s(a, "category").equals(cat));
        JsonArray out = new JsonArray();
        if (arts.isEmpty()) {
            out.add(nextPage(""));
            return out;
        }
        if (page == 1) {
            JsonArray head = new JsonArray();
            head.add(listBean(arts.get(0), false));
            out.add(section("headline", head));
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : slice(arts, page)) list.add(listBean(a, false));
        out.add(section("article", list));
        if (page == 1) {
            List<JsonObject> ps = filter("products", p -> matchesAny(p, arts.get(0)));
            if (!ps.isEmpty()) out.add(section("product", products(ps)));
        }
        out.add(nextPage(next(arts.size(), page)));
        return out;
    }

    /** TV tab (IndexLoader): full programme row, essence, latest, playlists, products. */
    JsonArray tv(int page) {
        JsonArray out = new JsonArray();
        List<JsonObject> tv = filter("videos", v -> s(v, "kind").equals("tv"));
        if (page == 1) {
            JsonObject prog = all("programmes").get(0);
            JsonObject video = new JsonObject();
            video.addProperty("type", "video");
            video.addProperty("api_url", "api_program/" + s(prog, "id"));
            video.addProperty("program_count", String.valueOf(prog.getAsJsonArray("videos").size()));
            JsonArray pv = new JsonArray();
            for (JsonElement e : prog.getAsJsonArray("videos")) pv.add(listBean(find("videos", e.getAsString()), true));
            video.add("data", pv);
            out.add(video);
            JsonArray latest = new JsonArray();
            latest.add(listBean(tv.get(tv.size() - 1), true));
            out.add(section("latest_video", latest));
            JsonArray pls = new JsonArray();
            for (JsonObject pl : all("playlists")) pls.add(playlistBean(pl, "playlist"));
            out.add(section("playlist", pls));
            JsonObject product = section("product", products(all("products")));
            product.addProperty("layout", "1");
            out.add(product);
        }
        JsonArray essence = new JsonArray();
        for (JsonObject v : slice(tv, page)) essence.add(listBean(v, true));
        out.add(section("essence", essence));
        out.add(nextPage(next(tv.size(), page)));
        return out;
    }

    /** Lab tab (index.IndexViewModel): lead video, more videos, playlists, products. */
    JsonArray lab(int page) {
        JsonArray out = new JsonArray();
        List<JsonObject> lab = filter("videos", v -> s(v, "kind").equals("lab"));
        if (page == 1) {
            JsonArray lead = new JsonArray();
            lead.add(listBean(lab.get(0), true));
            out.add(section("video", lead));
            JsonArray pls = new JsonArray();
            for (JsonObject pl : all("playlists")) pls.add(playlistBean(pl, "playlist"));
            out.add(section("playlist", pls));
            JsonObject product = section("product", products(filter("products", p -> s(p, "ec_category").equals("保養"))));
            product.addProperty("layout", "2");
            out.add(product);
        }
        JsonArray more = new JsonArray();
        for (JsonObject v : slice(lab, page)) more.add(listBean(v, true));
        out.add(section("more_videos", more));
        out.add(nextPage(next(lab.size(), page)));
        return out;
    }

    /** Talent page (TalentRepository). Null for an unknown talent. */
    JsonArray talentPage(String id, int page) {
        JsonObject t = find("talents", id);
        if (t == null) return null;
        JsonArray out = new JsonArray();
        if (page == 1) {
            JsonArray head = new JsonArray();
            head.add(talentBean(t, false));
            out.add(section("talent", head));
        }
        List<JsonObject> arts = filter("articles", a -> s(a, "talent_id").equals(id));
        JsonArray list = new JsonArray();
        for (JsonObject a : slice(arts, page)) list.add(listBean(a, false));
        out.add(section("article", list));
        out.add(nextPage(next(arts.size(), page)));
        return out;
    }

    /** Playlist (type "video") or programme (type "program") pages. Null when unknown. */
    JsonArray videoList(String key, String type, String id, int page) {
        JsonObject pl = find(key, id);
        if (pl == null) return null;
        List<JsonObject> vs = new ArrayList<>();
        for (JsonElement e : pl.getAsJsonArray("videos")) vs.add(find("videos", e.getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject v : slice(vs, page)) list.add(listBean(v, true));
        JsonArray out = new JsonArray();
        out.add(section(type, list));
        out.add(nextPage(next(vs.size(), page)));
        return out;
    }

    /** The body as the page's HTML (text and quotes as paragraphs, images as img). */
    static String webview(JsonObject item) {
        StringBuilder html = new StringBuilder("<h1>" + s(item, "title") + "</h1>");
        if (item.has("body")) for (com.google.gson.JsonElement e : item.getAsJsonArray("body")) {
            JsonObject b = e.getAsJsonObject();
            html.append(s(b, "type").equals("img") ? "<img src=\"" + s(b, "value") + "\">" : "<p>" + s(b, "value") + "</p>");
        }
        return html.toString();
    }

    /** Article or video detail (ContentDetailBean). */
    JsonObject detail(String kind, String id) {
        boolean video = kind.equals("video");
        JsonObject item = find(video ? "videos" : "articles", id);
        JsonObject o = new JsonObject();
        if (item == null) {
            o.addProperty("error", "找不到這篇內容");
            return o;
        }
        JsonObject t = video ? null : talentOf(item);
        o.addProperty("type", video ? "video" : "article");
        o.addProperty("name", s(item, "name"));
        o.addProperty("en_name", s(item, "en_name"));
        o.addProperty("category_name", s(item, "name"));
        o.addProperty("fa_name", t == null ? "" : s(t, "name"));
        o.addProperty("fa_en_name", t == null ? "" : s(t, "english_name"));
        o.addProperty("share_url", HOST + "web/" + kind + "/" + id);
        o.addProperty("keep_name", keepName(item, video));
        o.addProperty("fb_msg_url", HOST + "web/comment/" + kind + "/" + id);
        o.addProperty("api_url", video ? videoApi(item) : articleApi(item));
        o.addProperty("notallow", "0");
        o.add("data", articlesBean(item, video, true));
        if (t != null) { // the article's talent card: its talent's name and page
            o.getAsJsonObject("data").addProperty("name", s(t, "name"));
            o.getAsJsonObject("data").addProperty("api_url", "api_talent/" + s(t, "id"));
        }
        o.addProperty("webview", webview(item));
        JsonArray hot = new JsonArray();
        JsonArray related = new JsonArray();
        for (JsonObject other : all(video ? "videos" : "articles")) {
            if (s(other, "id").equals(id)) continue;
            if (hot.size() < 3) hot.add(listBean(other, video));
            if (related.size() < 3 && s(other, video ? "kind" : "category").equals(s(item, video ? "kind" : "category")))
                related.add(articlesBean(other, video, false));
        }
        o.add("hot", hot);
        o.add("article", related);
        o.add("extended_articles", new JsonArray());
        List<JsonObject> ps = filter("products", p -> matchesAny(p, item));
        if (!ps.isEmpty()) {
            JsonObject product = new JsonObject();
            product.add("data", products(ps));
            o.add("product", product);
        }
        return o;
    }

    // ---- search -----------------------------------------------------------------------------

    private static String hay(JsonObject o) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"title", "name", "author", "introduction", "content_tag", "ec_category"}) sb.append(s(o, k)).append(' ');
        for (String k : new String[]{"tag", "keywords"}) {
            if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) sb.append(e.getAsString()).append(' ');
            else if (o.has(k)) sb.append(s(o, k)).append(' ');
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /** Every word of the query occurs in the item's title, names, tags or keywords. */
    static boolean matches(JsonObject o, String query) {
        String h = hay(o);
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (String w : words) if (!w.isEmpty() && !h.contains(w)) return false;
        return !query.trim().isEmpty();
    }

    /** A product goes with an article when one of its keywords is one of the article's tags. */
    private static boolean matchesAny(JsonObject product, JsonObject item) {
        for (JsonElement tag : item.getAsJsonArray("tag"))
            for (JsonElement k : product.getAsJsonArray("keywords"))
                if (tag.getAsString().equals(k.getAsString())) return true;
        return false;
    }

    JsonObject searchTalent(JsonObject t) {
        JsonObject o = talentBean(t, false);
        return o;
    }

    JsonObject searchIndex() {
        JsonObject o = new JsonObject();
        JsonArray hot = new JsonArray();
        for (JsonObject k : all("hot_keywords")) {
            JsonObject d = new JsonObject();
            d.addProperty("keyword", s(k, "keyword"));
            d.addProperty("url", s(k, "url"));
            d.addProperty("api_url", "");
            JsonObject e = new JsonObject();
            e.addProperty("type", k.has("url") ? "keyword_ads" : "keyword");
            e.add("data", d);
            hot.add(e);
        }
        o.add("hot_keyword", hot);
        JsonArray ts = new JsonArray();
        for (JsonObject t : all("talents")) ts.add(searchTalent(t));
        JsonObject talents = new JsonObject();
        talents.addProperty("count", String.valueOf(ts.size()));
        talents.add("data", ts);
        o.add("talents", talents);
        return o;
    }

    /** [{data:[{id,title}]}]: the suggestions holding every typed word (the app reads element 0's data). */
    JsonArray autocomplete(String text) {
        JsonArray out = new JsonArray();
        String q = text == null ? "" : text.trim();
        if (!q.isEmpty()) {
            int id = 0;
            for (JsonElement e : data.getAsJsonArray("suggestions")) {
                id++;
                JsonObject word = new JsonObject();
                word.addProperty("title", e.getAsString());
                if (matches(word, q)) {
                    word.addProperty("id", String.valueOf(id));
                    out.add(word);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", out);
        JsonArray list = new JsonArray();
        list.add(reply);
        return list;
    }

    private JsonObject videoRow(JsonObject v) {
        JsonObject o = listBean(v, true);
        o.addProperty("id", s(v, "id"));
        o.addProperty("type", "video");
        o.addProperty("url", HOST + "web/video/" + s(v, "id"));
        o.addProperty("app_image", s(v, "image"));
        o.addProperty("articles_id", s(v, "id"));
        return o;
    }

    private JsonObject articleRow(JsonObject a) {
        JsonObject o = articlesBean(a, false, false);
        o.addProperty("type", "article");
        o.addProperty("type_name", "article");
        o.addProperty("article_id", s(a, "id"));
        return o;
    }

    private JsonObject block(JsonArray rows, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(total));
        o.add("data", rows);
        return o;
    }

    /** SearchResultItem: all four sections, each with its count and first six rows ("more" shows above six). */
    JsonObject search(String q) {
        List<JsonObject> ts = filter("talents", t -> matches(t, q));
        List<JsonObject> as = filter("articles", a -> matches(a, q));
        List<JsonObject> vs = filter("videos", v -> matches(v, q));
        List<JsonObject> ps = filter("products", p -> matches(p, q));
        JsonObject o = new JsonObject();
        JsonArray rows = new JsonArray();
        for (JsonObject t : ts.subList(0, Math.min(6, ts.size()))) rows.add(searchTalent(t));
        o.add("talents", block(rows, ts.size()));
        rows = new JsonArray();
        for (JsonObject a : as.subList(0, Math.min(6, as.size()))) rows.add(articleRow(a));
        o.add("articles", block(rows, as.size()));
        rows = new JsonArray();
        for (JsonObject v : vs.subList(0, Math.min(6, vs.size()))) rows.add(videoRow(v));
        o.add("video", block(rows, vs.size()));
        rows = new JsonArray();
        for (JsonObject p : ps.subList(0, Math.min(6, ps.size()))) rows.add(productBean(p));
        JsonObject c = block(rows, ps.size());
        c.addProperty("layout", "1");
        o.add("commodity", c);
        return o;
    }

    /** One section of a search, paged; the next key carries the words so it works alone. */
    JsonArray searchMore(String section, String q, int page) {
        List<JsonObject> hits;
        String type;
        switch (section) {
            case "video": hits = filter("videos", v -> matches(v, q)); type = "video"; break;
            case "commodity": hits = filter("products", p -> matches(p, q)); type = "products"; break;
            default: hits = filter("articles", a -> matches(a, q)); type = "articles"; break;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject h : slice(hits, page))
            rows.add(type.equals("video") ? videoRow(h) : type.equals("products") ? productBean(h) : articleRow(h));
        JsonObject sec = section(type, rows);
        sec.addProperty("count", String.valueOf(hits.size()));
        sec.addProperty("layout", "1");
        JsonArray out = new JsonArray();
        out.add(sec);
        String n = next(hits.size(), page);
        out.add(nextPage(n.isEmpty() ? "" : "text=" + SiteServer.urlEncode(q) + "&page=" + n));
        return out;
    }

    /** "More recommendations" in My collection: articles/videos as {data:[...]}, products as a feed. */
    JsonElement related(String kind, int page) {
        if (kind.equals("product")) {
            List<JsonObject> ps = all("products");
            JsonArray out = new JsonArray();
            out.add(section("products", products(slice(ps, page))));
            out.add(nextPage(next(ps.size(), page)));
            return out;
        }
        boolean video = kind.equals("video");
        List<JsonObject> items = all(video ? "videos" : "articles");
        JsonArray rows = new JsonArray();
        for (JsonObject i : items) {
            JsonObject o = listBean(i, video);
            o.addProperty("id", s(i, "id"));
            o.addProperty("totalcount", String.valueOf(items.size()));
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", rows);
        return o;
    }

    static JsonPrimitive str(String v) {
        return new JsonPrimitive(v);
    }
}
