/*
 * Stand-in for the app's HTTP backend (see README.md, "Stand-ins"): a small server on loopback that
 * answers the API of src/main/java/.../api/HttpService.java from what it is sent. Users are keyed
 * by header.deviceId; tokens are its own; templates, SKUs, config, promotion, ad config and update
 * info come from its data file (stubs/server/data/backend.json). Each area of the API registers its
 * paths here (see the register calls at the end of the constructor).
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One API path: the request's JSON (form fields for multipart) and the caller, to the "data" answer. */
    public interface Handler {
        Object handle(JsonObject req, User user) throws ApiError;
    }

    /** Ends a request with an envelope of this msgCode and no data. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public long userId;
        public String deviceId;
        public String token;
        public String country = "";
        public String userType = "normal";
        public long dueTime;
        public int remainingImageCount;
        public String avatar = "";
        public String nickname = "";
        public int birthYear;
        public String gender = "";
        public String preferredGender = "";
        /** Users this one has blacklisted (chat refused both ways). */
        public final Set<Long> blacklist = ConcurrentHashMap.newKeySet();

        /** The membership in force: a vip or svip type past its due time has lapsed to "normal". */
        public String currentType() {
            return dueTime > System.currentTimeMillis() ? userType : "normal";
        }

        /** The app's UserInfo bean. */
        public JsonObject info() {
            JsonObject o = new JsonObject();
            o.addProperty("userId", userId);
            o.addProperty("userType", currentType());
            o.addProperty("dueTime", dueTime);
            o.addProperty("remainingImageCount", remainingImageCount);
            o.addProperty("avatar", avatar);
            o.addProperty("nickname", nickname);
            o.addProperty("birthYear", birthYear);
            o.addProperty("gender", gender);
            o.addProperty("preferredGender", preferredGender);
            return o;
        }
    }

    public final JsonObject data;
    public final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> usersByDevice = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(10001);
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Files the server hands out under /files/ (avatars, generated images). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;
    private PushServer push;
    /** Set by the push stand-in when it runs beside this server: its loopback port. */
    public int pushPort;
    /** The feedback and user-event paths (AnswerApi), with what they received. */
    public final AnswerApi answers;
    /** The order upload and order stat paths (OrderApi), with their stat counts. */
    public final OrderApi orders;

    public BackendServer(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        route("/config/v1/getDomains", (req, user) -> {
            JsonObject d = new JsonObject();
            d.add("httpAddresses", GSON.toJsonTree(List.of(baseUrl())));
            JsonObject tcp = new JsonObject();
            tcp.addProperty("domainName", "127.0.0.1");
            tcp.addProperty("port", pushPort);
            List<JsonObject> tcpList = new ArrayList<>();
            tcpList.add(tcp);
            d.add("tcpAddresses", GSON.toJsonTree(tcpList));
            return d;
        });
        route("/login/v1/anonymous", (req, user) -> {
            User u = login(req);
            JsonObject d = new JsonObject();
            d.addProperty("token", u.token);
            d.add("userInfo", u.info());
            return d;
        });
        route("/config/v1/getConfig", (req, user) -> obj("configs", data.get("configs")));
        route("/ad/v1/getAdConfig", (req, user) -> obj("adSpaceMap", data.get("adSpaceMap")));
        route("/biz/v1/getPromotion", (req, user) -> data.get("promotion"));
        route("/biz/v2/getSkus", (req, user) -> obj("skuMap", data.get("skuMap")));
        route("/explore/v1/getTemplates", (req, user) -> obj("templates", data.get("templates")));
        route("/update/v1/getUpdateInfo", (req, user) -> data.get("update"));
        answers = AnswerApi.register(this);
        BottleApi.register(this);
        orders = OrderApi.register(this);
        GrantApi.register(this);
    }

    /** The server with its own data file and the push stand-in, started on free loopback ports. */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer(Paths.get(System.getProperty("stub.data", "stubs/server/data/backend.json")));
        s.listen(0);
        s.push = PushServer.start(s);
        return s;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public void stop() {
        http.stop(0);
        if (push != null) {
            push.stop();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The HTTP base the app is told to use (getDomains). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/efficiency";
    }

    /** A URL under which the server serves these bytes. */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    /** The user that this request's header.deviceId names, made on first sight. */
    public User login(JsonObject req) {
        JsonObject header = req.has("header") ? req.getAsJsonObject("header") : new JsonObject();
        String deviceId = str(header, "deviceId");
        User u = usersByDevice.computeIfAbsent(deviceId, d -> {
            User n = new User();
            n.userId = nextUserId.getAndIncrement();
            n.deviceId = d;
            n.remainingImageCount = data.getAsJsonObject("newUser").get("remainingImageCount").getAsInt();
            users.put(n.userId, n);
            return n;
        });
        u.country = str(header, "country");
        if (u.token == null) {
            u.token = UUID.randomUUID().toString();
            usersByToken.put(u.token, u);
        }
        return u;
    }

    /** The user that a token names, or null. */
    public User byToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") || path.startsWith("/img/")) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                byte[] f = files.containsKey(name) ? files.get(name) : Png.forName(name);
                reply(ex, f == null ? 404 : 200, f == null ? new byte[0] : f);
                return;
            }
            int base = path.indexOf("/efficiency");
            Handler h = base < 0 ? null : routes.get(path.substring(base + "/efficiency".length()));
            if (h == null) {
                reply(ex, 404, new byte[0]);
                return;
            }
            JsonObject req = parse(ex);
            JsonObject env = new JsonObject();
            try {
                Object d = h.handle(req, byToken(req.has("token") ? req.get("token").getAsString() : null));
                env.addProperty("msgCode", 200);
                env.addProperty("msg", "success");
                env.add("data", d instanceof JsonElement ? (JsonElement) d : GSON.toJsonTree(d));
            } catch (ApiError e) {
                env.addProperty("msgCode", e.code);
                env.addProperty("msg", e.getMessage());
            }
            reply(ex, 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The JSON body, or for multipart the text fields as strings and each file part as "file:NAME" -> stored file URL. */
    private JsonObject parse(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            return Multipart.parse(this, type, body);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    public static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
