/*
 * Timer callback receiving an int value through refreshTime.
 */
package cn.valnonix.paysdk.servicebase.listener;

public interface TimerListener {
    void refreshTime(int l);
}
