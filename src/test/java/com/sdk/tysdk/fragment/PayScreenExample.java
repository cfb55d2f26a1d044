package com.sdk.tysdk.fragment;

import android.app.AlertDialog;
import android.widget.TextView;

import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.ui.TYPayActivity;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Ry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.valnonix.main.pandapaysdk.StartExample;
import standin.StandIn;

/**
 * The host's part for its pay screen: its pay activity shows GamePayFragment for a 30.00 order, the
 * player pays with coins, and the results the screen reports are printed. Not part of the test
 * run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreenExample {

    @Test
    public void pay() throws Exception {
        NetHandler.balance = 100;
        // The same 30.00 order that GamePayFragmentTest opens. With 100 coins, the balance left
        // should be 70.
        TYPayActivity host = GamePayFragmentTest.openPayActivity();
        TextView toPay = host.findViewById(Ry.id.tysdkn_game_pay_no_land_topay);
        StandIn.waitFor(() -> toPay.getText().toString().startsWith("立即支付 ¥"));
        System.out.println("the pay screen shows:");
        // Prints the view tree found under android.R.id.custom.
        StartExample.print(host.findViewById(android.R.id.custom));
        toPay.performClick();
        // Coin pay goes on only through the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> !AppUtils.results.isEmpty());
        System.out.println("results reported: " + AppUtils.results + ", coins left: " + NetHandler.balance);
    }
}
