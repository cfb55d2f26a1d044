/*
 * Builds each SDK screen on request. Every goTo method constructs a layout, passes it the caller's
 * handlers, listeners or data, and hands it to addAndInitLayout. That method posts a task through
 * HandlerUtils which initializes the layout, adds it to the given container and wires the layout's
 * remove callback to removeCurrentLayout. Separately, the class keeps a list of live layouts that
 * register and unregister themselves. destroy() tears down every cached layout and uses
 * isClearCacheView to stop removeCacheView from editing the list while it is being iterated.
 */
package cn.valnonix.paysdk.servicelayout.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.valnonix.paysdk.servicebase.base.BaseLayout;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicedata.bean.UserPostBean;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.layout.ChatH5Layout;
import cn.valnonix.paysdk.servicelayout.layout.ChooseChildAccountLayout;
import cn.valnonix.paysdk.servicelayout.layout.EditInfoLayout;
import cn.valnonix.paysdk.servicelayout.layout.ImageGridLayout;
import cn.valnonix.paysdk.servicelayout.layout.MainLayout;
import cn.valnonix.paysdk.servicelayout.layout.PayPwdSetLayout;
import cn.valnonix.paysdk.servicelayout.layout.PhoneSetLayout;
import cn.valnonix.paysdk.servicelayout.layout.PwdSetLayout;
import cn.valnonix.paysdk.servicelayout.layout.ServiceLayout;
import cn.valnonix.paysdk.servicelayout.layout.SettingLayout;
import cn.valnonix.paysdk.servicelayout.layout.UserInfoLayout;
import cn.valnonix.paysdk.servicelayout.layout.WalletBillLayout;
import cn.valnonix.paysdk.servicelayout.layout.WalletCoinLayout;
import cn.valnonix.paysdk.servicelayout.layout.WalletLayout;
import cn.valnonix.paysdk.servicelayout.layout.WalletVoucherLayout;
import cn.valnonix.paysdk.servicelayout.layout.circle.AddFriendLayout;
import cn.valnonix.paysdk.servicelayout.layout.circle.ChatCircleLayout;
import cn.valnonix.paysdk.servicelayout.layout.circle.FriendProfileLayout;
import cn.valnonix.paysdk.servicelayout.layout.circle.NewFriendsListLayout;
import cn.valnonix.paysdk.servicelayout.layout.circle.PublishDetailLayout;
import cn.valnonix.paysdk.servicelayout.layout.circle.PublishFriendCircleLayout;
import cn.valnonix.paysdk.servicelayout.layout.circle.SearchFriendLayout;
import cn.valnonix.paysdk.servicelayout.layout.circle.WatchBigPictureLayout;
import cn.galsavo.core.handler.BindForPayHandler;
import cn.galsavo.core.handler.HandlerUtils;
import cn.galsavo.core.handler.LoginHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ILayoutImpl implements ILayout {

    /**
     * Holds every layout passed to addCacheView, in the order added. ArrayList.add does not check
     * for duplicates, and remove drops only the first match.
     */
    private List<BaseLayout> cacheView = new ArrayList<>();

    /**
     * True only while destroy() walks cacheView. A layout's own destroy can call back into
     * removeCacheView, as BaseILayout does. Without this flag, that call would remove from the
     * list mid-iteration and the iterator would throw ConcurrentModificationException.
     */
    private boolean isClearCacheView = false;

    /**
     * The right-hand container and login handler are set before posting, and the layout goes into
     * flContentLeft. The returned layout is not yet initialized or attached, because init and
     * addView run later in the posted task.
     */
    @Override
    public MainLayout goToMainLayout(Context context, ViewGroup flContentLeft, FrameLayout flContentRight, LoginHandler loginHandler) {
        MainLayout mainLayout = new MainLayout(context);
        mainLayout.setFlContentRight(flContentRight);
        mainLayout.setLoginHandler(loginHandler);
        addAndInitLayout(mainLayout, flContentLeft);
        return mainLayout;
    }

    /**
     * Both setters run before the posted init(), so the first-login flag and login handler are in
     * place when init runs.
     */
    @Override
    public void goToChooseAccount(Context context, boolean isFirstLogin, FrameLayout flContent, LoginHandler loginHandler) {
        ChooseChildAccountLayout chooseChildAccountLayout = new ChooseChildAccountLayout(context);
        chooseChildAccountLayout.setFirstLogin(isFirstLogin);
        chooseChildAccountLayout.setLoginHandler(loginHandler);
        addAndInitLayout(chooseChildAccountLayout, flContent);
    }

    @Override
    public void goToServiceLayout(Context context, FrameLayout flContent) {
        ServiceLayout serviceLayout = new ServiceLayout(context);
        addAndInitLayout(serviceLayout, flContent);
    }

    @Override
    public void goToSettingLayout(Context context, FrameLayout flContent) {
        SettingLayout settingLayout = new SettingLayout(context);
        addAndInitLayout(settingLayout, flContent);
    }

    /**
     * The user data and change listener are supplied before the layout is posted, following the
     * same set-then-post order as the other screens.
     */
    @Override
    public void goToUserInfoLayout(Context context, FrameLayout flContent, UserPostBean userPostBean, IListener.OnUserInfoChangeListener onUserInfoChangeListener){
        UserInfoLayout userInfoLayout = new UserInfoLayout(context);
        userInfoLayout.setUserPostBean(userPostBean);
        userInfoLayout.setOnUserInfoChangeListener(onUserInfoChangeListener);
        addAndInitLayout(userInfoLayout, flContent);
    }

    @Override
    public void goToEditInfoLayout(Context context, FrameLayout flContent, IListener.OnUserInfoChangeListener onUserInfoChangeListener) {
        EditInfoLayout editInfoLayout = new EditInfoLayout(context);
        editInfoLayout.setOnUserInfoChangeListener(onUserInfoChangeListener);
        addAndInitLayout(editInfoLayout, flContent);
    }

    /**
     * The caller's click listener becomes the layout's back action, alongside the bind-for-pay
     * handler.
     */
    @Override
    public void goToPhoneSetLayout(Context context, FrameLayout flContent, BindForPayHandler bindForPayHandler, View.OnClickListener onClickListener) {
        PhoneSetLayout phoneSetLayout = new PhoneSetLayout(context);
        phoneSetLayout.setBackClickListener(onClickListener);
        phoneSetLayout.setBindForPayHandler(bindForPayHandler);
        addAndInitLayout(phoneSetLayout, flContent);
    }

    @Override
    public void goToPayPwdSetLayout(Context context, FrameLayout flContent, View.OnClickListener onClickListener) {
        PayPwdSetLayout payPwdSetLayout = new PayPwdSetLayout(context);
        payPwdSetLayout.setBackClickListener(onClickListener);
        addAndInitLayout(payPwdSetLayout, flContent);
    }

    /**
     * infoType is passed through unchanged; this class does not interpret it.
     */
    @Override
    public void goToPwdSetLayout(Context context, int infoType, FrameLayout flContent, View.OnClickListener onClickListener) {
        PwdSetLayout pwdSetLayout = new PwdSetLayout(context);
        pwdSetLayout.setBackClickListener(onClickListener);
        pwdSetLayout.setInfoType(infoType);
        addAndInitLayout(pwdSetLayout, flContent);
    }

    @Override
    public void goToWalletLayout(Context context, FrameLayout flContent) {
        WalletLayout walletLayout = new WalletLayout(context);
        addAndInitLayout(walletLayout, flContent);
    }

    /**
     * The permission flag goes to the constructor rather than a setter, so it exists before any
     * other call on the layout.
     */
    @Override
    public void goToChatH5Layout(Context context, FrameLayout flContent, boolean requestPermission) {
        ChatH5Layout chatH5Layout = new ChatH5Layout(context, requestPermission);
        addAndInitLayout(chatH5Layout, flContent);
    }

    @Override
    public void goToWalletVoucherLayout(Context context, FrameLayout flContent, IListener.OnOperatorListener onOperatorListener) {
        WalletVoucherLayout walletVoucherLayout = new WalletVoucherLayout(context);
        walletVoucherLayout.setOnOperatorListener(onOperatorListener);
        addAndInitLayout(walletVoucherLayout, flContent);
    }

    @Override
    public void goToWalletCoinLayout(Context context, FrameLayout flContent, IListener.OnOperatorListener onOperatorListener) {
        WalletCoinLayout walletCoinLayout = new WalletCoinLayout(context);
        walletCoinLayout.setOnOperatorListener(onOperatorListener);
        addAndInitLayout(walletCoinLayout, flContent);
    }

    @Override
    public void goToWalletBillLayout(Context context, FrameLayout flContent) {
        WalletBillLayout walletBillLayout = new WalletBillLayout(context);
        addAndInitLayout(walletBillLayout, flContent);
    }

    @Override
    public void goToNewFriendListLayout(Context context, FrameLayout flContent, View.OnClickListener onClickListener) {
        NewFriendsListLayout newFriendsListLayout = new NewFriendsListLayout(context);
        newFriendsListLayout.setBackClickListener(onClickListener);
        addAndInitLayout(newFriendsListLayout, flContent);
    }

    /**
     * The same container serves both as this layout's child-view host and as the parent it is
     * added to. The layout is returned before the posted init and addView run.
     */
    @Override
    public ChatCircleLayout goToChatCircleLayout(Context context, FrameLayout flContent) {
        ChatCircleLayout chatCircleLayout = new ChatCircleLayout(context);
        chatCircleLayout.setFlChildView(flContent);
        addAndInitLayout(chatCircleLayout, flContent);
        return chatCircleLayout;
    }

    @Override
    public void goToPublishFriendCircleLayout(Context context, FrameLayout flContent, IListener.OnOperatorListener onOperatorListener) {
        PublishFriendCircleLayout publishFriendCircleLayout = new PublishFriendCircleLayout(context);
        publishFriendCircleLayout.setOnOperatorListener(onOperatorListener);
        addAndInitLayout(publishFriendCircleLayout, flContent);
    }

    @Override
    public void goToFriendProfileLayout(Context context, HashMap<String, String> params, FrameLayout flContent) {
        FriendProfileLayout friendProfileLayout = new FriendProfileLayout(context);
        friendProfileLayout.setParams(params);
        addAndInitLayout(friendProfileLayout, flContent);
    }

    @Override
    public void goToWatchBigPictureLayout(Context context, FrameLayout flContent, String imgUri) {
        WatchBigPictureLayout watchBigPictureLayout = new WatchBigPictureLayout(context);
        watchBigPictureLayout.setImgUri(imgUri);
        addAndInitLayout(watchBigPictureLayout, flContent);
    }

    @Override
    public void goToAddFriendLayout(Context context, HashMap<String, String> params, FrameLayout flContent) {
        AddFriendLayout addFriendLayout = new AddFriendLayout(context);
        addFriendLayout.setParams(params);
        addAndInitLayout(addFriendLayout, flContent);
    }

    @Override
    public void goToPublishDetailLayout(Context context, FrameLayout flContent, String userId, String userName) {
        PublishDetailLayout publishDetailLayout = new PublishDetailLayout(context);
        publishDetailLayout.setData(userId, userName);
        addAndInitLayout(publishDetailLayout, flContent);
    }

    @Override
    public void goToSearchFriendListLayout(Context context, FrameLayout flContent) {
        SearchFriendLayout searchFriendLayout = new SearchFriendLayout(context);
        addAndInitLayout(searchFriendLayout, flContent);
    }

    /**
     * The request code and result listener are stored on the layout so it can report a result back
     * to the caller.
     */
    @Override
    public void goToImageGridLayout(Context context, FrameLayout flContent, int requestCode, ImListener.OnActivityResultListener onActivityResultListener) {
        ImageGridLayout imageGridLayout = new ImageGridLayout(context);
        imageGridLayout.setRequestCode(requestCode);
        imageGridLayout.setOnActivityResultListener(onActivityResultListener);
        addAndInitLayout(imageGridLayout, flContent);
    }

    /**
     * 初始化并显示布局
     *
     * @param layout    布局
     * @param flContent 父容器
     */
    private void addAndInitLayout(BaseLayout layout, ViewGroup flContent) {
        // If the layout or container is null, the call does nothing: no task is posted and no
        // remove callback is wired.
        if (layout != null && flContent != null) {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    // init() is called before addView, so whatever it sets up is in place before
                    // the layout joins the container's children.
                    layout.init();
                    flContent.addView(layout);
                    // On HarmonyOS the container is also asked to redraw via postInvalidate after
                    // the child is added.
                    if (CommonTools.isHarmonyOS()) {
                        flContent.postInvalidate();
                    }
                    // The callback captures this exact container and layout, so triggering it
                    // later detaches only this layout from the place it was added.
                    layout.setRemoveCurrentViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeCurrentLayout(flContent, layout);
                        }
                    });
                }
            });
        }
    }

    /**
     * 销毁并从父容器中移除当前布局
     */
    private void removeCurrentLayout(ViewGroup flContent, BaseLayout layout) {
        // Posted through HandlerUtils, the same way additions are, so destroy and removeView run
        // in that task rather than directly inside the click.
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (layout != null) {
                    // destroy() runs before removeView. For BaseILayout subclasses, this step also
                    // drops the layout from the cache list via removeCacheView.
                    layout.destroy();
                    if (flContent != null) {
                        flContent.removeView(layout);
                        // Mirrors the add path: on HarmonyOS the container is asked to redraw
                        // after the child is removed.
                        if (CommonTools.isHarmonyOS()) {
                            flContent.postInvalidate();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void addCacheView(BaseLayout currentView) {
        // Null layouts are skipped, and a layout added twice is stored twice.
        if (cacheView != null && currentView != null) {
            cacheView.add(currentView);
        }
    }

    @Override
    public void removeCacheView(BaseLayout currentView) {
        // Skipped while destroy() is iterating, because the iterator's own remove already drops
        // the entry there.
        if (cacheView != null && currentView != null && !isClearCacheView) {
            cacheView.remove(currentView);
        }
    }

    @Override
    public void destroy() {
        // An exception thrown by any layout's destroy is caught and printed here instead of
        // reaching the caller.
        try {
            if (cacheView != null) {
                // Set before the loop so that layouts calling removeCacheView from their destroy
                // leave the list untouched.
                isClearCacheView = true;
                Iterator<BaseLayout> iterator = cacheView.iterator();
                while (iterator.hasNext()) {
                    BaseLayout baseLayout = iterator.next();
                    if (baseLayout != null) {
                        baseLayout.destroy();
                    }
                    // Each entry is removed whether or not it was null, so a full pass leaves the
                    // list empty.
                    iterator.remove();
                }
                // Reset so that layouts destroyed individually afterwards can unregister again.
                isClearCacheView = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
