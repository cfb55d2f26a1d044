/*
 * Holds the fields of a subscription payment request and serializes them into a URL-encoded form
 * string that ends with a sign parameter produced by RSA. toFormString writes user_id, count and
 * pay_channel in a fixed order, lets ChannelTools append further keys, then signs that text.
 * toFormStringWithSign puts the same values in a map, adds keys through ChannelTools, turns the
 * map into text with Tools.sort and signs the result. Both methods fall back to an unsigned,
 * unencoded string if anything throws.
 */
package cn.valnonix.paysdk.servicedata.bean;

import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.RSA;
import cn.valnonix.paysdk.servicebase.tools.Tools;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SubscribePandaBean {
    private String user_id;
    private String app_no;
    private int cal_amount;
    private int count;
    private int pay_channel;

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

    public int getCal_amount() {
        return cal_amount;
    }

    public void setCal_amount(int cal_amount) {
        this.cal_amount = cal_amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(int pay_channel) {
        this.pay_channel = pay_channel;
    }

    public StringBuffer toFormString() {
        try {
            StringBuffer temp = new StringBuffer();
            // URLEncoder.encode throws NullPointerException on a null user_id, which lands in the
            // catch and returns the fallback string.
            temp.append("user_id").append("=").append(URLEncoder.encode(user_id, "utf-8"));
            temp.append("&");
            temp.append("count").append("=").append(URLEncoder.encode(count + "", "utf-8"));
            temp.append("&");
            temp.append("pay_channel").append("=").append(URLEncoder.encode(pay_channel + "", "utf-8"));

            // Runs before signing, so whatever it adds to temp becomes part of the signed text.
            ChannelTools.getInstance().addKey(temp);
            LogUtil.e("pay_form","stringBuffer="+temp);

            // The sign covers the text built so far, not itself; an empty or null result leaves
            // the string unsigned.
            String sign = RSA.encryptWithSortRSA(temp.toString(),false);
            if (!TextUtils.isEmpty(sign)) {
                temp.append("&sign" ).append("=").append(sign);
            }
            return temp;
        } catch (Exception e) {
            // Fallback values are neither URL-encoded nor signed; for example, user_id "a b",
            // app_no unset, count 2 and pay_channel 1 give user_id=a
            // b&app_no=null&count=2&pay_channel=1.
            return new StringBuffer("user_id=" + user_id
                    + "&app_no=" + app_no + "&count=" + count + "&pay_channel=" + pay_channel);
        }
    }


    public StringBuffer toFormStringWithSign() {
        try {
            // Values are URL-encoded before entering the map, so the signed text holds the encoded
            // forms.
            Map<String,String> map = new HashMap<>();
            map.put("count",URLEncoder.encode(String.valueOf(count), "utf-8"));
            map.put("pay_channel",URLEncoder.encode(String.valueOf(pay_channel), "utf-8"));
            map.put("user_id",URLEncoder.encode(user_id, "utf-8"));
            ChannelTools.getInstance().addKeyToMap(map);
            StringBuffer temp = Tools.sort(map);
            String signStr = temp.toString();

            // Signs exactly the text that Tools.sort produced, before the sign is appended to it.
            String sign = RSA.encryptWithRSA(signStr);

            if (!TextUtils.isEmpty(sign)) {
                temp.append("&sign" ).append("=").append(sign);
            }
            return temp;
        } catch (Exception e) {
            // Unlike the fallback in toFormString, this one leaves out app_no.
            return new StringBuffer("user_id=" + user_id +"&count=" + count + "&pay_channel=" + pay_channel);
        }
    }

}
