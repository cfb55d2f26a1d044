/*
 * Holds one account record, a nickname, an account string and an int status, as mutable fields
 * reached only through plain getters and setters that do no checks.
 */
package cn.valnonix.paysdk.servicedata.bean;

public class AccountBean {

    private String account_nick_name;
    private String game_account;
    /**
     * Starts at 0 until setStatus is called.
     */
    private int status;

    public String getAccount_nick_name() {
        return account_nick_name;
    }

    public void setAccount_nick_name(String account_nick_name) {
        this.account_nick_name = account_nick_name;
    }

    public String getGame_account() {
        return game_account;
    }

    public void setGame_account(String game_account) {
        this.game_account = game_account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
