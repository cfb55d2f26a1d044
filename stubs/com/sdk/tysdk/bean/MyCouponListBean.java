/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

public class MyCouponListBean {
    private final List<DataBean> data;

    public MyCouponListBean(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One coupon: its type (1 scene, 4 points, 6 cash, ...), the order amount it needs and its value. */
    public static class DataBean implements Serializable {
        private final int id, type;
        private final String title, condition;
        private final double value;
        public int user_discount, not_get;
        public String end_time = "";

        public DataBean(int id, int type, String title, String condition, double value) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.condition = condition;
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCondition() {
            return condition;
        }

        public double getValue() {
            return value;
        }

        public int getUser_discount() {
            return user_discount;
        }

        public int getNot_get() {
            return not_get;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
