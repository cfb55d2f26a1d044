/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.interfaces;

import android.support.v4.app.Fragment;

/** The host's pay activity: shows the fragment a screen asks to jump to. */
public interface OnFragJumpListener {
    void onJump(Fragment fragment, String tag, String title);
}
