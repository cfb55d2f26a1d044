/*
 * Exposes one shared implementation through getInstance, which returns the ILayoutImpl held by the
 * nested ILayoutInside holder. Each goTo method takes a Context and the container the page goes
 * into, plus any page-specific data or listeners. Only goToMainLayout and goToChatCircleLayout
 * return the page they create. All the others return nothing, so their pages can only be reached
 * afterwards through the cache methods' bookkeeping inside the implementation.
 */
package cn.valnonix.paysdk.servicelayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import cn.valnonix.paysdk.servicebase.base.BaseLayout;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicedata.bean.UserPostBean;
import cn.valnonix.paysdk.servicelayout.core.ILayoutImpl;
import cn.valnonix.paysdk.servicelayout.layout.MainLayout;
import cn.valnonix.paysdk.servicelayout.layout.circle.ChatCircleLayout;
import cn.galsavo.core.handler.BindForPayHandler;
import cn.galsavo.core.handler.LoginHandler;
import java.util.HashMap;

/**
 * 用户中心各页面的入口：打开页面（加入给定容器）、登记与销毁所有存活的页面
 */
public interface ILayout {

    /**
     * Callers such as the adapters in this document go through ILayout.getInstance().goTo...
     * instead of constructing an implementation themselves.
     */
    static ILayout getInstance() {
        return ILayoutInside.INSTANCE;
    }

    /**
     * Unlike the single-container methods, this takes a left ViewGroup and a right FrameLayout,
     * and it returns the MainLayout it builds.
     */
    MainLayout goToMainLayout(Context context, ViewGroup flContentLeft, FrameLayout flContentRight, LoginHandler loginHandler);

    void goToChooseAccount(Context context, boolean isFirstLogin, FrameLayout flContent, LoginHandler loginHandler);

    void goToServiceLayout(Context context, FrameLayout flContent);

    void goToSettingLayout(Context context, FrameLayout flContent);

    void goToUserInfoLayout(Context context, FrameLayout flContent, UserPostBean userPostBean, IListener.OnUserInfoChangeListener onUserInfoChangeListener);

    void goToEditInfoLayout(Context context, FrameLayout flContent, IListener.OnUserInfoChangeListener onUserInfoChangeListener);

    void goToPhoneSetLayout(Context context, FrameLayout flContent, BindForPayHandler bindForPayHandler, View.OnClickListener onClickListener);

    void goToPayPwdSetLayout(Context context, FrameLayout flContent, View.OnClickListener onClickListener);

    /**
     * infoType is passed through as a plain int with no range check at this level.
     */
    void goToPwdSetLayout(Context context, int infoType, FrameLayout flContent, View.OnClickListener onClickListener);

    void goToWalletLayout(Context context, FrameLayout flContent);

    void goToChatH5Layout(Context context, FrameLayout flContent, boolean requestPermission);

    void goToWalletVoucherLayout(Context context, FrameLayout flContent, IListener.OnOperatorListener onOperatorListener);

    void goToWalletCoinLayout(Context context, FrameLayout flContent, IListener.OnOperatorListener onOperatorListener);

    void goToWalletBillLayout(Context context, FrameLayout flContent);

    void goToNewFriendListLayout(Context context, FrameLayout flContent, View.OnClickListener onClickListener);

    /**
     * Returns the created ChatCircleLayout; it is one of only two goTo methods with a return
     * value.
     */
    ChatCircleLayout goToChatCircleLayout(Context context, FrameLayout flContent);

    void goToPublishFriendCircleLayout(Context context, FrameLayout flContent, IListener.OnOperatorListener onOperatorListener);

    /**
     * ChatCircleAdapter fills params with the keys userId, userName and friendAccid before calling
     * this.
     */
    void goToFriendProfileLayout(Context context, HashMap<String, String> params, FrameLayout flContent);

    void goToWatchBigPictureLayout(Context context, FrameLayout flContent, String imgUri);

    void goToAddFriendLayout(Context context, HashMap<String, String> params, FrameLayout flContent);

    void goToPublishDetailLayout(Context context, FrameLayout flContent, String userId, String userName);

    void goToSearchFriendListLayout(Context context, FrameLayout flContent);

    /**
     * requestCode is handed over together with an OnActivityResultListener in a single call.
     */
    void goToImageGridLayout(Context context, FrameLayout flContent, int requestCode, ImListener.OnActivityResultListener onActivityResultListener);

    void addCacheView(BaseLayout currentView);

    void removeCacheView(BaseLayout currentView);

    void destroy();

    /**
     * Holder class: the JVM initialises it, and so builds INSTANCE, only when getInstance first
     * reads the field. Class-initialisation locking makes that construction happen once.
     */
    class ILayoutInside {
        static final ILayout INSTANCE = new ILayoutImpl();
    }
}
