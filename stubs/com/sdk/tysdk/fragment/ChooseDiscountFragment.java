/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.interfaces.OnFragJumpListener;

import java.util.ArrayList;
import java.util.List;

/** The coupon list: a tap on a coupon chooses it, the last row chooses none; then the screen closes. */
@SuppressLint("ValidFragment")
public class ChooseDiscountFragment extends NewBaseF {
    public static final String TAG = ChooseDiscountFragment.class.getSimpleName();
    private List<MyCouponListBean.DataBean> coupons = new ArrayList<>();

    public ChooseDiscountFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static ChooseDiscountFragment newInstance(String from, OnFragJumpListener listener, MyCouponListBean.DataBean chosen, List<MyCouponListBean.DataBean> coupons) {
        ChooseDiscountFragment fragment = new ChooseDiscountFragment(listener);
        fragment.coupons = coupons;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> titles = new ArrayList<>();
        for (MyCouponListBean.DataBean coupon : coupons) titles.add(coupon.getTitle());
        titles.add("不使用优惠券");
        ListView list = new ListView(getActivity());
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            TYEvent.getDefault().post(position < coupons.size() ? new MyCouponEvent(coupons.get(position)) : new NoSelectEvent());
            getFragmentManager().popBackStack();
        });
        return list;
    }
}
