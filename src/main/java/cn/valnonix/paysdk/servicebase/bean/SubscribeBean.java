package cn.valnonix.paysdk.servicebase.bean;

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
    private int cal_amount;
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

    public int getCal_amount() {
        return cal_amount;
    }

    public void setCal_amount(int cal_amount) {
        this.cal_amount = cal_amount;
    }

    public String getUser_coupon_no() {
        return user_coupon_no;
    }

    public void setUser_coupon_no(String user_coupon_no) {
        this.user_coupon_no = user_coupon_no;
    }
}
