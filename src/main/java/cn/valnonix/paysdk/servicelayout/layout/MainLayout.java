/*
 * Builds the main panel: a header with avatar, nickname and sub-account entry, a four-column menu
 * grid, and a function list, and swaps content into a right-hand FrameLayout that the caller
 * supplies as the user picks entries. All navigation goes through ILayout; menuName holds the
 * label of the entry now shown so that repeat clicks on the same header item are ignored.
 * setFlContentRight must be called before any click or setSwitchAccount, since those paths empty
 * and fill that container. The class also reacts to unread-count changes by updating the first
 * menu item's badge, and to avatar or nickname edits made in the user info layout.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicebase.view.custom.YLCircleImageView;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.MenuBean;
import cn.valnonix.paysdk.servicedata.bean.UserPostBean;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.FunctionAdapter;
import cn.valnonix.paysdk.servicelayout.adapter.MenuAdapter;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.layout.circle.ChatCircleLayout;
import cn.valnonix.paysdk.servicelayout.utils.ArrayUtils;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;
import cn.galsavo.core.handler.LoginHandler;

import java.util.List;

/**
 *  描述：主页Layout
 */
public class MainLayout extends BaseILayout implements View.OnClickListener, ImListener.OnUnreadCountChangeListener, IListener.OnUserInfoChangeListener {

    /**
     * Passed to goToChooseAccount from every path that opens the account chooser; it is only
     * assigned through setLoginHandler.
     */
    private LoginHandler loginHandler;
    /**
     * Read once in initData; it sets the function list's scroll direction and decides whether the
     * sub-account selection shows in the menu grid (portrait) or on the header entry (landscape).
     */
    private boolean isPortrait; // 当前横竖屏标识

    private YLCircleImageView ivAvatar; // 头像
    private TextView tvName; // 昵称
    private ImageView ivAccountIcon; // 子账号Icon
    private TextView tvAccount; // 子账号文字
    /**
     * Compared in onClick to skip repeat clicks; the menu and function callbacks overwrite it with
     * their own labels.
     */
    private String menuName; // 左侧Menu或者Account
    private List<MenuBean> menuList;
    private MenuAdapter menuAdapter;
    private RecyclerView rvMenu;
    private FunctionAdapter functionAdapter;
    private RecyclerView rvFunction;
    private FrameLayout flContentRight;

    private boolean isSwitchAccount = false; // 是否切换账号
    /**
     * Stays null until getUserPosts succeeds, so an avatar click before then passes null to the
     * user info layout.
     */
    private UserPostBean userPostBean; // 用户岗位信息
    private FrameLayout flShared; // 分享布局
    /**
     * Kept from the last time function item 0 opened the chat circle, so onFastClick can scroll it
     * back to its first item.
     */
    private ChatCircleLayout chatCircleLayout;

    public MainLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_main;
    }

    @Override
    public void initView() {
        ivAvatar = find(R.id.dialog_panda_iv_avatar);
        tvName = find(R.id.layout_main_tv_name);
        ivAccountIcon = find(R.id.layout_main_iv_account_icon);
        tvAccount = find(R.id.layout_main_tv_account);
        rvMenu = find(R.id.layout_main_rv_menu);
        rvFunction = find(R.id.layout_main_rv_function);
    }

    @Override
    public void initListener() {
        ivAvatar.setOnClickListener(this);
        tvName.setOnClickListener(this);
        ivAccountIcon.setOnClickListener(this);
        tvAccount.setOnClickListener(this);
        // This object is registered with ImTools; as an unread-count listener, its change(int)
        // updates the badge on menu item 0.
        ImTools.getInstance().setChatRightIconListener(this);
    }

    // 初始化IM信息
    private void initImInfo() {
        // The chat H5 layout is loaded into a new FrameLayout that is never added to the screen,
        // so IM setup runs without showing anything.
        ILayout.getInstance().goToChatH5Layout(mActivity, new FrameLayout(mActivity), false);
    }

    @Override
    public void initData() {
        isPortrait = CommonTools.getInstance().isPortrait(mActivity);
        menuList = ArrayUtils.getInstance().getMenuList(mActivity);

        tvName.setText(UserInfoData.getNickName());
        initImInfo();
        // In landscape the header sub-account entry starts highlighted; in portrait it starts
        // unhighlighted and the grid marks the same entry instead.
        isSelectedAccount(!isPortrait);

        // 左侧Menu布局及数据
        RvUtils.getInstance().setGridLayoutManager(mActivity, rvMenu,4);
        // mainListener is shared by both adapters, so menu and function taps both arrive at the
        // callbacks at the bottom of this class.
        menuAdapter = new MenuAdapter(mActivity, menuList, mainListener);
        rvMenu.setAdapter(menuAdapter);

        // 右侧功能
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        if (isPortrait) { // 竖屏情况处理
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        rvFunction.setLayoutManager(linearLayoutManager);
        functionAdapter = new FunctionAdapter(mActivity, ArrayUtils.getInstance().getFunctionList(), mainListener);
        rvFunction.setAdapter(functionAdapter);

        // When tvAccount shows this same text, a first click on the header account entry counts as
        // a repeat and is ignored.
        menuName = "子账号";
        if (isPortrait) { // 竖屏Menu默认选中状态为子账号
            menuAdapter.setSelectedMenu(menuName);
        }

        // The cached avatar is shown at once; loadUserPostData reloads it after filling in any
        // empty local values.
        setUserAvatar();
        loadUserPostData(); // 获取用户岗位信息
    }

    private void setUserAvatar() {
        ivAvatar.setCircle(true);
        ImageTools.loadAvatar(ivAvatar, UserInfoData.getAvatar());
    }

    // 获取用户岗位信息
    private void loadUserPostData() {
        IRequestService.getInstance().getUserPosts("0", new OnResponseListener<UserPostBean>() {
            @Override
            public void onSuccess(int code, String msg, UserPostBean data) {
                // Only onSuccess is handled; null data leaves userPostBean null and the avatar
                // untouched.
                userPostBean = data;
                if (userPostBean != null) {
                    // 本地性别或头像为空时使用岗位信息补全
                    if (TextUtils.isEmpty(UserInfoData.getSex())) {
                        UserInfoData.setGender(userPostBean.getGender());
                    }
                    if (TextUtils.isEmpty(UserInfoData.getAvatar())) {
                        UserInfoData.setAvatar(userPostBean.getAvatar());
                    }
                    setUserAvatar();
                }
            }
        });
    }

    /**
     * 是否选中子账号
     * @param isSelected true or false
     */
    private void isSelectedAccount(boolean isSelected) {
        // Icon and text share one selected state so they draw as a single entry.
        ivAccountIcon.setSelected(isSelected);
        tvAccount.setSelected(isSelected);
    }

    @Override
    public void onClick(View v) {
        String menuNameTmp;
        if (v.getId() == R.id.dialog_panda_iv_avatar) { // 头像信息
            // Avatar click: clears every selection and the right pane, then opens user info with
            // this as its listener, so edits come back through onAvatarModify and
            // onNicknameModify.
            menuNameTmp = "头像";
            if (TextUtils.equals(menuName, menuNameTmp)) {
                return;
            }
            menuName = menuNameTmp;
            isSelectedAccount(false);
            resetMenuView();
            ILayout.getInstance().goToUserInfoLayout(mActivity, flContentRight, userPostBean, this);
        } else if (v.getId() == R.id.layout_main_iv_account_icon || v.getId() == R.id.layout_main_tv_account) {
            // 子账号
            menuNameTmp = tvAccount.getText().toString();
            if (TextUtils.equals(menuName, menuNameTmp)) { // 保证多次点击都只会显示一个子账号选择界面
                return;
            }
            menuName = menuNameTmp;
            isSelectedAccount(true);
            resetMenuView();
            ILayout.getInstance().goToChooseAccount(mActivity, false, flContentRight, loginHandler);
        } else if (v.getId() == R.id.layout_main_tv_name) {
            // A nickname tap only calls fastClick; it opens nothing.
            CommonTools.fastClick();
        }
    }

    // 重置菜单和功能按钮的选中状态以 及 右侧的布局
    private void resetMenuView() {
        // Both adapters drop their highlights before the pane is emptied, so the next goTo call
        // adds to an empty container.
        functionAdapter.clearSelectStatus();
        menuAdapter.clearMenuSelectedStatus();
        flContentRight.removeAllViews();
    }

    /**
     * 设置布局
     * @param flContentRight 需要操作的右侧布局
     */
    public void setFlContentRight(FrameLayout flContentRight) {
        this.flContentRight = flContentRight;
    }

    /**
     * 设置账号接口对象
     * @param loginHandler LoginHandler
     */
    public void setLoginHandler(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    @Override
    public void change(int count) {
        // 更新红点数
        menuList.get(0).setUnreadNum(count);
        menuAdapter.notifyItemChanged(0);
    }

    /**
     * 头像修改后的回调
     * @param isSuccess 是否成功
     * @param avatar 图片路径
     */
    @Override
    public void onAvatarModify(boolean isSuccess, String avatar) {
        // 修改头像成功后刷新头像显示
        if (isSuccess) {
            // Reloads from UserInfoData rather than from the avatar argument.
            ImageTools.loadAvatar(ivAvatar, UserInfoData.getAvatar());
        }
    }

    /**
     * 昵称修改成功后的回调
     * @param isSuccess 是否成功
     * @param nickname 昵称
     */
    @Override
    public void onNicknameModify(boolean isSuccess, String nickname) {
        if (isSuccess) {
            tvName.setText(nickname);
        }
    }

    /**
     * 设置是否切换账号
     * @param switchAccount 是否切换账号
     */
    public void setSwitchAccount(boolean switchAccount) {
        isSwitchAccount = switchAccount;
        // Passing false only stores the flag; true resets to the sub-account view and opens the
        // chooser, as a header click would, without the repeat check.
        if (isSwitchAccount) {
            menuName = "子账号";
            if (isPortrait) {
                menuAdapter.setSelectedMenu(menuName);
            } else {
                isSelectedAccount(true);
                menuAdapter.clearMenuSelectedStatus();
            }
            functionAdapter.clearSelectStatus();
            flContentRight.removeAllViews();
            ILayout.getInstance().goToChooseAccount(mActivity, false, flContentRight, loginHandler);
        }
    }

    /**
     * 设置分享布局
     * @param flShared 分享布局
     */
    public void setFlShared(FrameLayout flShared) {
        this.flShared = flShared;
    }

    private IListener.OnMainListener mainListener = new IListener.OnMainListener() {
        @Override
        public void onMenuClick(int menuType, String menuNameTmp) {
            // A menu tap clears the function selection and the header highlight, while the menu
            // adapter keeps its own highlight; types 101 to 105 open chat H5, wallet, account
            // chooser, service and settings, and any other value leaves the pane empty.
            menuName = menuNameTmp;
            functionAdapter.clearSelectStatus(); // 清除右侧功能的选中状态

            isSelectedAccount(false);
            flContentRight.removeAllViews();
            if (menuType == 101) {
                // Unlike in initImInfo, the chat H5 layout here goes into the visible pane.
                ILayout.getInstance().goToChatH5Layout(mActivity, flContentRight, false);
            } else if (menuType == 102) {
                ILayout.getInstance().goToWalletLayout(mActivity, flContentRight);
            } else if (menuType == 103) {
                ILayout.getInstance().goToChooseAccount(mActivity, false, flContentRight, loginHandler);
            } else if (menuType == 104) {
                ILayout.getInstance().goToServiceLayout(mActivity, flContentRight);
            } else if (menuType == 105) {
                ILayout.getInstance().goToSettingLayout(mActivity, flContentRight);
            }
        }

        @Override
        public void onFunctionClick(int position, String menuNameTmp) {
            // A function tap clears the menu selection and scrolls the tapped item into view; only
            // position 0 loads content, and other positions leave the pane empty.
            menuName = menuNameTmp;
            isSelectedAccount(false);
            flContentRight.removeAllViews();
            menuAdapter.clearMenuSelectedStatus();
            rvFunction.smoothScrollToPosition(position);

            if (position == 0) {
                chatCircleLayout = ILayout.getInstance().goToChatCircleLayout(mActivity, flContentRight);
            }
        }

        @Override
        public void onFastClick(int position, String menuName) {
            // Acts only on item 0 when CommonTools.fastClick(2) returns true, and only if the chat
            // circle has been opened before.
            if (position == 0 && CommonTools.fastClick(2)) {
                if (chatCircleLayout != null) {
                    chatCircleLayout.smoothToFirst();
                }
            }
        }
    };
}
