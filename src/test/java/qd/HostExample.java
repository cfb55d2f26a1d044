package qd;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;


import com.tygrm.sdk.bean.TYRInitResult;
import com.tygrm.sdk.bean.TYRLoginResult;
import com.tygrm.sdk.bean.TYRPayResult;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.valnonix.paysdk.servicelayout.R;
import standin.PlatformServer;
import standin.StandIn;

/**
 * The host SDK's part, as it loads the channel adapter: creates TYApplication with the application,
 * forwards a game activity's lifecycle to the listener it registers, then asks for init, login, pay
 * and role submits, and prints what the adapter reported back. The platform stand-in runs in this
 * process, with one existing player account. Not part of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /** The game's activity, as the host sees it: each lifecycle step goes to the adapter. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Each step is forwarded after the super call, so the activity is already in that
            // state when the listener sees it.
            TYRSDK.getInstance().getIActivityListener().onCreate(this);
        }

        @Override
        protected void onStart() {
            super.onStart();
            TYRSDK.getInstance().getIActivityListener().onStart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            TYRSDK.getInstance().getIActivityListener().onResume(this);
        }
    }

    @Test
    public void host() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl() carries it.
        PlatformServer server = new PlatformServer(0);
        server.start();
        PlatformServer.User player = server.register("secret", "13900000001");
        player.realName = "张三";
        player.idCardNo = "110101199001011234";
        // The SDK's config file must name this server before TYApplication is created.
        StandIn.pointAt(server.baseUrl());

        Application app = RuntimeEnvironment.getApplication();
        // The application step comes before any activity is built, matching how a host loads the
        // adapter.
        new TYApplication(app).onCreate(app);
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        TYRSDK host = TYRSDK.getInstance();

        new TYInit(game).onCall(new TYRInitResult());
        System.out.println("init reported: " + host.initResult);

        new TYLogin(game).onCall(new TYRLoginResult());
        // The login dialog appears asynchronously, so the code waits until the dialog shown last
        // has the account field.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_et_account) != null);
        Dialog login = ShadowDialog.getLatestDialog();
        ((TextView) login.findViewById(R.id.dialog_login_et_account)).setText(player.mobile);
        ((TextView) login.findViewById(R.id.dialog_login_et_pwd)).setText("secret");
        login.findViewById(R.id.dialog_login_tv_account_login_confirm).performClick();
        StandIn.waitFor(() -> host.loginBean != null);
        System.out.println("login reported: " + host.loginResult + " sID=" + host.loginBean.getsID() + " rawJson=" + host.loginBean.getRawJson());

        // The amount goes in as text. The order's amount is printed to show how it was parsed.
        new TYPay(game).onCall(new TYRPayResult("R1", "宝石", "6.5", "1"));
        StandIn.payWithTheFirstType();
        StandIn.waitFor(() -> host.payResult != null);
        PlatformServer.Order order = server.orders(player.userId).get(0);
        System.out.println("pay reported: " + host.payResult + " (order of " + order.amount + ", " + order.status + ")");

        // Every upload type is submitted, but only three of them reach the platform. The wait
        // below is therefore for three roles, not for one per type.
        for (UserUploadType type : UserUploadType.values()) {
            new TYSubmit(game).onCall(new TYRUploadInfo(type, "1", "一区", "r1", "熊猫", "10"));
        }
        StandIn.waitFor(() -> player.roles.size() == 3);
        StringBuilder events = new StringBuilder();
        for (java.util.Map<String, String> role : player.roles) events.append(' ').append(role.get("event_type"));
        System.out.println("role data the platform got, event types:" + events);
        server.stop();
    }
}
