/*
 * Lists the user's game sub-accounts and reports the chosen one to a LoginHandler. initData
 * fetches all accounts, fills the adapter and then runs autoLoginDeal, which acts only on a first
 * login and may report the saved or only account after a short delay. The user can instead pick a
 * row and press enter, or create an account (up to ten), whose confirmation dialog reports it
 * directly while the list is fetched again. Each successful report saves the account as
 * game_account in SpUtil. loginHandler and isFirstLogin come from the setters; with no handler,
 * nothing is reported or saved.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.AccountBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.AccountAdapter;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.dialog.AddAccountDialog;
import cn.valnonix.paysdk.servicelayout.dialog.ExplainDialog;
import cn.galsavo.core.handler.HandlerUtils;
import cn.galsavo.core.handler.LoginHandler;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChooseChildAccountLayout extends BaseILayout implements View.OnClickListener {

    private TextView tvExplain;
    private RecyclerView rvAccount;
    private TextView tvAddAccount;
    private TextView tvEnterGame;
    private LoginHandler loginHandler;
    /**
     * The last parsed account list; null until a response parses to a list.
     */
    private List<AccountBean> dataList;
    private AccountAdapter accountAdapter;
    /**
     * Turns on autoLoginDeal. It is cleared after an account is created, so the refresh that
     * follows does not auto-login.
     */
    private boolean isFirstLogin;
    /**
     * Set after an account is created and not reset here, so every later refresh also scrolls to
     * the last row.
     */
    private boolean isScrollToLast;

    public ChooseChildAccountLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_choose_child_account;
    }

    @Override
    public void initView() {
        tvExplain = find(R.id.layout_choose_account_tv_explain);
        rvAccount = find(R.id.layout_choose_account_rv_account);
        tvAddAccount = find(R.id.layout_choose_account_tv_add_account);
        tvEnterGame = find(R.id.layout_choose_account_tv_enter_game);
    }

    @Override
    public void initListener() {
        tvExplain.setOnClickListener(this);
        tvAddAccount.setOnClickListener(this);
        tvEnterGame.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAccount.setLayoutManager(linearLayoutManager);
        // The adapter's menu callbacks do nothing; the selection is read back through
        // getSelectGameAccount when enter is pressed.
        accountAdapter = new AccountAdapter(mActivity, new IListener.OnMainListener() {
            @Override
            public void onMenuClick(int position, String menuName) {

            }

            @Override
            public void onFunctionClick(int position, String menuName) {

            }
        });
        rvAccount.setAdapter(accountAdapter);
    }

    @Override
    public void initData() {
        IRequestService.getInstance().getAllGameAccounts(new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                LogUtil.i("TestPrint:" + result);
                // If parsing yields null, the adapter keeps its rows and autoLoginDeal returns at
                // its null check.
                dataList = JsonUtils.fromJson(result, new TypeToken<List<AccountBean>>() {
                }.getType());
                if (dataList != null) {
                    accountAdapter.updateData(dataList);
                    //创建完账号后滑动到最后一条
                    if (isScrollToLast) {
                        rvAccount.scrollToPosition(dataList.size() - 1);
                    }
                }
                // Runs on every refresh; after account creation isFirstLogin is off.
                autoLoginDeal();
            }
        });
    }

    /**
     * Does nothing without a first login or data, or when an uploaded user id is set. With
     * auto-login off it prompts. With no saved account and more than one account it prompts. With
     * exactly one account it saves and uses that one. Otherwise it uses the saved account only if
     * that account is still in the list; if not, nothing happens.
     */
    private void autoLoginDeal() {
        if (isFirstLogin && dataList != null) {
            if (!TextUtils.isEmpty(UserInfoData.mUploadAccountUserId)) {
                return;
            }
            // Auto-login defaults to on when the preference has never been written.
            boolean isAutoLogin = SpUtil.getBoolean("IS_AUTO_LOGIN", true);
            if (isAutoLogin) {
                String saveAccount = SpUtil.get("game_account");
                if (TextUtils.isEmpty(saveAccount) && dataList.size() > 1) {
                    Tus.s("请选择账号并进入游戏");
                    return;
                }
                // A single account overrides whatever was saved, even an account that is not in
                // this list.
                if (dataList.size() == 1) {
                    saveAccount = dataList.get(0).getGame_account();
                    //缓存选择子账号
                    SpUtil.put("game_account", saveAccount);
                }
                for (AccountBean bean : dataList) {
                    if (TextUtils.equals(bean.getGame_account(), saveAccount)) {
                        //延迟执行一下
                        final String finalSaveAccount = saveAccount;
                        // Only the first match is reported, 500 ms later through HandlerUtils, and
                        // then the loop stops.
                        HandlerUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loginSuccessCallBack(finalSaveAccount);
                            }
                        }, 500);
                        break;
                    }
                }
            } else {
                Tus.s("请选择账号并进入游戏");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_choose_account_tv_explain) {
            explainDialog();
        } else if (v.getId() == R.id.layout_choose_account_tv_add_account) {
            // Ten accounts is the cap; before any list has loaded, the dialog still opens.
            if (dataList != null && dataList.size() >= 10) {
                Tus.s("子账号已达到上限，不能继续创建。");
            } else {
                addAccountDialog();
            }
        } else if (v.getId() == R.id.layout_choose_account_tv_enter_game) {
            // An empty selection goes to the fail path of loginSuccessCallBack.
            String selectGameAccount = accountAdapter.getSelectGameAccount();
            loginSuccessCallBack(selectGameAccount);
        }
    }

    /**
     * Success needs a handler and a non-empty account: the handler is told, the account is saved
     * and the list is redrawn. An empty account reports failure.
     */
    private void loginSuccessCallBack(String selectGameAccount) {
        if (loginHandler != null) {
            if (!TextUtils.isEmpty(selectGameAccount)) {
                loginHandler.onResultSuccess("登录完成", selectGameAccount);
                //缓存选择子账号
                SpUtil.put("game_account", selectGameAccount);
                accountAdapter.notifyDataSetChanged();
            } else {
                loginHandler.onResultFail("登录失败", selectGameAccount);
            }
        }
    }

    private void addAccountDialog() {
        AddAccountDialog addAccountDialog = new AddAccountDialog(mActivity);
        addAccountDialog.setICreateAccountListener(new IListener.OnCreateAccountListener() {
            @Override
            public void onSuccess(String gameAccount) {
                // The confirmation dialog opens first and reports the new account on confirm,
                // while the flags below make the fetch scroll to it without auto-login.
                finishCreateAccountDialog(gameAccount);
                //增加账号 刷新数据后默认滑动到最后一条
                isScrollToLast = true;
                // The new account is entered through the confirmation dialog, not auto-login.
                isFirstLogin = false;
                initData();
            }
        });
        addAccountDialog.show();
    }

    /**
     * Shows the new account name; on confirm it reports the account through loginSuccessCallBack,
     * which also saves it.
     */
    private void finishCreateAccountDialog(String game_account) {
        ExplainDialog dialog = new ExplainDialog(mActivity);
        dialog.setDescText("新账号创建完成，新账号是：" + game_account, game_account);
        dialog.setICreateAccountListener(new IListener.OnCreateAccountListener() {
            @Override
            public void onSuccess(String gameAccount) {
                loginSuccessCallBack(gameAccount);
            }
        });
        dialog.show();
    }

    private void explainDialog() {
        ExplainDialog dialog = new ExplainDialog(mActivity);
        dialog.setDescText(mActivity.getResources().getString(R.string.account_explain));
        dialog.show();
    }

    public void setLoginHandler(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    /**
     * Takes effect the next time autoLoginDeal runs, which is after the next initData response.
     */
    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }
}
