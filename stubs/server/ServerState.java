// Stand-in for the app's backend (not the real service): the in-memory data of the stub server
// (users, sessions, partner bindings, bind requests, notifications, goods, config, app info, SMS
// codes, push queues, orders) and the operations on it. Tests reach it with StubServer.state().
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class ServerState {
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static final class User {
        public final String id;
        public String username;
        public String password;
        public String nickname;
        public String avatar;
        public Long vipExpires;
        public String platform;
        public String openId;
        public String partnerId;
        /** One entry per device: the pair of push ids it registered. */
        public final List<Device> devices = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    public static final class Device {
        public final String jpushId;
        public final String getuiId;

        Device(String jpushId, String getuiId) {
            this.jpushId = jpushId;
            this.getuiId = getuiId;
        }
    }

    public static final class BindRequest {
        public final String msgId;
        public final String requesterId;
        public final String targetId;

        BindRequest(String msgId, String requesterId, String targetId) {
            this.msgId = msgId;
            this.requesterId = requesterId;
            this.targetId = targetId;
        }
    }

    public static final class Notification {
        public final String id;
        public final String title;
        public final String content;
        public final String extras;
        public boolean read;

        Notification(String id, String title, String content, String extras) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.extras = extras;
        }
    }

    public static final class Goods {
        public final String id;
        public final String name;
        public final double price;
        public final double originPrice;
        public final int days;
        public final boolean recommend;

        Goods(String id, String name, double price, double originPrice, int days, boolean recommend) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.originPrice = originPrice;
            this.days = days;
            this.recommend = recommend;
        }
    }

    public static final class Order {
        public final String id;
        public final String userId;
        public final String goodsId;
        public final String payMethod;
        public boolean paid;

        Order(String id, String userId, String goodsId, String payMethod) {
            this.id = id;
            this.userId = userId;
            this.goodsId = goodsId;
            this.payMethod = payMethod;
        }
    }

    /** An answer other than success: the code and message the client receives. */
    public static final class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Random random = new Random();
    private int nextId = 10000;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, BindRequest> bindRequests = new LinkedHashMap<>();
    private final Map<String, List<Notification>> notifications = new HashMap<>();
    private final List<Goods> goods = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> regIds = new HashMap<>();
    private final Map<String, List<String>> pushQueues = new HashMap<>();

    public Boolean showTrial = true;
    public Boolean charge = true;
    public Boolean showAd = true;
    public List<String> payMethods = new ArrayList<>(List.of("wechat", "alipay"));
    public String icpApp = "京ICP备00000000号-1A";
    public String contactEmail = "support@example.com";
    public String ipCity = "杭州市";

    public ServerState() {
        addUser("13800000000", "123456");
        addGoods("VIP月卡", 12.0, 18.0, 30, false);
        addGoods("VIP季卡", 30.0, 54.0, 90, true);
        addGoods("VIP年卡", 98.0, 216.0, 365, false);
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    // ---- users and sessions ----

    /** A phone-registered user; returns its id. */
    public synchronized String addUser(String phone, String password) {
        User user = new User(newId("u"));
        user.username = phone;
        user.password = password;
        user.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(user.id, user);
        return user.id;
    }

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    public synchronized User findUserByPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.username)) return user;
        }
        return null;
    }

    /** Opens a session for the user and returns its token. */
    public synchronized String createSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** The user the token signs in, or null. */
    public synchronized User userByToken(String token) {
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : users.get(userId);
    }

    public synchronized String loginByPhone(String username, String password) throws ApiException {
        User user = findUserByPhone(username);
        if (user == null) throw new ApiException(307, "该手机号未注册");
        if (user.password == null || !user.password.equals(password)) throw new ApiException(1, "账号或密码错误");
        return createSession(user.id);
    }

    /** Signs in the user of this platform account, registering one the first time. */
    public synchronized String loginByThird(String platform, String openId, String nickname, String avatar)
            throws ApiException {
        if (platform == null || platform.isEmpty() || openId == null || openId.isEmpty()) {
            throw new ApiException(1, "缺少第三方账号信息");
        }
        User found = null;
        for (User user : users.values()) {
            if (platform.equals(user.platform) && openId.equals(user.openId)) found = user;
        }
        if (found == null) {
            found = new User(newId("u"));
            found.platform = platform;
            found.openId = openId;
            found.nickname = nickname;
            found.avatar = avatar;
            users.put(found.id, found);
        }
        return createSession(found.id);
    }

    /** Ends every session of the user and tells its devices ("forcedOffline"). */
    public synchronized void forceOffline(String userId) {
        sessions.values().removeIf(userId::equals);
        push(userId, "{\"type\":\"forcedOffline\"}");
    }

    public synchronized void deleteUser(String userId) {
        User user = users.remove(userId);
        if (user == null) return;
        if (user.partnerId != null) {
            User partner = users.get(user.partnerId);
            if (partner != null) {
                partner.partnerId = null;
                push(partner.id, "{\"type\":\"bindStateChange\"}");
            }
        }
        sessions.values().removeIf(userId::equals);
        bindRequests.values().removeIf(r -> r.requesterId.equals(userId) || r.targetId.equals(userId));
        notifications.remove(userId);
    }

    public synchronized Long vipExpires(String userId) {
        User user = users.get(userId);
        return user == null ? null : user.vipExpires;
    }

    public synchronized void setVipExpires(String userId, Long millis) {
        User user = users.get(userId);
        if (user != null) user.vipExpires = millis;
    }

    /** Extends VIP by [millis] from the later of now and the current expiry; returns the new expiry. */
    public synchronized long extendVip(String userId, long millis) {
        User user = users.get(userId);
        long now = System.currentTimeMillis();
        long base = user.vipExpires == null ? now : Math.max(now, user.vipExpires);
        user.vipExpires = base + millis;
        return user.vipExpires;
    }

    /** Adds a random 0.2 to 5 days of VIP; returns the new expiry. */
    public synchronized long randomPostponeVip(String userId) {
        long min = DAY_MILLIS / 5;
        long max = 5 * DAY_MILLIS;
        return extendVip(userId, min + (long) (random.nextDouble() * (max - min)));
    }

    // ---- SMS ----

    public synchronized String sendSmsCode(String phone) throws ApiException {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiException(1, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Gives the user this phone as username, once the SMS code matches. */
    public synchronized void bindPhone(String userId, String phone, String code) throws ApiException {
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) throw new ApiException(1, "验证码错误");
        User owner = findUserByPhone(phone);
        if (owner != null && !owner.id.equals(userId)) throw new ApiException(1, "该手机号已被其他账号绑定");
        smsCodes.remove(phone);
        users.get(userId).username = phone;
    }

    // ---- partners ----

    public synchronized String partnerOf(String userId) {
        User user = users.get(userId);
        return user == null ? null : user.partnerId;
    }

    /** Binds two users directly and tells both ("bindStateChange"). */
    public synchronized void bindPartners(String userIdA, String userIdB) {
        users.get(userIdA).partnerId = userIdB;
        users.get(userIdB).partnerId = userIdA;
        push(userIdA, "{\"type\":\"bindStateChange\"}");
        push(userIdB, "{\"type\":\"bindStateChange\"}");
    }

    public synchronized void unbind(String userId) throws ApiException {
        User user = users.get(userId);
        if (user.partnerId == null) throw new ApiException(1, "未绑定对象");
        User partner = users.get(user.partnerId);
        user.partnerId = null;
        push(userId, "{\"type\":\"bindStateChange\"}");
        if (partner != null) {
            partner.partnerId = null;
            push(partner.id, "{\"type\":\"bindStateChange\"}");
        }
    }

    /** Queues a bind request to the user with this phone as a "bindRequest" push; returns the message id. */
    public synchronized String requestBind(String requesterId, String phone) throws ApiException {
        User requester = users.get(requesterId);
        User target = findUserByPhone(phone);
        if (target == null) throw new ApiException(307, "对方未注册");
        if (target.id.equals(requesterId)) throw new ApiException(1, "不能绑定自己");
        if (requester.partnerId != null) throw new ApiException(1, "你已绑定对象，请先解绑");
        if (target.partnerId != null) throw new ApiException(1, "对方已绑定其他对象");
        String requesterName = requester.username != null ? requester.username : requester.nickname;
        String msgId = newId("m");
        bindRequests.put(msgId, new BindRequest(msgId, requesterId, target.id));
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("requesterId", requesterId);
        extras.put("requesterUsername", requesterName);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("id", msgId);
        msg.put("type", "bindRequest");
        msg.put("content", requesterName + "请求与你绑定");
        msg.put("extras", StubServer.GSON.toJson(extras));
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("type", "bindRequest");
        payload.put("msg", msg);
        push(target.id, StubServer.GSON.toJson(payload));
        return msgId;
    }

    /** The target's answer to a bind request (found by message id, else by requester). */
    public synchronized void answerBind(String userId, String requesterId, boolean agree, String msgId)
            throws ApiException {
        BindRequest request = msgId == null ? null : bindRequests.get(msgId);
        if (request == null) {
            for (BindRequest r : bindRequests.values()) {
                if (r.requesterId.equals(requesterId) && r.targetId.equals(userId)) request = r;
            }
        }
        if (request == null || !request.targetId.equals(userId) || !request.requesterId.equals(requesterId)) {
            throw new ApiException(1, "绑定请求不存在或已失效");
        }
        bindRequests.remove(request.msgId);
        if (!agree) return;
        User requester = users.get(requesterId);
        User target = users.get(userId);
        if (requester == null) throw new ApiException(1, "对方账号不存在");
        if (requester.partnerId != null || target.partnerId != null) throw new ApiException(1, "已绑定其他对象");
        bindPartners(requesterId, userId);
    }

    public synchronized List<BindRequest> bindRequests() {
        return new ArrayList<>(bindRequests.values());
    }

    // ---- notifications ----

    public synchronized String addNotification(String userId, String title, String content, String extras) {
        Notification n = new Notification(newId("n"), title, content, extras);
        notifications.computeIfAbsent(userId, k -> new ArrayList<>()).add(n);
        return n.id;
    }

    public synchronized List<Notification> notifications(String userId) {
        return new ArrayList<>(notifications.getOrDefault(userId, List.of()));
    }

    public synchronized List<Notification> unreadNotifications(String userId) {
        List<Notification> list = new ArrayList<>();
        for (Notification n : notifications.getOrDefault(userId, List.of())) {
            if (!n.read) list.add(n);
        }
        return list;
    }

    public synchronized void markNotificationRead(String userId, String id) throws ApiException {
        for (Notification n : notifications.getOrDefault(userId, List.of())) {
            if (n.id.equals(id)) {
                n.read = true;
                return;
            }
        }
        throw new ApiException(1, "通知不存在");
    }

    // ---- push ----

    /** The registration id of a push client on a device; the same pair always gets the same id. */
    public synchronized String regId(String client, String deviceId) throws ApiException {
        if (client == null || deviceId == null || deviceId.isEmpty()) throw new ApiException(1, "参数错误");
        return regIds.computeIfAbsent(client + ":" + deviceId, k -> client + "-" + UUID.randomUUID().toString().replace("-", ""));
    }

    /** Ties a device's push ids to the user, away from any user they were tied to before. */
    public synchronized void registerPushIds(String userId, String jpushId, String getuiId) throws ApiException {
        String j = jpushId == null || jpushId.isEmpty() ? null : jpushId;
        String g = getuiId == null || getuiId.isEmpty() ? null : getuiId;
        if (j == null && g == null) throw new ApiException(1, "没有推送ID");
        for (User user : users.values()) {
            user.devices.removeIf(d -> (j != null && j.equals(d.jpushId)) || (g != null && g.equals(d.getuiId)));
        }
        users.get(userId).devices.add(new Device(j, g));
    }

    /** Queues the payload once per device of the user (JPush when the device has it, else Getui). */
    public synchronized void push(String userId, String payload) {
        User user = users.get(userId);
        if (user == null) return;
        for (Device d : user.devices) {
            String regId = d.jpushId != null ? d.jpushId : d.getuiId;
            pushQueues.computeIfAbsent(regId, k -> new ArrayList<>()).add(payload);
        }
    }

    /** Takes the payloads queued for the id. */
    public synchronized List<String> pollPushes(String regId) {
        List<String> list = pushQueues.remove(regId);
        return list == null ? new ArrayList<>() : list;
    }

    /** Looks at the queued payloads without taking them. */
    public synchronized List<String> peekPushes(String regId) {
        return new ArrayList<>(pushQueues.getOrDefault(regId, List.of()));
    }

    // ---- goods and orders ----

    public synchronized String addGoods(String name, double price, double originPrice, int days, boolean recommend) {
        Goods g = new Goods(newId("g"), name, price, originPrice, days, recommend);
        goods.add(g);
        return g.id;
    }

    public synchronized List<Goods> goods() {
        return new ArrayList<>(goods);
    }

    public synchronized String createOrder(String userId, String goodsId, String payMethod) throws ApiException {
        if (findGoods(goodsId) == null) throw new ApiException(1, "商品不存在");
        if (payMethods == null || !payMethods.contains(payMethod)) throw new ApiException(1, "不支持的支付方式");
        Order order = new Order(newId("o"), userId, goodsId, payMethod);
        orders.put(order.id, order);
        return order.id;
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** The payment arrived: marks the order paid and extends the buyer's VIP by the goods' days. */
    public synchronized boolean markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.paid) return false;
        order.paid = true;
        Goods g = findGoods(order.goodsId);
        if (users.containsKey(order.userId) && g != null) extendVip(order.userId, g.days * DAY_MILLIS);
        return true;
    }

    private Goods findGoods(String goodsId) {
        for (Goods g : goods) {
            if (g.id.equals(goodsId)) return g;
        }
        return null;
    }

    // ---- config ----

    public synchronized void setShowTrial(Boolean value) {
        showTrial = value;
    }

    public synchronized void setCharge(Boolean value) {
        charge = value;
    }

    public synchronized void setShowAd(Boolean value) {
        showAd = value;
    }

    public synchronized void setPayMethods(List<String> value) {
        payMethods = value == null ? null : new ArrayList<>(value);
    }

    public synchronized void setIpCity(String value) {
        ipCity = value;
    }

    public synchronized void setAppInfo(String icp, String email) {
        icpApp = icp;
        contactEmail = email;
    }
}
