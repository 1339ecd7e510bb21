/*
 * Parses one request up front: query and urlencoded form pairs and multipart text fields become
 * repeated-key params, and multipart files are kept by field name. A JSON object body is kept
 * whole, and its primitive top-level values are also added as params. Path variables in vars take
 * precedence over params in str, and a missing Lipstick-Token header becomes an empty token.
 */
package com.dordatec.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 口红后台替身的一次请求：按 Retrofit 的发法读参数——查询串、表单（重复键）、multipart（字段与文件）、
 * JSON 体（顶层值也当参数用）、路径变量，以及 Lipstick-Token 头。
 */
final class Req {

    /** multipart 里的一个文件。 */
    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final String host;
    final String token;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, List<Upload>> files = new LinkedHashMap<>();
    final Map<String, String> vars = new LinkedHashMap<>();
    JsonObject body = new JsonObject();
    /** 已登录用户的行（路由要求时由服务填入）。 */
    JsonObject user;

    Req(HttpExchange ex, String path, String host) throws IOException {
        this.method = ex.getRequestMethod();
        this.path = path;
        this.host = host;
        String t = ex.getRequestHeaders().getFirst("Lipstick-Token");
        this.token = t == null ? "" : t.trim();
        parseQuery(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(raw, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(raw, type);
        } else if (type.startsWith("application/json") && raw.length > 0) {
            JsonElement e = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                body = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> p : body.entrySet()) {
                    if (p.getValue().isJsonPrimitive()) {
                        add(p.getKey(), p.getValue().getAsString());
                    }
                }
            }
        }
    }

    // ---- 取参数 ----

    String str(String k) {
        if (vars.containsKey(k)) {
            return vars.get(k);
        }
        List<String> v = params.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** 重复键的全部值；逗号或 # 分隔的单值也拆开。 */
    List<String> all(String k) {
        List<String> out = new ArrayList<>();
        for (String v : params.getOrDefault(k, Collections.<String>emptyList())) {
            for (String part : v.split("[,#]")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    List<String> raw(String k) {
        return params.getOrDefault(k, Collections.<String>emptyList());
    }

    boolean blank(String k) {
        String v = str(k);
        return v == null || v.trim().isEmpty() || v.equals("null");
    }

    Long lng(String k) {
        if (blank(k)) {
            return null;
        }
        try {
            return Long.valueOf(str(k).trim());
        } catch (NumberFormatException e) {
            throw new Refused(400, "参数错误：" + k);
        }
    }

    long lng(String k, long def) {
        Long v = lng(k);
        return v == null ? def : v;
    }

    int i(String k, int def) {
        return (int) lng(k, def);
    }

    /** 必填的文本参数。 */
    String need(String k, String msg) {
        if (blank(k)) {
            throw new Refused(400, msg);
        }
        return str(k).trim();
    }

    int page() {
        return Math.max(1, i("page", 1));
    }

    int count() {
        int c = i("count", 20);
        return c > 0 ? c : 20;
    }

    /** 当前用户 id；未登录（没带令牌）就按 401 拒绝（app 不提示这句，300 只留给失效的令牌）。 */
    long uid() {
        if (user == null) {
            throw new Refused(401, "您还没有登录，请先登录");
        }
        return user.get("userId").getAsLong();
    }

    Long viewer() {
        return user == null ? null : user.get("userId").getAsLong();
    }

    // ---- 解析 ----

    private void add(String k, String v) {
        List<String> list = params.get(k);
        if (list == null) {
            list = new ArrayList<>();
            params.put(k, list);
        }
        list.add(v);
    }

    private void parseQuery(String q) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            add(k, v);
        }
    }

    private void parseMultipart(byte[] raw, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4;
            int to = Math.max(from, next - 2);
            byte[] content = new byte[to - from];
            System.arraycopy(raw, from, content, 0, content.length);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    List<Upload> list = files.get(name);
                    if (list == null) {
                        list = new ArrayList<>();
                        files.put(name, list);
                    }
                    list.add(new Upload(filename, content));
                } else {
                    add(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf("; " + name + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 4;
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
