/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.utils;

import android.app.Application;

/** The host's resource ids, looked up by name in the application's resources. */
public class Ry {
    static int find(String name, String type) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getResources().getIdentifier(name, type, app.getPackageName());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class layout {
        public static final int tysdkn_game_recharge_content = find("tysdkn_game_recharge_content", "layout");
        public static final int tysdkn_game_pay_item = find("tysdkn_game_pay_item", "layout");
    }

    public static class anim {
        public static final int tysdkn_slide_out_to_left = find("tysdkn_slide_out_to_left", "anim");
        public static final int tysdkn_slide_out_to_right = find("tysdkn_slide_out_to_right", "anim");
        public static final int tysdkn_slide_in_from_bottom_to_top = find("tysdkn_slide_in_from_bottom_to_top", "anim");
        public static final int tysdkn_slide_out_to_bottom = find("tysdkn_slide_out_to_bottom", "anim");
    }

    public static class drawable {
        public static final int tysdkn_recharge_icon_discount = find("tysdkn_recharge_icon_discount", "drawable");
        public static final int tysdkn_recharge_icon_discount_unuse = find("tysdkn_recharge_icon_discount_unuse", "drawable");
        public static final int tysdk_pay_method_select = find("tysdk_pay_method_select", "drawable");
        public static final int tysdkn_game_pay_unselect_background = find("tysdkn_game_pay_unselect_background", "drawable");
        public static final int tysdkn_alipay_icon = find("tysdkn_alipay_icon", "drawable");
        public static final int tysdkn_wechat_icon_new = find("tysdkn_wechat_icon_new", "drawable");
        public static final int tysdkn_yubi_icon = find("tysdkn_yubi_icon", "drawable");
    }

    public static class id {
        public static final int tysdkn_game_pay_refresh_iv = find("tysdkn_game_pay_refresh_iv", "id");
        public static final int tysdkn_tv_select_pay = find("tysdkn_tv_select_pay", "id");
        public static final int tysdkn_pay_gridview = find("tysdkn_pay_gridview", "id");
        public static final int tysdkn_cb_choose_coupon = find("tysdkn_cb_choose_coupon", "id");
        public static final int tysdkn_tv_cz_integral = find("tysdkn_tv_cz_integral", "id");
        public static final int tysdkn_tv_use_coupon = find("tysdkn_tv_use_coupon", "id");
        public static final int tysdkn_recharge_icon_discount = find("tysdkn_recharge_icon_discount", "id");
        public static final int tysdkn_recharge_tv_cotent = find("tysdkn_recharge_tv_cotent", "id");
        public static final int tysdkn_recharge_tv_discount = find("tysdkn_recharge_tv_discount", "id");
        public static final int tysdkn_tv_cz_history = find("tysdkn_tv_cz_history", "id");
        public static final int tysdkn_ll_game_pay_jf = find("tysdkn_ll_game_pay_jf", "id");
        public static final int tysdkn_rg_pay_list_layout = find("tysdkn_rg_pay_list_layout", "id");
        public static final int tysdkn_game_name_tv = find("tysdkn_game_name_tv", "id");
        public static final int tysdkn_rl_pay_page = find("tysdkn_rl_pay_page", "id");
        public static final int tysdkn_progressbar = find("tysdkn_progressbar", "id");
        public static final int tysdkn_game_pay_no_land_topay = find("tysdkn_game_pay_no_land_topay", "id");
        public static final int tysdkn_game_pay_jf_dialog = find("tysdkn_game_pay_jf_dialog", "id");
        public static final int tysdkn_game_pay_vip_dialog = find("tysdkn_game_pay_vip_dialog", "id");
        public static final int tysdkn_game_pay_yb_count_land = find("tysdkn_game_pay_yb_count_land", "id");
        public static final int tysdkn_game_pay_jf = find("tysdkn_game_pay_jf", "id");
        public static final int tysdkn_tv_game_pay_change_discount = find("tysdkn_tv_game_pay_change_discount", "id");
        public static final int tysdkn_game_pay_back = find("tysdkn_game_pay_back", "id");
        public static final int tysdkn_game_pay_cancel_tv = find("tysdkn_game_pay_cancel_tv", "id");
        public static final int tysdkn_game_pay_bottom = find("tysdkn_game_pay_bottom", "id");
        public static final int tysdkn_game_pay_price = find("tysdkn_game_pay_price", "id");
        public static final int tysdkn_game_pay_zk = find("tysdkn_game_pay_zk", "id");
        public static final int tysdkn_layout_game_pay_zk = find("tysdkn_layout_game_pay_zk", "id");
        public static final int tysdkn_game_pay_pay = find("tysdkn_game_pay_pay", "id");
        public static final int tysdkn_game_pay_icon = find("tysdkn_game_pay_icon", "id");
        public static final int tysdkn_game_pay_name = find("tysdkn_game_pay_name", "id");
        public static final int tysdkn_game_pay_discount = find("tysdkn_game_pay_discount", "id");
        public static final int tysdkn_game_pay_select = find("tysdkn_game_pay_select", "id");
    }
}
