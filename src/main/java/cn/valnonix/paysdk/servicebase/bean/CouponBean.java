/*
 * Plain holder of twenty-one properties with getters and setters and no logic. Setters store
 * values as given, with no range or null checks. Field names use snake_case like the keys
 * SubscribeBean puts in its order form.
 */
package cn.valnonix.paysdk.servicebase.bean;

public class CouponBean {
    private String user_id;
    private String user_name;
    /**
     * A separate string from coupon_no; SubscribeBean's order form carries a field with this same
     * name.
     */
    private String user_coupon_no;
    /**
     * Held as an int, while SubscribeBean keeps its prices as floats.
     */
    private int amount;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String create_time;
    /**
     * Boolean getters use the is- prefix, for example isUsed_status.
     */
    private boolean used_status;
    private String game_name;
    private String name;
    private String coupon_no;
    private int coupon_type;
    /**
     * recharge_limit and price are longs, unlike the int amount.
     */
    private long recharge_limit;
    private long price;
    private int count;
    /**
     * count and remain are independent ints; nothing here keeps remain at or below count.
     */
    private int remain;
    private boolean binding;
    private String group_no;
    private boolean exclusive;
    private int user_apply_count;
    /**
     * time_limit and term are stored separately, and this class gives term no unit.
     */
    private boolean time_limit;
    private int term;
    /**
     * Stored as a string exactly as set.
     */
    private String use_rage;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_coupon_no() {
        return user_coupon_no;
    }

    public void setUser_coupon_no(String user_coupon_no) {
        this.user_coupon_no = user_coupon_no;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean isUsed_status() {
        return used_status;
    }

    public void setUsed_status(boolean used_status) {
        this.used_status = used_status;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoupon_no() {
        return coupon_no;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public long getRecharge_limit() {
        return recharge_limit;
    }

    public void setRecharge_limit(long recharge_limit) {
        this.recharge_limit = recharge_limit;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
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

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public String getGroup_no() {
        return group_no;
    }

    public void setGroup_no(String group_no) {
        this.group_no = group_no;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public int getUser_apply_count() {
        return user_apply_count;
    }

    public void setUser_apply_count(int user_apply_count) {
        this.user_apply_count = user_apply_count;
    }

    public boolean isTime_limit() {
        return time_limit;
    }

    public void setTime_limit(boolean time_limit) {
        this.time_limit = time_limit;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public String getUse_rage() {
        return use_rage;
    }

    public void setUse_rage(String use_rage) {
        this.use_rage = use_rage;
    }
}
