/*
 * Drives the SDK's pay flow and wallet pages end to end under Robolectric. Each test clicks
 * through real views and dialogs, then checks two things: the toast read through StandIn.toast()
 * and the coin and order state kept by PlatformServer. The helpers share one pattern: they poll
 * with StandIn.waitFor until a dialog or a RecyclerView row exists, because the SDK answers
 * asynchronously. pay() chains the pay button, PayDialog, a TextListDialog choice and confirm.
 * recharge() creates orders directly through IRequestService for the bill list test.
 */
package cn.valnonix.paysdk.servicedata.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.galsavo.core.common.OrderStatusCode;
import cn.galsavo.core.common.PandaH5PayBrowser;
import cn.galsavo.core.common.PandaPayBrowser;
import cn.valnonix.main.pandapaysdk.MainActivity;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.dialog.OperatorTipDialog;
import cn.valnonix.paysdk.servicelayout.dialog.PayDialog;
import cn.valnonix.paysdk.servicelayout.dialog.TextListDialog;
import cn.valnonix.paysdk.servicelayout.layout.WalletBillLayout;
import standin.PlatformServer;
import standin.StandIn;

/** The pay button (PayDialog and its routes) and the wallet pages, on the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayWalletTest {
    /**
     * Set anew in setUp before each test; the tests later read this user's coinCount and the
     * server's orders for user.userId.
     */
    private PlatformServer server;
    private PlatformServer.User user;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.point();
        user = StandIn.adult("13800000031");
        activity = StandIn.loggedIn(user);
    }

    /**
     * Polls until the newest dialog Robolectric recorded is of the wanted type and is showing;
     * checking the type alone could return a dialog already dismissed. Only the latest dialog is
     * looked at, so an older one of the type still open behind a newer dialog is not found.
     */
    private static <T extends Dialog> T waitForDialog(Class<T> type) throws InterruptedException {
        StandIn.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Measures and lays the list out on every poll because RecyclerView binds view holders only
     * during a layout pass. The fixed 1000 by 3000 bounds decide which positions get bound.
     */
    private static View item(RecyclerView list, int position) throws InterruptedException {
        StandIn.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looks the holder up again after the poll succeeded; it is the same position the poll
        // found non-null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The generic findViewById infers the return type, so a wrong id fails with ClassCastException
     * at the caller.
     */
    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** Pay button, then the pay type at the given place of the list, then confirm. */
    private PayDialog pay(int payType) throws InterruptedException {
        // The pay button's id comes from the core module's R, hence the full name; every other id
        // here comes from the imported servicelayout R.
        activity.findViewById(cn.valnonix.paysdk.core.R.id.payBtn).performClick();
        PayDialog dialog = waitForDialog(PayDialog.class);
        dialog.findViewById(R.id.dialog_pay_ll_pay_type).performClick();
        TextListDialog types = waitForDialog(TextListDialog.class);
        // payType is a position in the TextListDialog's list, not a code: the tests pass 1 for the
        // platform-coin route and 0 for the route that answers 支付失败.
        item(list(types.getWindow().getDecorView(), R.id.dialog_text_list_rv), payType).performClick();
        // Confirm is clicked on the PayDialog only after the list choice, so the chosen type is
        // set when it fires.
        dialog.findViewById(R.id.dialog_pay_tv_confirm).performClick();
        return dialog;
    }

    @Test
    public void platformCoinPaysTheOrderAndTheHandlerGetsSuccess() throws Exception {
        // The test expects 40 coins left, so 200 - 40 = 160 coins are taken, ten times the 16.0
        // amount the pay(0) test records for its order.
        user.coinCount = 200;
        // a device whose locale writes decimals with a comma
        Locale.setDefault(Locale.GERMANY);
        pay(1);
        // The platform-coin route asks for confirmation in an OperatorTipDialog before the result
        // toast appears.
        waitForDialog(OperatorTipDialog.class).findViewById(R.id.dialog_operator_tv_confirm).performClick();
        StandIn.waitFor(() -> StandIn.toast().startsWith("resultCode=SUCCESS"));
        assertEquals(40, user.coinCount);
        // get(0) is the single order this test created.
        assertEquals(PlatformServer.PAID, server.orders(user.userId).get(0).status);
    }

    @Test
    public void closingThePayDialogReportsTheCancel() throws Exception {
        activity.findViewById(cn.valnonix.paysdk.core.R.id.payBtn).performClick();
        // Closing without choosing a pay type must still reach the handler, as a FAIL with 取消支付.
        waitForDialog(PayDialog.class).findViewById(R.id.dialog_pay_iv_close).performClick();
        StandIn.waitFor(() -> StandIn.toast().startsWith("resultCode=FAIL resultDesc=取消支付"));
    }

    @Test
    public void notEnoughCoinsFailsWithTheServersMessage() throws Exception {
        // No coins are set here; after the failure the balance is 0, so nothing was taken.
        pay(1);
        waitForDialog(OperatorTipDialog.class).findViewById(R.id.dialog_operator_tv_confirm).performClick();
        StandIn.waitFor(() -> StandIn.toast().startsWith("resultCode=FAIL resultDesc=平台币余额不足"));
        assertEquals(0, user.coinCount);
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        pay(0);
        StandIn.waitFor(() -> StandIn.toast().startsWith("resultCode=FAIL resultDesc=支付失败"));
        // The order is created before the pay result, so it exists and stays UNPAID.
        assertEquals(PlatformServer.UNPAID, server.orders(user.userId).get(0).status);
        assertEquals(16.0, server.orders(user.userId).get(0).amount, 0);
    }

    @Test
    public void topUpMakesAnUnpaidOrderThatTheH5BrowserReports() throws Exception {
        // The wallet layout is put into a FrameLayout added to the activity's content, so its
        // views belong to the activity's window.
        FrameLayout page = new FrameLayout(activity);
        activity.addContentView(page, new ViewGroup.LayoutParams(-1, -1));
        ILayout.getInstance().goToWalletCoinLayout(activity, page, null);
        StandIn.waitFor(() -> page.findViewById(R.id.item_wallet_coin_select_tv_confirm) != null);
        item(list(page, R.id.layout_wallet_coin_rv_select), 0).performClick();
        page.findViewById(R.id.item_wallet_coin_select_iv_border_wechat).performClick();
        page.findViewById(R.id.item_wallet_coin_select_tv_confirm).performClick();
        // peek leaves the started intent in place so that getNext below can take it.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        PlatformServer.Order order = server.orders(user.userId).get(0);
        assertEquals(300, order.coins);
        assertEquals(PlatformServer.UNPAID, order.status);

        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PandaPayBrowser.class.getName(), pay.getComponent().getClassName());
        PandaPayBrowser browser = Robolectric.buildActivity(PandaPayBrowser.class, pay).setup().get();
        // The WebViewClient's shouldOverrideUrlLoading is called directly with the finish page URL
        // and a null WebView; the browser then reports the order's status by toast, here UNPAID.
        shadowOf(StandIn.find(WebView.class, browser.getWindow().getDecorView())).getWebViewClient()
                .shouldOverrideUrlLoading(null, server.baseUrl() + "htmlRoute/wechatPay/PayFinish.html?myOutTradeNo=" + order.outTradeNo);
        StandIn.waitForToast(PlatformServer.UNPAID);

        // After the server marks the order paid, a second browser built from the same intent is
        // closed with back, and this time the toast is 充值成功 and 300 coins are credited.
        server.markPaid(order.outTradeNo);
        Robolectric.buildActivity(PandaPayBrowser.class, pay).setup().get().onBackPressed();
        StandIn.waitFor(() -> StandIn.toast().startsWith("充值成功"));
        assertEquals(300, user.coinCount);
    }

    @Test
    public void h5PayPageSuccessAndFailUrls() throws Exception {
        // Codes are appended in call order, so indexes 0, 1 and 2 belong to orders T1, T2 and T3.
        List<OrderStatusCode> results = new ArrayList<>();
        PandaH5PayBrowser.jumpToH5Pay(activity, user.userId, "T1", "g", "i", 6f, (code, desc, no) -> results.add(code));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        PandaH5PayBrowser browser = Robolectric.buildActivity(PandaH5PayBrowser.class, intent).setup().get();
        shadowOf(StandIn.find(WebView.class, browser.getWindow().getDecorView())).getWebViewClient()
                .shouldOverrideUrlLoading(null, "http://cms.payhost.example/fusionRoute/h5/pay_success?x=1");
        assertEquals(OrderStatusCode.SUCCESS, results.get(0));
        PandaH5PayBrowser.jumpToH5Pay(activity, user.userId, "T2", "g", "i", 6f, (code, desc, no) -> results.add(code));
        // Each jumpToH5Pay starts a new activity, and getNext takes that intent off Robolectric's
        // queue.
        browser = Robolectric.buildActivity(PandaH5PayBrowser.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(StandIn.find(WebView.class, browser.getWindow().getDecorView())).getWebViewClient()
                .shouldOverrideUrlLoading(null, "http://cms.payhost.example/fusionRoute/h5/pay_fail");
        assertEquals(OrderStatusCode.ERR, results.get(1));
        // A fail URL reports ERR and also finishes the browser.
        assertTrue(browser.isFinishing());
        // the WeChat pay link on a device without WeChat: the order ends as failed
        PandaH5PayBrowser.jumpToH5Pay(activity, user.userId, "T3", "g", "i", 6f, (code, desc, no) -> results.add(code));
        browser = Robolectric.buildActivity(PandaH5PayBrowser.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(StandIn.find(WebView.class, browser.getWindow().getDecorView())).getWebViewClient()
                .shouldOverrideUrlLoading(null, "weixin://wap/pay?prepayid=1");
        assertEquals(OrderStatusCode.ERR, results.get(2));
    }

    @Test
    public void receivedVoucherShowsInTheReceivedList() throws Exception {
        FrameLayout page = new FrameLayout(activity);
        activity.addContentView(page, new ViewGroup.LayoutParams(-1, -1));
        ILayout.getInstance().goToWalletVoucherLayout(activity, page, null);
        StandIn.waitFor(() -> page.findViewById(R.id.layout_voucher_rv_content) != null);
        RecyclerView content = list(page, R.id.layout_voucher_rv_content);
        // The voucher list must hold all 4 rows before row 1 is used.
        StandIn.waitFor(() -> content.getAdapter().getItemCount() == 4);
        View first = item(content, 1);
        first.findViewById(R.id.item_wallet_voucher_tv_get).performClick();
        StandIn.waitForToast("成功领取优惠券");
        // The tab shows the received list as last loaded, and loads it again: tap until it is there.
        View expiring = item(list(page, R.id.layout_voucher_rv_tab), 1);
        // The click is repeated on every poll because the tab first shows the stale received list
        // and reloads it.
        StandIn.waitFor(() -> {
            expiring.performClick();
            return content.getAdapter().getItemCount() == 3;
        });
        // The reloaded received list holds 3 rows, and row 1 shows the voucher's 满30减5 condition.
        assertEquals("满30减5", ((TextView) item(content, 1).findViewById(R.id.item_wallet_voucher_tv_money_enough)).getText().toString());
    }

    @Test
    public void billsLoadTheSecondPageAndATabListsOnlyItsOrders() throws Exception {
        // One unpaid order of 99, then 12 paid orders of amounts 1 to 12, give the bill list more
        // than one page.
        recharge(99);
        for (int i = 0; i < 12; i++) {
            server.markPaid(recharge(i + 1));
        }
        FrameLayout page = new FrameLayout(activity);
        activity.addContentView(page, new ViewGroup.LayoutParams(-1, -1));
        ILayout.getInstance().goToWalletBillLayout(activity, page);
        StandIn.waitFor(() -> page.getChildCount() > 0);
        WalletBillLayout bills = (WalletBillLayout) page.getChildAt(0);
        RecyclerView content = list(page, R.id.layout_bill_rv_content);
        StandIn.waitFor(() -> content.getAdapter() != null && content.getAdapter().getItemCount() == 12);
        // onLoadMore is called on the layout directly instead of scrolling; the list grows from 12
        // to 14 rows.
        bills.onLoadMore();
        StandIn.waitFor(() -> content.getAdapter().getItemCount() == 14);
        // 充值中: the one order not paid yet
        item(list(page, R.id.layout_bill_rv_tab), 1).performClick();
        StandIn.waitFor(() -> content.getAdapter().getItemCount() == 3);
    }

    /** A recharge order of the given amount, not paid yet; its number. */
    private String recharge(int amount) throws Exception {
        List<String> done = new ArrayList<>();
        cn.valnonix.paysdk.servicedata.IRequestService.getInstance().rechargeOrder(
                new StringBuffer("user_id=" + user.userId + "&count=" + amount * 10 + "&cal_amount=" + amount + "&pay_channel=0"),
                new cn.valnonix.paysdk.servicebase.listener.OnResponseListener<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        done.add(data);
                    }
                });
        StandIn.waitFor(() -> done.size() == 1);
        return server.orders(user.userId).get(server.orders(user.userId).size() - 1).outTradeNo;
    }
}
