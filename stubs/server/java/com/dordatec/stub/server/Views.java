/*
 * Turns Store rows into the JSON shapes the app reads, adding per-viewer flags and counts: follow,
 * like and collect flags come from Store.has, report and exchange flags from first lookups on the
 * viewer's id, and like, reply and comment counts from count or where, so a null viewer makes
 * has-based flags 0. Builders nest: news and comment embed user, while productDetail, shopGood,
 * series and commentItem reuse product, which resolves the row's series, that series' brand, and
 * the top-level category one parentId step up through bigCategory. user adds phone and points only
 * when the viewer is that user. newsDetail lists the last three root comments in table order, last
 * first, and puts each product in productIds into newsProductList only if no image label already
 * shows it. Some fields are fixed in this stub: blackFlag is 0, productList is empty and
 * productImageList holds one image. Every share object takes its URL from
 * config.shareDownUrl.shareUrl.
 */
package com.dordatec.stub.server;

import static com.dordatec.stub.server.Store.a;
import static com.dordatec.stub.server.Store.eq;
import static com.dordatec.stub.server.Store.i;
import static com.dordatec.stub.server.Store.l;
import static com.dordatec.stub.server.Store.obj;
import static com.dordatec.stub.server.Store.pick;
import static com.dordatec.stub.server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 口红后台替身：把表里的行拼成 app 模型的 JSON 形状（model/*.java、core/model/Product），
 * 并按看的人补上 followFlag、likeFlag、collectFlag 之类的字段与计数。
 */
final class Views {

    private final Store db;

    Views(Store db) {
        this.db = db;
    }

    // ---- 用户 ----

    JsonObject user(Long id, Long viewer) {
        return user(db.get("users", id), viewer);
    }

    /** model.User；手机号和积分只给本人。 */
    JsonObject user(JsonObject u, Long viewer) {
        if (u == null) {
            return null;
        }
        long id = l(u, "userId");
        JsonObject o = pick(u, "userId", "userNickname", "userImage", "userGrade", "userType", "dynamic",
                "backgroundImage", "creatNewsIntegral", "videoTime");
        o.addProperty("userName", s(u, "userNickname"));
        o.addProperty("followFlag", db.has("follows", viewer, id) ? 1 : 0);
        o.addProperty("blackFlag", 0);
        if (viewer != null && viewer == id) {
            o.add("userPhone", u.get("userPhone"));
            o.addProperty("userIntegral", i(u, "userIntegral"));
        }
        return o;
    }

    /** 评论消息里的简短用户 {userId,userImage,userNickname}。 */
    JsonObject brief(Long userId) {
        JsonObject u = db.get("users", userId);
        return u == null ? new JsonObject() : pick(u, "userId", "userImage", "userNickname");
    }

    // ---- 商品 ----

    JsonObject product(Long id) {
        JsonObject p = db.get("products", id);
        return p == null ? null : product(p);
    }

    /** core.model.Product */
    JsonObject product(JsonObject p) {
        JsonObject o = pick(p, "productId", "colorName", "colorNumber", "colorDescribe", "glossFlag", "productFlag",
                "categoryId", "aiType", "smoothStrength", "whiteStrength", "colorTest");
        JsonObject series = db.get("series", l(p, "seriesId"));
        JsonObject brand = db.get("brands", l(series, "brandId"));
        o.addProperty("brand", s(brand, "brand"));
        o.addProperty("seriesName", s(series, "seriesName"));
        String colorImg = "{origin}/img/" + s(p, "rgb") + ".png";
        o.addProperty("colorImg", colorImg);
        o.addProperty("productImage", p.has("productImage") ? s(p, "productImage") : colorImg);
        if (i(p, "productFlag") == 1) {
            o.addProperty("productFlagImage", s(series, "seriesFlagImage"));
        }
        o.addProperty("bigCategoryName", s(bigCategory(l(p, "categoryId")), "categoryName"));
        return o;
    }

    JsonObject bigCategory(Long categoryId) {
        JsonObject c = db.get("categories", categoryId);
        return c == null || l(c, "parentId") == 0 ? c : db.get("categories", l(c, "parentId"));
    }

    /** model.ProductDetail */
    JsonObject productDetail(JsonObject p, Long viewer) {
        JsonObject o = product(p);
        long id = l(p, "productId");
        JsonObject series = db.get("series", l(p, "seriesId"));
        o.addProperty("price", s(p, "price"));
        double min = Double.parseDouble(s(p, "price"));
        for (JsonObject shop : db.where("shops", "productId", id)) {
            min = Math.min(min, Double.parseDouble(s(shop, "price")));
        }
        o.addProperty("minimumPrice", String.valueOf((int) min));
        o.addProperty("seriesEnName", s(series, "seriesEnName"));
        JsonArray images = new JsonArray();
        images.add(obj("image", s(o, "productImage"), "aspectRatio", 1.0, "imageFlag", 1));
        o.add("productImageList", images);
        o.addProperty("collectFlag", db.has("collects", viewer, id) ? 1 : 0);
        o.add("share", share(s(o, "brand") + s(o, "seriesName") + " " + s(o, "colorNumber"), s(p, "colorDescribe"), s(o, "productImage")));
        JsonArray labels = new JsonArray();
        labels.add(a(p, "texture"));
        labels.add(a(p, "style"));
        o.add("labelList", labels);
        JsonArray radar = new JsonArray();
        radar.add(a(p, "radar"));
        o.add("radarList", radar);
        return o;
    }

    /** model.Shop */
    JsonObject shop(JsonObject s, Long viewer) {
        JsonObject o = pick(s, "shopIcon", "shopName", "price", "couponInfo", "volume", "shipAddress", "shopLink",
                "productLink", "platformCategory", "recommendFlag", "businessShopId");
        o.addProperty("collectShopFlag", db.has("collects", viewer, l(s, "businessShopId")) ? 1 : 0);
        return o;
    }

    /** model.Series，可带商品 */
    JsonObject series(JsonObject s, List<JsonObject> products) {
        JsonObject o = pick(s, "seriesId", "seriesName", "seriesEnName", "seriesImage", "seriesFlagImage", "seriesFlag");
        if (products != null) {
            JsonArray list = new JsonArray();
            for (JsonObject p : products) {
                list.add(product(p));
            }
            o.add("productList", list);
        }
        return o;
    }

    /** model.Brand，带给出的系列 */
    JsonObject brand(JsonObject b, List<JsonObject> series) {
        JsonObject o = pick(b, "brandId", "brand", "brandEname");
        JsonArray list = new JsonArray();
        for (JsonObject s : series) {
            list.add(series(s, null));
        }
        o.add("seriesList", list);
        return o;
    }

    /** model.Makeup：大类带子类，子类带一支示例商品 */
    JsonObject makeup(JsonObject c) {
        JsonObject o = pick(c, "categoryId", "categoryName", "categoryImgStr", "aiType");
        List<JsonObject> children = db.where("categories", "parentId", l(c, "categoryId"));
        JsonArray list = new JsonArray();
        for (JsonObject child : children) {
            list.add(makeup(child));
        }
        o.add("children", list);
        JsonObject sample = db.first("products", p -> eq(p.get("categoryId"), l(c, "categoryId")));
        if (sample != null) {
            o.add("colorNumberDetailsVO", product(sample));
        }
        return o;
    }

    // ---- 笔记 ----

    static String cover(JsonObject n) {
        if (s(n, "newsImage") != null) {
            return s(n, "newsImage");
        }
        JsonArray images = a(n, "images");
        return images.size() == 0 ? null : s(images.get(0).getAsJsonObject(), "newsImage");
    }

    /** model.News */
    JsonObject news(JsonObject n, Long viewer) {
        JsonObject o = pick(n, "newsId", "newsCreated", "newsFlag", "newsTitle", "newsTopic", "newsVideo",
                "aspectRatio", "volume", "sound", "isTop", "boutiqueFlag");
        long id = l(n, "newsId");
        o.addProperty("newsImage", cover(n));
        o.addProperty("thumbsNumber", db.count("likes", id));
        o.addProperty("likeFlag", db.has("likes", viewer, id) ? 1 : 0);
        o.addProperty("followFlag", db.has("follows", viewer, l(n, "userId")) ? 1 : 0);
        o.add("user", user(l(n, "userId"), viewer));
        return o;
    }

    /** model.NewsDetail，同时满足 ImageNewsDetail / VideoNewsDetail 的字段 */
    JsonObject newsDetail(JsonObject n, Long viewer) {
        JsonObject o = news(n, viewer);
        long id = l(n, "newsId");
        o.addProperty("likeCount", db.count("likes", id));
        List<JsonObject> roots = db.rows("comments", c -> eq(c.get("newsId"), id) && l(c, "rootId") == 0);
        o.addProperty("commentCount", db.where("comments", "newsId", id).size());
        int level = 0;
        for (JsonObject m : db.where("medals", "userId", l(n, "userId"))) {
            level = Math.max(level, i(m, "leval"));
        }
        o.addProperty("medalLevel", level);
        JsonArray images = new JsonArray();
        Set<Long> labelled = new HashSet<>();
        for (JsonElement e : a(n, "images")) {
            JsonObject img = e.getAsJsonObject();
            JsonArray labels = new JsonArray();
            for (JsonElement le : a(img, "labels")) {
                JsonObject label = le.getAsJsonObject();
                JsonObject product = product(l(label, "productId"));
                if (product != null) {
                    labelled.add(l(label, "productId"));
                    labels.add(obj("x", label.get("x"), "y", label.get("y"), "product", product));
                }
            }
            images.add(obj("aspectRatio", img.get("aspectRatio"), "newsImage", s(img, "newsImage"), "labelList", labels));
        }
        o.add("newsImageList", images);
        // 图上已有标签的商品只在 labelList 里；其余（视频、整篇标记）在 newsProductList；app 会把三处合起来显示
        JsonArray products = new JsonArray();
        for (JsonElement pid : a(n, "productIds")) {
            JsonObject product = product(pid.getAsLong());
            if (product != null && !labelled.contains(pid.getAsLong())) {
                products.add(product);
            }
        }
        o.add("newsProductList", products);
        o.add("productList", new JsonArray());
        JsonArray comments = new JsonArray();
        for (int k = roots.size() - 1; k >= Math.max(0, roots.size() - 3); k--) {
            comments.add(comment(roots.get(k), viewer));
        }
        o.add("commentList", comments);
        JsonObject author = db.get("users", l(n, "userId"));
        o.add("share", share(s(n, "newsTitle"), s(author, "userNickname") + "的笔记", cover(n)));
        return o;
    }

    /** model.Comment */
    JsonObject comment(JsonObject c, Long viewer) {
        JsonObject o = pick(c, "commentId", "commentContent", "commentCreated", "commentValue", "commentImageList");
        long id = l(c, "commentId");
        o.add("user", user(l(c, "userId"), viewer));
        if (l(c, "parentUserId") != null) {
            o.add("parentUser", user(l(c, "parentUserId"), viewer));
        }
        o.addProperty("reportFlag", db.first("reports", r -> eq(r.get("userId"), viewer) && eq(r.get("commentId"), id)) != null ? 1 : 0);
        o.addProperty("likeFlag", db.has("likes", viewer, id) ? 1 : 0);
        o.addProperty("likeCount", db.count("likes", id));
        o.addProperty("replyCount", db.where("comments", "rootId", id).size());
        return o;
    }

    /** MyComment / FrendsComment 的 ListBean。commentFlag：1 商品评论，2 商品回复，5 笔记评论，6 笔记回复。 */
    JsonObject commentItem(JsonObject c, JsonObject shownUser) {
        JsonObject o = pick(c, "commentContent", "commentCreated", "commentImageList");
        boolean reply = l(c, "rootId") != 0;
        boolean onNews = l(c, "newsId") != null;
        o.addProperty("commentFlag", (onNews ? 5 : 1) + (reply ? 1 : 0));
        JsonObject parent = db.get("comments", l(c, "parentId"));
        if (parent != null) {
            o.addProperty("parentCommentContent", s(parent, "commentContent"));
            o.add("parentCommentImageList", a(parent, "commentImageList"));
        }
        o.add("parentCommentUser", shownUser);
        o.add("news", newsBrief(db.get("news", l(c, "newsId"))));
        JsonObject p = db.get("products", l(c, "productId"));
        if (p != null) {
            o.add("product", product(p));
        }
        return o;
    }

    /** 评论消息、赞消息里的笔记 {newsId,newsTitle,newsContent,newsImage,newsFlag,user} */
    JsonObject newsBrief(JsonObject n) {
        if (n == null) {
            return null;
        }
        JsonObject news = pick(n, "newsId", "newsTitle", "newsContent", "newsFlag");
        news.addProperty("newsImage", cover(n));
        news.add("user", brief(l(n, "userId")));
        return news;
    }

    // ---- 积分商城、上架商品、其它 ----

    /** model.ShopGood；isExchange = 此人已兑换过 */
    JsonObject shopGood(JsonObject g, Long viewer) {
        JsonObject o = pick(g, "goodsId", "goodsName", "goodsPrice", "integral", "inventory", "posterCover",
                "posterVideo", "posterImageList", "goodsDetail", "productId");
        JsonObject p = product(l(g, "productId"));
        if (p != null) {
            for (String k : new String[]{"brand", "seriesName", "productImage", "colorNumber", "colorDescribe", "colorName"}) {
                o.add(k, p.get(k));
            }
        }
        long id = l(g, "goodsId");
        o.addProperty("isExchange", db.first("exchanges", x -> eq(x.get("userId"), viewer) && eq(x.get("goodsId"), id)) != null ? 1 : 0);
        return o;
    }

    /** ProductReservation（上架商品） */
    JsonObject reservation(JsonObject s) {
        JsonObject o = pick(s, "id", "name", "brandName", "colourNumber", "posterCover", "stock", "showTime");
        o.addProperty("batchSellPriceStr", "¥" + s(s, "batchSellPrice"));
        return o;
    }

    /** model.Banner；statusFlag 按起止时间算：1 未开始，2 进行中，3 已结束 */
    JsonObject banner(JsonObject b) {
        JsonObject o = pick(b, "bannerId", "bannerTitle", "bannerDescribe", "bannerImage", "bannerUrl", "bannerStart", "bannerEnd");
        long now = System.currentTimeMillis();
        o.addProperty("statusFlag", now < l(b, "bannerStart") ? 1 : now > l(b, "bannerEnd") ? 3 : 2);
        o.add("share", share(s(b, "bannerTitle"), s(b, "bannerDescribe"), s(b, "bannerImage")));
        return o;
    }

    /** model.Message */
    JsonObject message(JsonObject m) {
        return pick(m, "messageId", "messageTitle", "messageContent", "messageCreated", "messageFlag", "integral",
                "statusFlag", "bannerId");
    }

    /** model.Topic；topicNumber = 带这个话题的笔记数 */
    JsonObject topic(JsonObject t) {
        JsonObject o = pick(t, "topicId", "topicContent", "heat");
        o.addProperty("topicNumber", db.where("news", "newsTopic", s(t, "topicContent")).size());
        return o;
    }

    /** model.Address */
    JsonObject address(JsonObject a) {
        return pick(a, "addressId", "addressFlag", "contactPerson", "contactPhone", "area", "address");
    }

    JsonObject share(String title, String describe, String image) {
        String url = s(db.config.getAsJsonObject("shareDownUrl"), "shareUrl");
        return obj("shareTitle", title, "shareDescribe", describe, "shareImage", image, "shareUrl", url);
    }
}
