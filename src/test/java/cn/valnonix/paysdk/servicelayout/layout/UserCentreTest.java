package cn.valnonix.paysdk.servicelayout.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.galsavo.core.handler.LoginHandler;
import cn.valnonix.main.pandapaysdk.MainActivity;
import cn.valnonix.paysdk.core.view.PandaPopView;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.dialog.EditInfoDialog;
import cn.valnonix.paysdk.servicelayout.dialog.PandaSdkDialog;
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
        activity = StandIn.loggedIn(user);
    }

    /** A page opened into a container of the activity, as the user centre opens them. */
    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        return container;
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void infoButtonThenFloatButtonOpensTheUserCentre() throws Exception {
        activity.findViewById(cn.valnonix.paysdk.core.R.id.infoBtn).performClick();
        PandaPopView pop = StandIn.find(PandaPopView.class, activity.getWindow().getDecorView());
        StandIn.waitFor(pop::isShowPanda);
        pop.performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PandaSdkDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(user.nickName, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.layout_main_tv_name));
    }

    @Test
    public void nicknameBirthdayAndAddressAreSavedAndShown() throws Exception {
        FrameLayout page = container();
        ILayout.getInstance().goToEditInfoLayout(activity, page, null);
        StandIn.waitFor(() -> page.findViewById(R.id.layout_edit_info_rl_nickname) != null);

        page.findViewById(R.id.layout_edit_info_rl_nickname).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EditInfoDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.dialog_edit_info_et_input, "熊猫");
        dialog.findViewById(R.id.dialog_edit_info_tv_confirm).performClick();
        StandIn.waitFor(() -> "熊猫".equals(user.nickName));

        page.findViewById(R.id.layout_edit_info_rl_birthday).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        StandIn.waitFor(() -> today.equals(user.birthday));
        StandIn.waitFor(() -> today.equals(text(page, R.id.layout_edit_info_tv_birthday)));

        page.findViewById(R.id.layout_edit_info_rl_location).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> "北京市-东城区".equals(user.location));
        StandIn.waitFor(() -> "北京市-东城区".equals(text(page, R.id.layout_edit_info_tv_location)));
    }

    @Test
    public void passwordIsResetWithTheCodeAndPayPasswordMismatchIsRefused() throws Exception {
        FrameLayout page = container();
        ILayout.getInstance().goToPwdSetLayout(activity, 0, page, null);
        StandIn.waitFor(() -> page.findViewById(R.id.layout_pwd_set_tv_confirm) != null);
        page.findViewById(R.id.layout_pwd_set_tv_verification_code).performClick();
        StandIn.waitForToast("验证码发送成功，请注意查收短信");
        type(page, R.id.layout_pwd_set_et_pwd, "newpass");
        type(page, R.id.layout_pwd_set_et_pwd_again, "other");
        type(page, R.id.layout_pwd_set_et_verification_code, server.loginCode(user.mobile));
        page.findViewById(R.id.layout_pwd_set_tv_confirm).performClick();
        StandIn.waitForToast("两次密码输入不一致");
        type(page, R.id.layout_pwd_set_et_pwd_again, "newpass");
        page.findViewById(R.id.layout_pwd_set_tv_confirm).performClick();
        StandIn.waitFor(() -> "newpass".equals(user.password));

        FrameLayout payPage = container();
        ILayout.getInstance().goToPayPwdSetLayout(activity, payPage, null);
        StandIn.waitFor(() -> payPage.findViewById(R.id.layout_pay_pwd_set_piv) != null);
        for (String pwd : new String[]{"111111", "222222", "333333"}) {
            type(payPage, R.id.layout_pay_pwd_set_piv, pwd);
            payPage.findViewById(R.id.layout_pay_pwd_set_tv_next_step).performClick();
        }
        StandIn.waitForToast("两次输入密码不一致");
        type(payPage, R.id.layout_pay_pwd_set_piv, "222222");
        payPage.findViewById(R.id.layout_pay_pwd_set_tv_next_step).performClick();
        StandIn.waitForToast("新密码设置成功！");
    }

    @Test
    public void phoneIsBoundWithTheStandInsCode() throws Exception {
        FrameLayout page = container();
        ILayout.getInstance().goToPhoneSetLayout(activity, page, null, null);
        StandIn.waitFor(() -> page.findViewById(R.id.layout_phone_set_tv_confirm) != null);
        type(page, R.id.layout_phone_set_et_phone, "13900000021");
        page.findViewById(R.id.layout_phone_set_tv_verification_code).performClick();
        StandIn.waitForToast("验证码发送成功，请注意查收短信");
        type(page, R.id.layout_phone_set_et_verification_code, server.loginCode("13900000021"));
        page.findViewById(R.id.layout_phone_set_tv_confirm).performClick();
        StandIn.waitFor(() -> "13900000021".equals(user.mobile));
    }

    @Test
    public void gameAccountIsCreatedAndSwitchedTo() throws Exception {
        List<String> entered = new ArrayList<>();
        FrameLayout page = container();
        ILayout.getInstance().goToChooseAccount(activity, false, page, new LoginHandler() {
            @Override
            public void onResultSuccess(String resultDesc, String userid) {
                entered.add(userid);
            }

            @Override
            public void onResultFail(String resultDesc, String userid) {
            }
        });
        StandIn.waitFor(() -> page.findViewById(R.id.layout_choose_account_tv_add_account) != null);
        page.findViewById(R.id.layout_choose_account_tv_add_account).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add.getWindow().getDecorView(), R.id.dialog_add_account_et_input, "大号");
        add.findViewById(R.id.dialog_add_account_tv_confirm).performClick();
        StandIn.waitFor(() -> user.gameAccounts.size() == 2);
        String created = user.gameAccounts.get(1).get("game_account").getAsString();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_explain_tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_explain_tv_confirm).performClick();
        StandIn.waitFor(() -> entered.contains(created));
        assertTrue(text(page, R.id.layout_choose_account_tv_add_account).length() > 0);
    }
}
