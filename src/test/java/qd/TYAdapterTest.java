package qd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import com.tygrm.sdk.bean.TYRLoginResult;
import com.tygrm.sdk.bean.TYRPayResult;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.IOtherCB;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.PlatformServer;
import standin.StandIn;

/** The channel adapter as its host drives it, on the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TYAdapterTest {
    private PlatformServer server;
    private PlatformServer.User user;
    private Activity activity;
    private TYRSDK host;

    @Before
    public void setUp() throws Exception {
        server = StandIn.point();
        user = StandIn.adult("13800000061");
        StandIn.saveLogin(user);
        host = TYRSDK.getInstance();
        // Without this reset, a wait on these fields would pass at once on an earlier test's
        // result.
        host.loginBean = null;
        host.payResult = null;
        // Cleared so that the listener test can show onCreate alone builds it.
        TYApplication.sdk = null;
        Application app = RuntimeEnvironment.getApplication();
        new TYApplication(app).onCreate(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The host's part: the game activity's onCreate, then the adapter's login. */
    private void loggedIn() throws InterruptedException {
        // onCreate must come first: the listener test shows sdk stays null until then.
        host.getIActivityListener().onCreate(activity);
        new TYLogin(activity).onCall(new TYRLoginResult());
        StandIn.waitFor(() -> host.loginBean != null);
    }

    @Test
    public void theActivityListenerBuildsTheSdkOnCreate() {
        IOtherCB listener = host.getIActivityListener();
        // onStart before any onCreate must leave sdk unset.
        listener.onStart(activity);
        assertNull(TYApplication.sdk);
        listener.onCreate(activity);
        assertNotNull(TYApplication.sdk);
        // a volume key is the game's, only the back key asks to exit
        assertFalse(listener.onKeyDown(activity, KeyEvent.KEYCODE_VOLUME_UP, null, null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(listener.onKeyDown(activity, KeyEvent.KEYCODE_BACK, null, null));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loginReportsTheUserIdInTheRawJsonAndSid() throws Exception {
        loggedIn();
        assertTrue(host.loginResult);
        String id = host.loginBean.getsID();
        // sID only has to begin with the user id, and the raw JSON must carry the whole sID as
        // user_id.
        assertTrue(id, id.startsWith(user.userId));
        assertTrue(host.loginBean.getRawJson(), host.loginBean.getRawJson().contains("\"user_id\":\"" + id + "\""));
    }

    @Test
    public void payPassesTheAmountAsParsedAndReportsFalseWhileTheOrderIsUnpaid() throws Exception {
        loggedIn();
        // The amount as the string 12.30 must reach the order as 12.3, within 0.001.
        new TYPay(activity).onCall(new TYRPayResult("R1", "宝石", "12.30", "1"));
        StandIn.payWithTheFirstType();
        StandIn.waitFor(() -> host.payResult != null);
        assertFalse(host.payResult);
        PlatformServer.Order order = server.orders(user.userId).get(0);
        assertEquals(12.3, order.amount, 0.001);
        assertEquals(PlatformServer.UNPAID, order.status);
    }

    @Test
    public void joinCreateAndUpgradeSubmitEventTypesOneToThreeAndOthersNothing() throws Exception {
        loggedIn();
        for (UserUploadType type : UserUploadType.values()) {
            // One submit for each UserUploadType value, yet only three reach the server.
            new TYSubmit(activity).onCall(new TYRUploadInfo(type, "1", "一区", "r1", "熊猫", "10"));
        }
        StandIn.waitFor(() -> user.roles.size() == 3);
        List<String> types = new ArrayList<>();
        for (Map<String, String> role : user.roles) types.add(role.get("event_type"));
        // Sorted because the three submits may arrive in any order.
        java.util.Collections.sort(types);
        assertEquals("[1, 2, 3]", types.toString());
    }
}
