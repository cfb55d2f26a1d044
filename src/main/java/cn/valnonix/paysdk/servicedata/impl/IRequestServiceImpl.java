/*
 * Builds request parameters for the SDK's account, wallet, coupon, order, social and game-box
 * endpoints and hands each request to the shared IApiService singleton. Most methods start from
 * createParamsMap, which seeds user_id from UserInfoData.userId, then add or overwrite endpoint
 * fields before posting. Overloads that take a userId replace that default only when the argument
 * is non-empty. Results reach the caller through the OnResponseListener it supplies, either
 * directly or through a wrapping listener that logs, retries or persists data first. getUserInfo
 * copies the parsed profile into SpUtil and UserInfoData, and appList and downUrl later read
 * user_id and channel_no back from SpUtil.
 */
package cn.valnonix.paysdk.servicedata.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean;
import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.bean.UserCenterBean;
import cn.valnonix.paysdk.servicebase.bean.UserInfoBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.OnFileDownloadListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicedata.IApiService;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.GameBoxInfoBean;
import cn.valnonix.paysdk.servicedata.bean.LoginBean;
import cn.valnonix.paysdk.servicedata.bean.PostMessageResultBean;
import cn.valnonix.paysdk.servicedata.bean.UserPostBean;
import cn.valnonix.paysdk.servicedata.bean.VoucherReceiverBean;
import cn.valnonix.paysdk.servicedata.bean.WalletBillBean;
import cn.valnonix.paysdk.servicedata.bean.WalletVoucherBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds one piece of mutable state, retryConnectCount; every other method builds a fresh parameter
 * map per call and keeps nothing between requests.
 */
public class IRequestServiceImpl implements IRequestService {

    /**
     * Registers an account with a password plus the current user_id and the device id, and parses
     * the reply into UserInfoBean.
     */
    @Override
    public void quickRegister(Activity activity, String pwd, OnResponseListener<UserInfoBean> onResponseListener) {
        final HashMap<String, String> paramMap = createParamsMap();

        paramMap.put("password", pwd);
        CommonTools.getInstance().addDeviceIdToMap(paramMap);
        // The loading flag is set on the shared singleton just before the post, so it is already
        // in effect when this request is issued.
        IApiService.getInstance().setShowLoading(true);
        IApiService.getInstance().post("/gameuser/quick_register",
                paramMap,
                UserInfoBean.class,
                onResponseListener);
    }

    /**
     * Fetches startup data for an app number. Unlike most methods it builds a fresh map, so no
     * user_id is sent, and it goes through postNoAddChannel instead of post; with no result class
     * the reply is forwarded as a raw string.
     */
    @Override
    public void getInitData(String app_no, OnResponseListener onResponseListener) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("app_no", app_no);
        CommonTools.getInstance().addDeviceIdToMap(paramMap);
        paramMap.put("group_no", ChannelTools.getInstance().getGroupNo());
        // The wrapping listener forwards success unchanged and turns failures into repeated calls
        // of this same method until the counter reaches 10.
        IApiService.getInstance().postNoAddChannel("/gameuser/init_data", paramMap, null, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                if (onResponseListener != null)
                    onResponseListener.onSuccess(code, msg, response);
            }

            //请求失败时重试，最多10次
            @Override
            public void onFailure(int code, String msg, String response) {
                // The listener's default failure handling runs first, on every failure, including
                // the ones that lead to another attempt.
                super.onFailure(code, msg, response);
                // Retries run one after another (each starts from the previous failure callback)
                // with no delay; once the retries are spent, the caller's listener gets the
                // failure.
                if (retryConnectCount < 10) {
                    // Example: starting from 0, ten failures in a row raise the counter to 10 and
                    // cause ten more attempts; the eleventh failure reaches the caller's listener.
                    retryConnectCount++;
                    getInitData(app_no, onResponseListener);
                } else if (onResponseListener != null) {
                    onResponseListener.onFailure(code, msg, response);
                }
            }
        });
    }

    /**
     * Shared by all getInitData calls on this instance. Each retry adds one, and retrying stops
     * once the counter reaches 10.
     */
    private int retryConnectCount = 0;

    /**
     * Posts a login with fixed mobile, password, login type and app number plus the device id. It
     * parses the reply into LoginBean and only logs the code, message and nick name, so nothing is
     * returned to a caller.
     */
    @Override
    public void login(Activity activity) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", "13800000000");
        paramMap.put("password", "YOUR_PASSWORD");
        paramMap.put("login_type", "0");
        paramMap.put("app_no", "YOUR_APP_NO");

        CommonTools.getInstance().addDeviceIdToMap(paramMap);
        IApiService.getInstance().post("/gameuser/login",
                paramMap,
                LoginBean.class,
                new OnResponseListener<LoginBean>() {
                    @Override
                    public void onSuccess(int code, String msg, LoginBean result) {
                        LogUtil.i("TestResponse:" + code + "--" + msg + "--" + result.getNick_name());
                    }
                });
    }

    /**
     * Asks whether the current user is an adult, sending only the default user_id; the raw
     * response string goes to the caller.
     */
    @Override
    public void isAdult(OnResponseListener<String> onResponseListener) {

        IApiService.getInstance().post(false, true, "/gameuser/is_adult", createParamsMap(), null,
                onResponseListener);

    }

    /**
     * Lists the current user's game accounts within the channel group returned by ChannelTools;
     * the user id comes from createParamsMap.
     */
    @Override
    public void getAllGameAccounts(OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("group_no", ChannelTools.getInstance().getGroupNo());
        IApiService.getInstance().post("/gameuser/game_accounts", data, null, onResponseListener);
    }

    /**
     * Uses the same endpoint as the overload above, but the map starts empty, so the given user_id
     * is sent as is, even when it is null or empty.
     */
    @Override
    public void getAllGameAccounts(String user_id, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = new HashMap<>();
        data.put("user_id", user_id);
        data.put("group_no", ChannelTools.getInstance().getGroupNo());
        IApiService.getInstance().post("/gameuser/game_accounts", data, null, onResponseListener);
    }


    /**
     * Sends the birthday string unchanged, with no format check here, and parses the updated
     * profile into UserInfoBean.
     */
    @Override
    public void modifyBirthday(String birthday, OnResponseListener<UserInfoBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("user_birthday", birthday);
        IApiService.getInstance().post("/gameuser/modify_birthday", data, UserInfoBean.class, onResponseListener);
    }

    /**
     * Sends the location text unchanged and parses the updated profile into UserInfoBean.
     */
    @Override
    public void modifyLocation(String location, OnResponseListener<UserInfoBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("location", location);
        IApiService.getInstance().post("/gameuser/modify_location", data, UserInfoBean.class, onResponseListener);
    }

    /**
     * Creates a game account under the given nick name for the current user and returns the raw
     * reply.
     */
    @Override
    public void createGameAccount(String account_nick_name, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("account_nick_name", account_nick_name);
        IApiService.getInstance().post("/gameuser/create_game_account", data, null, onResponseListener);
    }

    /**
     * Single-step deletion that sends only the account. The three-argument overload below posts to
     * a different endpoint.
     */
    @Override
    public void delGameAccount(String gameAccount,
                               OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("game_account", gameAccount);
        IApiService.getInstance().post("/gameuser/delete_game_account", data, null, onResponseListener);
    }

    /**
     * First step of deletion by phone: requests a verification code for the current user. The
     * three-argument delGameAccount then sends that code.
     */
    @Override
    public void deleteGameAccountVerCode(OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        IApiService.getInstance().post("/gameuser/delete_game_account_ver_code", data, null, onResponseListener);
    }

    /**
     * Second step of deletion by phone: sends the code obtained through deleteGameAccountVerCode
     * together with the account to be removed.
     */
    @Override
    public void delGameAccount(String verCode, String gameAccount, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("ver_code", verCode);
        data.put("game_account", gameAccount);
        IApiService.getInstance().post("/gameuser/delete_game_account_by_phone", data, null, onResponseListener);
    }

    /**
     * 上传事件
     */
    @Override
    public void uploadEvent(String game_account, int eventType,
                            OnResponseListener<String> onResponseListener) {
        // The event type is sent as its decimal string, so 3 becomes "3". The wrapper logs the raw
        // result and then forwards both outcomes unchanged to a non-null listener.
        HashMap<String, String> data = createParamsMap();
        data.put("game_account", game_account);
        data.put("event_type", String.valueOf(eventType));
        IApiService.getInstance().post("/gameuser/upload_game_event", data, null, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                LogUtil.i("TestResult:" + result);
                if (onResponseListener != null) {
                    onResponseListener.onSuccess(code, msg, result);
                }
            }

            @Override
            public void onFailure(int code, String msg, String result) {
                if (onResponseListener != null) {
                    onResponseListener.onFailure(code, msg, result);
                }
            }
        });
    }

    /**
     * Issues a GET to the URL returned by Tools.getDownloadClientApkUrl, without the default
     * user_id, and parses the reply into GameBoxInfoBean.
     */
    @Override
    public void getGameBoxVersionInfo(OnResponseListener<GameBoxInfoBean> onResponseListener) {
        String url = Tools.getDownloadClientApkUrl();
        IApiService.getInstance().get(false, false, url, GameBoxInfoBean.class, onResponseListener);
    }

    /**
     * Splits a full download URL into its base and the rest. The base travels in a BaseUrlName
     * header, only the rest is given to downloadFile as the path, and progress goes to the
     * download listener.
     */
    @Override
    public void downloadGameBoxFile(String url, OnFileDownloadListener onFileDownloadListener) {
        String baseUrl = CommonTools.getInstance().getBaseUrl(url);
        String suffixUrl = CommonTools.getInstance().getSuffixUrl(baseUrl, url);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("BaseUrlName", baseUrl);
        IApiService.getInstance().downloadFile(suffixUrl, headers, onFileDownloadListener);
    }

    /**
     * Delegates with an empty id, so the request carries only the default user_id from
     * createParamsMap.
     */
    @Override
    public void getUserInfo(OnResponseListener<UserCenterBean> onResponseListener) {
        getUserInfo("", onResponseListener);
    }

    /**
     * Builds a UserCenterBean field by field from the raw JSON reply. Along the way it stores
     * coins, the third-pay flag, the channel, the user id and the bind state in SpUtil and
     * replaces the global UserInfoBean.
     */
    @Override
    public void getUserInfo(String userId, OnResponseListener<UserCenterBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        // The app number comes from ChannelTools, not from the caller.
        data.put("app_no", ChannelTools.getInstance().getAppNo());
        if (!TextUtils.isEmpty(userId))
            data.put("user_id", userId);
        IApiService.getInstance().post("/usercenter/user_center_info", data, null, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String dataStr) {
                // Any exception while parsing or storing is caught and only logged. In that case
                // the caller's listener gets neither onSuccess nor onFailure.
                try {
                    JSONObject post = new JSONObject(dataStr);
                    UserCenterBean userCenterBean = new UserCenterBean();

                    // optInt yields 0 for a missing or non-numeric field, so a reply without
                    // coin_count stores "0" and sets the bean's count to 0. The same holds for
                    // app_coin_count below.
                    SpUtil.put("user_coin", post.optInt("coin_count")+"");
                    userCenterBean.setCoin_count(post.optInt("coin_count"));

                    SpUtil.put("user_app_coin", post.optInt("app_coin_count")+"");
                    userCenterBean.setApp_coin_count(post.optInt("app_coin_count"));

                    // optString yields an empty string for a missing field, so absent text fields
                    // become "" rather than null.
                    userCenterBean.setId_card_no(post.optString("id_card_no"));

                    userCenterBean.setLogin_type(post.optInt("login_type"));
                    userCenterBean.setUser_id(post.optString("user_id"));
                    userCenterBean.setNick_name(post.optString("nick_name"));
                    userCenterBean.setMobile(post.optString("mobile"));
                    userCenterBean.setVer_status(post.optInt("ver_status"));
                    userCenterBean.setReal_name(post.optString("real_name"));
                    userCenterBean.setChannel_no(post.optString("channel_no"));

                    // A missing is_third_pay is stored as "false" because of the explicit default.
                    SpUtil.put("is_third_pay", post.optBoolean("is_third_pay", false) ? "true" : "false");
                    SpUtil.put("channel_no", userCenterBean.getChannel_no());
                    // The same JSON is parsed a second time into UserInfoBean. The global user
                    // data and the related SpUtil keys change only when that parse succeeds, while
                    // the UserCenterBean is delivered either way.
                    UserInfoBean userInfoBean = JsonUtils.fromJson(dataStr, UserInfoBean.class);
                    if (userInfoBean != null) {
                        UserInfoData.setUserInfoBean(userInfoBean);
                        SpUtil.put("USERINFO_STR", JsonUtils.toJson(userInfoBean));
                        // is_bind becomes "true" when the parsed user has a non-empty id and ""
                        // otherwise. user_id is then stored as parsed, even when it is empty.
                        if (!TextUtils.isEmpty(userInfoBean.getUser_id())) {
                            SpUtil.put("is_bind", "true");
                        } else {
                            SpUtil.put("is_bind", "");
                        }
                        SpUtil.put("user_id", userInfoBean.getUser_id());
                        // A mobile that is empty or contains the text null, such as the string
                        // "null", is stored as an empty bind_number.
                        if (TextUtils.isEmpty(userInfoBean.getMobile()) || userInfoBean.getMobile().contains("null")) {
                            SpUtil.put("bind_number", "");
                        } else {
                            SpUtil.put("bind_number", userInfoBean.getMobile());
                        }
                    }
                    if (onResponseListener != null) {
                        onResponseListener.onSuccess(code, msg, userCenterBean);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg, String result) {
                // Failures pass the code and message through but replace the response body with
                // null.
                if (onResponseListener != null) {
                    onResponseListener.onFailure(code, msg, null);
                }
            }
        });
    }

    /**
     * Sends the real name and ID card number as given, alongside the default user_id, and returns
     * the raw reply.
     */
    @Override
    public void realNameAuthentication(String real_name, String id_card_no,
                                       OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("real_name", real_name);
        data.put("id_card_no", id_card_no);
        IApiService.getInstance().post("/usercenter/record_id_card", data, null, onResponseListener);
    }

    /**
     * Delegates with an empty id, so only the default user_id from createParamsMap is sent.
     */
    @Override
    public void voucherList(OnResponseListener<WalletVoucherBean> onResponseListener) {
        voucherList("", onResponseListener);
    }

    /**
     * Lists coupons valid for the user and parses them into WalletVoucherBean. A non-empty userId
     * overwrites the default key, because HashMap.put replaces the value, so "42" is sent instead
     * of UserInfoData.userId.
     */
    @Override
    public void voucherList(String userId, OnResponseListener<WalletVoucherBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        if (!TextUtils.isEmpty(userId))
            data.put("user_id", userId);
        IApiService.getInstance().post("/traderoute/user_validation_coupon", data, WalletVoucherBean.class, onResponseListener);
    }

    /**
     * Same endpoint and parameters as voucherList, but goes through the single-flag overload and
     * leaves the reply as a raw string.
     */
    @Override
    public void voucherListString(String userId, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();

        if (!TextUtils.isEmpty(userId))
            data.put("user_id", userId);
        IApiService.getInstance().post(true, "/traderoute/user_validation_coupon", data, null, onResponseListener);
    }

    /**
     * Queries coupon use status for the current user only.
     */
    @Override
    public void couponUseStatus(OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        IApiService.getInstance().post("/traderoute/coupon_use_status", data, null, onResponseListener);
    }

    /**
     * Delegates with an empty id, keeping the default user_id.
     */
    @Override
    public void voucherBoxList(OnResponseListener<String> onResponseListener) {
        voucherBoxList("", onResponseListener);
    }

    /**
     * A non-empty userId replaces the default user_id; the reply is returned as a raw string.
     */
    @Override
    public void voucherBoxList(String userId, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        if (!TextUtils.isEmpty(userId))
            data.put("user_id", userId);
        IApiService.getInstance().post(true, "/coupon/user_box_validation_coupon", data, null, onResponseListener);
    }

    /**
     * The page index and size are sent as decimal strings, so 1 and 20 become "1" and "20".
     */
    @Override
    public void userGameCoupon(int page_index, int page_size, OnResponseListener<WalletVoucherBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("page_index", String.valueOf(page_index));
        data.put("page_size", String.valueOf(page_size));
        IApiService.getInstance().post("/coupon/user_game_coupon", data, WalletVoucherBean.class, onResponseListener);
    }

    /**
     * Claims one coupon by its number and parses the result into VoucherReceiverBean.
     */
    @Override
    public void applyCoupon(String coupon_no, OnResponseListener<VoucherReceiverBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("coupon_no", coupon_no);
        IApiService.getInstance().post("/coupon/apply_coupon/", data, VoucherReceiverBean.class, onResponseListener);
    }

    /**
     * exchange, subscribe, rechargeOrder, rechargeStatus and orderStatus post a body the caller
     * has already assembled in a StringBuffer. No default user_id is added here, so any user field
     * has to be in the buffer already.
     */
    @Override
    public void exchange(StringBuffer params, OnResponseListener<String> onResponseListener) {
        IApiService.getInstance().post(true, "/traderoute/excharge_in_game", params, null, onResponseListener);
    }

    @Override
    public void subscribe(StringBuffer params, OnResponseListener<String> onResponseListener) {
        IApiService.getInstance().post(true, "/gameorder/create_order", params, null, onResponseListener);
    }

    @Override
    public void rechargeOrder(StringBuffer params, OnResponseListener<String> onResponseListener) {
        IApiService.getInstance().post(true, "/traderoute/create_recharge_order", params, null, onResponseListener);
    }

    @Override
    public void rechargeStatus(StringBuffer params, OnResponseListener<String> onResponseListener) {
        IApiService.getInstance().post(true, "/traderoute/recharge_order_status", params, null, onResponseListener);
    }

    @Override
    public void orderStatus(StringBuffer params, OnResponseListener<String> onResponseListener) {
        IApiService.getInstance().post(true, "/gameorder/order_status", params, null, onResponseListener);
    }

    /**
     * The page number and size become path segments and the filter goes in the body. For example,
     * pageNum 2, pageSize 20 and type 1 post to /recharge/list_recharge_order/2/20 with
     * order_result "1".
     */
    @Override
    public void listRechargeOrder(int pageNum, int pageSize, int type, OnResponseListener<WalletBillBean> onResponseListener) {
        String url = String.format("/recharge/list_recharge_order/%d/%d", pageNum, pageSize);
        HashMap<String, String> data = createParamsMap();
        data.put("order_result", String.valueOf(type));
        IApiService.getInstance().post(url, data, WalletBillBean.class, onResponseListener);
    }

    /**
     * First step of rebinding a mobile: asks for a verification code for the new number.
     */
    @Override
    public void rebindVerCode(String mobile, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("mobile", mobile);
        IApiService.getInstance().post(true, "/gameuser/send_set_mobile_ver_code", data, null, onResponseListener);
    }

    /**
     * Second step of rebinding: sends the new number with the code from rebindVerCode for
     * checking.
     */
    @Override
    public void rebindMobile(String mobile, String verCode, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("mobile", mobile);
        data.put("ver_code", verCode);
        IApiService.getInstance().post("/gameuser/check_set_mobile_ver_code", data, null, onResponseListener);
    }

    /**
     * Requests a password-reset code for the mobile. resetPassword then sends that code.
     */
    @Override
    public void forgetPassword(String mobile, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("mobile", mobile);
        IApiService.getInstance().post(true, "/gameuser/forget_password", data, null, onResponseListener);
    }

    /**
     * Sends the mobile, code and new password. The user_id argument overwrites the default from
     * createParamsMap, even when it is empty or null.
     */
    @Override
    public void resetPassword(String mobile, String verCode, String password, String user_id, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("mobile", mobile);
        data.put("ver_code", verCode);
        data.put("new_password", password);
        data.put("user_id", user_id);
        IApiService.getInstance().post("/gameuser/reset_password", data, null, onResponseListener);
    }

    /**
     * Profile edits like this one and the two below each send one value under its own key,
     * together with the default user_id, and return the raw reply.
     */
    @Override
    public void changeNickname(String nickName, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("nick_name", nickName);
        IApiService.getInstance().post("/user/change_nickname", data, null, onResponseListener);
    }

    @Override
    public void modifyAvatar(String modifyUrl, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("avatar", modifyUrl);
        IApiService.getInstance().post("/user/modify_avatar", data, null, onResponseListener);
    }

    @Override
    public void updateUserGender(String gender, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("gender", gender);
        IApiService.getInstance().post("/user/update_user_gender", data, null, onResponseListener);
    }

    /**
     * Delegates with an empty user id, so the current user's own posts are requested.
     */
    @Override
    public void getUserPosts(String pageIndex, OnResponseListener<UserPostBean> onResponseListener) {
        getUserPosts("", pageIndex, onResponseListener);
    }

    /**
     * The page size is fixed at "10" and pageIndex is sent as the caller's string. A non-empty
     * user_id asks for that user's posts instead of the current user's.
     */
    @Override
    public void getUserPosts(String user_id, String pageIndex, OnResponseListener<UserPostBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        if (!TextUtils.isEmpty(user_id))
            data.put("user_id", user_id);
        data.put("page_index", pageIndex);
        data.put("page_size", "10");
        IApiService.getInstance().post("/circle/get_user_posts", data, UserPostBean.class, onResponseListener);
    }

    /**
     * Lists all posts ten at a time; no user filter is added beyond the default user_id.
     */
    @Override
    public void getAllPosts(String pageIndex, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("page_index", pageIndex);
        data.put("page_size", "10");
        IApiService.getInstance().post("/circle/get_all_posts", data, null, onResponseListener);
    }

    /**
     * Caller parameters are merged after the defaults, so a user_id inside params replaces the one
     * from createParamsMap.
     */
    @Override
    public void updateRoleInfo(HashMap<String, String> params, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.putAll(params);
        IApiService.getInstance().post("/gameuser/update_role_info", data, null, onResponseListener);
    }

    /**
     * Sends a friend request with the target's two identifiers, the request text and a remark, and
     * parses the resulting apply status.
     */
    @Override
    public void addFriend(String friend_id, String friend_accid, String apply_content, String comment, OnResponseListener<ApplyStatusBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        //对方id
        data.put("friend_id", friend_id);
        data.put("friend_accid", friend_accid);
        //添加好友内容
        data.put("apply_content", apply_content);
        data.put("comment", comment);
        IApiService.getInstance().post("/friends/add_friend", data, ApplyStatusBean.class, onResponseListener);
    }

    @Override
    public void uploadBackPic(String path, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("background_pic", path);
        IApiService.getInstance().post("/circle/upload_back_pic", data, null, onResponseListener);
    }

    /**
     * The whole post payload travels as one string under the key params, and the result is parsed
     * into PostMessageResultBean.
     */
    @Override
    public void postMessage(String params, OnResponseListener<PostMessageResultBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("params", params);
        IApiService.getInstance().post("/circle/post_message", data, PostMessageResultBean.class, onResponseListener);
    }

    /**
     * Answers a friend request; applyStatus is passed through as given, with no check here on its
     * allowed values.
     */
    @Override
    public void handleFriendRequest(String friendId, String applyStatus, String applyContent, String comment, OnResponseListener<ApplyStatusBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        //对方id
        data.put("friend_id", friendId);
        data.put("apply_status", applyStatus);
        data.put("apply_content", applyContent);
        //备注
        data.put("comment", comment);
        IApiService.getInstance().post("/friends/handle_friend_request", data, ApplyStatusBean.class, onResponseListener);
    }

    /**
     * Lists friend requests ten per page for the current user.
     */
    @Override
    public void getFriendApplyList(String pageIndex, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("page_index", pageIndex);
        data.put("page_size", "10");
        IApiService.getInstance().post("/friends/get_friend_apply_list", data, null, onResponseListener);
    }

    /**
     * Searches users by nick name, ten per page; the name is sent under friend_name.
     */
    @Override
    public void searchUser(String nickName, String pageIndex, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        //搜索用户名
        data.put("friend_name", nickName);
        data.put("page_index", pageIndex);
        data.put("page_size", "10");
        IApiService.getInstance().post("/friends/search_user", data, null, onResponseListener);
    }

    /**
     * Sets a new display name for one friend of the current user.
     */
    @Override
    public void modifyNickName(String friendId, String newNickName, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("friend_id", friendId);
        data.put("new_nick_name", newNickName);
        IApiService.getInstance().post("/friends/modify_nick_name", data, null, onResponseListener);
    }

    /**
     * Reports a post with a free-text reason.
     */
    @Override
    public void reportUserPosts(String postId, String reason, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("post_id", postId);
        data.put("reason", reason);
        IApiService.getInstance().post("/circle/report_user_posts", data, null, onResponseListener);
    }

    /**
     * Fetches channel configuration using only the default user_id.
     */
    @Override
    public void channelConfig(OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        IApiService.getInstance().post(false, false, "/gameuser/channel_config", data, null, onResponseListener);
    }

    /**
     * First step of code login: asks for a login code for the mobile.
     */
    @Override
    public void getLoginCode(String mobile, OnResponseListener<String> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("mobile", mobile);
        IApiService.getInstance().post(false, false, "/user/get_login_code", data, null, onResponseListener);
    }

    /**
     * Second step of code login: sends the mobile and code with login_type "0" and parses the
     * reply into LoginBean.
     */
    @Override
    public void verCodeLogin(String mobile, String verCode, OnResponseListener<LoginBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();
        data.put("mobile", mobile);
        data.put("ver_code", verCode);
        data.put("login_type", String.valueOf(0));

        IApiService.getInstance().post(false, false, "/user/ver_code_login", data, LoginBean.class, onResponseListener);
    }

    /**
     * With a null loginInfoBean only the default user_id is sent. Otherwise each field goes
     * through CommonTools.putData, and login_style is turned into its decimal string first.
     */
    @Override
    public void checkLoginInfo(LoginInfoBean loginInfoBean, OnResponseListener<LoginBean> onResponseListener) {
        HashMap<String, String> data = createParamsMap();

        if (loginInfoBean != null) {
            CommonTools.putData(data, "user_id", loginInfoBean.getUser_id());
            CommonTools.putData(data, "nick_name", loginInfoBean.getNick_name());
            CommonTools.putData(data, "password", loginInfoBean.getPassword());
            CommonTools.putData(data, "mobile", loginInfoBean.getMobile());
            CommonTools.putData(data, "wx_open_id", loginInfoBean.getWx_open_id());
            CommonTools.putData(data, "login_style", String.valueOf(loginInfoBean.getLogin_style()));
        }
        IApiService.getInstance().post(false, false, "/user/check_login_info", data, LoginBean.class, onResponseListener);
    }

    /**
     * The path order is app number, user id, size, then page, so page 3 with size 10 requests
     * .../recommend_page/<appno>/<userId>/10/3. The user id is the one last stored in SpUtil, for
     * example by getUserInfo, and no body is sent.
     */
    @Override
    public void appList(int page, int size, OnResponseListener<String> onResponseListener) {
        String appno = ChannelTools.getInstance().getAppNo();
        String userId = SpUtil.get("user_id");
        String url = "/gameBoxRoute/recommend_page/" + appno + "/" + userId + "/" + size + "/" + page;
        IApiService.getInstance().get(false, true, url, null, onResponseListener);
    }

    /**
     * This overload reaches a different host. The fixed base goes in a BaseUrlName header, as in
     * downloadGameBoxFile, and the relative path has two fixed segments followed by the page.
     */
    @Override
    public void appList(int page, OnResponseListener<String> onResponseListener) {
        String baseUrl = "http://opt.example";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("BaseUrlName", baseUrl);
        String url = "gameRoute/recommend_page/10/10/" + page;
        IApiService.getInstance().get(false, true, headers, url, null, onResponseListener);
    }

    /**
     * Builds the query string by joining the app number, the stored user_id, the stored channel_no
     * and gameId exactly as given. The values saved by getUserInfo therefore feed this request.
     */
    @Override
    public void downUrl(String gameId, OnResponseListener<String> onResponseListener) {
        String appno = ChannelTools.getInstance().getAppNo();
        String userId = SpUtil.get("user_id");
        String channel_no = SpUtil.get("channel_no");
        String url = "/gameBoxRoute/download_url?app_no=" + appno + "&user_id=" + userId + "&channel_no=" + channel_no + "&game_id=" + gameId;
        IApiService.getInstance().get(false, true, url, null, onResponseListener);
    }

    /**
     * Starts each map it creates with the current user's id from UserInfoData.userId under
     * user_id. Callers may add more keys or overwrite this one.
     */
    public HashMap<String, String> createParamsMap() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", UserInfoData.userId);
        return paramsMap;
    }
}
