/*
 * Shows a vertical list of strings through TextListAdapter above an optional row of cancel and
 * confirm buttons. The setters only store values and initData reads them, so they must be called
 * before initData runs. The list data, type, operator listener and button-row flag are handed to
 * the adapter. A button press runs the matching click listener, if one was set, and then dismisses
 * the dialog.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TextListDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView rvContent;
    private TextView tvCancel,tvConfirm;
    private View vLine;
    private LinearLayout llBtn;
    /**
     * Starts as an empty list, so the adapter gets a non-null list unless setDataList(null) is
     * called.
     */
    private List<String> dataList = new ArrayList<>();
    private IListener.OnOperatorListener onOperatorListener;
    private String leftText,rightText;
    /**
     * Passed unchanged to TextListAdapter, which decides what each value means.
     */
    private int type;
    private View.OnClickListener onConfirmListener,onCancelListener;
    /**
     * Defaults to true, so both the dialog's button row and the adapter's button layout show
     * unless this is turned off.
     */
    private boolean isShowBtnLayout=true;

    public TextListDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_text_list;
    }

    @Override
    protected void initView() {
        rvContent=find(R.id.dialog_text_list_rv);
        tvCancel=find(R.id.dialog_text_list_tv_cancel);
        tvConfirm=find(R.id.dialog_text_list_tv_confirm);
        vLine=find(R.id.dialog_text_list_v_line);
        llBtn=find(R.id.dialog_text_ll_btn);
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        // The adapter receives the list held at this moment. Calling setDataList later replaces
        // the field but not what the adapter was given.
        TextListAdapter adapter=new TextListAdapter(context,type,dataList,onOperatorListener);
        adapter.setShowBtnLayout(isShowBtnLayout);
        rvContent.setAdapter(adapter);

        // A null or empty leftText keeps the cancel label from the layout.
        if (!TextUtils.isEmpty(leftText)) tvCancel.setText(leftText);
        // Confirm and its divider appear only when rightText is non-empty. For example,
        // setRightText("") hides both and leaves cancel as the only button.
        if (!TextUtils.isEmpty(rightText)) {
            tvConfirm.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            tvConfirm.setText(rightText);
        }else {
            tvConfirm.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }

        // With isShowBtnLayout false the whole row is hidden, even if rightText was set.
        llBtn.setVisibility(isShowBtnLayout?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {

        // The listener runs before dismiss, so it sees the dialog while it is still showing.
        if(v.getId() == R.id.dialog_text_list_tv_confirm) {
            if (onConfirmListener != null) onConfirmListener.onClick(v);
            dismiss();
        }else if(v.getId() == R.id.dialog_text_list_tv_cancel) {
            if (onCancelListener != null) onCancelListener.onClick(v);
            dismiss();
        }
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setOnOperatorListener(IListener.OnOperatorListener onOperatorListener) {
        this.onOperatorListener = onOperatorListener;
    }

    public void setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(View.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Governs both the dialog's button row and, through the adapter's setShowBtnLayout, the
     * adapter's button layout.
     */
    public void setShowBtnLayout(boolean showBtnLayout) {
        isShowBtnLayout = showBtnLayout;
    }
}
