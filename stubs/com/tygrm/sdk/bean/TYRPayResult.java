/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk.bean;

/** The order that the game asks the adapter to pay. */
public class TYRPayResult {
    private final String release_order_no, product_name, amount;
    private final CpUserinfo cp_userinfo;

    public TYRPayResult(String releaseOrderNo, String productName, String amount, String zoneid) {
        this.release_order_no = releaseOrderNo;
        this.product_name = productName;
        this.amount = amount;
        this.cp_userinfo = new CpUserinfo(zoneid);
    }

    public String getRelease_order_no() {
        return release_order_no;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getAmount() {
        return amount;
    }

    public CpUserinfo getCp_userinfo() {
        return cp_userinfo;
    }

    /** The game's player the order is for. */
    public static class CpUserinfo {
        private final String zoneid;

        public CpUserinfo(String zoneid) {
            this.zoneid = zoneid;
        }

        public String getZoneid() {
            return zoneid;
        }
    }
}
