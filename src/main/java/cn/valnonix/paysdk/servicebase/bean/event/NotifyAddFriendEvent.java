package cn.valnonix.paysdk.servicebase.bean.event;

/**
 * EventBus事件：收到新的好友申请
 */
public class NotifyAddFriendEvent {
}
