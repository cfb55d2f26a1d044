/*
 * Carries one order's fields and turns them into a form body. toMap drops empty strings,
 * URL-encodes the rest and passes the map to ChannelTools.addKeyToMap. toFormString then sorts the
 * map with Tools.sort, passes that text to RSA.encryptWithRSA and appends the result as sign. Any
 * exception along the way swaps in a short unsigned fallback body.
 */
package cn.valnonix.paysdk.servicebase.bean;

import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.RSA;
import cn.valnonix.paysdk.servicebase.tools.Tools;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 下单参数：create_order用toFormString，平台币兑换用toFormStringWithSign
 */
public class SubscribeBean {
    private String user_id;
    private String app_no;
    private String app_trade_no;
    private String goods_name;
    private String goods_info;
    private int count;
    private float sale_price;
    private String game_account;
    private int pay_channel;
    private float cal_amount;
    private String user_coupon_no;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApp_no() {
        return app_no;
    }

    public void setApp_no(String app_no) {
        this.app_no = app_no;
    }

    public String getApp_trade_no() {
        return app_trade_no;
    }

    public void setApp_trade_no(String app_trade_no) {
        this.app_trade_no = app_trade_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(String goods_info) {
        this.goods_info = goods_info;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getSale_price() {
        return sale_price;
    }

    public void setSale_price(float sale_price) {
        this.sale_price = sale_price;
    }

    public String getGame_account() {
        return game_account;
    }

    public void setGame_account(String game_account) {
        this.game_account = game_account;
    }

    public int getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(int pay_channel) {
        this.pay_channel = pay_channel;
    }

    public float getCal_amount() {
        return cal_amount;
    }

    public void setCal_amount(float cal_amount) {
        this.cal_amount = cal_amount;
    }

    public String getUser_coupon_no() {
        return user_coupon_no;
    }

    public void setUser_coupon_no(String user_coupon_no) {
        this.user_coupon_no = user_coupon_no;
    }

    /**
     * 订单各字段（未设置的不带）加渠道参数，URL编码
     */
    private Map<String, String> toMap() throws Exception {
        // HashMap order is unspecified, which is why the text is sorted before it is signed.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("app_no", app_no);
        map.put("app_trade_no", app_trade_no);
        map.put("goods_name", goods_name);
        map.put("goods_info", goods_info);
        // Number fields are always sent, because String.valueOf never yields an empty string:
        // count 0 gives 0, cal_amount 0 gives 0.0 and sale_price 6 gives 6.0.
        map.put("count", String.valueOf(count));
        map.put("sale_price", String.valueOf(sale_price));
        map.put("game_account", game_account);
        map.put("pay_channel", String.valueOf(pay_channel));
        map.put("cal_amount", String.valueOf(cal_amount));
        map.put("user_coupon_no", user_coupon_no);
        Map<String, String> encoded = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Only null or empty strings are dropped, for example an unset user_coupon_no.
            if (!TextUtils.isEmpty(entry.getValue())) {
                // utf-8 form encoding turns a space into +, so Gold Pack is sent as Gold+Pack.
                encoded.put(entry.getKey(), URLEncoder.encode(entry.getValue(), "utf-8"));
            }
        }
        // Called after encoding, so anything it puts in the map is not passed through URLEncoder
        // here.
        ChannelTools.getInstance().addKeyToMap(encoded);
        return encoded;
    }

    /**
     * 按key排序的表单，末尾带对排序内容的RSA签名
     */
    public StringBuffer toFormString() {
        try {
            StringBuffer temp = Tools.sort(toMap());
            // Signed before the sign pair is appended, so the signature covers only the sorted
            // fields.
            String sign = RSA.encryptWithRSA(temp.toString());
            // An empty signature leaves the form unsigned instead of failing.
            if (!TextUtils.isEmpty(sign)) {
                temp.append("&sign").append("=").append(sign);
            }
            return temp;
        } catch (Exception e) {
            // The fallback is unsorted, unencoded and unsigned, for example
            // user_id=u1&app_no=a1&count=1&pay_channel=2.
            return new StringBuffer("user_id=" + user_id + "&app_no=" + app_no + "&count=" + count + "&pay_channel=" + pay_channel);
        }
    }

    public StringBuffer toFormStringWithSign() {
        // Gives exactly the same body as toFormString.
        return toFormString();
    }
}
