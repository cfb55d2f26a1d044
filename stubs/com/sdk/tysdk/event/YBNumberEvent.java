/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.event;

/** The coin balance (TYAppService.usertyb) has changed. */
public class YBNumberEvent {
}
