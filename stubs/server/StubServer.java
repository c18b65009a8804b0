// Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1 that
// answers the app's `POST api/{name}` calls from the in-memory ServerState, with replies
// `{"code","msg","data"}` (0 success, 401 login required, 307 phone not registered), and serves the
// agreement/policy pages under `page/`. Tests start it in-process; main() runs it standalone.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final int requestedPort;
    private final ServerState state = new ServerState();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(int port) {
        this.requestedPort = port;
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/api/", this::handleApi);
        server.createContext("/page/", this::handlePage);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public ServerState state() {
        return state;
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            JsonObject body = readBody(exchange);
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            Object data = dispatch(name, body, token);
            reply.put("code", 0);
            reply.put("msg", "ok");
            reply.put("data", data);
        } catch (ServerState.ApiException e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
            reply.put("data", null);
        } catch (RuntimeException e) {
            reply.put("code", 500);
            reply.put("msg", "服务器错误：" + e);
            reply.put("data", null);
        }
        send(exchange, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException, ServerState.ApiException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (text.isBlank()) return new JsonObject();
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) throw new ServerState.ApiException(400, "请求格式错误");
            return element.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ServerState.ApiException(400, "请求格式错误");
        }
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject body, String key) throws ServerState.ApiException {
        String value = str(body, key);
        if (value == null || value.isEmpty()) throw new ServerState.ApiException(1, "缺少参数" + key);
        return value;
    }

    private static int integer(JsonObject body, String key) throws ServerState.ApiException {
        try {
            return Integer.parseInt(required(body, key));
        } catch (NumberFormatException e) {
            throw new ServerState.ApiException(1, "参数" + key + "不是数字");
        }
    }

    private Object dispatch(String name, JsonObject body, String token) throws ServerState.ApiException {
        switch (name) {
            case "login/phone":
                return loginData(state.loginByPhone(required(body, "username"), required(body, "password")));
            case "login/third":
                return loginData(state.loginByThird(str(body, "platform"), str(body, "openId"),
                        str(body, "nickname"), str(body, "avatar")));
            case "sms/send":
                state.sendSmsCode(str(body, "phone"));
                return null;
            case "app/config": {
                Map<String, Object> config = new LinkedHashMap<>();
                synchronized (state) {
                    config.put("showTrial", state.showTrial);
                    config.put("charge", state.charge);
                    config.put("showAd", state.showAd);
                    config.put("payMethods", state.payMethods);
                }
                return config;
            }
            case "app/info": {
                Map<String, Object> info = new LinkedHashMap<>();
                synchronized (state) {
                    info.put("icpApp", state.icpApp);
                    info.put("contact", Map.of("email", state.contactEmail));
                }
                return info;
            }
            case "app/ipCity":
                synchronized (state) {
                    return state.ipCity;
                }
            case "push/regId":
                return state.regId(str(body, "client"), str(body, "deviceId"));
            case "push/poll":
                return state.pollPushes(required(body, "regId"));
            case "goods/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (ServerState.Goods g : state.goods()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", g.id);
                    m.put("name", g.name);
                    m.put("price", g.price);
                    m.put("originPrice", g.originPrice);
                    m.put("days", g.days);
                    m.put("recommend", g.recommend);
                    list.add(m);
                }
                return list;
            }
            default:
                return dispatchSignedIn(name, body, token);
        }
    }

    /** Calls that need a session: without one the answer is 401. */
    private Object dispatchSignedIn(String name, JsonObject body, String token) throws ServerState.ApiException {
        ServerState.User user = state.userByToken(token);
        if (user == null) {
            if (!isKnownSignedInCall(name)) throw new ServerState.ApiException(404, "未知接口：" + name);
            throw new ServerState.ApiException(401, "登录已失效，请重新登录");
        }
        String userId = user.id;
        switch (name) {
            case "user/info":
                return loginData(token);
            case "user/bindPhone":
                state.bindPhone(userId, required(body, "phone"), required(body, "code"));
                return loginData(token);
            case "user/delete":
                state.deleteUser(userId);
                return null;
            case "user/postponeVip":
                return state.randomPostponeVip(userId);
            case "couple/bind":
                state.requestBind(userId, required(body, "phone"));
                return null;
            case "couple/info": {
                String partnerId = state.partnerOf(userId);
                ServerState.User partner = partnerId == null ? null : state.user(partnerId);
                if (partner == null) return null;
                Map<String, Object> info = new LinkedHashMap<>();
                synchronized (state) {
                    info.put("userId", partner.id);
                    info.put("username", partner.username);
                    info.put("nickname", partner.nickname);
                }
                return info;
            }
            case "couple/answer": {
                JsonElement agree = body.get("agree");
                state.answerBind(userId, required(body, "requesterId"),
                        agree != null && !agree.isJsonNull() && agree.getAsBoolean(), str(body, "msgId"));
                return null;
            }
            case "couple/unbind":
                state.unbind(userId);
                return null;
            case "vibrate/start": {
                Map<String, Object> payload = new LinkedHashMap<>();
                payload.put("type", "startVibrate");
                payload.put("mode", integer(body, "mode"));
                payload.put("level", integer(body, "level"));
                pushToPartner(userId, GSON.toJson(payload));
                return null;
            }
            case "vibrate/stop":
                pushToPartner(userId, "{\"type\":\"stopVibrate\"}");
                return null;
            case "vibrate/notifyRunning":
                pushToPartner(userId, "{\"type\":\"notifyRunning\"}");
                return null;
            case "vibrate/notifyStopped":
                pushToPartner(userId, "{\"type\":\"notifyStopped\"}");
                return null;
            case "notification/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (ServerState.Notification n : state.unreadNotifications(userId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", n.id);
                    m.put("title", n.title);
                    m.put("content", n.content);
                    m.put("extras", n.extras);
                    list.add(m);
                }
                return list;
            }
            case "notification/read":
                state.markNotificationRead(userId, required(body, "id"));
                return null;
            case "push/register":
                state.registerPushIds(userId, str(body, "jpushId"), str(body, "getuiId"));
                return null;
            case "pay/create":
                return state.createOrder(userId, required(body, "goodsId"), required(body, "payMethod"));
            case "pay/query": {
                ServerState.Order order = state.order(required(body, "orderId"));
                if (order == null || !order.userId.equals(userId)) throw new ServerState.ApiException(1, "订单不存在");
                synchronized (state) {
                    return order.paid;
                }
            }
            default:
                throw new ServerState.ApiException(404, "未知接口：" + name);
        }
    }

    private static boolean isKnownSignedInCall(String name) {
        return List.of("user/info", "user/bindPhone", "user/delete", "user/postponeVip", "couple/bind",
                "couple/info", "couple/answer", "couple/unbind", "vibrate/start", "vibrate/stop",
                "vibrate/notifyRunning", "vibrate/notifyStopped", "notification/list", "notification/read",
                "push/register", "pay/create", "pay/query").contains(name);
    }

    private void pushToPartner(String userId, String payload) throws ServerState.ApiException {
        String partnerId = state.partnerOf(userId);
        if (partnerId == null) throw new ServerState.ApiException(1, "未绑定对象");
        state.push(partnerId, payload);
    }

    /** LoginRespData for the session: the token and the user's info. */
    private Map<String, Object> loginData(String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (state) {
            ServerState.User user = state.userByToken(token);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", user.id);
            info.put("username", user.username);
            info.put("nickname", user.nickname);
            info.put("avatar", user.avatar);
            info.put("vipExpires", user.vipExpires);
            data.put("token", token);
            data.put("userInfo", info);
        }
        return data;
    }

    private static final Map<String, String[]> PAGES = Map.of(
            "agreement", new String[]{"用户协议", "使用本应用即表示你同意遵守本协议。VIP服务按购买或延期的时长提供，到期后自动失效。"},
            "policy", new String[]{"隐私政策", "我们仅收集提供服务所需的信息：手机号、设备识别码和推送ID，用于登录、绑定对象和消息推送。"},
            "personal-info", new String[]{"个人信息收集清单", "手机号：登录与绑定对象；设备识别码：区分和识别用户；推送ID：接收对象发来的振动消息。"},
            "sdk-list", new String[]{"第三方共享清单", "极光推送、个推：消息推送；广告SDK：展示广告。共享的信息为设备识别码与推送ID。"});

    private void handlePage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/page/".length());
        String[] page = PAGES.get(name);
        if (page == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head>"
                + "<body><h2>" + page[0] + "</h2><p>" + page[1] + "</p></body></html>";
        send(exchange, "text/html; charset=utf-8", html);
    }

    private static void send(HttpExchange exchange, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        server.start();
        System.out.println("Stub server running at " + server.baseUrl());
    }
}
