/*
 * Walks the user centre and the account pages it opens: profile editing, password and phone
 * settings, and game accounts. It checks that each change reaches the PlatformServer user record
 * and the text shown. setUp only creates the server and the user; centre() logs in and opens the
 * centre, so a test can change the user first, as the phone test clears the mobile number.
 * settings() and infoSetPage() build on centre() to reach the settings sub-pages shown in an
 * InfoSetDialog.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.valnonix.main.pandapaysdk.MainActivity;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.dialog.EditInfoDialog;
import cn.valnonix.paysdk.servicelayout.dialog.InfoSetDialog;
import standin.PlatformServer;
import standin.StandIn;

/** The user centre (info button, float button) and the account pages it opens, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    private PlatformServer server;
    private PlatformServer.User user;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.point();
        user = StandIn.adult("13800000021");
    }

    /** The user logged in, then the user centre opened through the float button. */
    private View centre() throws InterruptedException {
        // activity is set only here, so it stays null until a test calls centre(), directly or
        // through settings().
        activity = StandIn.loggedIn(user);
        return StandIn.userCentre(activity);
    }

    /** The settings page, opened from the menu entry 更多. */
    private View settings() throws InterruptedException {
        View centre = centre();
        // The menu row is found by its text 更多, not by position.
        StandIn.tap(StandIn.row(centre.findViewById(R.id.layout_main_rv_menu), "更多"));
        StandIn.waitFor(() -> centre.findViewById(R.id.layout_setting_rl_mobile_set) != null);
        return centre;
    }

    /** The page that the tapped control opens in an InfoSetDialog, once the control with the id is in it. */
    private static View infoSetPage(View control, int id) throws InterruptedException {
        // Waiting for the id as well as the dialog type keeps a just-opened InfoSetDialog from
        // being returned before its page holds the control.
        StandIn.tap(control);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InfoSetDialog
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Sets the text directly on the view found by id; the cast fails if that view is not a
     * TextView.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void infoButtonThenFloatButtonOpensTheUserCentre() throws Exception {
        View centre = centre();
        assertEquals(user.nickName, text(centre, R.id.layout_main_tv_name));
        // the page pane beside the menu has room for the page it holds
        StandIn.tap(centre.findViewById(R.id.layout_choose_account_tv_enter_game));
    }

    @Test
    public void nicknameBirthdayAndAddressAreSavedAndShown() throws Exception {
        View page = centre();
        StandIn.tap(page.findViewById(R.id.dialog_panda_iv_avatar));
        StandIn.waitFor(() -> page.findViewById(R.id.layout_user_info_tv_edit) != null);
        StandIn.tap(page.findViewById(R.id.layout_user_info_tv_edit));
        StandIn.waitFor(() -> page.findViewById(R.id.layout_edit_info_rl_nickname) != null);

        StandIn.tap(page.findViewById(R.id.layout_edit_info_rl_nickname));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EditInfoDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.dialog_edit_info_et_input, "熊猫");
        dialog.findViewById(R.id.dialog_edit_info_tv_confirm).performClick();
        // Two separate waits: one for the server's user record, then one for the page text.
        StandIn.waitFor(() -> "熊猫".equals(user.nickName));
        StandIn.waitFor(() -> "熊猫".equals(text(page, R.id.layout_edit_info_tv_nickname)));

        StandIn.tap(page.findViewById(R.id.layout_edit_info_rl_birthday));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        StandIn.waitFor(() -> today.equals(user.birthday));
        StandIn.waitFor(() -> today.equals(text(page, R.id.layout_edit_info_tv_birthday)));

        StandIn.tap(page.findViewById(R.id.layout_edit_info_rl_location));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The location picker is confirmed unchanged, and its preset entries save as 北京市-东城区.
        StandIn.waitFor(() -> "北京市-东城区".equals(user.location));
        StandIn.waitFor(() -> "北京市-东城区".equals(text(page, R.id.layout_edit_info_tv_location)));
    }

    @Test
    public void passwordIsResetWithTheCodeAndPayPasswordMismatchIsRefused() throws Exception {
        View page = infoSetPage(settings().findViewById(R.id.layout_setting_rl_modify_pwd), R.id.layout_pwd_set_tv_confirm);
        StandIn.tap(page.findViewById(R.id.layout_pwd_set_tv_verification_code));
        // The code is requested first; loginCode below reads the code the server holds for the
        // number.
        StandIn.waitForToast("验证码发送成功，请注意查收短信");
        type(page, R.id.layout_pwd_set_et_pwd, "newpass");
        type(page, R.id.layout_pwd_set_et_pwd_again, "other");
        type(page, R.id.layout_pwd_set_et_verification_code, server.loginCode(user.mobile));
        // The first confirm has mismatched passwords and must be refused with 两次密码输入不一致; the
        // second confirm, after retyping, saves newpass.
        page.findViewById(R.id.layout_pwd_set_tv_confirm).performClick();
        StandIn.waitForToast("两次密码输入不一致");
        type(page, R.id.layout_pwd_set_et_pwd_again, "newpass");
        page.findViewById(R.id.layout_pwd_set_tv_confirm).performClick();
        StandIn.waitFor(() -> "newpass".equals(user.password));

        // no page opens the pay-password dialog type; it is shown here as the SDK's own dialog
        InfoSetDialog payPwd = new InfoSetDialog(activity);
        payPwd.setInfoType(InfoSetDialog.INFO_TYPE_PAY_PWD_SET);
        payPwd.show();
        View payPage = payPwd.getWindow().getDecorView();
        StandIn.waitFor(() -> payPage.findViewById(R.id.layout_pay_pwd_set_piv) != null);
        // Three entries with next step each; the third differs from the second, which brings
        // 两次输入密码不一致. Typing 222222 again then matches the second entry and the password is
        // accepted.
        for (String pwd : new String[]{"111111", "222222", "333333"}) {
            type(payPage, R.id.layout_pay_pwd_set_piv, pwd);
            StandIn.tap(payPage.findViewById(R.id.layout_pay_pwd_set_tv_next_step));
        }
        StandIn.waitForToast("两次输入密码不一致");
        type(payPage, R.id.layout_pay_pwd_set_piv, "222222");
        payPage.findViewById(R.id.layout_pay_pwd_set_tv_next_step).performClick();
        StandIn.waitForToast("新密码设置成功！");
    }

    @Test
    public void phoneIsBoundWithTheStandInsCode() throws Exception {
        // The number is cleared before settings() logs the user in, so the user starts with no
        // phone number.
        user.mobile = "";
        View page = infoSetPage(settings().findViewById(R.id.layout_setting_rl_mobile_set), R.id.layout_phone_set_tv_confirm);
        type(page, R.id.layout_phone_set_et_phone, "13900000021");
        StandIn.tap(page.findViewById(R.id.layout_phone_set_tv_verification_code));
        StandIn.waitForToast("验证码发送成功，请注意查收短信");
        // The code is read for the new number, not the old one.
        type(page, R.id.layout_phone_set_et_verification_code, server.loginCode("13900000021"));
        page.findViewById(R.id.layout_phone_set_tv_confirm).performClick();
        StandIn.waitFor(() -> "13900000021".equals(user.mobile));
    }

    @Test
    public void gameAccountIsCreatedAndSwitchedTo() throws Exception {
        View page = centre();
        StandIn.tap(page.findViewById(R.id.layout_main_tv_account));
        StandIn.waitFor(() -> page.findViewById(R.id.layout_choose_account_tv_add_account) != null);
        StandIn.tap(page.findViewById(R.id.layout_choose_account_tv_add_account));
        Dialog add = ShadowDialog.getLatestDialog();
        type(add.getWindow().getDecorView(), R.id.dialog_add_account_et_input, "大号");
        add.findViewById(R.id.dialog_add_account_tv_confirm).performClick();
        // The new account is the second entry; its game_account value is the name expected in the
        // login toast.
        StandIn.waitFor(() -> user.gameAccounts.size() == 2);
        String created = user.gameAccounts.get(1).get("game_account").getAsString();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_explain_tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_explain_tv_confirm).performClick();
        StandIn.waitForToast("login success:" + created);
        // opened again, 进入游戏 enters the account switched to
        ShadowToast.reset();
        StandIn.tap(StandIn.userCentre(activity).findViewById(R.id.layout_choose_account_tv_enter_game));
        StandIn.waitForToast("login success:" + created);
    }
}
