/*
 * Shows the current user's profile: nickname, id, gender icon, avatar and a preview of the user's
 * first post. initData fills the views from UserInfoData and then loads the user's posts through
 * IRequestService. The reply replaces the cached UserPostBean only when isChangePost reports a
 * difference. The edit button opens the edit layout and passes this object as its callback. The
 * on*Modify callbacks pass each change on to an outside listener and then redraw the affected
 * view. setUserPostBean lets a caller seed the post preview before initData runs.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.bean.PostBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.IListener.OnUserInfoChangeListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicebase.tools.OAuthTools;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicebase.view.custom.YLCircleImageView;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.UserPostBean;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.ImageAdapter;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.dialog.OpenAppTipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the edit and to-client texts, and receives profile changes made in the edit
 * layout.
 */
public class UserInfoLayout extends BaseILayout implements View.OnClickListener, IListener.OnUserInfoChangeListener {
    /***********************变量**************************/
    private UserPostBean userPostBean;
    /***********************UI组件**************************/
    private TextView tvName, tvId, tvNickname, tvContent, tvToClient, tvEdit;
    private GridView gvImg;
    private ImageView ivGender;
    private YLCircleImageView rivAvatar;
    private FrameLayout flContent;
    private OpenAppTipDialog openAppTipDialog;
    /**
     * Optional outer listener. When it is null, profile changes only update this layout.
     */
    private OnUserInfoChangeListener onUserInfoChangeListener;

    public UserInfoLayout(@NonNull Context context) {
        super(context);
    }

    protected int initLayout() {
        return R.layout.layout_user_info;
    }

    public void initView() {
        tvName = find(R.id.layout_user_info_tv_name);
        tvId = find(R.id.layout_user_info_tv_id);
        ivGender = find(R.id.layout_user_info_iv_gender);
        rivAvatar = find(R.id.layout_user_info_riv_avatar);
        tvNickname = find(R.id.layout_user_info_tv_nickname);
        tvContent = find(R.id.layout_user_info_tv_content);
        gvImg = find(R.id.layout_user_info_gv_img);
        tvToClient = find(R.id.layout_user_info_tv_to_client);
        tvEdit = find(R.id.layout_user_info_tv_edit);
        flContent = find(R.id.layout_user_info_fl_content);
    }

    public void initListener() {
        super.initListener();
        tvEdit.setOnClickListener(this);
        tvToClient.setOnClickListener(this);
    }

    public void initData() {
        setNickname(UserInfoData.getNickName());
        setGender();
        // The id is prefixed, so a userId of 42 shows as "ID:42".
        tvId.setText("ID:" + UserInfoData.userId);
        tvToClient.setText("到" + VersionDataTools.getSdkName() + "APP查看更多内容");
        setAvatar();
        // A post bean set earlier is shown at once, and loadUserPostData then checks the server
        // for something newer.
        setImageList();
        loadUserPostData();
    }

    /**
     * 设置展示列表
     */
    private void setImageList() {
        // Nothing is drawn until a post bean exists, so the first call in initData does nothing
        // unless setUserPostBean was called before it.
        if (null == userPostBean) {
            return;
        }
        List<String> imageListTmp = new ArrayList<>();
        List<PostBean> dataList = userPostBean.getDataList();
        if (null != dataList && dataList.size() > 0) {
            // Only the first post in the list is previewed.
            PostBean dataListDTO = dataList.get(0);
            List<String> imageList = dataListDTO.getImageList();
            // When the first post has no image list, the grid and the content text are left as
            // they were.
            if (null != imageList) {
                // The preview is capped at three images: 5 images show the first 3, and 2 images
                // show both.
                int size = Math.min(imageList.size(), 3);
                for (int i = 0; i < size; i++) {
                    imageListTmp.add(imageList.get(i));
                }
                ImageAdapter imageAdapter = new ImageAdapter();
                imageAdapter.setData(imageListTmp, mActivity);
                // Image clicks are received and ignored.
                imageAdapter.setOnClickListener(new ImageAdapter.OnImageClickListener() {
                    @Override
                    public void onClick(int parentPosition, int position) {
                    }
                });
                //设置展示内容
                gvImg.setAdapter(imageAdapter);
                tvContent.setText(dataListDTO.getContent());
            }
        }

    }

    private void setGender() {
        String sex = UserInfoData.getSex();
        if (TextUtils.isEmpty(sex)) {
            ivGender.setVisibility(View.GONE);
        } else {
            ivGender.setVisibility(View.VISIBLE);
            // Only an exact "男" gives the male icon, and any other non-empty value gives the
            // female icon.
            ivGender.setImageResource(TextUtils.equals("男", sex) ? R.drawable.panda_icon_gender_male : R.drawable.panda_icon_gender_female);
        }
    }

    private void setAvatar() {
        rivAvatar.setCircle(true);
        // The avatar URL is read from UserInfoData each time, so a later call shows whatever URL
        // is stored then.
        ImageTools.loadAvatar(rivAvatar, UserInfoData.getAvatar());
    }

    private void setNickname(String name) {
        // The same name fills both the header and the nickname field.
        tvName.setText(name);
        tvNickname.setText(name);
    }


    public void setOnUserInfoChangeListener(OnUserInfoChangeListener onUserInfoChangeListener) {
        this.onUserInfoChangeListener = onUserInfoChangeListener;
    }

    /**
     * 加载用户发布信息
     */
    private void loadUserPostData() {
        IRequestService.getInstance().getUserPosts("0", new OnResponseListener<UserPostBean>() {
            @Override
            public void onSuccess(int code, String msg, UserPostBean userPostBeanTmp) {
                // When no bean was set beforehand, isChangePost returns true, so the first
                // response is shown here.
                if (isChangePost(userPostBean, userPostBeanTmp)) {
                    userPostBean = userPostBeanTmp;
                    setImageList();
                }
            }
        });
    }

    /**
     * 判断数据是否有修改过
     *
     * @param userPostBean    原数据
     * @param userPostBeanTmp 请求到的新数据
     * @return false未修改
     */
    private boolean isChangePost(UserPostBean userPostBean, UserPostBean userPostBeanTmp) {
        // Rules: a null old bean with a new one gives true; otherwise when either bean or either
        // list is null the result is false; two empty lists give false; exactly one empty list
        // gives true. Otherwise the first posts' ids are compared, and different ids give true.
        if (null == userPostBean) {
            return null != userPostBeanTmp;
        }
        boolean isNotNull = null != userPostBean && null != userPostBeanTmp;
        boolean isListNotNull = isNotNull && null != userPostBean.getDataList() && null != userPostBeanTmp.getDataList();
        if (isListNotNull && userPostBean.getDataList().size() == 0 && userPostBeanTmp.getDataList().size() == 0) {
            return false;
        }
        if (isListNotNull && (userPostBean.getDataList().size() == 0) != (userPostBeanTmp.getDataList().size() == 0)) {
            return true;
        }
        boolean isBeanNotNull = isListNotNull && null != userPostBean.getDataList().get(0) && null != userPostBeanTmp.getDataList().get(0);
        // For example, old first id "a" and new first id "b" give true and replace the cache.
        // Equal ids, or a null first post on either side, give false.
        if (!isBeanNotNull || TextUtils.equals(userPostBean.getDataList().get(0).getId(), userPostBeanTmp.getDataList().get(0).getId())) {
            return false;
        }
        return true;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_user_info_tv_edit) {
            // This object is passed as the callback, so edits come back through onAvatarModify,
            // onNicknameModify and onGenderModify.
            ILayout.getInstance().goToEditInfoLayout(mActivity, flContent, this);
        } else if (v.getId() == R.id.layout_user_info_tv_to_client) {
            // The dialog and its confirm listener are built on the first click and reused on later
            // clicks.
            if (null == openAppTipDialog) {
                openAppTipDialog = new OpenAppTipDialog(mActivity);
                openAppTipDialog.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OAuthTools.startAccountConflict(mActivity);
                    }
                });
            }
            openAppTipDialog.show();
        }

    }

    /**
     * 用户信息修改回调方法
     *
     * @param isSuccess 是否修改成功
     * @param avatar    头像url
     */
    @Override
    public void onAvatarModify(boolean isSuccess, String avatar) {
        // The outer listener is told first, whether or not the change succeeded, and the view is
        // redrawn only on success.
        if (null != onUserInfoChangeListener) {
            onUserInfoChangeListener.onAvatarModify(isSuccess, avatar);
        }
        if (isSuccess) {
            // Redraws from UserInfoData.getAvatar(), not from the avatar argument.
            setAvatar();
        }

    }

    /**
     * 用户信息修改回调方法
     *
     * @param isSuccess 是否修改成功
     * @param nickname  昵称
     */
    @Override
    public void onNicknameModify(boolean isSuccess, String nickname) {
        if (null != onUserInfoChangeListener) {
            onUserInfoChangeListener.onNicknameModify(isSuccess, nickname);
        }
        if (isSuccess) {
            // Unlike the avatar and gender handlers, this one uses the nickname passed in rather
            // than rereading UserInfoData.
            setNickname(nickname);
        }
    }

    /**
     * 用户信息修改回调方法
     *
     * @param isSuccess 是否修改成功
     * @param desc      文字描述
     */
    @Override
    public void onGenderModify(boolean isSuccess, String desc) {
        if (null != onUserInfoChangeListener) {
            onUserInfoChangeListener.onGenderModify(isSuccess, desc);
        }
        if (isSuccess) {
            // setGender rereads UserInfoData.getSex(), and desc is only passed on to the outer
            // listener.
            setGender();
        }
    }

    /**
     * Calling this before initData makes the first post appear without waiting for the request.
     */
    public void setUserPostBean(UserPostBean userPostBean) {
        this.userPostBean = userPostBean;
    }
}
