/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.event;

public class WFTPayEvent {
    public final double money;

    public WFTPayEvent(double money) {
        this.money = money;
    }
}
