/*
 * Contract between a game and the SDK. The lifecycle methods mirror the Activity callbacks of the
 * same names and mostly take the host Activity. The Call* methods and SubmitGameRoleData start
 * flows and report through the handler interfaces in cn.galsavo.core.handler.
 */
package cn.valnonix.paysdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import cn.galsavo.core.handler.ExitHandler;
import cn.galsavo.core.handler.LoginHandler;
import cn.galsavo.core.handler.SubmitGameRoleDataHandler;
import cn.galsavo.core.handler.SubscribeHandler;

/**
 * 游戏接入SDK的入口：转发宿主Activity的生命周期，登录、支付、注销、用户中心、退出与角色数据上报
 */
public interface PandaSDKInterface {

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onStop(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRestart(Activity activity);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Configuration configuration);

    /**
     * This method and onConfigurationChanged are the only lifecycle methods that take no Activity.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void CallLogin(Activity activity, LoginHandler loginHandler);

    void CallExitGame(Activity activity, ExitHandler exitHandler);

    /**
     * Order data goes in as strings, an int count and a float price; the result arrives through
     * handler with an OrderStatusCode.
     */
    void CallPayItem(Activity activity, String app_trade_no, String goods_name, String goods_info, int count, float sale_price, SubscribeHandler handler);

    void CallLogout(Activity activity);

    /**
     * Overload that also takes a LoginHandler; the one above takes none.
     */
    void CallLogout(Activity activity, LoginHandler loginHandler);

    void CallShowCenter(Activity activity);

    /**
     * Role creation and level-change times are passed as longs; event_type is an int that this
     * interface gives no meaning.
     */
    void SubmitGameRoleData(String server_id, String server_name, String role_id, String role_name, String role_level, long role_c_time, long role_level_m_time, int event_type, SubmitGameRoleDataHandler handler);
}
