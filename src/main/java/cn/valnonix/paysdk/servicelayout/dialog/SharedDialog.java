/*
 * Shows a share sheet with a QR code image and a four-column grid of share targets. initData first
 * picks a background by orientation and loads the QR bitmap from QRCodeUtil. It then sizes the
 * dialog through setDialogStyle at 300dp and fills the grid from ArrayUtils' share list. The close
 * icon dismisses the dialog, and so does the click listener given to ShareAdapter.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.QRCodeUtil;
import cn.valnonix.paysdk.servicedata.bean.MenuBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.ShareAdapter;
import cn.valnonix.paysdk.servicelayout.utils.ArrayUtils;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;

import java.util.List;

public class SharedDialog extends BaseDialog implements View.OnClickListener{

    private ViewGroup rootView;
    private ImageView ivQrCode;
    private RelativeLayout rlView;
    private RecyclerView rvList;

    public SharedDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_shared;
    }

    @Override
    protected void initView() {
        rootView = find(R.id.root_view);
        rlView = find(R.id.rl_view);
        ivQrCode = find(R.id.iv_qr_code);
        rvList = find(R.id.rv_list);
    }

    @Override
    protected void initListener() {
        find(R.id.iv_icon_close).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Portrait and landscape get different background drawables, chosen when initData runs.
        if(CommonTools.getInstance().isPortrait(context)){
            rootView.setBackgroundResource(R.drawable.shape_bg_tlr_r5_white);
        } else{
            rootView.setBackgroundResource(R.drawable.shape_bg_trbr_r5_white);
        }

        initQrCodeData();
        // 300dp is converted to pixels for the current screen density and passed to BaseDialog's
        // setDialogStyle.
        setDialogStyle(Tools.dp2px(300.0F));
        initAdapter();
    }

    private void initAdapter() {
        // The grid uses four columns, so for example eight share entries fill two rows.
        RvUtils.getInstance().setGridLayoutManager(context,rvList,4);
        List<MenuBean> shareList = ArrayUtils.getInstance().getShareList();
        // The adapter also receives rlView from this layout, alongside the share entries.
        ShareAdapter shareAdapter = new ShareAdapter(context, shareList,rlView);
        // The adapter invokes this listener, and the listener only closes the sheet.
        shareAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rvList.setAdapter(shareAdapter);
    }

    private void initQrCodeData() {
        Bitmap qrCodeBitmap = QRCodeUtil.getShareBitmap(context);
        ivQrCode.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_icon_close) {
            dismiss();
        }
    }
}
