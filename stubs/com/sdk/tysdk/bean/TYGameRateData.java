/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.bean;

import java.util.List;

/** The pay screen's terms: the pay methods, the coupons, the balance, the coupon setting and bonus points. */
public class TYGameRateData {
    public List<String> payway;
    private final List<MyCouponListBean.DataBean> coupon;
    private final double remain;
    private final int coupon_setting;
    public int platform_discount_type;
    public double bonus_points;

    public TYGameRateData(List<String> payway, List<MyCouponListBean.DataBean> coupon, double remain, int couponSetting) {
        this.payway = payway;
        this.coupon = coupon;
        this.remain = remain;
        this.coupon_setting = couponSetting;
    }

    public List<String> getPayway() {
        return payway;
    }

    public List<MyCouponListBean.DataBean> getCoupon() {
        return coupon;
    }

    public double getRemain() {
        return remain;
    }

    public int getCoupon_setting() {
        return coupon_setting;
    }

    public int getPlatform_discount_type() {
        return platform_discount_type;
    }

    public double getBonus_points() {
        return bonus_points;
    }

    public boolean canZFB() {
        return payway.contains("alipay");
    }

    public boolean canWX() {
        return payway.contains("officialweixin");
    }

    public boolean canWFT() {
        return payway.contains("weixin");
    }

    public boolean canYB() {
        return payway.contains("gamepay");
    }

    public boolean canNOW() {
        return payway.contains("nowweixin");
    }

    public boolean canAlipayH5() {
        return payway.contains("alipayh5");
    }

    /** Whether Alipay is only offered in the host's own app; not here. */
    public boolean canGoAppAlipay() {
        return false;
    }

    public boolean canGoAppWechat() {
        return false;
    }
}
