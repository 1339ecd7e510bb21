/*
 * Serves the app's backend calls from in-memory tables on a JDK HttpServer with four daemon
 * threads. Paths under /zcosmetics/ are parsed into a Req and answered by Api as JSON. Before the
 * JSON is sent, {origin} and {host} are replaced using the request's Host header. Other paths
 * serve bundled H5 pages, generated solid-colour PNGs, or files finished through ObjectStorage.
 * Any exception becomes a 500 carrying the exception text, and every exchange is closed. The test
 * helpers here take the db lock, and reset reloads the seed and clears codes, files and pending
 * uploads.
 */
package com.dordatec.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * 口红 app 后台（net.api.LipstickApi，zcosmetics/ 下的接口）的替身：JDK HttpServer + Gson，
 * 表在内存里，由旁边的 seed.json 填入；每个应答都由表算出。只监听 127.0.0.1。
 *
 * <pre>
 * LipstickServer server = LipstickServer.start(0);          // 0 = 随便一个空闲端口
 * System.setProperty("lipstick.baseUrl", server.baseUrl()); // app 由此找到它（RetrofitUtils）
 * System.setProperty("lipstick.ossEndpoint", server.ossEndpoint()); // 对象存储替身（OSSFileUpload）
 * server.lastSmsCode("13800000001");                        // 没有短信网关：验证码记在这里并打印
 * server.setRandom(new Random(1));                          // 抽奖用的随机数
 * server.stop();
 * </pre>
 * 单独运行：main(端口)，或系统属性 lipstick.port（默认 8080），见 README。
 */
public final class LipstickServer {

    final Store db = new Store();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    volatile Random random = new Random();
    final Random smsRandom = new Random();
    private final Api api;
    private final HttpServer http;
    private final ObjectStorage oss;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "lipstick-server");
        t.setDaemon(true);
        return t;
    });

    private LipstickServer(int port) throws IOException {
        db.load(resource("seed.json"));
        api = new Api(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        oss = new ObjectStorage(files);
        log("口红后台替身已启动：" + baseUrl() + "，对象存储替身：" + ossEndpoint());
    }

    /** 在 127.0.0.1 的给定端口启动（0 = 空闲端口），已装入种子数据。 */
    public static LipstickServer start(int port) throws IOException {
        return new LipstickServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** app 的 Retrofit 根地址（以 / 结尾），即系统属性 lipstick.baseUrl 的值。 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** 对象存储替身（ObjectStorage）的端点，即系统属性 lipstick.ossEndpoint 的值（OSSFileUpload 读它）。 */
    public String ossEndpoint() {
        return oss.endpoint();
    }

    public void stop() throws IOException {
        http.stop(0);
        oss.stop();
        pool.shutdownNow();
    }

    /** 回到种子数据（测试之间用）：表、配置、验证码、上传的文件（含未完成的分片上传）和抽奖随机数。 */
    public void reset() throws IOException {
        synchronized (db) {
            db.clear();
            db.load(resource("seed.json"));
        }
        smsCodes.clear();
        files.clear();
        oss.reset();
        random = new Random();
    }

    /** 最近一次发给该手机号的短信验证码（没有发过为 null）。 */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** 换掉抽奖用的随机数（例如固定种子的 Random）。 */
    public void setRandom(Random random) {
        this.random = random;
    }

    /** 并入更多种子行，格式同 seed.json：{"表名":[行…], "config":{…}}。 */
    public void seed(String json) {
        synchronized (db) {
            db.load(json);
        }
    }

    /** 改一个配置值（home/loadDefaultConfig、user/loadConfig 的来源），如活动开关。 */
    public void setConfig(String key, String value) {
        synchronized (db) {
            db.config.addProperty(key, value);
        }
    }

    /** 表里的一行（只读用途；{origin} 未替换）。 */
    public JsonObject row(String table, long id) {
        synchronized (db) {
            JsonObject row = db.get(table, id);
            return row == null ? null : row.deepCopy();
        }
    }

    /** 一张表的全部行（副本）。 */
    public List<JsonObject> rows(String table) {
        synchronized (db) {
            List<JsonObject> rows = db.rows(table);
            rows.replaceAll(JsonObject::deepCopy);
            return rows;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("lipstick.port", "8080"));
        LipstickServer server = start(port);
        System.out.println("在 app 里设置 -Dlipstick.baseUrl=" + server.baseUrl() + " -Dlipstick.ossEndpoint=" + server.ossEndpoint());
    }

    static void log(String line) {
        System.out.println("[lipstick-server] " + line);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "127.0.0.1:" + port() : host;
            if (path.startsWith("/zcosmetics/")) {
                Req r = new Req(ex, path.substring("/zcosmetics/".length()), host);
                JsonObject answer = api.answer(r);
                log(r.method + " " + path + " → " + answer.get("code") + (answer.has("msg") ? " " + answer.get("msg").getAsString() : ""));
                send(ex, 200, "application/json; charset=utf-8", origin(gson.toJson(answer), host));
            } else if (path.equals("/") || path.equals("/index.html")) {
                page(ex, "lottery.html", host);
            } else if (path.startsWith("/h5/")) {
                page(ex, path.substring(4), host);
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path.substring(5)));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, 200, contentType(path), files.get(path.substring(7)));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "未找到".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** 表里的 {origin}/{host} 换成本服务对外的地址。 */
    static byte[] origin(String text, String host) {
        return text.replace("{origin}", "http://" + host).replace("{host}", host).getBytes(StandardCharsets.UTF_8);
    }

    private void page(HttpExchange ex, String name, String host) throws IOException {
        if (!name.matches("[a-z]+\\.(html|js)")) {
            send(ex, 404, "text/plain; charset=utf-8", new byte[0]);
            return;
        }
        String html = resource("h5/" + name);
        if (html == null) {
            send(ex, 404, "text/plain; charset=utf-8", new byte[0]);
        } else {
            send(ex, 200, (name.endsWith(".js") ? "application/javascript" : "text/html") + "; charset=utf-8", origin(html, host));
        }
    }

    private static String resource(String name) throws IOException {
        InputStream in = LipstickServer.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try {
            return new String(Req.readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** /img/<rrggbb>.png：一张该颜色的纯色占位图（其它名字按名字取色）。 */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            String hex = name.replaceAll("\\..*$", "");
            int rgb = hex.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(hex, 16) : (name.hashCode() & 0x7f7f7f) | 0x808080;
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
