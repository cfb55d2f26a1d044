/*
 * Base RecyclerView adapter that bundles resource lookups, layout inflation and a loading dialog
 * around the context field. This class never assigns that field, so subclasses must set it before
 * those helpers run.
 */
package cn.valnonix.paysdk.servicebase.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.tools.CommonTools;

public abstract class BaseRvAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    private ProgressDialog progressDialog;

    /**
     * Redraws every item; no position-specific change is reported.
     */
    protected void notifyDataChange() {
        notifyDataSetChanged();
    }

    public void showLoading(String s) {
        showLoading(context, true, s);
    }

    public void hideLoading() {
        showLoading(null, false, "");
    }

    /**
     * Keeps the ProgressDialog returned by CommonTools, so hideLoading, which passes a null
     * context, acts on the same instance.
     */
    private void showLoading(Context context, boolean isShow, String msg) {
        progressDialog = CommonTools.getInstance().showLoading(context, progressDialog, isShow, msg);
    }

    public String getString(@StringRes int ids) {
        return context.getResources().getString(ids);
    }

    public @ColorInt
    int getColor(@ColorRes int ids) {
        return context.getResources().getColor(ids);
    }

    public Drawable getDrawable(@DrawableRes int ids) {
        return context.getResources().getDrawable(ids);
    }

    public float getDimension(@DimenRes int ids) {
        return context.getResources().getDimension(ids);
    }

    public View getView(@LayoutRes int ids, ViewGroup viewGroup) {
        // The parent is passed so the item gets its layout parameters, while attachToRoot is false
        // because RecyclerView attaches the item view itself.
        return LayoutInflater.from(context).inflate(ids, viewGroup, false);
    }

    public Context getContext(){
        return context;
    }
}
