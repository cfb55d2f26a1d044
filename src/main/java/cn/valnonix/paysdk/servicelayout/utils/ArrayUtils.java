/*
 * Builds the fixed lists that the SDK's screens display: wallet, voucher, bill and chat tab sets,
 * the function and menu entries, share targets, coin amounts to pick from, and the payment channel
 * labels with their icon URLs. One lazily created instance holds the platform-coin label read from
 * resources. getPayTypes, getPayIconMap and getPayType all use that label as a list entry or map
 * key, so they agree with each other. getPayType turns a position in the getPayTypes list into a
 * numeric channel code. Every getter builds a new list or map on each call, so callers may change
 * the result.
 */
package cn.valnonix.paysdk.servicelayout.utils;

import android.content.Context;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicedata.bean.FunctionBean;
import cn.valnonix.paysdk.servicedata.bean.MenuBean;
import cn.valnonix.paysdk.servicedata.bean.PandaTabBean;
import cn.valnonix.paysdk.servicedata.bean.WalletCoinSelectBean;
import cn.valnonix.paysdk.servicelayout.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArrayUtils {



    public static final int TYPE_PAY = 1001;
    /**
     * Read once in the constructor and used both as a display label and as an equality key, so the
     * labels in getPayTypes and the checks in getPayType stay in step.
     */
    private String platformCoin;

    /**
     * Reads Constants.context, so that context must be set before the first getInstance call;
     * otherwise creating INSTANCE throws. The label stays fixed for the rest of the process.
     */
    private ArrayUtils() {
        platformCoin = Constants.context.getResources().getString(R.string.platform_coin);
    }

    public static ArrayUtils getInstance() {
        return ArrayUtilsHolder.INSTANCE;
    }

    /**
     * The class loader creates INSTANCE only when this holder is first touched, which happens on
     * the first getInstance call.
     */
    private static class ArrayUtilsHolder {
        public static final ArrayUtils INSTANCE = new ArrayUtils();
    }

    public List<PandaTabBean> getWalletTabList() {
        List<PandaTabBean> list = new ArrayList<>();

        // The voucher tab starts selected. The third argument is a count slot: 0 for vouchers, the
        // current coin count for the coin tab, and -1 for the bill tab.
        PandaTabBean tabVoucher = new PandaTabBean(R.drawable.selector_wallet_tab_voucher, "代金券", 0);
        tabVoucher.setSelected(true);
        list.add(tabVoucher);


        // The coin count is read when the list is built, so a changed balance shows only after the
        // list is rebuilt.
        PandaTabBean tabCoin = new PandaTabBean(R.drawable.selector_wallet_tab_coin, "平台币", UserInfoData.getCoinCount());
        LogUtil.i("Test-coinnum:" + UserInfoData.getCoinCount());
        list.add(tabCoin);


        PandaTabBean tabBill = new PandaTabBean(R.drawable.selector_wallet_tab_bill, "账单", -1);
        list.add(tabBill);

        return list;
    }

    /**
     * Each entry is an icon, a title and a subtitle, all fixed here.
     */
    public List<FunctionBean> getFunctionList() {
        List<FunctionBean> list = new ArrayList<>();

        FunctionBean functionCircleBean = new FunctionBean(R.drawable.panda_icon_function_game_circle, "游戏圈", "吐槽爽,解惑快,小伙伴都在!");
        list.add(functionCircleBean);

        FunctionBean functionVipBean = new FunctionBean(R.drawable.panda_icon_function_vip, "VIP", "今日签到可获得10积分");
        list.add(functionVipBean);

        FunctionBean functionWealBean = new FunctionBean(R.drawable.panda_icon_function_weal_center, "福利中心", "每天抽3000￥");
        list.add(functionWealBean);

        return list;
    }

    public List<MenuBean> getMenuList(Context context) {
        List<MenuBean> list = new ArrayList<>();

        MenuBean menuChatBean = new MenuBean("聊天", R.drawable.selector_menu_bg_chat);
        list.add(menuChatBean);

        MenuBean menuWalletBean = new MenuBean("钱包", R.drawable.selector_menu_bg_wallet);
        list.add(menuWalletBean);

        MenuBean menuThreeButtonBean;
        // The third menu slot depends on orientation: portrait shows 子账号 and landscape shows 客服.
        // The list always has four entries, with 更多 last.
        if (CommonTools.getInstance().isPortrait(context)) {
            menuThreeButtonBean = new MenuBean("子账号", R.drawable.selector_menu_bg_account);
        } else {
            menuThreeButtonBean = new MenuBean("客服", R.drawable.selector_menu_bg_service);
        }
        MenuBean menuFourButtonBean = new MenuBean("更多", R.drawable.panda_icon_menu_more);

        list.add(menuThreeButtonBean);
        list.add(menuFourButtonBean);

        return list;
    }

    /**
     * Eight amounts in ascending order, from 30 to 10000.
     */
    public List<WalletCoinSelectBean> getCoinSelectList() {
        List<WalletCoinSelectBean> list = new ArrayList<>();
        list.add(new WalletCoinSelectBean(30));
        list.add(new WalletCoinSelectBean(50));
        list.add(new WalletCoinSelectBean(100));
        list.add(new WalletCoinSelectBean(300));
        list.add(new WalletCoinSelectBean(500));
        list.add(new WalletCoinSelectBean(1000));
        list.add(new WalletCoinSelectBean(5000));
        list.add(new WalletCoinSelectBean(10000));
        return list;
    }

    /**
     * Order matters because getPayType maps by index. When 微信 is available, the list is 支付宝, 微信,
     * platform coin, 定向币. Without it, the platform coin moves from index 2 to index 1.
     */
    public List<String> getPayTypes(Context context) {
        List<String> list = new ArrayList<>();
        list.add("支付宝");
        if (Tools.isWeixinAvilible(context))
            list.add("微信");
        list.add(platformCoin);
        list.add("定向币");
        return list;
    }

    /**
     * 支付方式与图片URL的对应的Map集合
     */

    public Map<String, String> getPayIconMap() {
        // The keys are the labels from getPayTypes, and 微信 is included even when getPayTypes
        // leaves it out. URLs are built from Constants.getBaseUrl() on every call.
        Map<String, String> imageUrlMap = new HashMap<String, String>();
        imageUrlMap.put("支付宝", Constants.getBaseUrl() + "image/channel_pay_ic_pay_alipay.png");
        imageUrlMap.put("微信", Constants.getBaseUrl() + "image/channel_pay_ic_pay_wechat.png");
        imageUrlMap.put(platformCoin, Constants.getBaseUrl() + "image/bamboo.png");
        imageUrlMap.put("定向币", Constants.getBaseUrl() + "image/app_coin_icon.png");
        return imageUrlMap;
    }

    /**
     * Trace: with 微信 available, index 1 gives 微信 and returns 3; without it, index 1 is the
     * platform coin and returns 4. An index at or past the list size falls back to entry 0 and
     * returns 0. A negative index passes the check and makes get throw.
     */
    public int getPayType(Context context, int chooseIndex) {
        List<String> types = getPayTypes(context);
        String payType = types.get(0);
        if (chooseIndex < types.size())
            payType = types.get(chooseIndex);
        int type;
        // The …支付 forms are accepted alongside the bare labels. Any label that matches nothing
        // also yields 0.
        if (payType.equals("支付宝支付") || payType.equals("支付宝")) {
            type = 0;
        } else if (payType.equals("微信支付") || payType.equals("微信")) {
            type = 3;
        } else if (payType.equals(platformCoin + "支付") || payType.equals(platformCoin)) {
            type = 4;
        } else if (payType.equals("定向币")) {
            type = 5;
        } else {
            type = 0;
        }
        return type;
    }

    /**
     * Two text-only tabs, with the first one selected.
     */
    public List<PandaTabBean> getWalletVoucherTabList() {
        List<PandaTabBean> list = new ArrayList<>();

        PandaTabBean tabVoucher = new PandaTabBean("领取列表");
        tabVoucher.setSelected(true);
        list.add(tabVoucher);

        PandaTabBean tabCoin = new PandaTabBean("即将过期");
        list.add(tabCoin);

        return list;
    }

    /**
     * Three recharge-status tabs (成功, 中, 失败), with the first one selected.
     */
    public List<PandaTabBean> getWalletBillTabList() {
        List<PandaTabBean> list = new ArrayList<>();

        PandaTabBean tabVoucher = new PandaTabBean("充值成功");
        tabVoucher.setSelected(true);
        list.add(tabVoucher);

        PandaTabBean tabCoin = new PandaTabBean("充值中");
        list.add(tabCoin);

        PandaTabBean tabBill = new PandaTabBean("充值失败");
        list.add(tabBill);

        return list;
    }

    public List<PandaTabBean> getChatTabList() {
        List<PandaTabBean> list = new ArrayList<>();

        PandaTabBean tabVoucher = new PandaTabBean("聊天");
        tabVoucher.setSelected(true);
        list.add(tabVoucher);

        PandaTabBean tabCoin = new PandaTabBean("好友列表");
        list.add(tabCoin);

        return list;
    }

    /**
     * Four share targets in a fixed order, starting with copy link.
     */
    public List<MenuBean> getShareList() {
        List<MenuBean> list = new ArrayList<>();


        MenuBean bean0 = new MenuBean("复制链接", R.drawable.panda_icon_share_link);
        list.add(bean0);

        MenuBean bean1 = new MenuBean("微信", R.drawable.panda_icon_share_wechat);
        list.add(bean1);

        MenuBean bean2 = new MenuBean("QQ", R.drawable.panda_icon_share_qq);
        list.add(bean2);

        MenuBean bean3 = new MenuBean("微博", R.drawable.panda_icon_share_sina);
        list.add(bean3);

        return list;
    }

}
