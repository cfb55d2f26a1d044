/*
 * Describes one page of vouchers: a flag saying whether another page follows, and the entries on
 * this page as ListCouponDTO objects. Each entry holds a coupon number, a name, a type, several
 * money-related ints, counts, three strings for period, range and creation time, three booleans, a
 * percent and a long time. Every member is a plain field with no checks or derived values.
 * Booleans default to false, numbers to 0 and references to null until they are set.
 */
package cn.valnonix.paysdk.servicedata.bean;

import java.util.List;

public class WalletVoucherBean {
    /**
     * Defaults to false, so a bean whose flag was never set reports no further page.
     */
    private boolean has_next_page;
    /**
     * Stored by reference from the setter and null when never set, so readers must check it before
     * iterating.
     */
    private List<ListCouponDTO> list_coupon;

    public boolean isHas_next_page() {
        return has_next_page;
    }

    public void setHas_next_page(boolean has_next_page) {
        this.has_next_page = has_next_page;
    }

    public List<ListCouponDTO> getList_coupon() {
        return list_coupon;
    }

    public void setList_coupon(List<ListCouponDTO> list_coupon) {
        this.list_coupon = list_coupon;
    }

    /**
     * It is static nested, so instances can be created without an enclosing WalletVoucherBean.
     */
    public static class ListCouponDTO {
        private String coupon_no;
        private String name;
        private int coupon_type;
        private int price;
        /**
         * price_min and price_max are independent ints; nothing here keeps the minimum at or below
         * the maximum.
         */
        private int price_min;
        private int price_max;
        private int recharge_limit;
        private int count;
        private int remain;
        private int term;
        /**
         * period, use_range and create_time stay raw strings, and no date or range parsing happens
         * in this class.
         */
        private String period;
        private String use_range;
        private String create_time;
        private boolean exclusive;
        private boolean received;
        /**
         * Like the other booleans, showInfo starts false and changes only through its setter.
         */
        private boolean showInfo;
        private int percent;
        private long time;

        public String getCoupon_no() {
            return coupon_no;
        }

        public void setCoupon_no(String coupon_no) {
            this.coupon_no = coupon_no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice_min() {
            return price_min;
        }

        public void setPrice_min(int price_min) {
            this.price_min = price_min;
        }

        public int getPrice_max() {
            return price_max;
        }

        public void setPrice_max(int price_max) {
            this.price_max = price_max;
        }

        public int getRecharge_limit() {
            return recharge_limit;
        }

        public void setRecharge_limit(int recharge_limit) {
            this.recharge_limit = recharge_limit;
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

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getUse_range() {
            return use_range;
        }

        public void setUse_range(String use_range) {
            this.use_range = use_range;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public boolean isExclusive() {
            return exclusive;
        }

        public void setExclusive(boolean exclusive) {
            this.exclusive = exclusive;
        }

        public boolean isReceived() {
            return received;
        }

        public void setReceived(boolean received) {
            this.received = received;
        }

        public boolean isShowInfo() {
            return showInfo;
        }

        public void setShowInfo(boolean showInfo) {
            this.showInfo = showInfo;
        }

        /**
         * time has only a getter and no method in this class writes it, so within this class it
         * stays at its default of 0.
         */
        public long getTime() {
            return time;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }
}
