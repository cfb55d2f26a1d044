/*
 * Observable data-binding model for one transfer item, holding a local and a remote URL, byte
 * progress counters, an upload status and an orientation flag. Each setter stores its value and
 * then calls notifyPropertyChanged with the matching generated BR id, so views bound to that
 * property refresh. Getters return the stored value unchanged.
 */
package cn.valnonix.paysdk.servicelayout.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import cn.valnonix.paysdk.servicelayout.BR;

public class ItemDownloadBean extends BaseObservable {

    /**
     * Local and remote locations are kept as separate strings; nothing here ties one to the other.
     */
    private String url;
    private String remoteUrl;
    /**
     * Nothing in this class bounds currentSize by totalSize or checks either for negative values.
     */
    private long currentSize;
    private long totalSize;
    /**
     * Stays 0 until setUploadStatus is called.
     */
    private int uploadStatus = 0;
    private boolean isVertical;//是否竖屏
    public boolean isVertical() {
        return isVertical;
    }

    @Bindable
    public void setVertical(boolean vertical) {
        isVertical = vertical;
        // The field is assigned before notifying, so a bound view that reads isVertical() during
        // the refresh sees the new value.
        notifyPropertyChanged(BR.vertical);
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    @Bindable
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
        notifyPropertyChanged(BR.uploadStatus);
    }

    public String getUrl() {
        return url;
    }

    @Bindable
    public void setUrl(String url) {
        this.url = url;
        notifyPropertyChanged(BR.url);
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Bindable
    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
        notifyPropertyChanged(BR.remoteUrl);
    }

    public long getCurrentSize() {
        return currentSize;
    }

    @Bindable
    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
        notifyPropertyChanged(BR.currentSize);
    }

    public long getTotalSize() {
        return totalSize;
    }

    @Bindable
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
        notifyPropertyChanged(BR.totalSize);
    }
}
