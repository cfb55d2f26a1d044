package cn.galsavo.core.handler;

/**
 * 获取用户信息的回调，IPayService.getUser的参数
 */
public interface UserInfoHandler {
}
