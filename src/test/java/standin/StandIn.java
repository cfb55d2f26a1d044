package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import cn.valnonix.main.pandapaysdk.MainActivity;
import cn.valnonix.paysdk.core.R;
import cn.valnonix.paysdk.core.view.PandaPopView;
import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicelayout.dialog.PandaSdkDialog;
import cn.valnonix.paysdk.servicelayout.dialog.PayDialog;
import cn.valnonix.paysdk.servicelayout.dialog.TextListDialog;

/** The platform stand-in shared by the tests, and the SDK pointed at it. */
public final class StandIn {
    /**
     * One server for the whole process, created by the first point() call and reused after that.
     */
    private static PlatformServer server;

    private StandIn() {
    }

    /**
     * Starts the stand-in once, writes its init_data reply as the config file that points the SDK
     * at it, and clears what the SDK keeps between runs (saved settings, the logged-in user, the
     * cached login config).
     */
    public static synchronized PlatformServer point() throws Exception {
        if (server == null) {
            server = new PlatformServer(0);
            server.start();
        }
        pointAt(server.baseUrl());
        // Both the config file and the base URL are set, so either source leads the SDK to this
        // server.
        Constants.setBaseUrl(server.baseUrl());
        // Marks the config as already fetched; freshInstall() sets it back to false.
        VersionDataTools.isCacheRequestSuccess = true;
        SpUtil.clear();
        UserInfoData.clearUserInfo();
        CommonTools.LoginConfigInfo = null;
        // The pay service is one for the process; its progress dialog belongs to an earlier run's activity.
        Field progress = cn.valnonix.paysdk.servicedata.impl.IPayServiceImpl.class.getDeclaredField("progressDialog");
        progress.setAccessible(true);
        progress.set(cn.valnonix.paysdk.servicedata.IPayService.getInstance(), null);
        // Resets the login type, so a value set by an earlier test does not carry over.
        server.setLoginType(0);
        return server;
    }

    /** Points the SDK at a platform: its init_data reply becomes the SDK's config file. */
    public static void pointAt(String baseUrl) throws Exception {
        File config = VersionDataTools.getConfigFile();
        // The config's folder may not exist yet in a fresh run.
        config.getParentFile().mkdirs();
        // The init_data reply bytes are written unchanged as the config file.
        try (InputStream reply = new URL(baseUrl + "gameuser/init_data").openStream()) {
            Files.write(config.toPath(), reply.readAllBytes());
        }
    }

    /** A fresh install: no config cached or loaded, and the app's platform setting pointed at the URL. */
    public static void freshInstall(String platformUrl) throws Exception {
        VersionDataTools.getConfigFile().delete();
        // The loaded config is cached in a static field. Without clearing it, the deleted file
        // would still be in effect.
        Field bean = VersionDataTools.class.getDeclaredField("mVersionDataBean");
        bean.setAccessible(true);
        bean.set(null, null);
        VersionDataTools.isCacheRequestSuccess = false;
        Constants.setBaseUrl(null);
        Application app = RuntimeEnvironment.getApplication();
        // Written into the package info that Robolectric keeps, where the app's meta-data
        // "platform_url" is read from.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("platform_url", platformUrl);
    }

    /** Runs the main looper, its clock along, until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time, independent of the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advancing the main looper's clock runs delayed posts. The real sleep gives
            // background threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** An adult account with a real name, so that login asks nothing more. */
    public static PlatformServer.User adult(String mobile) {
        PlatformServer.User user = server.register("secret", mobile);
        user.realName = "张三";
        user.idCardNo = "110101199001011234";
        return user;
    }

    /** The demo app started, the user logged in with the saved account, the user centre closed. */
    public static MainActivity loggedIn(PlatformServer.User user) throws InterruptedException {
        saveLogin(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.loginBtn).performClick();
        // Login counts as done only when the toast starts with "login success:".
        waitFor(() -> toast().startsWith("login success:"));
        return activity;
    }

    /** The account saved as the last login, so that the next login is automatic. */
    public static void saveLogin(PlatformServer.User user) {
        LoginInfoBean saved = new LoginInfoBean();
        saved.setUser_id(user.userId);
        saved.setPassword(user.password);
        // Stored as JSON under "LOGIN_INFO_BEAN".
        SpUtil.put("LOGIN_INFO_BEAN", JsonUtils.toJson(saved));
    }

    /** The text of the latest toast, also of the SDK's own toasts that carry a view. */
    public static String toast() {
        // Returns "" when no toast exists, so equals and startsWith checks never see null.
        if (ShadowToast.getLatestToast() == null) return "";
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast().toString();
        // A toast with a custom view has no text of its own; its text is in tus_text.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(cn.valnonix.paysdk.servicebase.R.id.tus_text);
        return text.getText().toString();
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> toast().equals(text));
    }

    /** The first view of the type in the tree under the view, the view itself included. */
    public static <T extends View> T find(Class<T> type, View view) {
        // A depth-first search that returns the first match in child order, or null when nothing
        // matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(type, ((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user centre opened as a user opens it: the info button, then the float button. */
    public static View userCentre(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.infoBtn).performClick();
        PandaPopView pop = find(PandaPopView.class, activity.getWindow().getDecorView());
        waitFor(pop::isShowPanda);
        // Tapped only after the float button reports it is showing.
        pop.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PandaSdkDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view once it is shown with room on the screen, as a user can; fails if it never is. */
    public static void tap(View view) throws InterruptedException {
        // isShown alone passes for a view that is fully clipped. A visible rectangle means part of
        // the view is on screen.
        waitFor(() -> view.isShown() && view.getGlobalVisibleRect(new Rect()));
        view.performClick();
    }

    /** Every text shown under the view. */
    public static String texts(View view) {
        // Each text ends with a newline, so a search text without one cannot match across two
        // views.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The row of the list whose texts hold the text. */
    public static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            // Only children present now are searched. Returns the first matching row, or null.
            if (texts(((ViewGroup) list).getChildAt(i)).contains(text)) return ((ViewGroup) list).getChildAt(i);
        }
        return null;
    }

    /** In the pay dialog that opens: the first pay type of the list (Alipay), then confirm. */
    public static void payWithTheFirstType() throws InterruptedException {
        // Opening the type list makes a new latest dialog, so the pay dialog is kept to be
        // confirmed afterwards.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(cn.valnonix.paysdk.servicelayout.R.id.dialog_pay_ll_pay_type).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextListDialog);
        ViewGroup types = ShadowDialog.getLatestDialog().findViewById(cn.valnonix.paysdk.servicelayout.R.id.dialog_text_list_rv);
        // The list's rows are filled after the dialog opens.
        waitFor(() -> types.getChildCount() > 0);
        types.getChildAt(0).performClick();
        pay.findViewById(cn.valnonix.paysdk.servicelayout.R.id.dialog_pay_tv_confirm).performClick();
    }
}
