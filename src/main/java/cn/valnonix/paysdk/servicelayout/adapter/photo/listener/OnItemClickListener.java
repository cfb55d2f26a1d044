package cn.valnonix.paysdk.servicelayout.adapter.photo.listener;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 类的描述:Item点击监听器
 */
public interface OnItemClickListener<T> {
    // 条目被点击
    void onClick(@NonNull View view, int position, @NonNull T data);

    // 条目被长按
    boolean onLongClick(@NonNull View view, int position, @NonNull T data);
}
