/*
 * Passed to SubmitGameRoleData; reports one of two no-argument outcomes.
 */
package cn.galsavo.core.handler;

/**
 * 角色数据上报结果
 */
public interface SubmitGameRoleDataHandler {
    void onResultSuccess();

    void onResultFail();
}
