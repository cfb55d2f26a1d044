/*
 * The amount is set only in the constructor and has no setter, so it never changes after
 * construction.
 */
package cn.valnonix.paysdk.servicedata.bean;

/**
 * 平台币充值的可选金额
 */
public class WalletCoinSelectBean {
    private int money;

    public WalletCoinSelectBean(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }
}
