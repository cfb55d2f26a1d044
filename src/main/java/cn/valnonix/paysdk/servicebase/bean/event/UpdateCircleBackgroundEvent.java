package cn.valnonix.paysdk.servicebase.bean.event;

/**
 * EventBus事件：朋友圈封面已更换
 */
public class UpdateCircleBackgroundEvent {
}
