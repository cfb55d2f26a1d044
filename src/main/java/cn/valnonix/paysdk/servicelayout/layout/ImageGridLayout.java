/*
 * Shows the device's images in a four-column grid of square thumbnails, lets the user toggle any
 * number of them and hands the chosen GLImage list back as a result on confirm. initView builds
 * the grid, whose adapter reads the images and selected lists owned by this page. initData fills
 * images from the media store, newest first, or walks the DCIM and Pictures folders when that
 * query adds nothing. onClick packs selected into an Intent and delivers it under requestCode to
 * onActivityResultListener, or to ImTools when none is set, then goes back. tvConfirm is found in
 * initView and used by initListener, so initView must run first.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.bean.GLImage;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页：列出本机图片（媒体库，没有时为相册与截图目录），选好后以"extra_result_items"
 * （GLImage列表）返回给requestCode对应的结果监听
 */
public class ImageGridLayout extends BaseILayout implements View.OnClickListener {
    /**
     * Every decodable image found, in the order initData added it; adapter positions index into
     * this list.
     */
    private final List<GLImage> images = new ArrayList<>();
    /**
     * Declared as ArrayList so it can be put into the Intent extra directly; a tap removes or
     * appends, so the order is the order of selection.
     */
    private final ArrayList<GLImage> selected = new ArrayList<>();
    private TextView tvConfirm;

    public ImageGridLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_image_grid;
    }

    @Override
    public void initView() {
        initTitleLayout();
        tvTitle.setText("选择图片");
        tvConfirm = find(R.id.layout_image_grid_tv_confirm);
        RecyclerView rvImages = find(R.id.layout_image_grid_rv);
        // Four columns; each cell's width comes from the column width.
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvImages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // square cells, as wide as a column
                    }
                };
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                GLImage image = images.get(position);
                ImageView imageView = (ImageView) holder.itemView;
                ImageTools.loadImage(imageView, image.getPath());
                // Selected cells are drawn at 40% opacity, so rebinding a cell shows whether it is
                // picked.
                imageView.setAlpha(selected.contains(image) ? 0.4f : 1f);
                imageView.setOnClickListener(v -> {
                    // remove returns false when the image was not selected, so one tap adds it and
                    // the next tap removes it.
                    if (!selected.remove(image)) selected.add(image);
                    tvConfirm.setText("完成(" + selected.size() + ")");
                    // Rebinds just this cell to update its alpha; the confirm label shows the
                    // count, for example 完成(3) after three picks.
                    notifyItemChanged(position);
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
    }

    @Override
    public void initListener() {
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Cleared first so a second initData call doesn't duplicate entries.
        images.clear();
        String[] columns = {MediaStore.Images.Media.DATA};
        // Reads only the file path column, sorted by DATE_ADDED descending; any exception from the
        // query is printed, and the folder scan below runs if nothing was added.
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " desc")) {
            while (cursor != null && cursor.moveToNext()) {
                addImage(new File(cursor.getString(0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The folder fallback runs only when the media store produced no decodable image at all.
        if (images.isEmpty()) {
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        }
    }

    /**
     * Recurses into subdirectories; listFiles returns null for a missing or unreadable directory,
     * which ends that branch.
     */
    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) scan(file); else addImage(file);
        }
    }

    private void addImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header to get the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // outWidth stays non-positive when the file can't be decoded, so non-images are skipped; a
        // text file is dropped, while a 1080x1920 JPEG is added with those sizes.
        if (options.outWidth > 0) {
            images.add(new GLImage(file.getPath(), options.outWidth, options.outHeight));
        }
    }

    @Override
    public void onClick(View v) {
        // Confirming with nothing picked does nothing and keeps the page open.
        if (selected.isEmpty()) return;
        Intent data = new Intent();
        data.putExtra("extra_result_items", selected);
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(mActivity, requestCode, Activity.RESULT_OK, data);
        } else {
            ImTools.getInstance().onActivityResult(mActivity, requestCode, Activity.RESULT_OK, data);
        }
        // Leaves the page only after the result has been delivered.
        back();
    }
}
