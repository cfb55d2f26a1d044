/*
 * Form for sending a friend request to the user whose userId and accId come in through params.
 * initView sets the title and finds the two text boxes. initListener reads the ids, wires the send
 * button, and caps the request text at three lines and the remark at one. Sending stops with a
 * toast when userId is empty or accId equals the current user's; otherwise it calls addFriend,
 * which closes the view through removeCurrentViewListener when the server reports status 0 or 1.
 */
package cn.valnonix.paysdk.servicelayout.layout.circle;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;

/**
 * 添加朋友Layout界面
 */
public class AddFriendLayout extends BaseILayout implements View.OnClickListener {

    private EditText etApplyFriend;
    private EditText etRemark;
    private TextView tvSend;


    public AddFriendLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.im_add_friend_layout;
    }

    @Override
    public void initView() {
        initTitleLayout();
        tvTitleCenter.setText("申请添加朋友");
        tvSend = find(R.id.tv_send);
        etApplyFriend = find(R.id.et_apply_friend);
        etRemark = find(R.id.et_remark);
    }

    @Override
    public void initListener() {
        // params must hold these keys before initListener runs; a missing userId is only caught
        // when send is tapped.
        String friendId = params.get("userId");
        String friendAccid = params.get("accId");
        find(R.id.back_btn).setOnClickListener(this);
        tvSend.setOnClickListener(v -> {
            String applyContent = "";
            String comment = "";
            if (TextUtils.isEmpty(friendId)) {
                // Toasts here are posted to the root view, so they run after the click handler
                // returns.
                getRootView().post(() -> Tools.toast("friendId为空，确认好友是否存在"));
                return;
            }

            // Empty boxes are sent as empty strings, not null.
            if (!TextUtils.isEmpty(etApplyFriend.getText())) {
                applyContent = etApplyFriend.getText().toString();
            }
            if (!TextUtils.isEmpty(etRemark.getText())) {
                comment = etRemark.getText().toString();
            }
            // Checked after the text is read but before any request, so adding oneself never
            // reaches the server.
            if (TextUtils.equals(UserInfoData.accId, friendAccid)) {
                getRootView().post(() -> Tools.toast("不可以添加自己哟~"));
                return;
            }
            addFriend(friendId, applyContent, comment);
        });

        etApplyFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the text without the characters just inserted; for an insert of count 1
                // at start 12, index 12 is removed from the copy.
                StringBuilder stringBuilder = new StringBuilder(s);
                stringBuilder.delete(start, start + count);
                String currentString = stringBuilder.toString();
                // A fourth line means the insert pushed past three lines, so the text from before
                // the insert is restored and the cursor is placed at its end.
                if (etApplyFriend.getLineCount() >= 4) {
                    Tools.toast("最多只能输入三行");
                    int selEndIndex = currentString.length();
                    etApplyFriend.setText(currentString);
                    etApplyFriend.setSelection(selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                StringBuilder stringBuilder = new StringBuilder(s);
                stringBuilder.delete(start, start + count);
                String currentString = stringBuilder.toString();

                // Same rule as the request box with a limit of one line: a second line rolls the
                // insert back.
                if (etRemark.getLineCount() >= 2) {
                    Tools.toast("最多只能输入一行");
                    int selEndIndex = currentString.length();
                    etRemark.setText(currentString);
                    etRemark.setSelection(selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onClick(View v) {
        // The back button closes the view only when a remove listener is set; otherwise the tap
        // does nothing.
        if (v.getId() == R.id.back_btn && removeCurrentViewListener != null) {
            removeCurrentViewListener.onClick(getRootView());
        }
    }

    /**
     * 添加朋友
     *
     * @param friendId     ：好友ID
     * @param applyContent ：申请内容
     * @param comment      ：备注
     */
    private void addFriend(String friendId, String applyContent, String comment) {
        // The second argument is always sent empty; the listener overrides only onSuccess, so this
        // form shows no toast when the call fails.
        IRequestService.getInstance().addFriend(friendId, "", applyContent, comment, new OnResponseListener<ApplyStatusBean>() {
            @Override
            public void onSuccess(int code, String msg, ApplyStatusBean response) {
                // Status 0 or 1 counts as sent; a null response or any other status shows the
                // error toast and keeps the form open.
                if (response != null && ("0".equals(response.getApplyStatus()) || "1".equals(response.getApplyStatus()))) {
                    Tools.toast("发送成功");
                    if (removeCurrentViewListener != null) {
                        removeCurrentViewListener.onClick(getRootView());
                    }
                } else {
                    Tools.toast("发送异常");
                }
            }
        });
    }

}
