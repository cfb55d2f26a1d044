/*
 * logout takes no arguments; switchAccount passes the new user id string.
 */
package cn.galsavo.core.handler;

/**
 * 注销与切换账号通知
 */
public interface SwitchAccountHandler {
    void logout();

    void switchAccount(String userid);
}
