/*
 * Groups the callback interfaces that screens and dialogs use to report clicks, results and dialog
 * actions back to their caller. Nearly all methods have empty default bodies, so an implementer
 * overrides only the events it needs and the rest are silently dropped. Only
 * OnShowMainDialogListener and OnQuickRegisterListener declare abstract methods that must be
 * written.
 */
package cn.valnonix.paysdk.servicebase.listener;

import android.content.Context;

import cn.valnonix.paysdk.servicebase.bean.CouponBean;
import cn.valnonix.paysdk.servicebase.bean.SubscribeBean;
import cn.galsavo.core.handler.ConfirmDialogCallback;
import cn.galsavo.core.handler.PayDialogCallback;

import java.util.List;

public interface IListener {

    interface OnOperatorListener {

        default void onItemClick(int position, String actionName){}

        default void onDataSuccess(String str, int action){};

        /**
         * The two onSuccess overloads are separate defaults, so overriding one does not receive
         * calls made to the other.
         */
        default void onSuccess(int action, boolean isData){};

        default void onSuccess(boolean isData){};

        default  void onFailure(boolean isData){};
    }

    interface OnOperatorTipListener {
        default void confirm(String data) {};
        default void cancel(String data) {};
    }

    interface OnMainListener {

        /**
        * @Desc : 菜单栏回调
         * @Desc : position索引
         * @Desc : menuName 菜单名称
        */
        default void onMenuClick(int position, String menuName) {};

        /**
        * @Desc : 功能项点击
        */
        default void onFunctionClick(int position, String menuName) {};

        /**
         * @Desc : 快捷按钮
         */
        default void onFastClick(int position, String menuName) {};
        
    }

    /**
     * @Desc : 输入框内输入信息，点击确定回调结果
     */
    interface OnInputListener {
        default void onConfirm(String dataStr) {};
        default void onCancel(String data) {};
    }

    interface OnUserInfoChangeListener {
        default void onAvatarModify(boolean isSuccess, String resultStr) {};
        default void onNicknameModify(boolean isSuccess, String resultMsg) {};
        default void onGenderModify(boolean isSuccess, String msg) {};
    }

    /**
     * @Desc : 注册账号回调
     */
    interface OnCreateAccountListener {
        default void onSuccess(String account){};
    }

    /**
     * @Desc : 自定义弹框回调接口
     */
    interface OnShowMainDialogListener {
        /**
         * Both methods are abstract, so this listener cannot be written as a lambda, unlike the
         * single-method OnQuickRegisterListener.
         */
        void show();
        void hide();
    }

    interface OnQuickRegisterListener{
        void onQuickRegister(boolean isRegister,String registerInfo);
    }
    //弹框回调
    interface OnPayDialogListener{
        /**
         * Receives the subscription, its coupon list and a float balance along with a
         * PayDialogCallback; the default body ignores all of them.
         */
        default void showBoxPayDialog(SubscribeBean subscribeBean, List<CouponBean> couponBeans, float balance, PayDialogCallback mPayDialogCallback){}

        default void confirmDialog(float totalMount, int couponCount, ConfirmDialogCallback mConfirmDialogCallback){}

         default void startWXH5Pay(Context context, String url, String out_trade_no){}

        default void downloadGameBoxClient(Context context,String out_trade_no){}

    }
}
