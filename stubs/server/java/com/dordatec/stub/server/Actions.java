package com.dordatec.stub.server;

import static com.dordatec.stub.server.Api.map;
import static com.dordatec.stub.server.Api.page;
import static com.dordatec.stub.server.Api.sorted;
import static com.dordatec.stub.server.Refused.check;
import static com.dordatec.stub.server.Store.a;
import static com.dordatec.stub.server.Store.eq;
import static com.dordatec.stub.server.Store.i;
import static com.dordatec.stub.server.Store.json;
import static com.dordatec.stub.server.Store.l;
import static com.dordatec.stub.server.Store.obj;
import static com.dordatec.stub.server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 口红后台替身里需要自己逻辑的接口：登录与令牌、短信、签到与积分、兑换、抽奖、打赏、订单、
 * 聚合读（我的、他人主页、消息与未读数）、发布笔记、评论、搜索。
 */
final class Actions {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern SEGMENT = Pattern.compile("\\p{IsHan}+|[^\\s\\p{IsHan}]+");

    private final LipstickServer srv;
    private final Store db;
    private final Views v;
    private final Api api;

    Actions(LipstickServer srv, Views v, Api api) {
        this.srv = srv;
        this.db = srv.db;
        this.v = v;
        this.api = api;
    }

    // ---- 小工具 ----

    static long now() {
        return System.currentTimeMillis();
    }

    static String day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    static String time(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** 行属于此人，否则拒绝。 */
    JsonObject own(String table, Long id, long uid, String msg) {
        JsonObject row = db.need(table, id, msg);
        check(eq(row.get("userId"), uid), msg);
        return row;
    }

    /** 每个用户一行的偏好与已读记号。 */
    JsonObject prefs(long uid) {
        JsonObject p = db.first("prefs", x -> eq(x.get("userId"), uid));
        return p != null ? p : db.insert("prefs", obj("userId", uid));
    }

    /** 存下上传的文件，返回本服务上的地址。 */
    String store(Req.Upload f) {
        String name = db.nextId() + "-" + f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        srv.files.put(name, f.bytes);
        return "{origin}/files/" + name;
    }

    List<String> storeAll(Req r, String part) {
        List<String> urls = new ArrayList<>();
        for (Req.Upload f : r.files.getOrDefault(part, new ArrayList<Req.Upload>())) {
            urls.add(store(f));
        }
        return urls;
    }

    static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    String phone(String s) {
        check(isPhone(s), "请输入正确的手机号");
        return s.trim();
    }

    /** 运营商一键登录令牌：无法向运营商核验，令牌里带的 11 位手机号即视为本机号码。 */
    String operatorPhone(String token) {
        Matcher m = PHONE.matcher(token == null ? "" : token);
        check(m.find(), "一键登录失败，请使用验证码登录");
        return m.group();
    }

    // ---- 积分、签到、任务 ----

    void points(long uid, int delta, String comment) {
        JsonObject u = db.need("users", uid, "用户不存在");
        check(i(u, "userIntegral") + delta >= 0, "积分不足");
        u.addProperty("userIntegral", i(u, "userIntegral") + delta);
        db.insert("points", obj("userId", uid, "integral", delta, "comment", comment, "createdStamp", now()));
    }

    int doneToday(long uid, String comment) {
        String today = LocalDate.now().toString();
        return db.rows("points", p -> eq(p.get("userId"), uid) && eq(p.get("comment"), comment)
                && day(l(p, "createdStamp")).equals(today)).size();
    }

    /** 日常任务（点赞、评论、发笔记）在当天次数内加积分。 */
    void taskPoints(long uid, String key) {
        JsonObject t = db.first("tasks", x -> eq(x.get("taskKey"), key));
        if (t != null && i(t, "integral") > 0 && doneToday(uid, s(t, "taskTitle")) < i(t, "taskSum")) {
            points(uid, i(t, "integral"), s(t, "taskTitle"));
        }
    }

    boolean signedToday(long uid) {
        return db.first("signins", x -> eq(x.get("userId"), uid) && eq(x.get("day"), LocalDate.now().toString())) != null;
    }

    /** 连续签到天数（到今天，今天没签就到昨天）。 */
    int streak(long uid) {
        Set<String> days = new LinkedHashSet<>(Api.strings(db.where("signins", "userId", uid), "day"));
        LocalDate d = days.contains(LocalDate.now().toString()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        for (; days.contains(d.toString()); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    Object signin(Req r) {
        long uid = r.uid();
        check(!signedToday(uid), "今天已经签到过了");
        int days = streak(uid) + 1;
        boolean week = days % 7 == 0;
        int integral = i(db.config, "signinIntegral") + (week ? i(db.config, "signinWeekBonus") : 0);
        db.insert("signins", obj("userId", uid, "day", LocalDate.now().toString(), "integral", integral, "created", now()));
        points(uid, integral, "每日签到");
        return obj("isSiginTotal", week, "siginIntegral", String.valueOf(integral), "week", (days - 1) % 7 + 1,
                "siginDay", days, "siginTime", time(now(), "yyyy-MM-dd HH:mm:ss"));
    }

    /** IntegrationTaskData：sign 今天签了没有，bindPhone 绑了手机没有，handpick 有无精选笔记，makeups 有无抢购订单，其余看今天得分次数。 */
    Object tasks(Req r) {
        long uid = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db.rows("tasks")) {
            String key = s(t, "taskKey");
            int count = key.equals("sign") ? (signedToday(uid) ? 1 : 0)
                    : key.equals("bindPhone") ? db.rows("bindings", b -> eq(b.get("userId"), uid) && i(b, "identity") == 1).size()
                    : key.equals("handpick") ? db.rows("news", n -> eq(n.get("userId"), uid) && i(n, "boutiqueFlag") == 1).size()
                    : key.equals("makeups") ? db.where("orders", "userId", uid).size()
                    : doneToday(uid, s(t, "taskTitle"));
            boolean done = count >= i(t, "taskSum");
            String button = key.equals("sign") ? (done ? "已签到" : "签到") : (done ? "已完成" : "去完成");
            out.add(obj("taskKey", key, "taskTitle", s(t, "taskTitle"), "taskContent", s(t, "taskContent"), "buttonName", button,
                    "taskType", i(t, "taskType"), "status", done, "taskSum", i(t, "taskSum"), "count", count));
        }
        return obj("data", out);
    }

    /** BackstagePagingParent<BackstageMessage>：{data, page, total} */
    Object ledger(Req r) {
        List<JsonObject> rows = sorted(db.where("points", "userId", r.uid()), "createdStamp");
        JsonObject paged = page(r, rows, p -> obj("comment", s(p, "comment"), "createdStamp", l(p, "createdStamp"),
                "integral", (i(p, "integral") > 0 ? "+" : "") + i(p, "integral")));
        return obj("data", paged.get("list"), "page", r.page(), "total", rows.size());
    }

    // ---- 积分商城：兑换、抽奖、打赏 ----

    Object exchange(Req r) {
        long uid = r.uid();
        JsonObject g = db.need("shopGoods", r.lng("goodsId"), "商品不存在");
        check(i(g, "shopType") == 1, "该商品不能兑换");
        check(db.first("exchanges", x -> eq(x.get("userId"), uid) && eq(x.get("goodsId"), l(g, "goodsId"))) == null, "您已兑换过该商品");
        check(i(g, "inventory") > 0, "商品已兑完");
        List<JsonObject> addresses = db.where("addresses", "userId", uid);
        check(!addresses.isEmpty(), "请先添加收货地址");
        points(uid, -i(g, "integral"), "兑换" + s(g, "goodsName"));
        g.addProperty("inventory", i(g, "inventory") - 1);
        db.insert("exchanges", obj("userId", uid, "goodsId", l(g, "goodsId"), "integral", i(g, "integral"),
                "addressId", l(addresses.get(0), "addressId"), "created", now()));
        message(uid, 1, "兑换成功", "您已用" + i(g, "integral") + "积分兑换" + s(g, "goodsName") + "，我们将尽快发货。");
        return obj("inventory", i(g, "inventory"));
    }

    /** 抽奖：先扣积分，再按奖品的 winRate 用 server 的 Random 开奖；没中回 “很遗憾未抽中”。 */
    Object draw(Req r) {
        long uid = r.uid();
        JsonObject g = db.need("shopGoods", r.lng("goodsId"), "奖品不存在");
        check(i(g, "shopType") == 2, "该商品不能抽奖");
        check(i(g, "inventory") > 0, "奖品已抽完");
        points(uid, -i(g, "integral"), "抽奖" + s(g, "goodsName"));
        boolean won = srv.random.nextDouble() < g.get("winRate").getAsDouble();
        JsonObject d = db.insert("draws", obj("userId", uid, "goodsId", l(g, "goodsId"), "won", won, "created", now()));
        check(won, "很遗憾未抽中");
        g.addProperty("inventory", i(g, "inventory") - 1);
        message(uid, 2, "恭喜中奖", "您抽中了" + s(g, "goodsName") + "，请填写收货地址。");
        return obj("luckDrawId", l(d, "id"), "luckId", String.valueOf(l(d, "id")), "goodsId", l(g, "goodsId"),
                "productName", s(g, "goodsName"), "productIcon", s(g, "posterCover"), "type", i(g, "awardType"));
    }

    Object drawRecord(Req r) {
        List<String> out = new ArrayList<>();
        for (JsonObject d : sorted(db.where("draws", "won", true), "created")) {
            if (out.size() < 10) {
                out.add(s(db.get("users", l(d, "userId")), "userNickname") + " 抽中了 " + s(db.get("shopGoods", l(d, "goodsId")), "goodsName"));
            }
        }
        return out;
    }

    Object drawAddress(Req r) {
        JsonObject d = own("draws", r.lng("luckDrawId"), r.uid(), "中奖记录不存在");
        check(d.get("won").getAsBoolean(), "未中奖，无需填写地址");
        for (String k : new String[]{"realName", "phone", "area", "address"}) {
            d.addProperty(k, r.need(k, "请填写完整的收货信息"));
        }
        return new JsonObject();
    }

    Object reward(Req r) {
        long uid = r.uid();
        check(eq(json(r.lng("fromId")), uid), "只能用自己的积分打赏");
        JsonObject to = db.need("users", r.lng("toId"), "用户不存在");
        int n = r.i("integral", 0);
        check(n > 0 && l(to, "userId") != uid, "打赏积分有误");
        points(uid, -n, "打赏" + s(to, "userNickname"));
        points(l(to, "userId"), n, "收到" + s(r.user, "userNickname") + "的打赏");
        return obj("userIntegral", i(r.user, "userIntegral"));
    }

    // ---- 上架商品与订单（订单建好后一直是待支付） ----

    Object buy(Req r) {
        long uid = r.uid();
        JsonObject shelf = db.need("shelfGoods", r.lng("shelfId"), "商品不存在");
        int num = r.i("buyNum", 1);
        check(i(shelf, "status") == 3, "商品尚未开售");
        check(num >= 1 && i(shelf, "stock") >= num, "商品已售罄");
        check(r.i("payMode", 0) == 1 || r.i("payMode", 0) == 2, "请选择支付方式");
        JsonObject address = own("addresses", r.lng("addressId"), uid, "请选择收货地址");
        shelf.addProperty("stock", i(shelf, "stock") - num);
        JsonObject o = db.insert("orders", obj("userId", uid, "shelfId", l(shelf, "id"), "buyNum", num, "payMode", r.i("payMode", 0),
                "addressId", l(address, "addressId"), "amount", i(shelf, "batchSellPrice") * num, "status", 0, "created", now()));
        o.addProperty("orderNo", "LS" + time(l(o, "created"), "yyyyMMddHHmmss") + l(o, "id"));
        return payment(o);
    }

    JsonObject order(Req r, String orderNo) {
        JsonObject o = db.first("orders", x -> eq(x.get("orderNo"), orderNo) && eq(x.get("userId"), r.uid()));
        check(o != null, "订单不存在");
        return o;
    }

    Object repay(Req r) {
        JsonObject o = order(r, r.str("orderNo"));
        check(eq(o.get("shelfId"), r.lng("shelfId")), "订单不存在");
        return payment(o);
    }

    /** AppPaymentResult：付款单据由订单算出；没有商户密钥，签名为空，支付 SDK 不会把它当作已付。 */
    JsonObject payment(JsonObject o) {
        String no = s(o, "orderNo");
        JsonObject form = i(o, "payMode") == 1
                ? obj("wxPayRes", obj("partnerid", "", "prepayid", no, "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString(),
                "timestamp", l(o, "created") / 1000, "sign", "").toString())
                : obj("aliPayRes", "out_trade_no=" + no + "&total_amount=" + i(o, "amount") + "&subject="
                + s(db.get("shelfGoods", l(o, "shelfId")), "name") + "&sign=");
        return obj("orderNo", no, "message", "订单已创建，待支付", "frontSubmitForm", form);
    }

    Object payStatus(Req r) {
        JsonObject o = order(r, r.str("merchantOrderNo"));
        // payStatus is the fixed text UNPAID for every order found, whatever that order's status
        // field holds.
        return obj("orderNo", s(o, "orderNo"), "orderStatus", i(o, "status"), "payStatus", "UNPAID");
    }

    /** OrderRecordData：兑换（type 1）、中奖（3）和抢购订单（2，待支付），按日分组，新的在前。 */
    Object orderRecord(Req r) {
        long uid = r.uid();
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject x : db.where("exchanges", "userId", uid)) {
            records.add(record(x, l(x, "goodsId"), "EX" + l(x, "id"), 1, "-" + i(x, "integral") + "积分", 0));
        }
        for (JsonObject x : db.rows("draws", d -> eq(d.get("userId"), uid) && d.get("won").getAsBoolean())) {
            records.add(record(x, l(x, "goodsId"), "DR" + l(x, "id"), 3, "抽奖获得", 0));
        }
        for (JsonObject x : db.where("orders", "userId", uid)) {
            records.add(record(x, l(x, "shelfId"), s(x, "orderNo"), 2, "¥" + i(x, "amount"), i(x, "payMode")));
        }
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonElement e : page(r, sorted(records, "created"), x -> x).getAsJsonArray("list")) {
            days.computeIfAbsent(day(e.getAsJsonObject().remove("created").getAsLong()), k -> new ArrayList<>()).add(e.getAsJsonObject());
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> d : days.entrySet()) {
            out.add(obj("createTime", d.getKey(), "exchangeRecordRecordVOS", d.getValue()));
        }
        return obj("data", out);
    }

    private JsonObject record(JsonObject x, Long goodsId, String orderNo, int type, String integralStr, int payChannel) {
        JsonObject rec = obj("shelfId", goodsId, "orderNo", orderNo, "orderStatus", type == 2 ? 0 : 1, "orderStatusStr", type == 2 ? "待支付" : "待发货",
                "integral", String.valueOf(i(x, "integral")), "integralStr", integralStr, "type", type, "payChannel", payChannel,
                "created", l(x, "created"));
        if (type == 2) {
            JsonObject shelf = db.get("shelfGoods", goodsId);
            rec.add("goodsName", shelf.get("name"));
            rec.add("brandName", shelf.get("brandName"));
            rec.add("seriesCname", shelf.get("seriesCname"));
            rec.addProperty("expireTime", time(l(x, "created") + 30 * 60000, "HH:mm"));
        } else {
            JsonObject g = v.shopGood(db.get("shopGoods", goodsId), null);
            rec.add("goodsName", g.get("goodsName"));
            rec.add("brandName", g.get("brand"));
            rec.add("seriesCname", g.get("seriesName"));
        }
        return rec;
    }

    // ---- 登录、短信、绑定 ----

    Object sendSms(Req r) {
        String phone = phone(r.str("userPhone"));
        String code = String.format("%06d", srv.smsRandom.nextInt(1000000));
        srv.smsCodes.put(phone, code);
        LipstickServer.log("短信验证码（无短信网关，只记在这里）" + phone + " → " + code);
        return new JsonObject();
    }

    void checkSms(String phone, String code) {
        check(code != null && code.trim().equals(srv.smsCodes.get(phone)), "验证码错误");
    }

    JsonObject binding(int identity, String id) {
        return db.first("bindings", b -> i(b, "identity") == identity && eq(b.get("wbThirdId"), id));
    }

    /** 找到绑了这个身份的用户，没有就注册一个新用户并绑上。 */
    JsonObject account(int identity, String id, String nickname) {
        JsonObject b = binding(identity, id);
        if (b != null) {
            return db.get("users", l(b, "userId"));
        }
        JsonObject u = db.insert("users", obj("userNickname", nickname, "userPhone", identity == 1 ? id : null,
                "userImage", "{origin}/img/cccccc.png", "backgroundImage", "{origin}/img/eeeeee.png", "userIntegral", 0, "userGrade", 0,
                "userType", 1, "dynamic", "", "creatNewsIntegral", 10, "videoTime", 60));
        db.insert("bindings", obj("userId", l(u, "userId"), "identity", identity, "wbThirdId", id));
        message(l(u, "userId"), 1, "欢迎来到口红", "发布笔记、每日签到都能得积分。");
        return u;
    }

    /** app/login：type 1 手机号+短信码，2 微信 / 3 微博 / 4 QQ（nickname=openId，image=昵称），6 运营商一键登录（code=令牌）。 */
    Object login(Req r) {
        int type = r.i("type", 1);
        JsonObject u;
        if (type == 1 || type == 6) {
            String phone = type == 1 ? phone(r.str("nickname")) : operatorPhone(r.str("code"));
            if (type == 1) {
                checkSms(phone, r.str("code"));
            }
            u = account(1, phone, "用户" + phone.substring(7));
        } else {
            check(type >= 2 && type <= 4, "不支持的登录方式");
            String openId = r.need("nickname", "授权失败，请重试");
            u = account(type, openId, r.blank("image") ? "用户" + Math.abs(openId.hashCode() % 10000) : r.str("image"));
        }
        String token = "tk-" + UUID.randomUUID();
        db.insert("tokens", obj("token", token, "userId", l(u, "userId")));
        return self(u, token);
    }

    /** 登录后的 User：带令牌，今天没签到时 signinPop = "true"。 */
    JsonObject self(JsonObject u, String token) {
        JsonObject o = v.user(u, l(u, "userId"));
        o.addProperty("userToken", token);
        o.addProperty("signinPop", String.valueOf(!signedToday(l(u, "userId"))));
        return o;
    }

    /**
     * 绑定：type 1 手机号（nickname/code 一个是手机号、一个是短信码），6 运营商令牌里的手机号，2/3/4 第三方 openId（nickname）。
     * 手机号已绑在别的账号上时，app 先在解绑页说明“继续绑定将解除该手机号与原账号的绑定”，所以这里把号码挪过来。
     */
    Object bind(Req r) {
        long uid = r.uid();
        int type = r.i("type", 1);
        String id;
        if (type == 1) {
            id = isPhone(r.str("nickname")) ? r.str("nickname").trim() : phone(r.str("code"));
            checkSms(id, id.equals(r.str("code")) ? r.str("nickname") : r.str("code"));
        } else {
            check(type >= 2 && type <= 4 || type == 6, "不支持的绑定方式");
            id = type == 6 ? operatorPhone(r.str("code")) : r.need("nickname", "授权失败，请重试");
        }
        int identity = type == 6 ? 1 : type;
        if (identity == 1) {
            takePhone(r, id);
            return self(r.user, r.token);
        }
        JsonObject b = binding(identity, id);
        check(b == null || eq(b.get("userId"), uid), "该账号已绑定其他用户");
        if (b == null) {
            check(db.first("bindings", x -> eq(x.get("userId"), uid) && i(x, "identity") == identity) == null, "已绑定过此类账号，请先解绑");
            db.insert("bindings", obj("userId", uid, "identity", identity, "wbThirdId", id));
        }
        return self(r.user, r.token);
    }

    /** 把手机号的绑定（从别的账号）挪到当前账号：当前账号原来的手机号绑定换掉。 */
    void takePhone(Req r, String phone) {
        JsonObject b = binding(1, phone);
        if (b != null && !eq(b.get("userId"), r.uid())) {
            db.need("users", l(b, "userId"), "用户不存在").remove("userPhone");
        }
        db.deleteWhere("bindings", x -> i(x, "identity") == 1 && (eq(x.get("wbThirdId"), phone) || eq(x.get("userId"), r.uid())));
        db.insert("bindings", obj("userId", r.uid(), "identity", 1, "wbThirdId", phone));
        r.user.addProperty("userPhone", phone);
    }

    /** 手机号已绑在别的账号上时换绑到当前账号（nickname=手机号+code=短信码，或 code=运营商令牌）。 */
    Object movePhone(Req r) {
        String phone = isPhone(r.str("nickname")) ? r.str("nickname").trim() : operatorPhone(r.str("code"));
        if (isPhone(r.str("nickname"))) {
            checkSms(phone, r.str("code"));
        }
        takePhone(r, phone);
        return new JsonObject();
    }

    /** 用短信码把绑定 userInfoId（手机号）改成新号码（号码在别的账号上时同样挪过来，见 bind）。 */
    Object changePhone(Req r) {
        String phone = phone(r.str("phone"));
        checkSms(phone, r.str("smsCode"));
        takePhone(r, phone);
        return new JsonObject();
    }

    /** CheckPhoneToken：手机号是否已绑在某个账号上。 */
    Object checkPhone(String phone) {
        JsonObject b = binding(1, phone);
        JsonObject u = b == null ? null : db.get("users", l(b, "userId"));
        return obj("exist", u != null, "nickName", s(u, "userNickname"), "userImg", s(u, "userImage"), "phone", phone,
                "message", u != null ? "该手机号已绑定账号" : "该手机号未绑定");
    }

    Object unbind(Req r) {
        JsonObject b = own("bindings", r.lng("userInfoId"), r.uid(), "绑定信息不存在");
        check(db.where("bindings", "userId", r.uid()).size() > 1, "至少保留一种登录方式");
        db.delete("bindings", l(b, "id"));
        if (i(b, "identity") == 1) {
            r.user.remove("userPhone");
        }
        return new JsonObject();
    }

    // ---- 资料、地址、偏好 ----

    Object updateNickname(Req r) {
        String name = r.need("nickname", "请输入昵称");
        check(name.length() <= 16, "昵称不能超过16个字");
        r.user.addProperty("userNickname", name);
        return new JsonObject();
    }

    Object updateImage(Req r, String part, String field) {
        List<String> urls = storeAll(r, part);
        check(!urls.isEmpty(), "请选择图片");
        r.user.addProperty(field, urls.get(0));
        return urls.get(0);
    }

    /** 新增（addressId 为空或 0）或修改地址；第一个地址或 addressFlag=1 的成为默认地址。 */
    Object saveAddress(Req r) {
        long uid = r.uid();
        JsonObject fields = obj("contactPerson", r.need("contactPerson", "请填写收货人"), "contactPhone", phone(r.str("contactPhone")),
                "area", r.need("area", "请选择所在地区"), "address", r.need("address", "请填写详细地址"));
        JsonObject a = r.blank("addressId") || r.lng("addressId") == 0 ? db.insert("addresses", obj("userId", uid)) : own("addresses", r.lng("addressId"), uid, "地址不存在");
        int flag = db.where("addresses", "userId", uid).size() == 1 ? 1 : r.i("addressFlag", 0);
        for (JsonObject other : flag == 1 ? db.where("addresses", "userId", uid) : new ArrayList<JsonObject>()) {
            other.addProperty("addressFlag", 0);
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        a.addProperty("addressFlag", flag);
        return v.address(a);
    }

    Object authority(Req r) {
        JsonObject prefs = prefs(r.uid());
        return map(db.where("options", "group", "authority"), o -> obj("optionId", l(o, "optionId"), "optionName", s(o, "optionName"),
                "selectFlag", (prefs.has("authority") ? eq(prefs.get("authority"), l(o, "optionId")) : i(o, "default") == 1) ? 1 : 0));
    }

    /** [[颜色],[品牌],[质地]]，likeFlag 标出此人选过的。 */
    Object likeOptions(Req r) {
        JsonObject prefs = prefs(r.uid());
        List<Object> out = new ArrayList<>();
        out.add(options(db.where("options", "group", "color"), "optionId", "optionName", a(prefs, "likeColors")));
        out.add(options(db.rows("brands"), "brandId", "brand", a(prefs, "likeBrands")));
        out.add(options(db.where("options", "group", "gloss"), "optionId", "optionName", a(prefs, "likeGlosses")));
        return out;
    }

    private List<JsonObject> options(List<JsonObject> rows, String idKey, String nameKey, JsonArray liked) {
        return map(rows, row -> obj("optionId", l(row, idKey), "optionName", s(row, nameKey), "likeFlag", liked.contains(row.get(nameKey)) ? 1 : 0));
    }

    Object updateLikeOptions(Req r) {
        JsonObject prefs = prefs(r.uid());
        prefs.add("likeColors", json(r.raw("colorList")));
        prefs.add("likeBrands", json(r.raw("brandList")));
        prefs.add("likeGlosses", json(r.raw("glossList")));
        return new JsonObject();
    }

    Object question(Req r) {
        check(!r.blank("title") || !r.blank("remark"), "请填写反馈内容");
        return db.insert("questions", obj("userId", r.uid(), "title", r.str("title"), "phone", r.str("phone"), "remark", r.str("remark"),
                "goodId", r.str("goodId"), "images", storeAll(r, "newsFileList"), "created", now()));
    }

    Object aiMemorySave(Req r) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String id : r.all("productIds")) {
            ids.add(l(db.need("products", Long.valueOf(id), "商品不存在"), "productId"));
        }
        for (JsonElement old : a(prefs(r.uid()), "aiMemory")) {
            ids.add(old.getAsLong());
        }
        prefs(r.uid()).add("aiMemory", json(new ArrayList<>(ids).subList(0, Math.min(20, ids.size()))));
        return new JsonObject();
    }

    // ---- 关注、他人主页、我的 ----

    Object follow(Req r) {
        JsonObject target = db.need("users", r.lng("userId"), "用户不存在");
        check(l(target, "userId") != r.uid(), "不能关注自己");
        boolean on = r.i("status", 2) == 2;
        db.toggle("follows", r.uid(), l(target, "userId"), on);
        return obj("followFlag", on ? 1 : 0);
    }

    /** getUserList：1/4 关注的人，2/5 粉丝，6 我的新粉丝（读过即清未读）。 */
    Object userList(Req r) {
        int type = r.i("type", 1);
        long who = type == 6 || r.blank("userId") ? r.uid() : r.lng("userId");
        boolean fans = type == 2 || type == 5 || type == 6;
        List<JsonObject> rel = sorted(db.where("follows", fans ? "targetId" : "userId", who), "created");
        if (type == 6) {
            markRead(who, "readCare", rel, "id");
        }
        return page(r, rel, x -> v.user(l(x, fans ? "userId" : "targetId"), r.viewer()));
    }

    List<JsonObject> medalNum(List<JsonObject> medals) {
        Map<Integer, Integer> byType = new LinkedHashMap<>();
        for (JsonObject m : medals) {
            byType.merge(i(m, "medalType"), 1, Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        byType.forEach((type, n) -> out.add(obj("medalType", type, "number", n)));
        return out;
    }

    Object othersHome(Req r) {
        JsonObject u = db.need("users", r.lng("userId"), "用户不存在");
        long id = l(u, "userId");
        int thumbs = 0;
        for (JsonObject n : db.where("news", "userId", id)) {
            thumbs += db.count("likes", l(n, "newsId"));
        }
        return obj("user", v.user(u, r.viewer()), "fansCount", db.where("follows", "targetId", id).size(),
                "releaseCount", db.where("news", "userId", id).size(), "thumbsNumber", thumbs,
                "followCount", db.where("follows", "userId", id).size(), "collectCount", db.where("collects", "userId", id).size(),
                "medalNum", medalNum(db.where("medals", "userId", id)));
    }

    Object medalWall(Req r) {
        List<JsonObject> medals = db.where("medals", "userId", r.blank("userId") ? r.uid() : r.lng("userId"));
        Set<String> brands = new LinkedHashSet<>();
        for (JsonObject m : medals) {
            if (i(m, "medalType") == 1) {
                brands.add(s(m, "brandCname"));
            }
        }
        return obj("medalList", map(medals, m -> Store.pick(m, "leval", "brandCname")), "totalBrand", brands.size(), "totalMedal", medals.size());
    }

    Object myData(Req r) {
        long uid = r.uid();
        JsonObject u = r.user;
        List<JsonObject> medals = db.where("medals", "userId", uid);
        List<JsonObject> recent = sorted(db.where("points", "userId", uid), "createdStamp");
        int[] unread = unread(uid);
        return obj("nickNmae", s(u, "userNickname"), "avatar", s(u, "userImage"), "themeImage", s(u, "backgroundImage"),
                "userIntegral", i(u, "userIntegral"), "totalMedal", medals.size(), "fansNum", db.where("follows", "targetId", uid).size(),
                "careNum", db.where("follows", "userId", uid).size(), "medalNum", medalNum(medals),
                "userIntegralList", map(recent.subList(0, Math.min(5, recent.size())), p -> obj("messageId", l(p, "id"),
                        "messageTitle", s(p, "comment"), "messageContent", s(p, "comment"), "messageCreated", l(p, "createdStamp"),
                        "messageFlag", 1, "integral", i(p, "integral"), "statusFlag", 1)),
                "singin", signedToday(uid), "newMessageCount", unread[0] + unread[1] + unread[2] + unread[3] + unread[4]);
    }

    // ---- 消息与未读数（由评论、点赞、关注、通知、系统消息算出） ----

    /** 别人对我的笔记的评论和对我的评论的回复。 */
    List<JsonObject> commentsToMe(long uid) {
        return sorted(db.rows("comments", c -> !eq(c.get("userId"), uid) && (eq(c.get("parentUserId"), uid)
                || l(c, "rootId") == 0 && eq(Store.json(s(db.get("news", l(c, "newsId")), "userId")), uid))), "commentCreated");
    }

    /** 别人给我的笔记点的赞。 */
    List<JsonObject> likesToMe(long uid) {
        return sorted(db.rows("likes", x -> !eq(x.get("userId"), uid)
                && eq(Store.json(s(db.get("news", l(x, "targetId")), "userId")), uid)), "created");
    }

    List<JsonObject> noticesFor(long uid) {
        return sorted(db.rows("notices", n -> eq(n.get("userId"), 0) || eq(n.get("userId"), uid)), "createTime");
    }

    /** 已读记号：看过的行里最大的 id（所有表共用 id 序列，新行的 id 更大）。 */
    private void markRead(long uid, String mark, List<JsonObject> rows, String key) {
        long max = i(prefs(uid), mark);
        for (JsonObject row : rows) {
            max = Math.max(max, l(row, key));
        }
        prefs(uid).addProperty(mark, max);
    }

    private int newer(long uid, String mark, List<JsonObject> rows, String key) {
        long seen = i(prefs(uid), mark);
        return (int) rows.stream().filter(row -> l(row, key) > seen).count();
    }

    /** 未读：评论、点赞、新粉丝、通知、系统消息。 */
    int[] unread(long uid) {
        return new int[]{newer(uid, "readComment", commentsToMe(uid), "commentId"),
                newer(uid, "readThumb", likesToMe(uid), "id"),
                newer(uid, "readCare", db.where("follows", "targetId", uid), "id"),
                newer(uid, "readNotice", noticesFor(uid), "id"),
                db.rows("messages", m -> eq(m.get("userId"), uid) && i(m, "statusFlag") == 0).size()};
    }

    Object myMessage(Req r) {
        int[] unread = unread(r.uid());
        List<JsonObject> messages = sorted(db.where("messages", "userId", r.uid()), "messageCreated");
        JsonObject m = messages.isEmpty() ? new JsonObject() : messages.get(0);
        return obj("unReadCommentNm", unread[0], "unReadThumbNm", unread[1], "unReadCareNm", unread[2], "unReadTongzhiNm", unread[3],
                "newMessage", obj("createTime", l(m, "messageCreated"), "newMessageContent", s(m, "messageContent"), "title", s(m, "messageTitle")));
    }

    void message(long uid, int flag, String title, String content) {
        db.insert("messages", obj("userId", uid, "messageTitle", title, "messageContent", content, "messageFlag", flag,
                "integral", 0, "statusFlag", 0, "messageCreated", now()));
    }

    /** MyComment：别人对我的评论（parentCommentUser 为评论人）。 */
    Object commentMessages(Req r) {
        List<JsonObject> rows = commentsToMe(r.uid());
        markRead(r.uid(), "readComment", rows, "commentId");
        return obj("list", page(r, rows, c -> v.commentItem(c, v.brief(l(c, "userId")))).get("list"));
    }

    /** FrendsComment：我发的评论（parentCommentUser 为被回复的人）。 */
    Object myComments(Req r) {
        List<JsonObject> rows = sorted(db.where("comments", "userId", r.uid()), "commentCreated");
        return obj("list", page(r, rows, c -> v.commentItem(c, v.brief(l(c, "parentUserId")))).get("list"));
    }

    /** ReceiveLike：别人给我的笔记点的赞。 */
    Object thumbMessages(Req r) {
        List<JsonObject> rows = likesToMe(r.uid());
        markRead(r.uid(), "readThumb", rows, "id");
        return obj("list", page(r, rows, x -> {
            JsonObject liker = db.get("users", l(x, "userId"));
            return obj("createTime", l(x, "created"), "thumbUserId", l(liker, "userId"), "thumbUserImage", s(liker, "userImage"),
                    "thumbUserNickName", s(liker, "userNickname"), "news", v.newsBrief(db.get("news", l(x, "targetId"))));
        }).get("list"));
    }

    Object notices(Req r) {
        List<JsonObject> rows = noticesFor(r.uid());
        markRead(r.uid(), "readNotice", rows, "id");
        return page(r, rows, n -> Store.pick(n, "title", "content", "createTime", "messageImage"));
    }

    // ---- 首页、商品详情、店铺、扫码 ----

    Object home(Req r) {
        return obj("bannerList", map(db.where("banners", "type", 1), v::banner),
                "news", page(r, api.feed(), n -> v.news(n, r.viewer())),
                "productList", map(db.where("products", "recommendFlag", 1), v::product));
    }

    /** 根评论：orderBy 2 按点赞数，否则新的在前。 */
    List<JsonObject> rootComments(String field, Long id, int orderBy) {
        List<JsonObject> rows = sorted(db.rows("comments", c -> eq(c.get(field), id) && l(c, "rootId") == 0), "commentCreated");
        if (orderBy == 2) {
            rows.sort(Comparator.comparingInt((JsonObject c) -> -db.count("likes", l(c, "commentId"))));
        }
        return rows;
    }

    /** ProductDetailParent：商品 + 它的评论（分页）。 */
    JsonObject productDetail(Req r, JsonObject p) {
        return obj("product", v.productDetail(p, r.viewer()),
                "comment", page(r, rootComments("productId", l(p, "productId"), r.i("orderBy", 1)), c -> v.comment(c, r.viewer())),
                "categoryId", l(p, "categoryId"));
    }

    /** 店铺：type 5 全部，1 天猫，2 淘宝，3 京东，4 我收藏的；orderBy 4 按价格，否则按销量。 */
    List<JsonObject> shops(Req r) {
        int type = r.i("type", 5);
        List<JsonObject> rows = db.rows("shops", s -> eq(s.get("productId"), r.lng("productId"))
                && (type == 5 || (type == 4 ? db.has("collects", r.viewer(), l(s, "businessShopId")) : i(s, "platformCategory") == type)));
        if (r.i("orderBy", 1) == 4) {
            rows.sort(Comparator.comparingDouble((JsonObject s) -> Double.parseDouble(s(s, "price"))));
        } else {
            sorted(rows, "volume");
        }
        return map(rows, s -> v.shop(s, r.viewer()));
    }

    /** 扫码：商品条码 → {type 2, id}；用户 id → {type 1, id}。 */
    Object scan(Req r) {
        String code = r.need("barcode", "未识别的条码").replaceAll("^dordatec#", "");
        JsonObject p = db.first("products", x -> eq(x.get("barcode"), code));
        if (p != null) {
            return obj("type", 2, "id", l(p, "productId"));
        }
        check(code.matches("\\d{1,18}") && db.get("users", Long.valueOf(code)) != null, "未找到相关商品");
        return obj("type", 1, "id", Long.valueOf(code));
    }

    // ---- 搜索 ----

    /** 关键词按汉字段与其它字符段切开，每段都出现即算匹配（“迪奥999” 配 “迪奥 … 999”）。 */
    boolean matches(String text, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        Matcher m = SEGMENT.matcher(keyword.toLowerCase());
        while (m.find()) {
            if (text == null || !text.toLowerCase().contains(m.group())) {
                return false;
            }
        }
        return true;
    }

    String productText(JsonObject p) {
        JsonObject series = db.get("series", l(p, "seriesId"));
        JsonObject brand = db.get("brands", l(series, "brandId"));
        return s(brand, "brand") + " " + s(brand, "brandEname") + " " + s(series, "seriesName") + " " + s(series, "seriesEnName")
                + " " + s(p, "colorName") + " " + s(p, "colorNumber") + " " + s(p, "colorDescribe") + " " + s(p, "colorSeries");
    }

    List<JsonObject> matchProducts(List<JsonObject> rows, String keyword) {
        rows.removeIf(p -> !matches(productText(p), keyword));
        return rows;
    }

    /** 记下登录用户搜过的词（同词只留最新一条）。 */
    <T> T remember(Req r, T result) {
        String k = r.str("keyword");
        if (r.user != null && k != null && !k.trim().isEmpty()) {
            db.deleteWhere("history", x -> eq(x.get("userId"), r.uid()) && eq(x.get("keyword"), k.trim()));
            db.insert("history", obj("userId", r.uid(), "keyword", k.trim(), "created", now()));
        }
        return result;
    }

    Object history(Req r) {
        List<String> out = r.user == null ? new ArrayList<String>() : Api.strings(sorted(db.where("history", "userId", r.uid()), "created"), "keyword");
        return out.subList(0, Math.min(10, out.size()));
    }

    private static boolean any(String filter) {
        return filter == null || filter.trim().isEmpty() || filter.equals("全部");
    }

    /** 价格区间：“100以下”“100-300”“300以上”。 */
    static boolean inPrice(String price, String range) {
        if (any(range)) {
            return true;
        }
        double p = Double.parseDouble(price);
        String[] n = range.replaceAll("[^0-9-]", "").split("-");
        return range.endsWith("以下") ? p < Double.parseDouble(n[0]) : range.endsWith("以上") ? p >= Double.parseDouble(n[0])
                : n.length == 2 && p >= Double.parseDouble(n[0]) && p <= Double.parseDouble(n[1]);
    }

    /** 商品搜索：关键词（或 color 色系/色名），再按 brand/gloss/price/effect/categoryId 过滤；“全部”或空 = 不限。 */
    List<JsonObject> searchProducts(Req r, String keyword) {
        List<JsonObject> rows = remember(r, matchProducts(r.lng("categoryId", 0) == 0 ? db.rows("products") : api.inCategory(r.lng("categoryId")), keyword));
        String color = r.str("color");
        rows.removeIf(p -> !((any(color) || eq(p.get("colorSeries"), color) || matches(s(p, "colorName"), color))
                && (any(r.str("brand")) || eq(v.product(p).get("brand"), r.str("brand")))
                && (any(r.str("gloss")) || eq(p.get("glossFlag"), r.str("gloss")))
                && (any(r.str("effect")) || eq(p.get("effect"), r.str("effect")))
                && inPrice(s(p, "price"), r.str("price"))));
        return rows;
    }

    /** 筛选项：[品牌, 质地, 价格, 功效]。 */
    Object filterOptions(List<JsonObject> products) {
        Set<String> brands = new LinkedHashSet<>();
        Set<String> glosses = new LinkedHashSet<>();
        Set<String> effects = new LinkedHashSet<>();
        for (JsonObject p : products) {
            brands.add(s(v.product(p), "brand"));
            glosses.add(s(p, "glossFlag"));
            effects.add(s(p, "effect"));
        }
        List<Object> out = new ArrayList<>();
        out.add(brands);
        out.add(glosses);
        out.add(a(db.config, "priceRanges"));
        out.add(effects);
        return out;
    }

    /** 按 RGB 距离找最接近的颜色（前 5 个）。 */
    Object nearestColors(Req r) {
        int[] want = {r.i("rValue", -1), r.i("gValue", -1), r.i("bValue", -1)};
        for (int c : want) {
            check(c >= 0 && c <= 255, "颜色值有误");
        }
        List<JsonObject> rows = db.rows("products");
        rows.sort(Comparator.comparingInt((JsonObject p) -> {
            int rgb = Integer.parseInt(s(p, "rgb"), 16);
            int dRed = (rgb >> 16) - want[0];
            int dGreen = (rgb >> 8 & 0xff) - want[1];
            int dBlue = (rgb & 0xff) - want[2];
            return dRed * dRed + dGreen * dGreen + dBlue * dBlue;
        }));
        return map(rows.subList(0, Math.min(5, rows.size())), v::product);
    }

    /** 笔记搜索：标题、正文、话题、作者昵称或所带商品含关键词。 */
    List<JsonObject> searchNews(Req r) {
        String k = r.str("keyword");
        List<JsonObject> rows = api.feed();
        rows.removeIf(n -> !matches(s(n, "newsTitle") + " " + s(n, "newsContent") + " " + s(n, "newsTopic") + " "
                + s(db.get("users", l(n, "userId")), "userNickname"), k) && matchProducts(api.ids(n, "productIds", "products"), k).isEmpty());
        return remember(r, rows);
    }

    // ---- 笔记 ----

    /** news/getNewsList：1 关注的人的笔记，4 我赞过的，8 otherUserId 赞过的，其它为全部。 */
    Object newsList(Req r) {
        int type = r.i("type", 2);
        List<JsonObject> rows;
        if (type == 1) {
            Set<Long> followed = Api.ids(db.where("follows", "userId", r.uid()), "targetId");
            rows = sorted(db.rows("news", n -> followed.contains(l(n, "userId"))), "newsCreated");
        } else {
            rows = type == 4 || type == 8 ? api.targets("likes", type == 4 ? r.uid() : r.lng("otherUserId"), "news") : api.feed();
        }
        return page(r, rows, n -> v.news(n, r.viewer()));
    }

    /** 推荐接着看的笔记 [{id, type}]：与这篇有同款商品或同话题的在前。 */
    Object recommendNews(Req r) {
        JsonObject base = db.get("news", r.lng("newsId"));
        List<JsonObject> rows = api.feed();
        if (base != null) {
            rows.remove(base);
            rows.sort(Comparator.comparingInt((JsonObject n) -> -related(base, n)));
        }
        return map(rows.subList(0, Math.min(10, rows.size())), n -> obj("id", l(n, "newsId"), "type", i(n, "newsFlag")));
    }

    private static int related(JsonObject base, JsonObject n) {
        int score = s(base, "newsTopic") != null && !s(base, "newsTopic").isEmpty() && eq(n.get("newsTopic"), s(base, "newsTopic")) ? 1 : 0;
        for (JsonElement p : a(n, "productIds")) {
            score += a(base, "productIds").contains(p) ? 1 : 0;
        }
        return score;
    }

    private static boolean isVideo(String filename) {
        return filename.toLowerCase().matches(".*\\.(mp4|mov|3gp|avi|mkv|webm)$");
    }

    /**
     * 发布笔记（releaseNewsN / {version}/news/releaseNews / releaseNews）：type 1 图片，2 视频（视频文件或 videoOssKey，另一张图为封面）；
     * 第 k 个文件配 newsLocationList[k]（"x:y#x:y"）和 newsProductList[k]（"pid#pid"，断点续传版用 "pid,pid"）成图上标签；
     * videoOssKey 是对象存储替身里的对象名（/files/ 下取）。
     */
    JsonObject release(Req r) {
        long uid = r.uid();
        int type = r.i("type", 1);
        String title = r.need("newsTitle", "请填写笔记内容");
        List<Req.Upload> files = r.files.getOrDefault("newsFileList", new ArrayList<Req.Upload>());
        List<String> locations = r.raw("newsLocationList");
        List<String> products = r.raw("newsProductList");
        JsonArray images = new JsonArray();
        Set<Long> productIds = new LinkedHashSet<>();
        String video = r.blank("videoOssKey") ? null : "{origin}/files/" + r.str("videoOssKey");
        String cover = null;
        for (int k = 0; k < Math.max(files.size(), products.size()); k++) {
            List<Long> ids = new ArrayList<>();
            for (String id : (k < products.size() ? products.get(k) : "").split("[#,]")) {
                if (!id.trim().isEmpty()) {
                    ids.add(l(db.need("products", Long.valueOf(id.trim()), "商品不存在"), "productId"));
                }
            }
            productIds.addAll(ids);
            String url = k < files.size() ? store(files.get(k)) : null;
            if (url != null && type == 2) {
                if (video == null && isVideo(files.get(k).filename)) {
                    video = url;
                } else if (cover == null) {
                    cover = url;
                }
            } else if (url != null) {
                JsonArray labels = new JsonArray();
                String[] points = (k < locations.size() ? locations.get(k) : "").split("#");
                for (int j = 0; j < ids.size() && j < points.length; j++) {
                    String[] xy = points[j].split(":");
                    if (xy.length == 2) {
                        labels.add(obj("x", Float.valueOf(xy[0]), "y", Float.valueOf(xy[1]), "productId", ids.get(j)));
                    }
                }
                images.add(obj("newsImage", url, "aspectRatio", 1.0, "labels", labels));
            }
        }
        check(type != 1 || images.size() > 0, "请至少上传一张图片");
        check(type != 2 || video != null, "请上传视频");
        String topic = r.blank("newsTopic") ? "" : r.str("newsTopic").trim();
        if (!topic.isEmpty() && db.first("topics", t -> eq(t.get("topicContent"), topic)) == null) {
            db.insert("topics", obj("topicContent", topic, "heat", 0));
        }
        JsonObject n = db.insert("news", obj("userId", uid, "newsFlag", type, "newsTitle", title, "newsContent", "", "newsTopic", topic,
                "newsImage", cover, "newsVideo", video, "aspectRatio", 1.0, "volume", 1, "sound", 1, "isTop", 0, "boutiqueFlag", 0,
                "newsCreated", now(), "images", images, "productIds", json(new ArrayList<>(productIds))));
        taskPoints(uid, "news");
        return obj("newsId", l(n, "newsId"), "message", "发布成功");
    }

    /** newsBindingGoods 换掉笔记的商品（图上标签随之清掉），addNewsGoods 追加。 */
    Object bindGoods(Req r, List<String> ids, boolean replace) {
        JsonObject n = own("news", r.lng("newsId"), r.uid(), "只能给自己的笔记标记商品");
        Set<Long> products = replace ? new LinkedHashSet<Long>() : Api.ids(api.ids(n, "productIds", "products"), "productId");
        for (String id : ids) {
            products.add(l(db.need("products", Long.valueOf(id), "商品不存在"), "productId"));
        }
        n.add("productIds", json(new ArrayList<>(products)));
        for (JsonElement img : replace ? a(n, "images") : new JsonArray()) {
            img.getAsJsonObject().add("labels", new JsonArray());
        }
        return new JsonObject();
    }

    Object deleteNews(Req r) {
        long id = l(own("news", r.lng("newsId"), r.uid(), "只能删除自己的笔记"), "newsId");
        db.delete("news", id);
        db.deleteWhere("comments", c -> eq(c.get("newsId"), id));
        db.deleteWhere("likes", x -> eq(x.get("targetId"), id));
        return new JsonObject();
    }

    // ---- 评论、点赞、收藏 ----

    private JsonObject comment(Req r, JsonObject where, List<String> values) {
        String content = r.blank("commentContent") ? "" : r.str("commentContent").trim();
        List<String> images = storeAll(r, "commentImageList");
        check(!content.isEmpty() || !images.isEmpty(), "请输入评论内容");
        JsonObject c = db.insert("comments", where);
        for (Map.Entry<String, JsonElement> e : obj("userId", r.uid(), "commentContent", content, "commentValue", values,
                "commentImageList", images, "commentCreated", now()).entrySet()) {
            c.add(e.getKey(), e.getValue());
        }
        taskPoints(r.uid(), "comment");
        return v.comment(c, r.uid());
    }

    Object commentNews(Req r) {
        JsonObject n = db.need("news", r.lng("newsId"), "笔记不存在或已删除");
        return comment(r, obj("newsId", l(n, "newsId"), "rootId", 0, "parentId", 0), new ArrayList<String>());
    }

    /** 商品评论：productId，或上架商品的 itemInfoId（+merchantId）。 */
    Object commentProduct(Req r) {
        JsonObject shelf = r.blank("productId") ? db.need("shelfGoods", r.lng("itemInfoId"), "商品不存在") : null;
        JsonObject where = shelf == null ? obj("productId", l(db.need("products", r.lng("productId"), "商品不存在"), "productId"))
                : obj("itemInfoId", l(shelf, "id"), "merchantId", l(shelf, "merchantId"));
        where.addProperty("rootId", 0);
        where.addProperty("parentId", 0);
        return comment(r, where, r.raw("commentValue"));
    }

    /** 回复：rootCommentId 为楼，commentId 为被回复的那条。 */
    Object commentComment(Req r) {
        JsonObject root = db.need("comments", r.lng("rootCommentId"), "评论不存在或已删除");
        JsonObject target = db.need("comments", r.lng("commentId"), "评论不存在或已删除");
        JsonObject where = Store.pick(root, "newsId", "productId", "itemInfoId", "merchantId");
        where.addProperty("rootId", l(root, "commentId"));
        where.addProperty("parentId", l(target, "commentId"));
        where.addProperty("parentUserId", l(target, "userId"));
        return comment(r, where, new ArrayList<String>());
    }

    /** 点赞/取消：目标可以是笔记或评论（ids 全局唯一）；给笔记点赞计入每日任务。 */
    Object like(Req r, JsonObject target, boolean on) {
        boolean isComment = target.has("commentId");
        long id = l(target, isComment ? "commentId" : "newsId");
        if (db.toggle("likes", r.uid(), id, on) && on && !isComment) {
            taskPoints(r.uid(), "like");
        }
        return obj("likeFlag", on ? 1 : 0, "likeCount", db.count("likes", id));
    }

    /** likeComment 也给 newsFlag=3 的测评笔记点赞（commentId 传的是 newsId）。 */
    Object likeComment(Req r) {
        JsonObject target = db.get("comments", r.lng("commentId"));
        return like(r, target != null ? target : db.need("news", r.lng("commentId"), "评论不存在或已删除"), r.i("status", 1) == 1);
    }

    Object deleteComment(Req r) {
        long id = l(own("comments", r.lng("commentId"), r.uid(), "只能删除自己的评论"), "commentId");
        db.deleteWhere("comments", x -> eq(x.get("rootId"), id) || eq(x.get("commentId"), id));
        db.deleteWhere("likes", x -> eq(x.get("targetId"), id));
        return new JsonObject();
    }

    Object collectProduct(Req r) {
        for (String id : r.all("productId")) {
            db.toggle("collects", r.uid(), l(db.need("products", Long.valueOf(id), "商品不存在"), "productId"), r.i("status", 1) == 1);
        }
        return obj("collectFlag", r.i("status", 1) == 1 ? 1 : 0);
    }

    /** 收藏店铺；表里没有的店铺按传来的信息记下。 */
    Object collectShop(Req r) {
        Long id = r.lng("businessShopId");
        check(id != null, "店铺不存在");
        if (db.get("shops", id) == null) {
            db.insert("shops", obj("businessShopId", id, "shopName", r.str("shopName"), "shopLink", r.str("shopLink"),
                    "shopIcon", r.str("shopIcon"), "platformCategory", r.i("type", 1), "price", "0", "volume", 0, "recommendFlag", 0));
        }
        db.toggle("collects", r.uid(), id, r.i("status", 1) == 1);
        return obj("collectShopFlag", r.i("status", 1) == 1 ? 1 : 0);
    }
}
