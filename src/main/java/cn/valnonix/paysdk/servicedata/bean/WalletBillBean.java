/*
 * Models a paged list of wallet bill orders: page counters at the top, a list of orders, and for
 * each order the coin counts, prices, status text and a nested game record. Every class here is a
 * mutable holder with getters and setters and no logic, so values come back exactly as they were
 * set. Instances can be built by JsonUtils.fromJson when this class is the target type given to
 * ResponseResult. Field names use snake_case, so renaming one changes the key that any name-based
 * mapper would look for.
 */
package cn.valnonix.paysdk.servicedata.bean;

import java.util.List;

public class WalletBillBean {

    /**
     * Page counters are plain ints with no cross-checks, so nothing keeps current_page within
     * total_pages or the size of orders within page_size.
     */
    private int current_page;
    private int order_count;
    private int page_size;
    private int total_pages;
    /**
     * Stays null until set, so callers must handle a null list as well as an empty one before
     * iterating.
     */
    private List<WalletBillBean.OrdersDTO> orders;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<WalletBillBean.OrdersDTO> getOrders() {
        return orders;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setOrders(List<WalletBillBean.OrdersDTO> orders) {
        this.orders = orders;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    /**
     * Static nested class, so an order can be created without a WalletBillBean instance.
     */
    public static class OrdersDTO {
        /**
         * cash_coin_count, coin_count and coin_type are separate ints that nothing here relates to
         * each other.
         */
        private int cash_coin_count;
        private String channel_no;
        private int coin_count;
        private int coin_type;
        /**
         * Kept as raw text, with no parsing or time-zone handling here.
         */
        private String create_time;
        /**
         * game_name, icon and group_no also exist at order level, and nothing here keeps them in
         * step with the copies inside game.
         */
        private WalletBillBean.OrdersDTO.GameDTO game;
        private String game_name;
        private String group_no;
        private String icon;
        /**
         * A string, unlike the int pay_channel and coin_type, so checks against it must compare
         * text.
         */
        private String order_status;
        private String out_trade_no;
        /**
         * Same int type as the pay_channel sent by SubscribePandaBean.
         */
        private int pay_channel;
        /**
         * Amounts are doubles and carry binary rounding; for example, 0.1 + 0.2 is not exactly
         * 0.3, so sum or compare them with a tolerance or a decimal type.
         */
        private double sale_price;
        private double total_amount;

        public int getPay_channel() {
            return pay_channel;
        }

        public void setPay_channel(int pay_channel) {
            this.pay_channel = pay_channel;
        }

        public int getCash_coin_count() {
            return cash_coin_count;
        }

        public void setCash_coin_count(int cash_coin_count) {
            this.cash_coin_count = cash_coin_count;
        }

        public String getChannel_no() {
            return channel_no;
        }

        public void setChannel_no(String channel_no) {
            this.channel_no = channel_no;
        }

        public int getCoin_count() {
            return coin_count;
        }

        public void setCoin_count(int coin_count) {
            this.coin_count = coin_count;
        }

        public int getCoin_type() {
            return coin_type;
        }

        public void setCoin_type(int coin_type) {
            this.coin_type = coin_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public WalletBillBean.OrdersDTO.GameDTO getGame() {
            return game;
        }

        public void setGame(WalletBillBean.OrdersDTO.GameDTO game) {
            this.game = game;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGroup_no() {
            return group_no;
        }

        public void setGroup_no(String group_no) {
            this.group_no = group_no;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
        public double getSale_price() {
            return sale_price;
        }

        public void setSale_price(double sale_price) {
            this.sale_price = sale_price;
        }

        public double getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(double total_amount) {
            this.total_amount = total_amount;
        }

        /**
         * Static, so a game record holds no link back to the order that contains it.
         */
        public static class GameDTO {
            private String banner;
            private String banner_1_2;
            private String category;
            private String client_type;
            /**
             * Both boolean flags default to false when never set.
             */
            private boolean discount_status;
            private String game_id;
            private String group_no;
            private String icon;
            private boolean is_recommand;
            private String name;
            private String online_time;
            /**
             * A double, with the same rounding caveat as the order amounts.
             */
            private double score;
            /**
             * Stored as text, not as a number.
             */
            private String size;
            /**
             * Defaults to 0 when never set.
             */
            private int status;
            private String sub_title;
            /**
             * Both tag lists stay null until set, and their setters keep the caller's reference.
             */
            private List<String> tag1;
            private List<String> tag2;
            private String version;
            private int weight_index;

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getBanner_1_2() {
                return banner_1_2;
            }

            public void setBanner_1_2(String banner_1_2) {
                this.banner_1_2 = banner_1_2;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getClient_type() {
                return client_type;
            }

            public void setClient_type(String client_type) {
                this.client_type = client_type;
            }

            public boolean isDiscount_status() {
                return discount_status;
            }

            public void setDiscount_status(boolean discount_status) {
                this.discount_status = discount_status;
            }

            public String getGame_id() {
                return game_id;
            }

            public void setGame_id(String game_id) {
                this.game_id = game_id;
            }

            public String getGroup_no() {
                return group_no;
            }

            public void setGroup_no(String group_no) {
                this.group_no = group_no;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Named with the field's own prefix, which gives isIs_recommand.
             */
            public boolean isIs_recommand() {
                return is_recommand;
            }

            public void setIs_recommand(boolean is_recommand) {
                this.is_recommand = is_recommand;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOnline_time() {
                return online_time;
            }

            public void setOnline_time(String online_time) {
                this.online_time = online_time;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            /**
             * Returns the stored list itself, so edits through it change this record.
             */
            public List<String> getTag1() {
                return tag1;
            }

            public void setTag1(List<String> tag1) {
                this.tag1 = tag1;
            }

            public List<String> getTag2() {
                return tag2;
            }

            public void setTag2(List<String> tag2) {
                this.tag2 = tag2;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            /**
             * Defaults to 0 when never set; nothing here sorts by it or checks its range.
             */
            public int getWeight_index() {
                return weight_index;
            }

            public void setWeight_index(int weight_index) {
                this.weight_index = weight_index;
            }
        }
    }
}
