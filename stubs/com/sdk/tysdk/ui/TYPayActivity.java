/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.interfaces.OnFragJumpListener;

/** The host's pay activity: shows the pay screen for the order in its intent ("param") and each screen it jumps to. */
public class TYPayActivity extends FragmentActivity implements OnFragJumpListener {
    public static final String PARAM = "param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container, new ViewGroup.LayoutParams(-1, -1));
        TYPayParam param = (TYPayParam) getIntent().getSerializableExtra(PARAM);
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom, GamePayFragment.newInstance(param, this)).commitNow();
    }

    @Override
    public void onJump(Fragment fragment, String tag, String title) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, fragment, tag).addToBackStack(tag).commit();
    }
}
