/* Stand-in for the swiftfintech pay plugin (com.swiftfintech.pay), which is not served here; billing can't be had, so no pay it starts is paid. */
package com.swiftfintech.pay.bean;

/** A pay request of the plugin. */
public class RequestMsg {
    public String tokenId, appId, miniProgramId, miniProgramType, tradeType, outTradeNo;
    public double money;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
