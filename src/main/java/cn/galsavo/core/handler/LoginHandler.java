/*
 * Both outcomes carry a description and a user id string; CallLogin and CallLogout take it.
 */
package cn.galsavo.core.handler;

/**
 * 登录结果，成功时带用户id或游戏账号
 */
public interface LoginHandler {
    void onResultSuccess(String resultDesc, String userid);

    void onResultFail(String resultDesc, String userid);
}
