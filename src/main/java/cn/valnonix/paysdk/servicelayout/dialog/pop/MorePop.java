/*
 * A PopupWindow subclass that adds no behaviour of its own.
 */
package cn.valnonix.paysdk.servicelayout.dialog.pop;

import android.widget.PopupWindow;

public class MorePop extends PopupWindow {
}
