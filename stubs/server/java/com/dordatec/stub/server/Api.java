package com.dordatec.stub.server;

import static com.dordatec.stub.server.Store.a;
import static com.dordatec.stub.server.Store.eq;
import static com.dordatec.stub.server.Store.i;
import static com.dordatec.stub.server.Store.l;
import static com.dordatec.stub.server.Store.obj;
import static com.dordatec.stub.server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * 口红后台替身的路由表：LipstickApi 的每个接口一行，落到几种通用操作（分页列表、取一行、增删改、开关、搜索）上；
 * 需要自己逻辑的接口（登录、积分、订单、聚合读、搜索）在 {@link Actions} 里。
 */
final class Api {

    enum Auth { NONE, OPT, USER }

    interface Handler {
        Object run(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store db;
    private final Views v;
    private final Actions act;

    Api(LipstickServer srv) {
        this.db = srv.db;
        this.v = new Views(db);
        this.act = new Actions(srv, v, this);
        table();
    }

    private void table() {
        final Auth N = Auth.NONE, O = Auth.OPT, U = Auth.USER;

        // A. 首页、横幅、配置
        get("home/getHomeList", O, act::home);
        get("home/getRecommendProduct", O, r -> group(db.where("products", "recommendFlag", 1), "brand", p -> s(v.product(p), "brand"), "productList", v::product));
        get("home/getNewProduct", O, r -> group(db.where("products", "newFlag", 1), "brand", p -> s(v.product(p), "brand"), "productList", v::product));
        get("user/getBannerList", O, r -> page(r, db.where("banners", "type", 3), v::banner));
        get("home/getBannerList", O, r -> obj("bannerList", map(db.where("banners", "type", r.i("type", 1)), v::banner)));
        get("home/getBannerDetail", O, r -> v.banner(db.need("banners", r.lng("bannerId"), "活动不存在")));
        get("home/loadDefaultConfig", N, r -> db.config.deepCopy());
        post("user/loadConfig", O, r -> obj("activitySwitch", s(db.config, "activitySwitch"), "h5ConfigURL", s(db.config, "h5ConfigURL")));
        get("home/getColorList", O, r -> group(db.rows("products"), "colorSeries", p -> s(p, "colorSeries"), "colorList",
                p -> obj("colorImage", "{origin}/img/" + s(p, "rgb") + ".png", "colorDescribe", s(p, "colorName"))));
        get("app/getApp", N, r -> s(db.config, "appUrl"));

        // B. 商品、分类、品牌、系列、店铺
        get("home/getProductList", O, r -> page(r, r.i("type", 1) == 1
                ? targets("collects", r.blank("userId") ? r.uid() : r.lng("userId"), "products") : db.rows("products"), v::product));
        get("product/getProductDetail", O, r -> act.productDetail(r, db.need("products", r.lng("productId"), "商品不存在")));
        get("product/getProductDetailList", O, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.all("productIdList")) {
                out.add(act.productDetail(r, db.need("products", Long.valueOf(id), "商品不存在")));
            }
            return out;
        });
        get("product/getProductList", O, r -> map(db.where("products", "seriesId", r.lng("seriesId")), v::product));
        get("product/getAiProductList", O, r -> map(db.rows("products", p -> eq(p.get("seriesId"), r.lng("seriesId")) && i(p, "aiType") > 0), v::product));
        get("product/getBrandList", O, r -> brandLists(db.rows("brands"), db.rows("products")));
        get("product/getBrandListByCategoryId", O, r -> {
            List<JsonObject> products = inCategory(r.lng("categoryId"));
            return brandLists(brandsIn(products), products);
        });
        get("product/getBrandSeriesListBySmallCategory", O, r -> {
            List<JsonObject> products = inCategory(r.lng("categoryId"));
            List<Object> out = new ArrayList<>();
            for (JsonObject b : brandsIn(products)) {
                out.add(v.brand(b, seriesOf(b, products)));
            }
            return out;
        });
        get("product/getCategoryList", O, r -> map(db.where("categories", "parentId", 0), v::makeup));
        get("user/getProductBigCategoryList", O, r -> obj("data", map(db.where("categories", "parentId", 0), v::makeup)));
        get("user/getProductCategoryList", O, r -> obj("data", map(db.where("categories", "parentId", r.lng("categoryId")), v::makeup)));
        get("product/getProductSuperInfo", O, r -> {
            JsonObject p = db.need("products", r.lng("productId"), "商品不存在");
            JsonObject series = db.get("series", l(p, "seriesId"));
            return Collections.singletonList(obj("categoryId", p.get("categoryId"), "brandId", series.get("brandId"),
                    "seriesId", p.get("seriesId"), "productId", p.get("productId")));
        });
        get("product/list/series/detail", O, r -> {
            JsonObject s = db.need("series", r.lng("seriesId"), "系列不存在");
            return obj("description", s(s, "description"), "posterImageList", a(s, "posterImageList"));
        });
        get("news/getBrandList", O, r -> map(db.rows("brands"), b -> v.brand(b, db.where("series", "brandId", l(b, "brandId")))));
        get("news/getProductList", O, r -> map(db.where("series", "brandId", r.lng("brandId")),
                s -> v.series(s, db.where("products", "seriesId", l(s, "seriesId")))));
        get("product/getShopList", O, act::shops);
        get("product/getShopListNew", O, r -> {
            JsonObject p = v.product(db.need("products", r.lng("productId"), "商品不存在"));
            return obj("allShopInforList", act.shops(r), "inputTaobaoSearch", s(p, "brand") + s(p, "seriesName") + s(p, "colorNumber"));
        });
        get("search/scan", O, act::scan);
        get("product/getUserColorTest", O, r -> obj("isColorTest", db.first("colorInfo", x -> eq(x.get("userId"), r.lng("userId"))) != null));
        post("user/collectInfo", U, r -> {
            db.deleteWhere("colorInfo", x -> eq(x.get("userId"), r.uid()));
            return db.insert("colorInfo", obj("userId", r.uid(), "age", r.i("age", 0), "sex", r.i("sex", 0), "beautyV", r.i("beautyV", 0)));
        });
        post("product/goods/aiLatelyMemorySave", U, act::aiMemorySave);
        get("product/goods/getLatelyMemoryByUser", U, r -> map(ids(act.prefs(r.uid()), "aiMemory", "products"), v::product));

        // C. 搜索
        get("search/getHotKeyword", O, r -> strings(db.rows("hotKeywords"), "keyword"));
        get("search/getHistoryKeyword", O, act::history);
        post("search/clearHistoryKeyword", U, r -> db.deleteWhere("history", x -> eq(x.get("userId"), r.uid())));
        get("search/getProductFilterOption", O, r -> act.filterOptions(db.rows("products")));
        get("search/getProductFilterOptionN", O, r -> act.filterOptions(r.blank("categoryId") ? db.rows("products") : inCategory(r.lng("categoryId"))));
        get("search/searchProductWithKeyword", O, r -> page(r, act.searchProducts(r, r.str("keyword")), v::product));
        get("search/searchProductWithColor", O, r -> page(r, act.searchProducts(r, null), v::product));
        get("search/searchProductByRGB", O, act::nearestColors);
        get("search/searchNewsWithKeyword", O, r -> page(r, act.searchNews(r), n -> v.news(n, r.viewer())));
        get("search/searchProductWithNewsKeyword", O, r -> map(act.matchProducts(db.rows("products"), r.str("keyword")),
                p -> Store.pick(v.product(p), "productId", "productImage", "colorName", "colorNumber")));
        get("search/searchShopWithKeyword", O, r -> page(r, act.remember(r, db.rows("shops", s -> act.matches(s(s, "shopName"), r.str("keyword")))),
                s -> v.shop(s, r.viewer())));
        get("search/searchUserWithKeyword", O, r -> page(r, act.remember(r, db.rows("users", u -> act.matches(s(u, "userNickname"), r.str("keyword")))),
                u -> v.user(u, r.viewer())));
        get("search/searchNewsWithProduct", O, r -> page(r, newsWith(Collections.singleton(r.lng("productId"))), n -> v.news(n, r.viewer())));
        get("search/searchNewsTopic", O, r -> {
            JsonObject topic = db.first("topics", t -> eq(t.get("topicContent"), r.str("topic")));
            JsonObject paged = page(r, sorted(db.where("news", "newsTopic", r.str("topic")), "newsCreated"), n -> v.news(n, r.viewer()));
            paged.addProperty("heat", i(topic, "heat"));
            return paged;
        });

        // D. 笔记
        get("news/getNewsList", O, act::newsList);
        get("user/getNewsList", O, r -> page(r, sorted(db.where("news", "userId", r.i("type", 1) == 1 ? r.uid() : r.lng("userId")), "newsCreated"),
                n -> v.news(n, r.viewer())));
        get("news/getFoundNewsList", O, r -> page(r, feed(), n -> v.news(n, r.viewer())));
        get("news/getCategoryNewsList", O, r -> page(r, r.lng("categoryId", 0) == 0 ? feed()
                : newsWith(ids(inCategory(r.lng("categoryId")), "productId")), n -> v.news(n, r.viewer())));
        get("news/relevantNote", O, r -> {
            JsonObject p = db.need("products", r.lng("itemId"), "商品不存在");
            return page(r, newsWith(ids(db.where("products", "seriesId", l(p, "seriesId")), "productId")), n -> v.news(n, r.viewer()));
        });
        get("news/getImageNewsDetail", O, r -> v.newsDetail(db.need("news", r.lng("newsId"), "笔记不存在或已删除"), r.viewer()));
        get("news/getVideoNewsDetail", O, r -> v.newsDetail(db.need("news", r.lng("newsId"), "笔记不存在或已删除"), r.viewer()));
        get("news/getRecommendListNews", O, act::recommendNews);
        get("news/getTopicList", O, r -> page(r, sorted(db.rows("topics"), "heat"), v::topic));
        get("news/getRecommendTopicList", O, r -> map(db.where("topics", "heat", 1), v::topic));
        post("news/releaseNewsN", U, act::release);
        post("{version}/news/releaseNews", U, act::release);
        post("news/releaseNews", U, r -> l(act.release(r), "newsId"));
        post("news/newsBindingGoods", U, r -> act.bindGoods(r, r.all("relateGoodsList"), true));
        post("news/addNewsGoods", U, r -> act.bindGoods(r, r.all("pIds"), false));
        post("user/deleteNews", U, act::deleteNews);

        // E. 评论
        get("product/getNewsRootComment", O, r -> page(r, act.rootComments("newsId", r.lng("newsId"), r.i("orderBy", 1)), c -> v.comment(c, r.viewer())));
        get("product/getNewsRootMerchantComment", O, r -> page(r, act.rootComments("itemInfoId", r.lng("itemInfoId"), r.i("orderBy", 1)),
                c -> v.comment(c, r.viewer())));
        get("product/getCommentDetail", O, r -> page(r, db.where("comments", "rootId", r.lng("commentId")), c -> v.comment(c, r.viewer())));
        post("product/commentNews", U, act::commentNews);
        post("product/commentProduct", U, act::commentProduct);
        post("product/commentComment", U, act::commentComment);
        post("product/likeComment", U, act::likeComment);
        get("product/getReportOptionList", O, r -> map(db.where("options", "group", "report"), o -> Store.pick(o, "optionId", "optionName")));
        post("product/reportComment", U, r -> db.insert("reports", obj("userId", r.uid(), "type", r.i("type", 1),
                "commentId", r.lng("commentId"), "optionId", r.lng("optionId"), "created", System.currentTimeMillis())));
        post("user/deleteComment", U, act::deleteComment);
        get("user/getCommentMessage", U, act::commentMessages);
        get("user/getCommentList", U, act::myComments);

        // F. 点赞、收藏
        post("news/likeNews", U, r -> act.like(r, db.need("news", r.lng("newsId"), "笔记不存在或已删除"), r.i("status", 1) == 1));
        post("product/collectProduct", U, act::collectProduct);
        post("product/collectShop", U, act::collectShop);
        get("user/getCollectedShopList", U, r -> page(r, targets("collects", r.uid(), "shops"), s -> v.shop(s, r.viewer())));
        get("user/getThumbMessage", U, act::thumbMessages);

        // G. 用户、关注、资料、偏好
        get("user/getMyData", U, act::myData);
        get("user/othersHome", O, act::othersHome);
        get("user/userMedal", O, act::medalWall);
        get("user/getUserList", O, act::userList);
        post("user/followUser", U, act::follow);
        get("user/getAddressBookFriend", O, r -> map(db.rows("users", u -> r.raw("phoneNumber").contains(s(u, "userPhone"))),
                u -> v.user(u, r.viewer())));
        post("user/updateNickname", U, act::updateNickname);
        post("user/updateImage", U, r -> act.updateImage(r, "image", "userImage"));
        post("user/updateThemeImage", U, r -> act.updateImage(r, "themeImage", "backgroundImage"));
        get("user/getFriendCircleAuthority", U, act::authority);
        post("user/updateFriendCircleAuthority", U, r -> {
            db.need("options", r.lng("optionId"), "选项不存在");
            act.prefs(r.uid()).add("authority", Store.json(r.lng("optionId")));
            return new JsonObject();
        });
        get("user/getLikeOption", U, act::likeOptions);
        post("user/updateLikeOption", U, act::updateLikeOptions);
        post("user/userQuestion", U, act::question);

        // H. 登录、短信、第三方绑定
        post("app/sendMessage", N, act::sendSms);
        post("app/login", N, act::login);
        post("app/logout", O, r -> db.deleteWhere("tokens", t -> eq(t.get("token"), r.token)));
        post("user/bindUserThirdInfo", U, act::bind);
        post("user/bindingUserThirdInfoChangePhone", U, act::movePhone);
        post("user/checkThirdInfoPhone", O, r -> act.checkPhone(act.phone(r.str("phone"))));
        post("user/checkThirdInfoPhoneToken", O, r -> act.checkPhone(act.operatorPhone(r.str("smsToken"))));
        get("user/userThirdInfo", U, r -> {
            List<JsonObject> b = map(db.where("bindings", "userId", r.uid()), x -> Store.pick(x, "id", "wbThirdId", "identity"));
            return obj("data", b, "page", 1, "total", b.size());
        });
        post("user/unBindUserThirdInfo", U, act::unbind);
        post("user/userThirdInfoChangePhone", U, act::changePhone);

        // I. 收货地址
        get("user/getAddressList", U, r -> {
            List<JsonObject> list = db.where("addresses", "userId", r.uid());
            list.sort(Comparator.comparingInt((JsonObject x) -> -i(x, "addressFlag")));
            return map(list, v::address);
        });
        post("user/insertAddress", U, act::saveAddress);
        post("user/deleteAddress", U, r -> db.delete("addresses", l(act.own("addresses", r.lng("addressId"), r.uid(), "地址不存在"), "addressId")));

        // J. 积分、签到、商城、抽奖、上架商品与订单
        post("user/signin", U, act::signin);
        post("activity/signinTotal", U, r -> obj("total", db.where("signins", "userId", r.uid()).size(), "siginDay", act.streak(r.uid())));
        get("user/integralTask", U, act::tasks);
        get("user/getIntegralHistory", U, act::ledger);
        get("shop/getShopGoods", O, r -> page(r, db.where("shopGoods", "shopType", r.i("shopType", 1)), g -> v.shopGood(g, r.viewer())));
        post("shop/exchangeGoods", U, act::exchange);
        post("shop/drawGoods", U, act::draw);
        get("shop/drawRecord", O, act::drawRecord);
        post("user/userDrawAddress", U, act::drawAddress);
        post("user/shareAddDrawCount", U, r -> {
            JsonObject prefs = act.prefs(r.uid());
            prefs.addProperty("drawCount", i(prefs, "drawCount") + 1);
            return obj("drawCount", i(prefs, "drawCount"));
        });
        post("user/userReward", U, act::reward);
        get("user/orderRecord", U, act::orderRecord);
        get("shelf/goodsShelf/{status}/{channel}", O, r -> page(r, db.rows("shelfGoods",
                s -> eq(s.get("status"), r.lng("status")) && eq(s.get("channel"), r.lng("channel"))), v::reservation));
        get("user/otherMerchantGoodsList", O, r -> page(r, db.rows("shelfGoods",
                s -> eq(s.get("merchantId"), r.lng("userId")) && eq(s.get("channel"), r.lng("channel"))), v::reservation));
        post("shelf/goodsShelfBuy/{shelfId}", U, act::buy);
        post("shelf/rePayment/{shelfId}", U, act::repay);
        get("activity/payStatus/{merchantOrderNo}", U, act::payStatus);

        // K. 消息
        get("user/myMessage", U, act::myMessage);
        get("user/getMessageList", U, r -> page(r, sorted(db.where("messages", "userId", r.uid()), "messageCreated"), v::message));
        get("user/getMessageDetail", U, r -> {
            JsonObject m = act.own("messages", r.lng("messageId"), r.uid(), "消息不存在");
            m.addProperty("statusFlag", 1);
            return v.message(m);
        });
        post("user/deleteMessage", U, r -> db.delete("messages", l(act.own("messages", r.lng("messageId"), r.uid(), "消息不存在"), "messageId")));
        get("user/getTongzhiMessage", U, act::notices);

        // 抢购详情页（h5/snapup.html）取数据用，不是 app 的接口
        get("h5/shelfDetail", O, r -> {
            JsonObject shelf = db.need("shelfGoods", r.lng("productId"), "商品不存在");
            JsonObject out = v.reservation(shelf);
            out.add("merchantId", shelf.get("merchantId"));
            out.add("status", shelf.get("status"));
            out.add("product", v.product(l(shelf, "productId")));
            out.add("notes", Store.json(map(newsWith(Collections.singleton(l(shelf, "productId"))), n -> v.news(n, r.viewer()))));
            return out;
        });
    }

    // ---- 路由 ----

    private void get(String path, Auth auth, Handler handler) {
        routes.add(new Route("GET", path, auth, handler));
    }

    private void post(String path, Auth auth, Handler handler) {
        routes.add(new Route("POST", path, auth, handler));
    }

    private Route find(Req r) {
        String[] parts = r.path.split("/");
        Route best = null;
        for (Route rt : routes) {
            if (!rt.method.equals(r.method) || rt.parts.length != parts.length) {
                continue;
            }
            boolean ok = true;
            boolean literal = true;
            for (int k = 0; k < parts.length && ok; k++) {
                boolean var = rt.parts[k].startsWith("{");
                literal &= !var;
                ok = var || rt.parts[k].equals(parts[k]);
            }
            if (ok && (best == null || literal)) {
                best = rt;
            }
        }
        if (best != null) {
            for (int k = 0; k < parts.length; k++) {
                if (best.parts[k].startsWith("{")) {
                    r.vars.put(best.parts[k].replaceAll("[{}]", ""), parts[k]);
                }
            }
        }
        return best;
    }

    /** 一次请求的信封 {status, code, msg, message, data}。 */
    JsonObject answer(Req r) {
        Route rt = find(r);
        if (rt == null) {
            return envelope(404, "接口不存在", null);
        }
        synchronized (db) {
            try {
                if (rt.auth != Auth.NONE && !r.token.isEmpty()) {
                    JsonObject t = db.first("tokens", x -> eq(x.get("token"), r.token));
                    if (t == null) {
                        throw new Refused(300, "登录已失效，请重新登录");
                    }
                    r.user = db.get("users", l(t, "userId"));
                }
                if (rt.auth == Auth.USER) {
                    r.uid();
                }
                Object data = rt.handler.run(r);
                return envelope(200, "成功", data == null ? new JsonObject() : Store.json(data));
            } catch (Refused e) {
                return envelope(e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return envelope(400, "请求参数有误", null);
            }
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = obj("status", code, "code", code, "msg", msg, "message", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    // ---- 通用操作 ----

    /** PagingParent：{page, account(总数), list, heat}；页从 1 起，空 list 表示到底。 */
    static JsonObject page(Req r, List<JsonObject> rows, Function<JsonObject, JsonElement> view) {
        int page = r.page();
        int count = r.count();
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * count; k < Math.min(rows.size(), page * count); k++) {
            list.add(view.apply(rows.get(k)));
        }
        return obj("page", page, "account", rows.size(), "list", list, "heat", 0);
    }

    static <T> List<T> map(List<JsonObject> rows, Function<JsonObject, T> view) {
        List<T> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(view.apply(row));
        }
        return out;
    }

    /** 按数值字段从大到小（新的在前）。 */
    static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparingDouble((JsonObject x) -> x.has(field) ? -x.get(field).getAsDouble() : 0));
        return rows;
    }

    static List<String> strings(List<JsonObject> rows, String field) {
        List<String> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(s(row, field));
        }
        return out;
    }

    static Set<Long> ids(List<JsonObject> rows, String field) {
        Set<Long> out = new LinkedHashSet<>();
        for (JsonObject row : rows) {
            out.add(l(row, field));
        }
        return out;
    }

    /** 某个数组字段里的 id 对应的行。 */
    List<JsonObject> ids(JsonObject holder, String field, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : a(holder, field)) {
            JsonObject row = db.get(table, id.getAsLong());
            if (row != null) {
                out.add(row);
            }
        }
        return out;
    }

    /** 关系表里某人指向的、属于某表的行（新的在前）。 */
    List<JsonObject> targets(String rel, long userId, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : sorted(db.where(rel, "userId", userId), "created")) {
            JsonObject row = db.get(table, l(x, "targetId"));
            if (row != null) {
                out.add(row);
            }
        }
        return out;
    }

    /** 笔记流：置顶、然后新的在前。 */
    List<JsonObject> feed() {
        List<JsonObject> rows = sorted(db.rows("news"), "newsCreated");
        rows.sort(Comparator.comparingInt((JsonObject n) -> -i(n, "isTop")));
        return rows;
    }

    List<JsonObject> newsWith(Set<Long> productIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : feed()) {
            for (JsonElement id : a(n, "productIds")) {
                if (productIds.contains(id.getAsLong())) {
                    out.add(n);
                    break;
                }
            }
        }
        return out;
    }

    /** 大类或小类下的商品。 */
    List<JsonObject> inCategory(Long categoryId) {
        return db.rows("products", p -> eq(p.get("categoryId"), categoryId) || eq(v.bigCategory(l(p, "categoryId")).get("categoryId"), categoryId));
    }

    List<JsonObject> brandsIn(List<JsonObject> products) {
        Set<Long> brandIds = new LinkedHashSet<>();
        for (JsonObject p : products) {
            brandIds.add(l(db.get("series", l(p, "seriesId")), "brandId"));
        }
        return db.rows("brands", b -> brandIds.contains(l(b, "brandId")));
    }

    List<JsonObject> seriesOf(JsonObject brand, List<JsonObject> products) {
        Set<Long> seriesIds = ids(products, "seriesId");
        return db.rows("series", s -> eq(s.get("brandId"), l(brand, "brandId")) && seriesIds.contains(l(s, "seriesId")));
    }

    /** 按某个键分组：[{keyName: 键, listName: [视图…]}]（BrandList、NewProduct、ColorSeries）。 */
    static List<JsonObject> group(List<JsonObject> rows, String keyName, Function<JsonObject, String> key,
                                  String listName, Function<JsonObject, JsonElement> view) {
        Map<String, List<JsonElement>> groups = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            groups.computeIfAbsent(key.apply(row), k -> new ArrayList<>()).add(view.apply(row));
        }
        List<JsonObject> out = new ArrayList<>();
        groups.forEach((k, list) -> out.add(obj(keyName, k, listName, list)));
        return out;
    }

    /** BrandList：品牌按首字母分组，各带有这些商品的系列。 */
    List<JsonObject> brandLists(List<JsonObject> brands, List<JsonObject> products) {
        brands.sort(Comparator.comparing((JsonObject b) -> s(b, "initial")));
        return group(brands, "initial", b -> s(b, "initial"), "brandList", b -> v.brand(b, seriesOf(b, products)));
    }
}
