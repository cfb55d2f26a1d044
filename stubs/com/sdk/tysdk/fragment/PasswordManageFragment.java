/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

/** The host's pay-password screen; its password settings are the host's own, so it only says so. */
@SuppressLint("ValidFragment")
public class PasswordManageFragment extends NewBaseF {
    public PasswordManageFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static PasswordManageFragment newInstance(OnFragJumpListener listener) {
        return new PasswordManageFragment(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setBackgroundColor(0xFFFFFFFF);
        text.setText("密码管理由主程序提供");
        return text;
    }
}
