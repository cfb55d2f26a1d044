/*
 * Single-method callback through which a caller hands over a view to reclaim.
 */
package cn.valnonix.paysdk.servicelayout.adapter.photo.special;

import android.view.View;

import androidx.annotation.NonNull;

public interface IViewReclaimer {
    /**
     * 回收View
     * @param view 要回收的View
     */
    void reclaimView(@NonNull View view);
}
