/*
 * Keeps the stub's data in memory as named tables, each an insertion-ordered map from id to a Gson
 * JsonObject row, filled by load from a seed document whose arrays become rows and whose "config"
 * keys merge into config. insert takes a row's id from the table's key field (KEYS, else "id") or
 * draws the next value from one counter shared by all tables, and raises that counter to any id a
 * row already carries so later ids stay above it; clear resets it to 100000. The relation tables
 * (likes, follows, collects) hold userId/targetId rows that has, toggle and count query. The
 * static readers give null, 0 or an empty array for missing or JSON-null fields, obj drops null
 * values, and eq compares JSON numbers with Java numbers as doubles and everything else as text.
 */
package com.dordatec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 口红后台替身的内存表：每张表是 id → 行（JsonObject），由 seed.json 填入。
 * 所有表共用一个 id 序列，所以一个 id 只指一行（点赞、收藏可按 targetId 找到笔记、评论、商品或店铺）。
 */
final class Store {

    /** 表的主键名（与 app 的模型字段同名）；没列出的表用 "id"。 */
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        String[] keys = {"users", "userId", "brands", "brandId", "series", "seriesId", "categories", "categoryId",
                "products", "productId", "shops", "businessShopId", "topics", "topicId", "news", "newsId",
                "comments", "commentId", "banners", "bannerId", "messages", "messageId", "options", "optionId",
                "shopGoods", "goodsId", "addresses", "addressId"};
        for (int i = 0; i < keys.length; i += 2) {
            KEYS.put(keys[i], keys[i + 1]);
        }
    }

    private final Map<String, LinkedHashMap<Long, JsonObject>> tables = new HashMap<>();
    final JsonObject config = new JsonObject();
    private long seq = 100000;

    static String key(String table) {
        String k = KEYS.get(table);
        return k == null ? "id" : k;
    }

    /** 并入一份种子：数组按表插入（同 id 覆盖），"config" 的键并入配置。 */
    void load(String json) {
        JsonObject seed = new JsonParser().parse(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().equals("config")) {
                for (Map.Entry<String, JsonElement> c : e.getValue().getAsJsonObject().entrySet()) {
                    config.add(c.getKey(), c.getValue());
                }
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    insert(e.getKey(), row.getAsJsonObject());
                }
            }
        }
    }

    /** 清空所有表和配置（重新装种子之前）。 */
    void clear() {
        tables.clear();
        for (String k : new ArrayList<>(config.keySet())) {
            config.remove(k);
        }
        seq = 100000;
    }

    synchronized long nextId() {
        return ++seq;
    }

    private LinkedHashMap<Long, JsonObject> table(String name) {
        LinkedHashMap<Long, JsonObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(name, t);
        }
        return t;
    }

    List<JsonObject> rows(String table) {
        return new ArrayList<>(table(table).values());
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (where.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** 某字段等于某值的行（数字与字符串按文本比较）。 */
    List<JsonObject> where(String table, String field, Object value) {
        return rows(table, r -> eq(r.get(field), value));
    }

    JsonObject first(String table, Predicate<JsonObject> where) {
        List<JsonObject> found = rows(table, where);
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject get(String table, Long id) {
        return id == null ? null : table(table).get(id);
    }

    /** 找不到就拒绝请求。 */
    JsonObject need(String table, Long id, String msg) {
        JsonObject row = get(table, id);
        if (row == null) {
            throw new Refused(400, msg);
        }
        return row;
    }

    JsonObject insert(String table, JsonObject row) {
        String k = key(table);
        long id;
        if (row.has(k) && !row.get(k).isJsonNull()) {
            id = row.get(k).getAsLong();
            synchronized (this) {
                seq = Math.max(seq, id);
            }
        } else {
            id = nextId();
            row.addProperty(k, id);
        }
        table(table).put(id, row);
        return row;
    }

    boolean delete(String table, Long id) {
        return id != null && table(table).remove(id) != null;
    }

    int deleteWhere(String table, Predicate<JsonObject> where) {
        List<JsonObject> gone = rows(table, where);
        for (JsonObject row : gone) {
            table(table).remove(row.get(key(table)).getAsLong());
        }
        return gone.size();
    }

    // ---- 关系表（likes / follows / collects）：userId → targetId ----

    boolean has(String rel, Long userId, Long targetId) {
        return userId != null && targetId != null
                && first(rel, r -> eq(r.get("userId"), userId) && eq(r.get("targetId"), targetId)) != null;
    }

    /** 打开或关闭一条关系；返回状态是否有变化。 */
    boolean toggle(String rel, long userId, long targetId, boolean on) {
        if (on == has(rel, userId, targetId)) {
            return false;
        }
        if (on) {
            insert(rel, obj("userId", userId, "targetId", targetId, "created", System.currentTimeMillis()));
        } else {
            deleteWhere(rel, r -> eq(r.get("userId"), userId) && eq(r.get("targetId"), targetId));
        }
        return true;
    }

    int count(String rel, Long targetId) {
        return where(rel, "targetId", targetId).size();
    }

    // ---- JSON 小工具 ----

    static boolean eq(JsonElement e, Object value) {
        if (e == null || e.isJsonNull() || value == null) {
            return (e == null || e.isJsonNull()) && value == null;
        }
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        if (value instanceof Number && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return e.getAsDouble() == ((Number) value).doubleValue();
        }
        return s.equals(String.valueOf(value));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsLong();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray arr = new JsonArray();
            for (Object item : (Collection<?>) v) {
                arr.add(json(item));
            }
            return arr;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** obj("k1", v1, "k2", v2 …) */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], json(kv[i + 1]));
            }
        }
        return o;
    }

    /** 只复制给出的键。 */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }
}
