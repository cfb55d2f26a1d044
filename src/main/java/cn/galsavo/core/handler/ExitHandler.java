/*
 * Passed to CallExitGame; reports one of two no-argument outcomes.
 */
package cn.galsavo.core.handler;

/**
 * 退出游戏确认框的结果
 */
public interface ExitHandler {
    void success();

    void fail();
}
