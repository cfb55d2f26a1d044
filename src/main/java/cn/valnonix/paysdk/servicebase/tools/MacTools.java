/*
 * Returns the hardware address of the first network interface that has one, as uppercase hex pairs
 * joined by colons.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备MAC地址，取不到时返回""
 */
public class MacTools {

    public static String getMacForAll(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without an address are skipped; if none has one, or listing fails,
                // the result is "".
                if (mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // For example bytes 0x0A and 0xFF give "0A:FF".
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtil.e("getMacForAll:" + e.getMessage());
        }
        return "";
    }
}
