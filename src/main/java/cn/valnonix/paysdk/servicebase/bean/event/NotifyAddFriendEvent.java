package cn.valnonix.paysdk.servicebase.bean.event;

/**
 * EventBus事件：好友申请已同意或拒绝，好友列表需要刷新
 */
public class NotifyAddFriendEvent {
}
