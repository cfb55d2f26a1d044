/*
 * Robolectric tests that drive the demo app the way a user would, through its splash and main
 * screens. They check the effects on stored preferences, started activities and services, toasts,
 * dialogs and the server obtained from StandIn.point(). setUp fetches that server before each
 * test. The tests build activities with Robolectric, click views by id and use StandIn.waitFor or
 * waitForToast for results that arrive asynchronously. Users are created with StandIn.adult from a
 * phone number and logged in with StandIn.loggedIn or StandIn.saveLogin. floatButton locates the
 * floating PandaPopView whose isShowPanda state several tests check.
 */
package cn.valnonix.main.pandapaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.galsavo.core.common.PandaList;
import cn.galsavo.core.handler.ExitHandler;
import cn.valnonix.paysdk.core.PandaSDK;
import cn.valnonix.paysdk.core.R;
import cn.valnonix.paysdk.core.view.PandaPopView;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicebase.tools.service.CrashService;
import standin.PlatformServer;
import standin.StandIn;

/** The demo app from its launcher activity, and each button of MainActivity, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // Fetched before each test; tests compare against its baseUrl and read its users' roles
        // and its stored objects.
        server = StandIn.point();
    }

    private static PandaPopView floatButton(Activity activity) {
        return StandIn.find(PandaPopView.class, activity.getWindow().getDecorView());
    }

    @Test
    public void agreeingToPrivacyAndPermissionsLandsOnMainActivity() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two dialogs appear in turn: first the privacy dialog's agree button is clicked, then the
        // tv_know button of the dialog shown after it. Each call reads whichever dialog is latest
        // at that moment.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_tip_tv_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_tip_tv_know).performClick();
        // Empty permission arrays under request code 1 represent the permission step finishing;
        // the splash must then start MainActivity and finish itself.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The agreement must be persisted under the PRIVACY_TIP_AGREE preference key.
        assertTrue(SpUtil.getBoolean("PRIVACY_TIP_AGREE", false));
    }

    @Test
    public void theFirstStartFetchesItsConfigFromThePlatform() throws Exception {
        // A fresh install pointed at the server's base URL; the first MainActivity start must
        // download the config file and version data.
        StandIn.freshInstall(server.baseUrl());
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.waitFor(() -> VersionDataTools.getConfigFile().exists() && VersionDataTools.getVersionDataBean() != null);
        assertEquals(server.baseUrl(), Constants.getBaseUrl());
        // Checks the stored base URL and that the privacy link is built from it plus
        // docs/privacy_policy.html.
        assertEquals(server.baseUrl() + "docs/privacy_policy.html", VersionDataTools.getPrivacyPolicyLink());
    }

    @Test
    public void decliningPrivacyLeavesTheApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_tip_tv_agree_not).performClick();
        // Refusing the privacy terms must kill the process, not just finish the activity.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void logoutForgetsTheUserAndHidesTheFloatButton() throws Exception {
        MainActivity activity = StandIn.loggedIn(StandIn.adult("13800000051"));
        // Opening user info first makes the float button visible, so logout has a visible state to
        // change.
        activity.findViewById(R.id.infoBtn).performClick();
        StandIn.waitFor(() -> floatButton(activity).isShowPanda());
        activity.findViewById(R.id.logoutBtn).performClick();
        StandIn.waitFor(() -> !floatButton(activity).isShowPanda());
        // Logout must clear the stored user_id, and a later info tap must answer with the 请先登录
        // toast.
        assertTrue(TextUtils.isEmpty(SpUtil.get("user_id")));
        activity.findViewById(R.id.infoBtn).performClick();
        StandIn.waitForToast("请先登录");
    }

    @Test
    public void roleDataIsSubmittedToThePlatform() throws Exception {
        PlatformServer.User user = StandIn.adult("13800000052");
        MainActivity activity = StandIn.loggedIn(user);
        // Exactly one role report must reach the server, with role_name 001 and event_type 1.
        activity.findViewById(R.id.submitGameRoleData).performClick();
        StandIn.waitFor(() -> user.roles.size() == 1);
        assertEquals("001", user.roles.get(0).get("role_name"));
        assertEquals("1", user.roles.get(0).get("event_type"));
    }

    @Test
    public void exitAsksFirstAndCancelIsReported() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.exitBtn).performClick();
        // The exit dialog appears asynchronously; its negative button must produce the "exit
        // cancel" toast.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StandIn.waitForToast("exit cancel");

        List<String> told = new ArrayList<>();
        // A second exit, through PandaSDK.CallExitGame and this time confirmed, must call success
        // and nothing else, giving the list [success].
        new PandaSDK(activity, null).CallExitGame(activity, new ExitHandler() {
            @Override
            public void success() {
                told.add("success");
            }

            @Override
            public void fail() {
                told.add("fail");
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The callback may arrive later, so the test waits for it before checking.
        StandIn.waitFor(() -> !told.isEmpty());
        assertEquals("[success]", told.toString());
    }

    @Test
    public void gameListShowsTheGamesAndAGameDownloads() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.gameBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The Intent started by the game button is replayed into a PandaList activity.
        PandaList list = Robolectric.buildActivity(PandaList.class, intent).setup().get();
        ListView games = StandIn.find(ListView.class, list.getWindow().getDecorView());
        // Waits for more than one game in the adapter and at least two laid-out rows, because the
        // buttons clicked next are in rows 0 and 1.
        StandIn.waitFor(() -> games.getAdapter().getCount() > 1 && games.getChildCount() > 1);
        TextView row = StandIn.find(TextView.class, games.getChildAt(0));
        // The first row's first TextView must start with 熊猫; its text doubles as the failure
        // message.
        assertTrue(row.getText().toString(), row.getText().toString().startsWith("熊猫"));
        // two quick taps: each game's own APK is saved
        StandIn.find(android.widget.Button.class, games.getChildAt(0)).performClick();
        StandIn.find(android.widget.Button.class, games.getChildAt(1)).performClick();
        StandIn.waitForToast("已添加到下载列表");
        File downloads = list.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Only names ending in .apk count, so exactly two means each game wrote its own file
        // instead of one overwriting the other.
        StandIn.waitFor(() -> downloads.list((dir, name) -> name.endsWith(".apk")).length == 2);
        Application app = RuntimeEnvironment.getApplication();
        StandIn.waitFor(() -> {
            // Done once an Intent with the APK MIME type has been started on the application,
            // meaning an install was requested.
            Intent install = shadowOf(app).peekNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
    }

    @Test
    public void lifecycleIsForwardedToTheFloatButton() throws Exception {
        // A saved login plus the login button must reach the "login success:" toast, and info then
        // shows the float button.
        StandIn.saveLogin(StandIn.adult("13800000053"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.loginBtn).performClick();
        StandIn.waitFor(() -> StandIn.toast().startsWith("login success:"));
        activity.findViewById(R.id.infoBtn).performClick();
        StandIn.waitFor(() -> floatButton(activity).isShowPanda());
        // Pause and stop must hide the button, and restart through resume must show it again; each
        // state is checked right after the controller step, without waiting.
        controller.pause().stop();
        assertFalse(floatButton(activity).isShowPanda());
        controller.restart().start().resume();
        assertTrue(floatButton(activity).isShowPanda());
    }

    @Test
    public void aCrashIsReportedThroughCrashService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Calls the process-wide default handler directly with an IllegalStateException "boom", as
        // an uncaught crash would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Reads started services one by one until one carries errorMessage, skipping any service
        // started earlier for another reason.
        Intent report = shadowOf(app).getNextStartedService();
        while (report != null && !report.hasExtra("errorMessage")) report = shadowOf(app).getNextStartedService();
        // The service is created and started explicitly with the report Intent, using start id 1.
        Robolectric.buildService(CrashService.class, report).create().startCommand(0, 1);
        // Success means an object whose key contains /exception/ has reached the server, and its
        // UTF-8 body must include "boom".
        StandIn.waitFor(() -> server.objects.keySet().stream().anyMatch(key -> key.contains("/exception/")));
        String key = server.objects.keySet().stream().filter(k -> k.contains("/exception/")).findFirst().get();
        assertTrue(new String(server.objects.get(key), "UTF-8").contains("boom"));
    }
}
