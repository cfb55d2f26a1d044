package cn.valnonix.paysdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.valnonix.main.pandapaysdk.MainActivity;
import cn.valnonix.paysdk.servicebase.bean.PhoneListBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicelayout.dialog.BaseLoginDialog;
import cn.valnonix.paysdk.servicelayout.dialog.LoginDialog;
import cn.valnonix.paysdk.servicelayout.dialog.LoginPhoneDialog;
import cn.valnonix.paysdk.servicelayout.dialog.RealNameAuthenticationDialog;
import standin.PlatformServer;
import standin.StandIn;

/** CallLogin from the demo app's login button, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Besides serving requests, the handle sets the login type, reads issued codes and creates
     * users.
     */
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.point();
    }

    /**
     * Every call builds and resumes a new MainActivity. A test that presses twice is therefore
     * working with two activities.
     */
    private void pressLogin() {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.loginBtn).performClick();
    }

    /**
     * Polls until the newest shown dialog is a BaseLoginDialog and returns that dialog. A dialog
     * shown after the wait ends would be returned instead.
     */
    private Dialog loginDialog() throws Exception {
        pressLogin();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseLoginDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void accountLoginEndsInTheHandlerWithTheGameAccount() throws Exception {
        // The account field gets the user's nickName rather than the mobile, so a login by
        // nickname is what is checked.
        PlatformServer.User user = StandIn.adult("13800000011");
        Dialog dialog = loginDialog();
        type(dialog, R.id.dialog_login_et_account, user.nickName);
        type(dialog, R.id.dialog_login_et_pwd, "secret");
        // The final assertion shows the save-password box starts out checked: this click turns it
        // off, and the stored password becomes "".
        dialog.findViewById(R.id.dialog_login_cb_save_pwd).performClick();
        dialog.findViewById(R.id.dialog_login_tv_account_login_confirm).performClick();
        StandIn.waitForToast("login success:" + user.userId + "_1");
        // remember-password switched off: the password is not kept for the form
        assertEquals("", SpUtil.get("app_password"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndNoCallback() throws Exception {
        PlatformServer.User user = StandIn.adult("13800000012");
        Dialog dialog = loginDialog();
        type(dialog, R.id.dialog_login_et_account, user.mobile);
        type(dialog, R.id.dialog_login_et_pwd, "wrong");
        dialog.findViewById(R.id.dialog_login_tv_account_login_confirm).performClick();
        // A refused login leaves the dialog open and saves no login info.
        StandIn.waitForToast("账号或密码错误");
        assertTrue(dialog.isShowing());
        assertNull(SpUtil.get("LOGIN_INFO_BEAN"));
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsThenLogsInWithTheCode() throws Exception {
        StandIn.adult("13800000013");
        Dialog dialog = loginDialog();
        // Order matters here. Asking for a code with no phone number is refused, and confirming
        // with a phone number but no code is refused. The null check proves neither attempt
        // reached the server for a code.
        dialog.findViewById(R.id.dialog_login_tv_verification_code).performClick();
        StandIn.waitForToast("请输入手机号");
        type(dialog, R.id.dialog_login_et_phone, "13800000013");
        dialog.findViewById(R.id.dialog_login_tv_phone_login_confirm).performClick();
        StandIn.waitForToast("请输入验证码");
        assertNull(server.loginCode("13800000013"));

        dialog.findViewById(R.id.dialog_login_tv_verification_code).performClick();
        // Only this second request issues a code. The server's copy is typed in exactly as issued.
        StandIn.waitFor(() -> server.loginCode("13800000013") != null);
        type(dialog, R.id.dialog_login_et_verification_code, server.loginCode("13800000013"));
        dialog.findViewById(R.id.dialog_login_tv_phone_login_confirm).performClick();
        // The test matches only the prefix, because it keeps no handle on this user's id.
        StandIn.waitFor(() -> StandIn.toast().startsWith("login success:"));
    }

    @Test
    public void loginTypeOneOpensThePhoneDialog() throws Exception {
        // A login type of 1 on the server makes the button open the phone dialog instead of the
        // account dialog.
        server.setLoginType(1);
        assertTrue(loginDialog() instanceof LoginPhoneDialog);
    }

    @Test
    public void quickLoginRetriedAfterAFailureUsesThePhoneShown() throws Exception {
        server.setLoginType(1);
        PlatformServer.User first = StandIn.adult("13800000016");
        PlatformServer.User chosen = StandIn.adult("13800000017");
        // Two saved phones. After the chosen row is picked, changing that user's mobile on the
        // server makes the quick login fail with the expired-login toast. Restoring the mobile
        // lets the second confirm succeed for the chosen user, not the first one.
        SpUtil.put("LOGIN_PHONE_LIST", JsonUtils.toJson(Arrays.asList(
                new PhoneListBean(first.mobile, first.userId), new PhoneListBean(chosen.mobile, chosen.userId))));
        Dialog dialog = loginDialog();
        dialog.findViewById(R.id.dialog_login_phone_rl_auto_login).performClick();
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(cn.valnonix.paysdk.servicelayout.R.id.rv_list);
        // The popup list fills asynchronously, so the test waits for the chosen phone's row to
        // appear.
        StandIn.waitFor(() -> StandIn.row(list, chosen.mobile) != null);
        StandIn.row(list, chosen.mobile).performClick();
        chosen.mobile = "13800000018";
        dialog.findViewById(R.id.dialog_login_phone_tv_confirm_auto).performClick();
        StandIn.waitForToast("登录信息已失效，请重新登录");
        chosen.mobile = "13800000017";
        dialog.findViewById(R.id.dialog_login_phone_tv_confirm_auto).performClick();
        StandIn.waitForToast("login success:" + chosen.userId + "_1");
    }

    @Test
    public void phoneTypeLoginWithoutGameAccountsReportsAFailure() throws Exception {
        server.setLoginType(1);
        PlatformServer.User user = StandIn.adult("13800000019");
        // With no game accounts, a phone-type quick login is expected to end in the failure toast
        // rather than a success.
        user.gameAccounts.clear();
        SpUtil.put("LOGIN_PHONE_LIST", JsonUtils.toJson(Arrays.asList(new PhoneListBean(user.mobile, user.userId))));
        loginDialog().findViewById(R.id.dialog_login_phone_tv_confirm_auto).performClick();
        StandIn.waitForToast("logout fail:登录失败");
    }

    @Test
    public void firstLoginWithoutGameAccountsEntersTheCreatedOneOnConfirm() throws Exception {
        PlatformServer.User user = StandIn.adult("13800000020");
        user.gameAccounts.clear();
        // A saved login skips the login dialog. With no game accounts, a choose-account dialog
        // appears, and the test adds an account there. After the explain dialog appears, the test
        // idles the looper and checks there is still no success. Success must only follow the
        // explain dialog's confirm.
        StandIn.saveLogin(user);
        pressLogin();
        // All shown dialogs are searched because the choose-account one need not be the latest.
        StandIn.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.layout_choose_account_tv_add_account) != null));
        View centre = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.layout_choose_account_tv_add_account) != null).findFirst().get().getWindow().getDecorView();
        centre.findViewById(R.id.layout_choose_account_tv_add_account).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.dialog_add_account_et_input, "大号");
        add.findViewById(R.id.dialog_add_account_tv_confirm).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_explain_tv_confirm) != null);
        // Advances the main looper clock by one second, so delayed posts run before the assertion
        // that no success has come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowToast.showedToast("login success:" + user.userId + "_1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_explain_tv_confirm).performClick();
        StandIn.waitForToast("login success:" + user.userId + "_1");
    }

    @Test
    public void savedAccountLogsInWithoutTheDialogAndARefusedOneFallsBack() throws Exception {
        PlatformServer.User user = StandIn.adult("13800000014");
        StandIn.saveLogin(user);
        pressLogin();
        StandIn.waitForToast("login success:" + user.userId + "_1");
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BaseLoginDialog));

        // The next start of the game, after the password was changed elsewhere.
        UserInfoData.clearUserInfo();
        // The in-memory user info is cleared but the saved login is kept. The server now rejects
        // the saved password, so the expected fallback is the account dialog plus the
        // expired-login toast.
        user.password = "changed";
        pressLogin();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertEquals("登录信息已失效，请重新登录", StandIn.toast());
    }

    @Test
    public void userWithoutRealNameIsAskedForIt() throws Exception {
        // register gives a user without a real name. After the real-name dialog is submitted, the
        // login completes and the server records the name.
        PlatformServer.User user = server.register("secret", "13800000015");
        Dialog dialog = loginDialog();
        type(dialog, R.id.dialog_login_et_account, user.mobile);
        type(dialog, R.id.dialog_login_et_pwd, "secret");
        dialog.findViewById(R.id.dialog_login_tv_account_login_confirm).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealNameAuthenticationDialog);
        Dialog realName = ShadowDialog.getLatestDialog();
        type(realName, R.id.dialog_authentication_et_name, "李四");
        type(realName, R.id.dialog_authentication_et_card_num, "110101199001011234");
        realName.findViewById(R.id.dialog_authentication_tv_confirm).performClick();
        StandIn.waitForToast("login success:" + user.userId + "_1");
        assertEquals("李四", user.realName);
    }
}
