/*
 * Holds a coupon number, a creation time kept as a raw string, and two int counters, all behind
 * plain getters and setters.
 */
package cn.valnonix.paysdk.servicedata.bean;

public class VoucherReceiverBean {
    private String coupon_no;
    private String create_time;
    /**
     * count and remain are independent ints and both default to 0; nothing here keeps remain at or
     * below count.
     */
    private int count;
    private int remain;

    public String getCoupon_no() {
        return coupon_no;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
