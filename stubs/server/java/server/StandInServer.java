/*
 * Stand-in for the app's backend: an HTTP server over its own data file server-data.json (test class
 * path): POST /api/<cmd> (form fields), GET /h5/<page> (HTML), GET /img/<name>.png (a solid PNG).
 * "{base}" in the data becomes url(). Tokens, SMS codes and changes live in memory until reset().
 * Java API: start() (127.0.0.1, a free port); url() ("http://127.0.0.1:PORT/", for AppConfig.serverUrl);
 * reset() (reloads the data, clears all state); lastSmsCode(phone); events() (uploaded statistics);
 * tokenOf(userId) (a new token of the user) and userJson(userId) (UserInfo JSON), for
 * UserSession.login(UserInfo.parse(userJson), token).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.StreamSupport;
import javax.imageio.ImageIO;

public class StandInServer {
    /** Commands open without a signed-in user. */
    private static final Set<Integer> OPEN = Set.of(10001, 10002, 10003, 10004, 10101, 10102, 10103, 10106, 10107, 10108, 10501, 10601, 11501, 11502, 11503);
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private interface Command {
        JsonElement run(Map<String, String> p, JsonObject user) throws Refusal;
    }

    private static class Refusal extends Exception {
        Refusal(String msg) {
            super(msg);
        }
    }

    private final HttpServer http;
    private final Map<Integer, Command> commands = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonElement> events = new ArrayList<>();
    private final Random random = new Random();
    private JsonObject data;

    public static StandInServer start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        StandInServer server = new StandInServer();
        server.http.start();
        return server;
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        register();
        reset();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void reset() {
        try (InputStreamReader in = new InputStreamReader(StandInServer.class.getResourceAsStream("/server-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonObject user : objects(list("users"))) {
            user.addProperty("newbieUntil", System.currentTimeMillis() + user.get("newbieSeconds").getAsLong() * 1000);
        }
        tokens.clear();
        codes.clear();
        events.clear();
    }

    public synchronized List<JsonElement> events() {
        return new ArrayList<>(events);
    }

    public synchronized String lastSmsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized String tokenOf(String userId) {
        return signIn(find("users", "userId", userId)).get("token").getAsString();
    }

    public synchronized String userJson(String userId) {
        return userInfo(find("users", "userId", userId)).toString().replace("{base}", url());
    }

    private void on(int cmd, Command command) {
        commands.put(cmd, command);
    }

    private void register() {
        on(10001, (p, u) -> {
            String phone = phone(p.get("phone"));
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
            return new JsonObject();
        });
        on(10002, (p, u) -> {
            checkCode(p.get("phone"), p.get("code"));
            return signIn(userByPhone(p.get("phone")));
        });
        on(10003, (p, u) -> {
            JsonObject user = find("users", "userId", p.get("userId"));
            if (user == null || user.has("cancelled") || !str(user, "sdkToken").equals(p.get("sdkToken"))) {
                throw new Refusal("登录已失效，请重新登录");
            }
            return signIn(user);
        });
        on(10004, (p, u) -> {
            String token = p.getOrDefault("umToken", "");
            if (!token.matches("umv-\\d{11}")) {
                throw new Refusal("手机号认证失败");
            }
            return signIn(userByPhone(token.substring(4)));
        });
        on(10005, (p, u) -> userInfo(u));
        on(10006, (p, u) -> {
            if (!str(u, "password").equals(p.get("oldPassword"))) {
                throw new Refusal("原密码错误");
            }
            return setPassword(u, p.get("newPassword"));
        });
        on(10007, (p, u) -> {
            if (str(u, "phone").isEmpty()) {
                throw new Refusal("请先绑定手机号");
            }
            checkCode(str(u, "phone"), p.get("code"));
            return setPassword(u, p.get("newPassword"));
        });
        on(10008, (p, u) -> {
            String phone = phone(p.get("phone"));
            checkCode(phone, p.get("code"));
            if (first(list("users"), o -> phone.equals(str(o, "phone")) && o != u && !o.has("cancelled")) != null) {
                throw new Refusal("该手机号已绑定其他账号");
            }
            u.addProperty("phone", phone);
            return userInfo(u);
        });
        on(10009, (p, u) -> {
            String nickname = p.getOrDefault("nickname", "").trim();
            if (nickname.isEmpty()) {
                throw new Refusal("昵称不能为空");
            }
            u.addProperty("nickname", nickname);
            return userInfo(u);
        });
        on(10010, (p, u) -> checkCancellable(u));
        on(10011, (p, u) -> {
            String value = p.getOrDefault("value", "");
            boolean isPhone = "1".equals(p.get("isPhone"));
            if (value.isEmpty()) {
                throw new Refusal("");
            }
            if (!value.equals(str(u, isPhone ? "phone" : "userName"))) {
                throw new Refusal(isPhone ? "手机号不正确" : "账号不正确");
            }
            return obj("msg", "注销后账号 " + value + " 的数据将无法恢复，确定注销吗？");
        });
        on(10012, (p, u) -> {
            checkCancellable(u);
            u.addProperty("cancelled", true);
            tokens.values().removeIf(str(u, "userId")::equals);
            return obj("msg", "账号已注销");
        });
        on(10101, (p, u) -> {
            JsonObject config = data.getAsJsonObject("config").deepCopy();
            if (u == null || !u.has("returning")) {
                config.remove("returnTaskInfo");
            }
            return config;
        });
        on(10102, (p, u) -> data.get("home"));
        on(10103, (p, u) -> {
            JsonObject festival = data.getAsJsonObject("festival");
            String today = LocalDate.now().toString();
            boolean on = today.compareTo(str(festival, "start")) >= 0 && today.compareTo(str(festival, "end")) <= 0;
            return obj("popInfo", on ? obj("imageUrl", festival.get("imageUrl"), "jumpInfo", festival.get("jumpInfo")) : null);
        });
        on(10104, (p, u) -> {
            JsonArray done = array(u, "recommended");
            for (JsonElement appId : list("recommend")) {
                if (!done.contains(appId)) {
                    done.add(appId);
                    JsonObject game = find("games", "appId", appId.getAsString());
                    return obj("appId", appId, "appName", game.get("appName"), "reason", game.get("reason"));
                }
            }
            return JsonNull.INSTANCE;
        });
        on(10105, (p, u) -> obj("msgCounts", obj("3", filter(array(u, "messages"), m -> !m.get("read").getAsBoolean()).size()),
                "redDots", array(u, "redDots")));
        on(10106, (p, u) -> {
            JsonArray received = JsonParser.parseString(p.get("events")).getAsJsonArray();
            received.forEach(events::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("received", received.size());
            return answer;
        });
        on(10107, (p, u) -> new JsonObject());
        on(10108, (p, u) -> data.get("update"));
        on(10109, (p, u) -> obj("newbieRemainSeconds", Math.max(0, (u.get("newbieUntil").getAsLong() - System.currentTimeMillis()) / 1000)));
        on(10110, (p, u) -> {
            array(u, "redDots").remove(JsonParser.parseString(p.getOrDefault("key", "0")));
            return new JsonObject();
        });
        on(10501, (p, u) -> page(p, perGame(g -> appInfo(g, objects(g.getAsJsonArray("gifts")), u)), null));
        on(10502, (p, u) -> {
            for (JsonObject game : objects(list("games"))) {
                for (JsonObject gift : objects(game.getAsJsonArray("gifts"))) {
                    if (str(gift, "giftId").equals(p.get("giftId"))) {
                        JsonObject mine = object(u, "gifts");
                        if (mine.has(str(gift, "giftId"))) {
                            throw new Refusal("您已领取过该礼包");
                        }
                        if (gift.getAsJsonArray("codes").size() == 0) {
                            throw new Refusal("礼包已领完");
                        }
                        mine.add(str(gift, "giftId"), gift.getAsJsonArray("codes").remove(0));
                        return giftInfo(game, gift, u);
                    }
                }
            }
            throw new Refusal("礼包不存在");
        });
        on(10503, (p, u) -> page(p, perGame(g -> appInfo(g, filter(g.getAsJsonArray("gifts"), i -> object(u, "gifts").has(str(i, "giftId"))), u)), null));
        on(10601, (p, u) -> {
            Function<JsonObject, JsonObject> zone = c -> couponInfo(c, received(u, c) == null ? 0 : 1);
            return page(p, perGame(g -> obj("appInfo", obj("appId", g.get("appId"), "appName", g.get("appName")),
                    "couponList", filter(list("coupons"), c -> c.get("appId").equals(g.get("appId"))).stream().map(zone).toList())),
                    GSON.toJson(filter(list("coupons"), c -> c.has("featured")).stream().map(zone).toList()));
        });
        on(10602, (p, u) -> {
            JsonObject coupon = find("coupons", "couponId", p.get("couponId"));
            if (received(u, coupon) != null) {
                throw new Refusal("您已领取过该代金券");
            }
            array(u, "coupons").add(obj("couponId", coupon.get("couponId"), "status", 0));
            return couponInfo(coupon, 1);
        });
        on(10603, (p, u) -> {
            int status = num(p, "status", 0);
            return page(p, filter(array(u, "coupons"), c -> c.get("status").getAsInt() == status).stream()
                    .map(c -> couponInfo(find("coupons", "couponId", str(c, "couponId")), status)).toList(), null);
        });
        on(10701, (p, u) -> array(u, "roles"));
        on(10702, (p, u) -> {
            JsonObject role = first(array(u, "roles"), r -> str(r, "roleId").equals(p.get("roleId")));
            if (role.has("applied")) {
                throw new Refusal("该角色已申请返利");
            }
            role.addProperty("applied", true);
            return obj("msg", "返利申请已提交");
        });
        on(11104, (p, u) -> page(p, filter(array(u, "points"), i -> i.get("type").getAsInt() == num(p, "type", 1)), null));
        on(11201, (p, u) -> {
            String keyword = p.getOrDefault("keyword", "");
            return page(p, filter(array(u, "qa"), q -> q.get("type").getAsInt() == num(p, "type", 1)
                    && (str(q, "title").contains(keyword) || str(q, "content").contains(keyword))), null);
        });
        on(11301, (p, u) -> page(p, objects(array(u, "treasure")), null));
        on(11401, (p, u) -> {
            List<JsonObject> all = objects(array(u, "messages"));
            JsonObject page = page(p, all, null);
            slice(p, all).forEach(m -> m.addProperty("read", true));
            return page;
        });
        on(11501, (p, u) -> page(p, objects(list("strategies")), null));
        on(11502, (p, u) -> page(p, objects(list("banners")), null));
        on(11503, (p, u) -> page(p, objects(list("activities")), null));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.startsWith("/api/")) {
            Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(exchange, 200, "application/json; charset=utf-8", answer(Integer.parseInt(path.substring(5)), params).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/h5/")) {
            String html = "<html><body><h1>" + path.substring(4) + "</h1><p>" + (query == null ? "" : URLDecoder.decode(query, "UTF-8").replace("&", "&amp;").replace("<", "&lt;")) + "</p></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
            graphics.fillRect(0, 0, 160, 160);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized String answer(int cmd, Map<String, String> params) {
        JsonObject answer = obj("code", 0, "msg", "", "data", null);
        try {
            Command command = commands.get(cmd);
            if (command == null) {
                throw new Refusal("未知命令 " + cmd);
            }
            JsonObject user = find("users", "userId", tokens.get(params.get("token")));
            if (user == null && !OPEN.contains(cmd)) {
                throw new Refusal("请先登录");
            }
            answer.add("data", command.run(params, user));
            answer.addProperty("code", 1);
        } catch (Refusal e) {
            answer.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("msg", "参数错误");
        }
        return GSON.toJson(answer).replace("{base}", url());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private JsonObject signIn(JsonObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, str(user, "userId"));
        return obj("token", token, "user", userInfo(user));
    }

    /** The signed-in user of a phone, a new one when the phone has none. */
    private JsonObject userByPhone(String phone) {
        JsonObject user = first(list("users"), o -> phone.equals(str(o, "phone")) && !o.has("cancelled"));
        if (user != null) {
            return user;
        }
        int id = 1001 + list("users").size();
        user = obj("userId", String.valueOf(id), "userName", "user" + id, "nickname", "玩家" + phone.substring(7),
                "avatarUrl", "{base}img/avatar.png", "phone", phone, "passwordType", 0, "accountType", 0,
                "newbieUntil", System.currentTimeMillis() + 7 * 86400_000L);
        list("users").add(user);
        return user;
    }

    private static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userId", "userName", "nickname", "avatarUrl", "phone", "passwordType", "accountType"}) {
            info.add(key, user.get(key));
        }
        return info;
    }

    private static String phone(String phone) throws Refusal {
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new Refusal("手机号格式错误");
        }
        return phone;
    }

    private void checkCode(String phone, String code) throws Refusal {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refusal("验证码错误");
        }
    }

    private static JsonElement setPassword(JsonObject user, String password) throws Refusal {
        if (password == null || password.length() < 6) {
            throw new Refusal("新密码至少6位");
        }
        user.addProperty("password", password);
        user.addProperty("passwordType", 1);
        return new JsonObject();
    }

    private static JsonElement checkCancellable(JsonObject user) throws Refusal {
        if (!str(user, "cancelRefusal").isEmpty()) {
            throw new Refusal(str(user, "cancelRefusal"));
        }
        return new JsonObject();
    }

    /** The games' items made by make, without the games it answers null for. */
    private List<JsonObject> perGame(Function<JsonObject, JsonObject> make) {
        return objects(list("games")).stream().map(make).filter(Objects::nonNull).toList();
    }

    /** null when there are no gifts. */
    private static JsonObject appInfo(JsonObject game, List<JsonObject> gifts, JsonObject user) {
        return gifts.isEmpty() ? null : obj("appId", game.get("appId"), "appName", game.get("appName"), "giftList", gifts.stream().map(g -> giftInfo(game, g, user)).toList());
    }

    private static JsonObject giftInfo(JsonObject game, JsonObject gift, JsonObject user) {
        JsonElement code = user == null ? null : object(user, "gifts").get(str(gift, "giftId"));
        return obj("giftId", gift.get("giftId"), "appId", game.get("appId"), "giftName", gift.get("giftName"),
                "content", gift.get("content"), "giftCode", code, "usage", gift.get("usage"));
    }

    private static JsonObject couponInfo(JsonObject coupon, int status) {
        JsonObject info = coupon.deepCopy();
        info.addProperty("status", status);
        return info;
    }

    /** The user's record {couponId, status} of a coupon, or null. */
    private static JsonObject received(JsonObject user, JsonObject coupon) {
        return user == null ? null : first(array(user, "coupons"), c -> c.get("couponId").equals(coupon.get("couponId")));
    }

    /** A copy of the page's items, with the total and an optional extra. */
    private static JsonObject page(Map<String, String> p, List<? extends JsonElement> items, String extra) {
        return obj("list", slice(p, items), "total", items.size(), "extra", extra);
    }

    private static <T> List<T> slice(Map<String, String> p, List<T> items) {
        int size = Math.max(1, num(p, "pageSize", 20));
        int from = Math.min(items.size(), (Math.max(1, num(p, "page", 1)) - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            object.add((String) keyValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return object;
    }

    private JsonObject find(String list, String key, String value) {
        return value == null ? null : first(list(list), o -> value.equals(str(o, key)));
    }

    private JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }

    private static List<JsonObject> objects(JsonArray array) {
        return filter(array, o -> true);
    }

    private static JsonObject first(JsonArray array, Predicate<JsonObject> test) {
        return filter(array, test).stream().findFirst().orElse(null);
    }

    private static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> test) {
        return StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsJsonObject).filter(test).toList();
    }

    /** A user's array, created empty when missing. */
    private static JsonArray array(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    private static JsonObject object(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonObject());
        }
        return owner.getAsJsonObject(key);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(Map<String, String> p, String key, int fallback) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
