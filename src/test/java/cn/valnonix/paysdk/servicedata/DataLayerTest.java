package cn.valnonix.paysdk.servicedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.reflect.TypeToken;

import cn.galsavo.core.common.OrderStatusCode;
import cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean;
import cn.valnonix.paysdk.servicebase.bean.PostBean;
import cn.valnonix.paysdk.servicebase.bean.UserCenterBean;
import cn.valnonix.paysdk.servicebase.bean.UserInfoBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicedata.bean.LoginBean;
import cn.valnonix.paysdk.servicedata.bean.PostMessageBean;
import cn.valnonix.paysdk.servicedata.bean.PostMessageResultBean;
import cn.valnonix.paysdk.servicedata.bean.VoucherReceiverBean;
import cn.valnonix.paysdk.servicedata.bean.WalletVoucherBean;
import standin.PlatformServer;
import standin.StandIn;

/** Each family of requests, through IRequestService / IPayService, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private PlatformServer server;

    /** What a request answered. */
    static class Reply<T> extends OnResponseListener<T> {
        Integer code;
        String msg;
        T data;
        boolean failed;

        @Override
        public void onSuccess(int code, String msg, T data) {
            this.data = data;
            this.msg = msg;
            this.code = code;
        }

        @Override
        public void onFailure(int code, String msg, T data) {
            failed = true;
            this.msg = msg;
            this.code = code;
        }

        /**
         * Returns this so a test can read a field straight after waiting.
         */
        Reply<T> await() throws InterruptedException {
            StandIn.waitFor(() -> code != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandIn.point();
        // Saved under the same key that ChannelTools reads its channel number from.
        SpUtil.put(SpUtil.CHANNEL_NO, "1_1_1");
    }

    /**
     * Sets the id in both UserInfoData and SpUtil without asking the server, and returns the id
     * for later assertions.
     */
    private String login(PlatformServer.User user) {
        UserInfoData.userId = user.userId;
        SpUtil.put(SpUtil.USER_ID, user.userId);
        return user.userId;
    }

    @Test
    public void registerThenLogInAndWrongPasswordIsRefused() throws Exception {
        Reply<UserInfoBean> registered = new Reply<>();
        // a password with the form's own characters arrives as typed
        IRequestService.getInstance().quickRegister(null, "a&b=c+1%", registered);
        String userId = registered.await().data.getUser_id();
        assertEquals("a&b=c+1%", server.user(userId).password);

        HashMap<String, String> params = new HashMap<>();
        // The registered nick name is sent as the mobile field, and the login that follows finds
        // the same user.
        params.put("mobile", registered.data.getNick_name());
        params.put("password", "a&b=c+1%");
        Reply<LoginBean> loggedIn = new Reply<>();
        IApiService.getInstance().post("/gameuser/login", params, LoginBean.class, loggedIn);
        assertEquals(userId, loggedIn.await().data.getUser_id());

        params.put("password", "wrong");
        Reply<LoginBean> refused = new Reply<>();
        IApiService.getInstance().post("/gameuser/login", params, LoginBean.class, refused);
        assertTrue(refused.await().failed);
        assertEquals("账号或密码错误", refused.msg);
    }

    @Test
    public void userCentreInfoFillsTheUserData() throws Exception {
        PlatformServer.User user = server.register("pw", "13800000001");
        user.coinCount = 70;
        login(user);
        Reply<UserCenterBean> info = new Reply<>();
        IRequestService.getInstance().getUserInfo(info);
        // Besides the callback data, the reply is expected to fill UserInfoData's mobile, save the
        // coins as the string "70", and set the certification flag for a user with no real name.
        assertEquals(70, info.await().data.getCoin_count());
        assertEquals("13800000001", UserInfoData.getMobile());
        assertEquals("70", SpUtil.get("user_coin"));
        assertTrue(UserInfoData.isNeedCertification());
    }

    @Test
    public void rechargeOrderStaysUnpaidUntilMarkedPaid() throws Exception {
        String userId = login(server.register("pw", ""));
        List<Object[]> results = new ArrayList<>();
        // Alipay (channel 0) answers unpaid here, so the order is left to the status query.
        IPayService.getInstance().buyPlatformCoin(null, 1, 6, null, (code, desc, no) -> results.add(new Object[]{code, desc, no}));
        StandIn.waitFor(() -> server.orders(userId).size() == 1);
        PlatformServer.Order order = server.orders(userId).get(0);
        assertEquals(60, order.coins);
        List<Object[]> statuses = new ArrayList<>();
        IPayService.getInstance().queryOrderStatus(order.outTradeNo, (code, desc) -> statuses.add(new Object[]{code, desc}));
        StandIn.waitFor(() -> statuses.size() == 1);
        assertEquals(OrderStatusCode.WAITTOPAY, statuses.get(0)[0]);
        server.markPaid(order.outTradeNo);
        IPayService.getInstance().queryOrderStatus(order.outTradeNo, (code, desc) -> statuses.add(new Object[]{code, desc}));
        StandIn.waitFor(() -> statuses.size() == 2);
        assertEquals(OrderStatusCode.SUCCESS, statuses.get(1)[0]);
        assertEquals(60, server.user(userId).coinCount);
    }

    @Test
    public void vouchersAreListedAndReceived() throws Exception {
        login(server.register("pw", ""));
        Reply<WalletVoucherBean> offered = new Reply<>();
        IRequestService.getInstance().userGameCoupon(0, 10, offered);
        // Receiving the first offered coupon lowers its remaining count by one. The coupon then
        // heads the user's own voucher list.
        WalletVoucherBean.ListCouponDTO first = offered.await().data.getList_coupon().get(0);
        Reply<VoucherReceiverBean> received = new Reply<>();
        IRequestService.getInstance().applyCoupon(first.getCoupon_no(), received);
        assertEquals(first.getRemain() - 1, received.await().data.getRemain());
        Reply<WalletVoucherBean> mine = new Reply<>();
        IRequestService.getInstance().voucherList(mine);
        assertEquals(first.getCoupon_no(), mine.await().data.getList_coupon().get(0).getCoupon_no());
    }

    @Test
    public void postedMessageIsReadBack() throws Exception {
        String userId = login(server.register("pw", ""));
        PostMessageBean message = new PostMessageBean();
        message.setUser_id(userId);
        message.setContent("hello");
        Reply<PostMessageResultBean> posted = new Reply<>();
        // The message goes up as a JSON string, and the post list comes back as raw JSON text that
        // the test parses itself.
        IRequestService.getInstance().postMessage(JsonUtils.toJson(message), posted);
        assertNotNull(posted.await().data.getPost_id());
        Reply<String> all = new Reply<>();
        IRequestService.getInstance().getAllPosts("0", all);
        List<PostBean> posts = JsonUtils.fromJson(all.await().data, new TypeToken<List<PostBean>>() {}.getType());
        assertEquals("hello", posts.get(0).getContent());
        assertEquals(userId, posts.get(0).getUserId());
    }

    @Test
    public void friendRequestIsSentAndAccepted() throws Exception {
        PlatformServer.User alice = server.register("pw", "");
        PlatformServer.User bob = server.register("pw", "");
        login(alice);
        Reply<ApplyStatusBean> sent = new Reply<>();
        // alice's request starts with status "0", bob sees it in his apply list, and answering it
        // with "1" sets the status to "1".
        IRequestService.getInstance().addFriend(bob.userId, bob.accid, "hi", "", sent);
        assertEquals("0", sent.await().data.getApplyStatus());

        login(bob);
        Reply<String> list = new Reply<>();
        IRequestService.getInstance().getFriendApplyList("0", list);
        List<ApplyStatusBean> applies = JsonUtils.fromJson(list.await().data, new TypeToken<List<ApplyStatusBean>>() {}.getType());
        assertEquals(alice.userId, applies.get(0).getUserId());
        Reply<ApplyStatusBean> accepted = new Reply<>();
        IRequestService.getInstance().handleFriendRequest(alice.userId, "1", "hi", "", accepted);
        assertEquals("1", accepted.await().data.getApplyStatus());
    }

    @Test
    public void errorCodeNonJsonReplyAndDeadServer() throws Exception {
        // a device without an http.agent property still sends its requests
        System.clearProperty("http.agent");
        // Expected codes: an unknown path fails with HTTP 404, a non-JSON body gives 998, and a
        // server that is not listening on port 1 gives 999 with no data.
        Reply<String> unknown = new Reply<>();
        IApiService.getInstance().post("/no/such/path", new HashMap<>(), null, unknown);
        assertTrue(unknown.await().failed);
        assertEquals(404, (int) unknown.code);

        Reply<String> notJson = new Reply<>();
        IApiService.getInstance().get(false, false, "/files/game1.apk", null, notJson);
        assertEquals(998, (int) notJson.await().code);

        Reply<String> dead = new Reply<>();
        IApiService.getInstance().get(false, false, "http://127.0.0.1:1/gameuser/channel_config", null, dead);
        assertEquals(999, (int) dead.await().code);
        assertNull(dead.data);

        // The raw mode hands on the whole reply text as a success, even the stand-in's refusal.
        UserInfoData.userId = "nobody";
        Reply<String> raw = new Reply<>();
        IRequestService.getInstance().isAdult(raw);
        assertEquals(100, (int) raw.await().code);
        assertEquals(105, new JSONObject(raw.data).getInt("resultCode"));
    }
}
