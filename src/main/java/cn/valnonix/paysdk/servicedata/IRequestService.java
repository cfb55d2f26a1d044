/*
 * Declares the account, social, wallet, voucher, game-account and game-box requests. Each request
 * takes its inputs as plain arguments, a HashMap or a StringBuffer body. Most methods deliver
 * their outcome through an OnResponseListener whose type parameter is the result type the caller
 * receives; String is used where the caller handles the raw result. getInstance hands back the
 * single implementation held by the nested holder class.
 */
package cn.valnonix.paysdk.servicedata;

import android.app.Activity;

import cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean;
import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.bean.UserCenterBean;
import cn.valnonix.paysdk.servicebase.bean.UserInfoBean;
import cn.valnonix.paysdk.servicebase.listener.OnFileDownloadListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicedata.bean.GameBoxInfoBean;
import cn.valnonix.paysdk.servicedata.bean.LoginBean;
import cn.valnonix.paysdk.servicedata.bean.PostMessageResultBean;
import cn.valnonix.paysdk.servicedata.bean.UserPostBean;
import cn.valnonix.paysdk.servicedata.bean.VoucherReceiverBean;
import cn.valnonix.paysdk.servicedata.bean.WalletBillBean;
import cn.valnonix.paysdk.servicedata.bean.WalletVoucherBean;
import cn.valnonix.paysdk.servicedata.impl.IRequestServiceImpl;

import java.util.HashMap;

public interface IRequestService {

    /**
     * Returns the same instance on every call; the holder class creates it the first time it is
     * loaded.
     */
    static IRequestService getInstance(){
        return IRequestServiceInside.INSTANCE;
    }

    /**
     * Takes only an Activity and no listener, so no result comes back through a callback from this
     * method.
     */
    void login(Activity context);

    void quickRegister(Activity context, String phone, OnResponseListener<UserInfoBean> responseListener);

    void forgetPassword(String phone, OnResponseListener<String> responseListener);

    void resetPassword(String phone, String code, String password, String token, OnResponseListener<String> responseListener);

    /**
     * Checks a LoginInfoBean and answers with a LoginBean, the same result type that verCodeLogin
     * gives.
     */
    void checkLoginInfo(LoginInfoBean loginInfoBean, OnResponseListener<LoginBean> responseListener);

    void getLoginCode(String phone, OnResponseListener<String> responseListener);

    void verCodeLogin(String phone, String code, OnResponseListener<LoginBean> responseListener);

    void uploadBackPic(String photoUrl, OnResponseListener<String> responseListener);

    /**
     * The overload below adds an otherUserId argument; both answer with a UserCenterBean.
     */
    void getUserInfo(OnResponseListener<UserCenterBean> responseListener);

    void getUserInfo(String otherUserId, OnResponseListener<UserCenterBean> responseListener);

    /**
     * One overload takes userid alone and the other also passes otherUserId; both yield a
     * UserPostBean.
     */
    void getUserPosts(String userid, OnResponseListener<UserPostBean> responseListener);
    void getUserPosts(String userid, String otherUserId, OnResponseListener<UserPostBean> responseListener);

    void reportUserPosts(String userid, String otherUserId, OnResponseListener<String> responseListener);

    /**
     * The whole message payload goes as one String, and the result arrives as a
     * PostMessageResultBean.
     */
    void postMessage(String params, OnResponseListener<PostMessageResultBean> responseListener);

    void searchUser(String userId, String keyWord, OnResponseListener<String> responseListener);

    void getAllPosts(String userId, OnResponseListener<String> responseListener);

    void getFriendApplyList(String userId, OnResponseListener<String> responseListener);

    /**
     * action is a free-form String, so its accepted values are set by the implementation; the
     * result is an ApplyStatusBean, as for addFriend.
     */
    void handleFriendRequest(String userId, String friendId, String requestId, String action, OnResponseListener<ApplyStatusBean> responseListener);

    void addFriend(String userId, String friendId, String remark, String requestMessage, OnResponseListener<ApplyStatusBean> responseListener);

    void channelConfig(OnResponseListener<String> responseListener);

    /**
     * This overload takes only a page number, and the next one adds pageSize before page; because
     * both are ints, swapping them still compiles.
     */
    void appList(int page, OnResponseListener<String> responseListener);

    void appList(int pageSize, int page, OnResponseListener<String> responseListener);

    void userGameCoupon(int recordType, int pageSize, OnResponseListener<WalletVoucherBean> responseListener);

    /**
     * Takes three int arguments, num, size and status, so a swapped value is not caught at compile
     * time.
     */
    void listRechargeOrder(int num, int size, int status, OnResponseListener<WalletBillBean> responseListener);

    void updateUserGender(String name, OnResponseListener<String> responseListener);

    void modifyNickName(String userId, String nickname, OnResponseListener<String> responseListener);

    void modifyAvatar(String userId, OnResponseListener<String> responseListener);

    void modifyLocation(String location, OnResponseListener<UserInfoBean> responseListener);

    /**
     * delGameAccount is overloaded: this form also takes gameId, while the one further down takes
     * only gameNumber.
     */
    void delGameAccount(String gameNumber, String gameId, OnResponseListener<String> responseListener);

    void modifyBirthday(String birthday, OnResponseListener<UserInfoBean> responseListener);

    /**
     * Uses a raw OnResponseListener, so the result type is unchecked here and callers must cast
     * what they receive.
     */
    void getInitData(String type, OnResponseListener responseListener);

    void realNameAuthentication(String trueName, String identity, OnResponseListener<String> responseListener);

    void isAdult(OnResponseListener<String> responseListener);

    /**
     * Returns voucher data as a raw String, while the voucherList overloads below give a
     * WalletVoucherBean.
     */
    void voucherListString(String userId, OnResponseListener<String> responseListener);

    void voucherList(OnResponseListener<WalletVoucherBean> responseListener);

    void voucherList(String userId, OnResponseListener<WalletVoucherBean> responseListener);

    void downUrl(String url, OnResponseListener<String> responseListener);

    /**
     * rechargeOrder, rechargeStatus, orderStatus, exchange and subscribe take a prebuilt
     * StringBuffer body instead of separate arguments, so the caller assembles the request
     * content.
     */
    void rechargeOrder(StringBuffer params, OnResponseListener<String> responseListener);

    void rechargeStatus(StringBuffer params, OnResponseListener<String> responseListener);

    void orderStatus(StringBuffer params, OnResponseListener<String> responseListener);

    void deleteGameAccountVerCode(OnResponseListener<String> responseListener);

    void rebindVerCode(String userId, OnResponseListener<String> responseListener);

    void rebindMobile(String userId, String username, OnResponseListener<String> responseListener);

    void voucherBoxList(OnResponseListener<String> responseListener);

    void voucherBoxList(String type, OnResponseListener<String> responseListener);

    void updateRoleInfo(HashMap<String, String> params, OnResponseListener<String> responseListener);

    void uploadEvent(String event, int type, OnResponseListener<String> responseListener);

    void couponUseStatus(OnResponseListener<String> responseListener);

    void applyCoupon(String couponId, OnResponseListener<VoucherReceiverBean> responseListener);

    void exchange(StringBuffer params, OnResponseListener<String> responseListener);

    void changeNickname(String nickName, OnResponseListener<String> responseListener);

    void subscribe(StringBuffer params, OnResponseListener<String> responseListener);

    void createGameAccount(String game_id, OnResponseListener<String> responseListener);

    void delGameAccount(String gameNumber, OnResponseListener<String> responseListener);

    /**
     * One overload takes no argument; the other takes an index String.
     */
    void getAllGameAccounts(OnResponseListener<String> responseListener);

    void getAllGameAccounts(String index, OnResponseListener<String> responseListener);

    //----------------------- 游戏盒子-----------------
    void getGameBoxVersionInfo(OnResponseListener<GameBoxInfoBean> responseListener);

    /**
     * The only download method here, it reports to an OnFileDownloadListener rather than an
     * OnResponseListener.
     */
    void downloadGameBoxFile(String downloadUrl, OnFileDownloadListener listener);

    /**
     * The holder's static field is initialized on first access, making the implementation a single
     * instance created on first use.
     */
    class IRequestServiceInside{
        static final IRequestService INSTANCE = new IRequestServiceImpl();
    }

}
