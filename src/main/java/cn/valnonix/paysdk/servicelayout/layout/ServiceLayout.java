/*
 * Contact-support screen that shows a notice followed by the support contacts from the user info,
 * plus a button that passes the fixed ServiceQQ value to CommonTools.contactQQ.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;

import java.util.List;

/**
 * Describe:联系客服
 **/
public class ServiceLayout extends BaseILayout implements View.OnClickListener {
    /**
     * Used both as the fallback text when no contact list exists and as the value sent on the
     * add-QQ click, even when the displayed list holds other contacts.
     */
    private final String ServiceQQ = "100000000";

    private TextView tvDesc;
    private TextView tvAddQQ;

    public ServiceLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_service;
    }

    @Override
    public void initView() {
        tvDesc = find(R.id.layout_service_tv_desc);
        tvAddQQ = find(R.id.layout_service_tv_add_qq);
    }

    @Override
    public void initListener() {
        tvAddQQ.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Made selectable so the user can copy the listed contacts.
        tvDesc.setTextIsSelectable(true);
        tvDesc.setText("此功能尚未开放,请加客服\n" + getCustomServiceData());
    }

    /**
     * Joins the contact entries with line breaks and no leading break, so a list of a and b gives
     * a and b on two lines; an empty first entry means the next one is appended without a break.
     * The fallback applies only when the user info or its list is null, so an empty list yields an
     * empty string.
     */
    private String getCustomServiceData() {
        if (UserInfoData.getUserInfoBean() != null && UserInfoData.getUserInfoBean().getCustomer_service() != null) {
            List<String> customer_service = UserInfoData.getUserInfoBean().getCustomer_service();
            StringBuffer sb = new StringBuffer();
            for (String item : customer_service) {
                if(sb.length() ==0){
                    sb.append(item);
                }else {
                    sb.append("\n" + item);
                }
            }
            return sb.toString();
        }
        return ServiceQQ;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_service_tv_add_qq) {
            CommonTools.getInstance().contactQQ(mActivity, ServiceQQ);
        }
    }
}
