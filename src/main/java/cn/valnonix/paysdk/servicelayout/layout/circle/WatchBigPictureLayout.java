/*
 * Shows one image full-size under a title bar, loading it once the view is posted to and going
 * back when it is tapped.
 */
package cn.valnonix.paysdk.servicelayout.layout.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;

public class WatchBigPictureLayout extends BaseILayout {
    private ImageView iv;
    /**
     * Set through setImgUri; when empty at load time, the chat_default string resource is loaded
     * instead.
     */
    private String imgUri;

    public WatchBigPictureLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.im_watch_big_picture;
    }

    @Override
    public void initView() {
        initTitleLayout();
        tvTitleCenter.setText("查看大图");
        iv = find(R.id.im_watch_big_picture_iv);
        // Deferred with post, so an imgUri set right after construction is seen and the view's
        // measured size is used as the load size.
        iv.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(imgUri)) {
                    ImageTools.loadPic(iv, imgUri, iv.getMeasuredWidth(), iv.getMeasuredHeight());
                } else {
                    String defaultImg = getString(R.string.chat_default);
                    ImageTools.loadPic(iv, defaultImg, iv.getMeasuredWidth(), iv.getMeasuredHeight());
                }
            }
        });
        // Tapping anywhere on the image closes the viewer.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void initData() {

    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }
}
