package com.sdk.tysdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYPayActivity;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Ry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

import standin.StandIn;

/** The host SDK's pay screen in a host pay activity, against the host stand-in's state. */
@RunWith(RobolectricTestRunner.class)
public class GamePayFragmentTest {

    /** The host's pay activity opened for a 30.00 order. */
    public static TYPayActivity openPayActivity() {
        // Public and static so that the pay screen example opens the same order.
        TYPayParam param = new TYPayParam();
        param.money = 30.0;
        param.productname = "宝石";
        param.roleid = "r1";
        // The order travels as an intent extra under TYPayActivity.PARAM; setup() runs the
        // activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TYPayActivity.class).putExtra(TYPayActivity.PARAM, param);
        return Robolectric.buildActivity(TYPayActivity.class, intent).setup().get();
    }

    private TYPayActivity activity;

    @Before
    public void setUp() {
        // Every test starts from 100 coins, coupons off with an empty list, no orders, no results
        // and hassetpaypassword 0.
        NetHandler.balance = 100;
        NetHandler.couponSetting = 0;
        NetHandler.coupons = new ArrayList<>();
        NetHandler.orders.clear();
        AppUtils.results.clear();
        TYAppService.hassetpaypassword = 0;
    }

    private void open() throws InterruptedException {
        activity = openPayActivity();
        // The amount is filled in after the activity is built, so reading the button earlier may
        // not show it.
        StandIn.waitFor(() -> toPay().getText().toString().startsWith("立即支付 ¥"));
    }

    private TextView toPay() {
        return activity.findViewById(Ry.id.tysdkn_game_pay_no_land_topay);
    }

    @Test
    public void coinPayTakesTheBalanceAndReportsSuccessWithTheAmount() throws Exception {
        open();
        assertEquals("立即支付 ¥30.00", toPay().getText().toString());
        toPay().performClick();
        // Coin pay waits for the user to confirm in an AlertDialog; its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> !AppUtils.results.isEmpty());
        // Results print as status, message and amount; 100 coins less 30.00 leaves the 70 checked
        // next.
        assertEquals("[success:支付成功:30.0]", AppUtils.results.toString());
        assertEquals(70, NetHandler.balance, 0);
        assertTrue(NetHandler.orders.get(0).paid);
    }

    @Test
    public void aChosenCouponLowersTheAmountToPay() throws Exception {
        NetHandler.couponSetting = 1;
        // A single coin coupon; with the 30.00 order the test expects 25.00 once it is chosen.
        NetHandler.coupons = new ArrayList<>(Collections.singletonList(new MyCouponListBean.DataBean(7, 6, "满20减5", "20", 5)));
        open();
        activity.findViewById(Ry.id.tysdkn_tv_game_pay_change_discount).performClick();
        // Both the fragment and its view must exist; the view is itself the list, as the cast
        // below relies on.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ChooseDiscountFragment.TAG) != null
                && activity.getSupportFragmentManager().findFragmentByTag(ChooseDiscountFragment.TAG).getView() != null);
        ListView coupons = (ListView) activity.getSupportFragmentManager().findFragmentByTag(ChooseDiscountFragment.TAG).getView();
        // Position 0 selects the only coupon; the view and id arguments are not needed for it.
        coupons.performItemClick(null, 0, 0);
        StandIn.waitFor(() -> toPay() != null && "立即支付 ¥25.00".equals(toPay().getText().toString()));
        // the coupon unticked: the full amount again
        activity.findViewById(Ry.id.tysdkn_cb_choose_coupon).performClick();
        StandIn.waitFor(() -> "立即支付 ¥30.00".equals(toPay().getText().toString()));
    }

    @Test
    public void alipayAnswersUnpaidAndFailureIsReported() throws Exception {
        open();
        ViewGroup methods = activity.findViewById(Ry.id.tysdkn_rg_pay_list_layout);
        // The second pay method; the order is then recorded as alipay, stays unpaid, and a fail
        // result carries the amount.
        methods.getChildAt(1).performClick();
        toPay().performClick();
        StandIn.waitFor(() -> !AppUtils.results.isEmpty());
        assertEquals("[fail:支付失败:30.0]", AppUtils.results.toString());
        assertEquals("alipay", NetHandler.orders.get(0).payWay);
        assertFalse(NetHandler.orders.get(0).paid);
    }

    @Test
    public void aBalanceTooLowForCoinPayIsRefusedBeforeAnyOrder() throws Exception {
        NetHandler.balance = 10;
        open();
        toPay().performClick();
        // Ten coins cannot cover 30.00, so a toast refuses before any order or result exists.
        StandIn.waitForToast("宇币不足");
        assertTrue(AppUtils.results.isEmpty());
        assertTrue(NetHandler.orders.isEmpty());
        // topped up elsewhere: the refreshed balance pays
        NetHandler.balance = 100;
        // Clicking this view reloads the balance, which is raised to 100 just above, and the test
        // waits until the landscape coin count shows it.
        activity.findViewById(Ry.id.tysdkn_tv_select_pay).performClick();
        StandIn.waitFor(() -> ((TextView) activity.findViewById(Ry.id.tysdkn_game_pay_yb_count_land)).getText().toString().startsWith("100"));
        toPay().performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> !AppUtils.results.isEmpty());
    }
}
