/*
 * Callback reporting a boolean state with an accompanying string result.
 */
package cn.valnonix.paysdk.servicebase.listener;

public interface OnDataListener {
    void onResult(boolean state, String str);
}
