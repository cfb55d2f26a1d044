/*
 * Stand-in for the SDK's platform server (its sign-in and billing service), which can't be had
 * here. A small HTTP server on 127.0.0.1 that answers every path the SDK calls, in the reply shape
 * the SDK parses ({"resultCode":100,"resultDesc":...,"data":...}), computed from the state it keeps:
 * accounts, login codes (printed to the console), game accounts, role data and events, orders,
 * coins, coupons, posts, friends and friend requests. Billing can't be had: an order it creates
 * stays unpaid; only a caller of markPaid (a test) makes it paid. It also stands in for the object
 * storage that UploadClient puts pictures and logs into (PUT /bucket/key, path style).
 *
 * Start: java standin.PlatformServer PORT   (the SDK then takes http://127.0.0.1:PORT as base URL)
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PlatformServer {
    public static final String UNPAID = "未支付";
    public static final String PAID = "支付成功";

    /** One platform account. */
    public static class User {
        public String userId, accid, nickName, password, mobile = "", avatar = "", gender = "", birthday = "",
                location = "", realName = "", idCardNo = "", background = "", createTime;
        public int coinCount, appCoinCount;
        public final List<JsonObject> gameAccounts = new ArrayList<>();
        public final List<Map<String, String>> roles = new ArrayList<>();
        public final List<String> events = new ArrayList<>();
        public final Map<String, String> remarks = new HashMap<>();
        public final List<String> friends = new ArrayList<>();
    }

    /** A goods order or a platform-coin recharge order. */
    public static class Order {
        public String outTradeNo, userId, status = UNPAID, createTime, couponNo;
        public boolean recharge;
        public int payChannel, coins;
        public double amount;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> coupons = new ArrayList<>();
    private final List<JsonObject> userCoupons = new ArrayList<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> games = new ArrayList<>();
    /** Stored objects by path (/bucket/key). */
    public final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>();
    private int loginType;
    private int nextId = 10001;

    public PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        coupons.add(coupon("C30", "满30减5", 5, 30, 100));
        coupons.add(coupon("C100", "满100减20", 20, 100, 10));
        games.add(game("1", "熊猫消消乐", "休闲"));
        games.add(game("2", "熊猫大冒险", "动作"));
        games.add(game("3", "熊猫三国", "策略"));
    }

    public static void main(String[] args) throws IOException {
        PlatformServer server = new PlatformServer(Integer.parseInt(args.length > 0 ? args[0] : "8080"));
        server.start();
        System.out.println("platform stand-in on " + server.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ---- what a test (the stand-in's own caller) may read or set ----

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    public synchronized Order order(String outTradeNo) {
        return orders.get(outTradeNo);
    }

    /** The user's orders, oldest first. */
    public synchronized List<Order> orders(String userId) {
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId.equals(userId)) mine.add(order);
        }
        return mine;
    }

    public synchronized String loginCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /** Billing: marks an order paid; a paid recharge order credits its coins. */
    public synchronized void markPaid(String outTradeNo) {
        Order order = orders.get(outTradeNo);
        if (order != null && UNPAID.equals(order.status)) {
            order.status = PAID;
            if (order.recharge) {
                users.get(order.userId).coinCount += order.coins;
            }
        }
    }

    /** Creates an account the way quick registration does. */
    public synchronized User register(String password, String mobile) {
        User user = new User();
        user.userId = String.valueOf(nextId++);
        user.accid = "acc" + user.userId;
        user.nickName = "pd" + user.userId;
        user.password = password;
        user.mobile = mobile == null ? "" : mobile;
        user.createTime = now();
        JsonObject account = new JsonObject();
        account.addProperty("game_account", user.userId + "_1");
        account.addProperty("account_nick_name", "小号1");
        account.addProperty("status", 1);
        user.gameAccounts.add(account);
        users.put(user.userId, user);
        return user;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
        byte[] reply;
        String type = "application/json;charset=utf-8";
        if ("PUT".equals(exchange.getRequestMethod())) {
            // Object storage: PUT /bucket/key stores the object, a GET of that path reads it.
            objects.put(path, body);
            // The ETag here is the hex form of Arrays.hashCode of the body, whereas S3-style
            // object storage gives the MD5 of the content for a simple PUT, so a client that
            // compares the ETag with its own MD5 would find no match here.
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            reply = new byte[0];
            type = "application/xml";
        } else if (objects.containsKey(path)) {
            reply = objects.get(path);
            type = "application/octet-stream";
        } else if (path.startsWith("/files/")) {
            reply = fileBytes(path.substring("/files/".length()));
            type = "application/octet-stream";
        } else if (path.startsWith("/image/")) {
            reply = icon(path);
            type = "image/png";
        } else if (path.startsWith("/docs/")) {
            reply = document(path.substring("/docs/".length()));
            type = "text/html;charset=utf-8";
        } else {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            JsonObject json;
            synchronized (this) {
                try {
                    json = route(path, p);
                } catch (Exception e) {
                    // what the platform answers: an unknown user, else a request it can't read
                    json = users.containsKey(p.get("user_id")) ? fail(106, "参数错误") : fail(105, "用户不存在");
                }
            }
            reply = json.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JsonObject route(String path, Map<String, String> p) {
        String[] parts = path.split("/");
        User me = users.get(p.get("user_id"));
        switch (path.replaceAll("/+$", "")) {
            case "/gameuser/init_data":
                JsonObject init = new JsonObject();
                JsonObject params = new JsonObject();
                params.addProperty("baseUrl", baseUrl().substring(0, baseUrl().length() - 1));
                params.addProperty("loginIconUrl", baseUrl() + "image/ic_app.png");
                params.addProperty("sdkLogoUrl", baseUrl() + "image/icon_logo.png");
                params.addProperty("defaultAvatarUrl", baseUrl() + "image/icon_default_avatar.png");
                params.addProperty("privacyPolicyUrl", baseUrl() + "docs/privacy_policy.html");
                params.addProperty("serviceAgreementUrl", baseUrl() + "docs/service_agreement.html");
                params.addProperty("channelDir", "PandaGameBox");
                params.addProperty("actionPrefix", "panda");
                params.addProperty("clientPackageName", "cn.panda.gamebox");
                params.addProperty("clientAppName", "熊猫盒子");
                params.addProperty("sdkCrashLogName", "box_sdk");
                params.addProperty("actionOauthLogin", "panda.cn.panda.gamebox.oauth");
                params.addProperty("schemePayType", "game_box/splash");
                init.addProperty("param_list", params.toString());
                init.addProperty("need_invite_code", false);
                init.addProperty("channel_no", "1_1_1");
                return ok(init);
            case "/gameuser/channel_config":
                JsonObject config = new JsonObject();
                JsonObject list = new JsonObject();
                list.addProperty("login_type", loginType);
                list.addProperty("pop_hide_time", 10);
                list.addProperty("quick_register", true);
                config.add("param_list", list);
                return ok(config);
            case "/gameuser/quick_register":
                return ok(userInfo(register(p.get("password"), null)));
            case "/gameuser/login":
                User byAccount = findAccount(p.get("mobile"));
                if (byAccount == null || !byAccount.password.equals(p.get("password"))) {
                    return fail(101, "账号或密码错误");
                }
                return ok(loginBean(byAccount));
            case "/user/get_login_code":
            case "/gameuser/send_set_mobile_ver_code":
                return sendCode(p.get("mobile"), null);
            case "/user/ver_code_login":
                if (!checkCode(p.get("mobile"), p.get("ver_code"))) return fail(104, "验证码错误");
                User byMobile = findAccount(p.get("mobile"));
                return ok(loginBean(byMobile != null ? byMobile : register("", p.get("mobile"))));
            case "/user/check_login_info":
                if (me == null || !loginInfoValid(me, p)) return fail(102, "登录信息已失效，请重新登录");
                return ok(loginBean(me));
            case "/gameuser/forget_password":
                User forgot = findAccount(p.get("mobile"));
                if (forgot == null || forgot.mobile.isEmpty()) return fail(105, "该手机号未注册");
                JsonObject idOnly = new JsonObject();
                idOnly.addProperty("user_id", forgot.userId);
                return sendCode(forgot.mobile, idOnly);
            case "/gameuser/reset_password":
                User reset = users.get(p.get("user_id"));
                if (reset == null || !checkCode(p.get("mobile"), p.get("ver_code"))) return fail(104, "验证码错误");
                reset.password = p.get("new_password");
                return ok("");
            case "/gameuser/is_adult":
                if (me == null) return fail(105, "用户不存在");
                JsonObject adult = new JsonObject();
                adult.addProperty("is_adult", isAdult(me.idCardNo));
                return ok(adult);
            case "/usercenter/user_center_info":
                User who = users.get(p.get("user_id"));
                return who == null ? fail(105, "用户不存在") : ok(userInfo(who));
            case "/usercenter/record_id_card":
                String idCard = p.getOrDefault("id_card_no", "");
                if (me == null || isEmpty(p.get("real_name")) || !idCard.matches("\\d{17}[\\dXx]")) {
                    return fail(106, "身份信息有误");
                }
                me.realName = p.get("real_name");
                me.idCardNo = idCard;
                return ok("");
            case "/gameuser/check_set_mobile_ver_code":
                if (me == null || !checkCode(p.get("mobile"), p.get("ver_code"))) return fail(104, "验证码错误");
                me.mobile = p.get("mobile");
                return ok("");
            case "/user/change_nickname":
                me.nickName = p.get("nick_name");
                return ok(userInfo(me));
            case "/user/modify_avatar":
                me.avatar = p.get("avatar");
                return ok("");
            case "/user/update_user_gender":
                me.gender = p.get("gender");
                return ok("");
            case "/gameuser/modify_birthday":
                me.birthday = p.get("user_birthday");
                return ok(userInfo(me));
            case "/gameuser/modify_location":
                me.location = p.get("location");
                return ok(userInfo(me));
            case "/gameuser/game_accounts":
                return me == null ? fail(105, "用户不存在") : ok(gson.toJsonTree(me.gameAccounts));
            case "/gameuser/create_game_account":
                JsonObject account = new JsonObject();
                account.addProperty("game_account", me.userId + "_" + (me.gameAccounts.size() + 1));
                account.addProperty("account_nick_name", p.get("account_nick_name"));
                account.addProperty("status", 1);
                me.gameAccounts.add(account);
                return ok(account);
            case "/gameuser/delete_game_account_ver_code":
                return sendCode(me.mobile, null);
            case "/gameuser/delete_game_account_by_phone":
                if (!checkCode(me.mobile, p.get("ver_code"))) return fail(104, "验证码错误");
                // falls through: the code is right, so the account goes
            case "/gameuser/delete_game_account":
                me.gameAccounts.removeIf(a -> a.get("game_account").getAsString().equals(p.get("game_account")));
                return ok("");
            case "/gameuser/upload_game_event":
                me.events.add(p.get("game_account") + ":" + p.get("event_type"));
                return ok("");
            case "/gameuser/update_role_info":
                me.roles.add(new HashMap<>(p));
                return ok("");
            case "/traderoute/user_validation_coupon":
            case "/coupon/user_box_validation_coupon":
                JsonObject valid = new JsonObject();
                JsonArray mine = new JsonArray();
                for (JsonObject c : userCoupons) {
                    if (c.get("user_id").getAsString().equals(p.get("user_id")) && !c.get("used_status").getAsBoolean()) {
                        mine.add(c);
                    }
                }
                valid.add("list_coupon", mine);
                valid.addProperty("game_discount", "1");
                valid.addProperty("has_next_page", false);
                return ok(valid);
            case "/coupon/user_game_coupon":
                int index = pageIndex(p);
                int size = Integer.parseInt(p.getOrDefault("page_size", "10"));
                JsonArray page = new JsonArray();
                List<JsonObject> shown = page(coupons, index, size);
                for (JsonObject c : shown) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("received", received(p.get("user_id"), c.get("coupon_no").getAsString()) != null);
                    page.add(copy);
                }
                JsonObject gameCoupons = new JsonObject();
                gameCoupons.add("list_coupon", page);
                gameCoupons.addProperty("has_next_page", (index + 1) * size < coupons.size());
                return ok(gameCoupons);
            case "/coupon/apply_coupon":
                return applyCoupon(me, p.get("coupon_no"));
            case "/traderoute/coupon_use_status":
                int used = 0;
                double sum = 0;
                for (JsonObject c : userCoupons) {
                    if (c.get("user_id").getAsString().equals(p.get("user_id")) && c.get("used_status").getAsBoolean()) {
                        used++;
                        sum += c.get("price").getAsDouble();
                    }
                }
                JsonObject status = new JsonObject();
                status.addProperty("used_count", used);
                status.addProperty("sum_amount", sum);
                return ok(status);
            case "/gameorder/create_order":
                return ok(payData(newOrder(p, false)));
            case "/traderoute/create_recharge_order":
                return ok(payData(newOrder(p, true)));
            case "/gameorder/order_status":
            case "/traderoute/recharge_order_status":
                Order order = orders.get(p.get("out_trade_no"));
                if (order == null) return fail(105, "订单不存在");
                JsonObject orderStatus = new JsonObject();
                orderStatus.addProperty("out_trade_no", order.outTradeNo);
                orderStatus.addProperty("order_status", order.status);
                return ok(orderStatus);
            case "/traderoute/excharge_in_game":
                return exchange(me, p);
            case "/circle/post_message":
                JsonObject message = JsonParser.parseString(p.get("params")).getAsJsonObject();
                if (me == null || (isEmpty(optString(message, "content")) && !message.has("image_list"))) {
                    return fail(106, "内容不能为空");
                }
                JsonObject post = postOf(me, message);
                posts.add(0, post);
                JsonObject posted = new JsonObject();
                posted.addProperty("post_id", post.get("id").getAsString());
                return ok(posted);
            case "/circle/get_user_posts":
                User owner = users.get(p.get("user_id"));
                if (owner == null) return fail(105, "用户不存在");
                List<JsonObject> own = new ArrayList<>();
                for (JsonObject each : posts) {
                    if (each.get("userId").getAsString().equals(owner.userId)) own.add(each);
                }
                JsonObject userPosts = new JsonObject();
                userPosts.addProperty("avatar", owner.avatar);
                userPosts.addProperty("background", owner.background);
                userPosts.addProperty("gender", owner.gender);
                userPosts.add("dataList", gson.toJsonTree(page(own, pageIndex(p), pageSize(p))));
                return ok(userPosts);
            case "/circle/get_all_posts":
                List<JsonObject> visible = new ArrayList<>();
                for (JsonObject each : posts) {
                    String author = each.get("userId").getAsString();
                    if (me != null && (author.equals(me.userId) || me.friends.contains(author)
                            || each.get("permission").getAsInt() == 0)) {
                        visible.add(each);
                    }
                }
                return ok(gson.toJsonTree(page(visible, pageIndex(p), pageSize(p))));
            case "/circle/upload_back_pic":
                me.background = p.get("background_pic");
                return ok("");
            case "/circle/report_user_posts":
                JsonObject report = new JsonObject();
                report.addProperty("post_id", p.get("post_id"));
                report.addProperty("reason", p.get("reason"));
                reports.add(report);
                return ok("");
            case "/friends/add_friend":
                return addFriend(me, users.get(p.get("friend_id")), p.get("apply_content"));
            case "/friends/get_friend_apply_list":
                List<JsonObject> toMe = new ArrayList<>();
                for (JsonObject r : requests) {
                    if (r.get("to").getAsString().equals(p.get("user_id"))) toMe.add(applyStatus(r, users.get(r.get("from").getAsString())));
                }
                return ok(gson.toJsonTree(page(toMe, pageIndex(p), pageSize(p))));
            case "/friends/handle_friend_request":
                return handleRequest(me, p.get("friend_id"), p.get("apply_status"));
            case "/friends/search_user":
                List<JsonObject> found = new ArrayList<>();
                for (User u : users.values()) {
                    if (u.nickName.contains(p.getOrDefault("friend_name", "")) && (me == null || u != me)) {
                        JsonObject f = new JsonObject();
                        f.addProperty("userId", u.userId);
                        f.addProperty("accid", u.accid);
                        f.addProperty("userName", u.nickName);
                        f.addProperty("userNickName", me != null && me.remarks.containsKey(u.userId) ? me.remarks.get(u.userId) : u.nickName);
                        f.addProperty("userPortrait", u.avatar);
                        found.add(f);
                    }
                }
                return ok(gson.toJsonTree(page(found, pageIndex(p), pageSize(p))));
            case "/friends/modify_nick_name":
                me.remarks.put(p.get("friend_id"), p.get("new_nick_name"));
                return ok("");
            case "/gameBoxRoute/client_info":
                JsonObject box = new JsonObject();
                box.addProperty("apk_file_url", baseUrl() + "files/game_box.apk");
                box.addProperty("target_size", String.valueOf(fileBytes("game_box.apk").length / 1024));
                return ok(box);
            case "/gameBoxRoute/download_url":
                JsonObject game = findGame(p.get("game_id"));
                if (game == null) return fail(105, "游戏不存在");
                JsonObject down = new JsonObject();
                down.addProperty("download_url", baseUrl() + "files/game" + p.get("game_id") + ".apk");
                down.addProperty("name", game.get("name").getAsString());
                down.addProperty("group_no", "1");
                down.addProperty("app_no", p.get("app_no"));
                return ok(down);
            default:
                if (path.startsWith("/recharge/list_recharge_order/")) {
                    return rechargeOrders(p.get("user_id"), p.get("order_result"), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]));
                }
                if (path.startsWith("/gameBoxRoute/recommend_page/")) {
                    return recommendPage(Integer.parseInt(parts[5]), Integer.parseInt(parts[6]));
                }
                return fail(404, "未知接口:" + path);
        }
    }

    // ---- accounts ----

    private User findAccount(String account) {
        for (User u : users.values()) {
            if (!isEmpty(account) && (account.equals(u.mobile) || account.equals(u.nickName) || account.equals(u.userId))) {
                return u;
            }
        }
        return null;
    }

    private boolean loginInfoValid(User me, Map<String, String> p) {
        switch (p.getOrDefault("login_style", "0")) {
            case "0":
                return me.password.equals(p.get("password"));
            case "1":
                return me.mobile.equals(p.get("mobile"));
            default:
                return false;
        }
    }

    private JsonObject sendCode(String mobile, JsonObject data) {
        if (isEmpty(mobile) || !mobile.matches("1\\d{10}")) return fail(106, "手机号格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("stand-in login code for " + mobile + ": " + code);
        return ok(data == null ? new JsonObject() : data);
    }

    private boolean checkCode(String mobile, String code) {
        return !isEmpty(code) && code.equals(codes.get(mobile)) && codes.remove(mobile) != null;
    }

    /** Adult unless a recorded id card gives an age under 18. */
    private static boolean isAdult(String idCard) {
        if (idCard == null || idCard.length() != 18) return true;
        Calendar eighteen = Calendar.getInstance();
        eighteen.add(Calendar.YEAR, -18);
        return idCard.substring(6, 14).compareTo(new SimpleDateFormat("yyyyMMdd").format(eighteen.getTime())) <= 0;
    }

    private JsonObject loginBean(User u) {
        JsonObject bean = new JsonObject();
        bean.addProperty("user_id", u.userId);
        bean.addProperty("nick_name", u.nickName);
        bean.addProperty("mobile", u.mobile);
        return bean;
    }

    private JsonObject userInfo(User u) {
        JsonObject info = loginBean(u);
        info.addProperty("accid", u.accid);
        info.addProperty("userAvatar", u.avatar);
        info.addProperty("gender", u.gender);
        info.addProperty("user_birthday", u.birthday);
        info.addProperty("location", u.location);
        info.addProperty("create_time", u.createTime);
        info.addProperty("real_name", u.realName);
        info.addProperty("id_card_no", u.idCardNo);
        info.addProperty("ver_status", u.idCardNo.isEmpty() ? 0 : 1);
        info.addProperty("login_type", loginType);
        info.addProperty("channel_no", "1_1_1");
        info.addProperty("coin_count", u.coinCount);
        info.addProperty("app_coin_count", u.appCoinCount);
        info.addProperty("is_third_pay", false);
        JsonArray service = new JsonArray();
        service.add("客服QQ:10000");
        info.add("customer_service", service);
        return info;
    }

    // ---- orders, coins and coupons ----

    private Order newOrder(Map<String, String> p, boolean recharge) {
        Order order = new Order();
        order.outTradeNo = (recharge ? "R" : "G") + System.currentTimeMillis() + orders.size();
        order.userId = p.get("user_id");
        order.recharge = recharge;
        order.payChannel = Integer.parseInt(p.getOrDefault("pay_channel", "0"));
        order.coins = recharge ? Integer.parseInt(p.getOrDefault("count", "0")) : 0;
        order.amount = recharge ? order.coins / 10.0 : amountOf(p);
        order.couponNo = p.get("user_coupon_no");
        order.createTime = now();
        if (users.get(order.userId) == null) throw new IllegalArgumentException("user_id");
        orders.put(order.outTradeNo, order);
        return order;
    }

    private static double amountOf(Map<String, String> p) {
        double calAmount = Double.parseDouble(p.getOrDefault("cal_amount", "0"));
        return calAmount > 0 ? calAmount : Double.parseDouble(p.getOrDefault("sale_price", "0"));
    }

    /** What the SDK needs to start paying: Alipay gets an order string, WeChat H5 a page. */
    private JsonObject payData(Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("out_trade_no", order.outTradeNo);
        data.addProperty("pay_channel", order.payChannel);
        data.addProperty("is_third_pay", false);
        data.addProperty("total_amount", order.amount);
        if (order.payChannel == 3) {
            JsonObject sign = new JsonObject();
            sign.addProperty("mweb_url", baseUrl() + "htmlRoute/wechatPay/pay.html?out_trade_no=" + order.outTradeNo);
            data.add("sign", sign);
        } else {
            data.addProperty("sign", "out_trade_no=" + order.outTradeNo + "&total_amount=" + order.amount);
        }
        return data;
    }

    /** Pays in platform coins (channel 4) or in-app coins (5), ten coins a yuan. */
    private JsonObject exchange(User me, Map<String, String> p) {
        if (me == null) return fail(105, "用户不存在");
        Order order = newOrder(p, false);
        int cost = (int) Math.round(order.amount * 10);
        boolean appCoins = order.payChannel == 5;
        if ((appCoins ? me.appCoinCount : me.coinCount) < cost) {
            order.status = "支付失败";
            return fail(103, "平台币余额不足");
        }
        if (appCoins) me.appCoinCount -= cost; else me.coinCount -= cost;
        order.status = PAID;
        for (JsonObject c : userCoupons) {
            if (c.get("user_coupon_no").getAsString().equals(order.couponNo)) c.addProperty("used_status", true);
        }
        JsonObject data = new JsonObject();
        data.addProperty("out_trade_no", order.outTradeNo);
        data.addProperty("coin_count", me.coinCount);
        data.addProperty("app_coin_count", me.appCoinCount);
        return ok(data);
    }

    /** The user's recharge orders with the result asked: 1 paid, 0 not paid yet, 2 failed. */
    private JsonObject rechargeOrders(String userId, String result, int pageNum, int pageSize) {
        String status = "1".equals(result) ? PAID : "0".equals(result) ? UNPAID : "支付失败";
        List<JsonObject> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.recharge && o.userId.equals(userId) && o.status.equals(status)) {
                JsonObject dto = new JsonObject();
                dto.addProperty("out_trade_no", o.outTradeNo);
                dto.addProperty("order_status", o.status);
                dto.addProperty("pay_channel", o.payChannel);
                dto.addProperty("coin_count", o.coins);
                dto.addProperty("create_time", o.createTime);
                dto.addProperty("sale_price", o.amount);
                dto.addProperty("total_amount", o.amount);
                mine.add(0, dto);
            }
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("current_page", pageNum);
        bill.addProperty("order_count", mine.size());
        bill.addProperty("page_size", pageSize);
        bill.addProperty("total_pages", (mine.size() + pageSize - 1) / pageSize);
        bill.add("orders", gson.toJsonTree(page(mine, pageNum, pageSize)));
        return ok(bill);
    }

    private JsonObject coupon(String no, String name, int price, int limit, int count) {
        JsonObject c = new JsonObject();
        c.addProperty("coupon_no", no);
        c.addProperty("name", name);
        c.addProperty("coupon_type", 1);
        c.addProperty("price", price);
        c.addProperty("recharge_limit", limit);
        c.addProperty("price_min", limit);
        c.addProperty("price_max", limit * 10);
        c.addProperty("count", count);
        c.addProperty("remain", count);
        c.addProperty("term", 7);
        c.addProperty("use_range", "全部游戏");
        c.addProperty("use_rage", "全部游戏");
        c.addProperty("exclusive", false);
        return c;
    }

    private JsonObject received(String userId, String couponNo) {
        for (JsonObject c : userCoupons) {
            if (c.get("user_id").getAsString().equals(userId) && c.get("coupon_no").getAsString().equals(couponNo)) return c;
        }
        return null;
    }

    private JsonObject applyCoupon(User me, String couponNo) {
        JsonObject template = null;
        for (JsonObject c : coupons) {
            if (c.get("coupon_no").getAsString().equals(couponNo)) template = c;
        }
        if (me == null || template == null) return fail(105, "券不存在");
        if (received(me.userId, couponNo) != null) return fail(107, "已领取过该券");
        int remain = template.get("remain").getAsInt();
        if (remain <= 0) return fail(108, "券已领完");
        template.addProperty("remain", remain - 1);
        JsonObject mine = template.deepCopy();
        mine.addProperty("user_id", me.userId);
        mine.addProperty("user_name", me.nickName);
        mine.addProperty("user_coupon_no", "U" + me.userId + couponNo);
        mine.addProperty("used_status", false);
        mine.addProperty("received", true);
        mine.addProperty("create_time", now());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, template.get("term").getAsInt());
        mine.addProperty("period", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
        mine.addProperty("time", end.getTimeInMillis());
        userCoupons.add(mine);
        return ok(mine);
    }

    // ---- friend circle ----

    private JsonObject postOf(User me, JsonObject message) {
        JsonObject post = new JsonObject();
        post.addProperty("id", "P" + (posts.size() + 1));
        post.addProperty("userId", me.userId);
        post.addProperty("accid", me.accid);
        post.addProperty("userName", me.nickName);
        post.addProperty("avatar", me.avatar);
        post.addProperty("content", optString(message, "content"));
        post.add("imageList", message.has("image_list") ? message.get("image_list") : new JsonArray());
        post.addProperty("hidden", false);
        post.addProperty("permission", message.has("permission") ? message.get("permission").getAsInt() : 0);
        post.addProperty("createTime", now());
        return post;
    }

    private JsonObject addFriend(User me, User friend, String content) {
        if (me == null || friend == null) return fail(105, "用户不存在");
        if (me == friend) return fail(106, "不可以添加自己");
        JsonObject request = null;
        for (JsonObject r : requests) {
            if (r.get("from").getAsString().equals(me.userId) && r.get("to").getAsString().equals(friend.userId)) request = r;
        }
        if (request == null) {
            request = new JsonObject();
            request.addProperty("from", me.userId);
            request.addProperty("to", friend.userId);
            requests.add(request);
        }
        request.addProperty("status", me.friends.contains(friend.userId) ? "1" : "0");
        request.addProperty("content", content == null ? "" : content);
        return ok(applyStatus(request, friend));
    }

    private JsonObject handleRequest(User me, String fromId, String status) {
        for (JsonObject r : requests) {
            if (me != null && r.get("to").getAsString().equals(me.userId) && r.get("from").getAsString().equals(fromId)) {
                r.addProperty("status", status);
                if ("1".equals(status) && !me.friends.contains(fromId)) {
                    me.friends.add(fromId);
                    users.get(fromId).friends.add(me.userId);
                }
                return ok(applyStatus(r, users.get(fromId)));
            }
        }
        return fail(105, "好友申请不存在");
    }

    /** A request as ApplyStatusBean, told about the other user. */
    private JsonObject applyStatus(JsonObject request, User other) {
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", other.userId);
        bean.addProperty("user", other.nickName);
        bean.addProperty("avatar", other.avatar);
        bean.addProperty("applyStatus", request.get("status").getAsString());
        bean.addProperty("applyContent", request.get("content").getAsString());
        bean.addProperty("description", "1".equals(request.get("status").getAsString()) ? "已是好友" : "等待验证");
        return bean;
    }

    // ---- game box ----

    private JsonObject game(String id, String name, String category) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("name", name);
        g.addProperty("category", category);
        g.addProperty("icon", "");
        g.addProperty("size", String.valueOf(fileBytes("game" + id + ".apk").length / 1024) + "KB");
        g.addProperty("enable_download", true);
        return g;
    }

    private JsonObject findGame(String id) {
        for (JsonObject g : games) {
            if (g.get("id").getAsString().equals(id)) return g;
        }
        return null;
    }

    private JsonObject recommendPage(int size, int pageNum) {
        JsonObject data = new JsonObject();
        data.addProperty("game_count", games.size());
        data.addProperty("page_size", size);
        data.addProperty("total_pages", (games.size() + size - 1) / size);
        data.addProperty("current_page", pageNum);
        JsonObject section = new JsonObject();
        section.add("gameslist", gson.toJsonTree(page(games, pageNum, size)));
        JsonArray pageData = new JsonArray();
        pageData.add(section);
        data.add("page_data", pageData);
        return ok(data);
    }

    /** An icon the SDK shows: a plain disc, coloured by its name. */
    private static byte[] icon(String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x808080 | (name.hashCode() & 0x7F7F7F)));
        g.fillOval(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The privacy policy and the service agreement that the splash dialog links to. */
    private static byte[] document(String name) {
        String title = name.startsWith("privacy") ? "隐私政策" : "服务协议";
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>本文件由平台替身提供。</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A file's bytes: the same for the same name, 64 KB. */
    private static byte[] fileBytes(String name) {
        byte[] bytes = new byte[64 * 1024];
        new Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    // ---- helpers ----

    /** Page index counts from 0, as the SDK asks. */
    private static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(0, index * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int pageIndex(Map<String, String> p) {
        return Integer.parseInt(p.getOrDefault("page_index", "0"));
    }

    private static int pageSize(Map<String, String> p) {
        return Integer.parseInt(p.getOrDefault("page_size", "10"));
    }

    private static JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", 100);
        reply.addProperty("resultDesc", "success");
        if (data instanceof JsonElement) reply.add("data", (JsonElement) data); else reply.addProperty("data", String.valueOf(data));
        return reply;
    }

    private static JsonObject fail(int code, String desc) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultDesc", desc);
        return reply;
    }

    private static String optString(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        if (body == null || body.isEmpty()) return map;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                // a value the client sent unencoded is taken as it is
            }
            map.put(pair.substring(0, eq), value);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
