/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public class TYRUtils {
    /** The map as a JSON object text. */
    public static String map2Jsonzy(Map map) {
        return new JSONObject(map).toString();
    }

    /** The game's name: the label of the application. */
    public static String getGameName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
