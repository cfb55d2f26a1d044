/*
 * Loads images into ImageViews with Glide, mostly through data-binding adapters whose overloads
 * share an attribute such as "imageUrl" and are told apart by the bound value's type. Most loaders
 * size the request from the view: its width and height when non-zero, otherwise the screen size
 * from Tools, passed to override(). Two loaders defer this through imageView.post, and
 * loadWrapContentImage also resizes the view to the decoded bitmap's aspect ratio. loadBitmap
 * fetches a bitmap without a view, shrinks it with compressImage in the format getPicTypeByUrl
 * guesses from the url, and hands the result to an OnBitmapGetListener.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import cn.valnonix.paysdk.servicebase.R;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.listener.OnBitmapGetListener;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicebase.tools.custom.GlideRatioScaleTransForm;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

public class ImageTools {
    /**
     * Wraps the default avatar bitmap from VersionDataTools in a drawable and delegates to the
     * Drawable overload. getCurrent() on a plain BitmapDrawable is that drawable itself.
     */
    @BindingAdapter({"imageUrl"})
    public static void loadAvatar(ImageView imageView, String url) {
        Bitmap bitmap = VersionDataTools.getIconDefaultAvatarBitmap();
        Drawable drawable = new BitmapDrawable(bitmap);
        loadAvatar(imageView, url, drawable.getCurrent());
    }

    public static void loadChatAvatar(ImageView imageView, String url) {
        // Chat avatars show R.drawable.icon_headportrait when loading fails.
        loadAvatar(imageView, url, R.drawable.icon_headportrait);
    }


    /**
     * 头像 加载
     */
    public static void loadAvatar(ImageView imageView, String url, int defaultIcon) {

        // A null view starts no request.
        if (imageView == null) return;

        int width;
        int height;
        // A view that has not been laid out reports 0, so the screen size is used instead. For
        // example, an unmeasured view on a 1080x2340 screen asks Glide for 1080x2340.
        if (imageView.getWidth() != 0) {
            width = imageView.getWidth();
        } else {
            width = Tools.getScreenWidth();
        }
        if (imageView.getHeight() != 0) {
            height = imageView.getHeight();
        } else {
            height = Tools.getScreenHeight();
        }

        // DiskCacheStrategy.ALL keeps both the fetched data and the resized result on disk.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // error() is shown if the load fails and placeholder() while it runs. The request targets
        // imageView, so a later load into the same view replaces this one.
        Glide.with(Constants.context)
                .load(url)
                .override(width, height)
                .apply(options)
                .error(defaultIcon).placeholder(R.drawable.image_loading)
                .into(imageView);

    }


    /**
     * 头像 加载
     */
    public static void loadAvatar(ImageView imageView, String url, Drawable defaultIcon) {

        // Same steps as the int overload, but the error image is a Drawable object rather than a
        // resource id.
        if (imageView == null) return;

        int width;
        int height;
        if (imageView.getWidth() != 0) {
            width = imageView.getWidth();
        } else {
            width = Tools.getScreenWidth();
        }
        if (imageView.getHeight() != 0) {
            height = imageView.getHeight();
        } else {
            height = Tools.getScreenHeight();
        }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(Constants.context)
                .load(url)
                .override(width, height)
                .apply(options)
                .error(defaultIcon).placeholder(R.drawable.image_loading)
                .into(imageView);

    }


    /**
     * imageView 加载网页图片
     */
    @BindingAdapter({"imageUrl"})
    public static void loadImage(ImageView imageView, String url) {
        // Uses the fixed image_failed and image_loading drawables. A null or empty url still goes
        // to Glide, unlike the four-argument int overload.
        if (imageView == null) return;
        int width;
        int height;
        if (imageView.getWidth() != 0) {
            width = imageView.getWidth();
        } else {
            width = Tools.getScreenWidth();
        }
        if (imageView.getHeight() != 0) {
            height = imageView.getHeight();
        } else {
            height = Tools.getScreenHeight();
        }
        Glide.with(Constants.context)
                .load(url)
                .override(width, height)
                .error(R.drawable.image_failed)
                .placeholder(R.drawable.image_loading)
                .into(imageView);
    }


    /**
     * imageView 加载Drawable图片
     */
    @BindingAdapter({"imageUrl"})
    public static void loadImage(ImageView imageView, Drawable url) {
        // The Drawable is passed to Glide as the model, so it is still resized to the override
        // bounds and shown with the same placeholder and error images.
        if (imageView == null) return;
        int width;
        int height;
        if (imageView.getWidth() != 0) {
            width = imageView.getWidth();
        } else {
            width = Tools.getScreenWidth();
        }
        if (imageView.getHeight() != 0) {
            height = imageView.getHeight();
        } else {
            height = Tools.getScreenHeight();
        }
        Glide.with(Constants.context)
                .load(url)
                .override(width, height)
                .error(R.drawable.image_failed)
                .placeholder(R.drawable.image_loading)
                .into(imageView);
    }


    @BindingAdapter({"imageUrlList"})
    public static void loadImage(ImageView imageView, List<String> images) {
        String imageUrl = "";
        // A null or empty list passes "" on, and only the first url of a longer list is used.
        if (images != null && !images.isEmpty()) {
            imageUrl = images.get(0);
        }

        loadImage(imageView, imageUrl);
    }

    @BindingAdapter({"imageUrl", "placeholder", "error"})
    public static void loadImage(ImageView imageView, String url, int placeholder, int error) {
        LogUtil.i("ImageUtils", "loadImage url:" + url);
        // An empty url returns before any request starts, so the view keeps whatever it already
        // showed.
        if (imageView == null || TextUtils.isEmpty(url))
            return;
        int width;
        int height;
        if (imageView.getWidth() != 0) {
            width = imageView.getWidth();
        } else {
            width = Tools.getScreenWidth();
        }
        if (imageView.getHeight() != 0) {
            height = imageView.getHeight();
        } else {
            height = Tools.getScreenHeight();
        }
        Glide.with(Constants.context)
                .load(url)
                .override(width, height)
                .error(error)
                .placeholder(placeholder)
                .into(imageView);
    }

    @BindingAdapter({"imageUrl", "placeholder", "error"})
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable error) {
        LogUtil.i("ImageUtils", "loadImage url:" + url);
        // Unlike the int overload, an empty url is still handed to Glide.
        if (imageView == null) return;
        int width;
        int height;
        if (imageView.getWidth() != 0) {
            width = imageView.getWidth();
        } else {
            width = Tools.getScreenWidth();
        }
        if (imageView.getHeight() != 0) {
            height = imageView.getHeight();
        } else {
            height = Tools.getScreenHeight();
        }
        Glide.with(Constants.context)
                .load(url)
                .override(width, height)
                .error(error)
                .placeholder(placeholder)
                .into(imageView);
    }

    @BindingAdapter({"imageUrl", "placeholder", "error"})
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, String error) {
        LogUtil.i("ImageUtils", "loadImage url:" + url);
        // The error value is a String and is passed to Glide's error() as given.
        if (imageView == null) return;
        int width;
        int height;
        if (imageView.getWidth() != 0) {
            width = imageView.getWidth();
        } else {
            width = Tools.getScreenWidth();
        }
        if (imageView.getHeight() != 0) {
            height = imageView.getHeight();
        } else {
            height = Tools.getScreenHeight();
        }
        Glide.with(Constants.context)
                .load(url)
                .override(width, height)
                .error(error)
                .placeholder(placeholder)
                .into(imageView);

    }

    @BindingAdapter({"circleImageUrl", "error"})
    public static void loadCircleImage(ImageView imageView, String circleImageUrl, Drawable errorDrawable) {
        if (imageView == null) return;

        int width;
        int height;
        if (imageView.getWidth() != 0) {
            width = imageView.getWidth();
        } else {
            width = Tools.getScreenWidth();
        }
        if (imageView.getHeight() != 0) {
            height = imageView.getHeight();
        } else {
            height = Tools.getScreenHeight();
        }

        // circleCrop() crops the image to a circle within the override bounds before it is placed
        // in the view.
        Glide.with(Constants.context)
                .load(circleImageUrl)
                .circleCrop()
                .override(width, height)
                .error(errorDrawable)
                .placeholder(R.drawable.image_loading)
                .into(imageView);

    }


    @BindingAdapter({"radiusImageUrl", "error", "radius"})
    public static void loadRadiusImage(ImageView imageView, String radiusImageUrl, Drawable errorDrawable, float radius) {
        if (imageView == null) return;
        // Posting to the view's message queue reads the size after any layout pass already queued,
        // so a view inflated moments ago is more likely to report a real size than 0.
        imageView.post(() -> {

            int width;
            int height;
            if (imageView.getWidth() != 0) {
                width = imageView.getWidth();
            } else {
                width = Tools.getScreenWidth();
            }
            if (imageView.getHeight() != 0) {
                height = imageView.getHeight();
            } else {
                height = Tools.getScreenHeight();
            }

            Glide.with(Constants.context)
                    .load(radiusImageUrl)
                    .transform(new CenterCrop(),
                            new RoundedCorners((int) radius))
                    .override(width, height)
                    .error(errorDrawable)
                    .placeholder(R.drawable.image_loading)
                    .into(imageView);
        });

    }

    public static void loadWrapContentImage(ImageView imageView, String radiusImageUrl, Drawable errorDrawable) {
        if (imageView == null) return;
        imageView.post(() -> {

            int width;
            int height;
            if (imageView.getWidth() != 0) {
                // A measured size is doubled: a 200x150 view asks Glide for 400x300. The
                // screen-size fallback is not doubled.
                width = imageView.getWidth() * 2;
            } else {
                width = Tools.getScreenWidth();
            }
            if (imageView.getHeight() != 0) {
                height = imageView.getHeight() * 2;
            } else {
                height = Tools.getScreenHeight();
            }

            Glide.with(Constants.context)
                    .asBitmap()
                    .load(radiusImageUrl)
                    .override(width, height)
                    .error(errorDrawable)
                    .placeholder(R.drawable.image_loading)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // On failure the view is set to an 80dp square. Returning false lets
                            // Glide go on and show errorDrawable.
                            imageView.getLayoutParams().width = Constants.context.getResources().getDimensionPixelOffset(R.dimen.dp_80);
                            imageView.getLayoutParams().height = Constants.context.getResources().getDimensionPixelOffset(R.dimen.dp_80);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // 按图片宽高比调整控件尺寸，横图和竖图取不同的宽度
                            int rw = resource.getWidth();
                            int rh = resource.getHeight();
                            // Wider images get 1/2.5 of the screen width and taller or square ones
                            // 1/3, with the height following the aspect ratio. On a 1080 px
                            // screen, an 800x400 image gives 432x216 and a 400x800 image gives
                            // 360x720.
                            if (rw > rh) {
                                imageView.getLayoutParams().width = (int) (Tools.getScreenWidth() / 2.5f);
                                imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width * (rh * 1.0f / rw));
                            } else {

                                imageView.getLayoutParams().width = (int) (Tools.getScreenWidth() / 3f);
                                imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width * (rh * 1.0f / rw));
                            }
                            // Returning false lets Glide still put the bitmap into imageView after
                            // the size change above.
                            return false;
                        }
                    })
                    .into(imageView);
        });

    }


    /**
     * imageView 加载图片
     */
    @BindingAdapter({"imageUrl"})
    public static void loadImage(ImageView imageView, int resID) {
        // The int is a drawable resource id, loaded with the same sizing and the fixed placeholder
        // and error images.
        if (imageView == null) return;
        int width;
        int height;
        if (imageView.getWidth() != 0) {
            width = imageView.getWidth();
        } else {
            width = Tools.getScreenWidth();
        }
        if (imageView.getHeight() != 0) {
            height = imageView.getHeight();
        } else {
            height = Tools.getScreenHeight();
        }
        Glide.with(Constants.context)
                .load(resID)
                .override(width, height)
                .error(R.drawable.image_failed)
                .placeholder(R.drawable.image_loading)
                .into(imageView);
    }

    public static void loadBitmap(String url, final OnBitmapGetListener onBitmapGetListener) {
        // Without a url or a listener nothing is loaded, and the listener is never called.
        if (TextUtils.isEmpty(url) || onBitmapGetListener == null) return;
        Glide.with(Constants.context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>((int) Constants.context.getResources().getDimension(R.dimen.dp_48), (int) Constants.context.getResources().getDimension(R.dimen.dp_48)) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        LogUtil.i("ImageUtils", "onResourceReady resource:" + resource);
                        // The bitmap is compressed here, in the format guessed from the url,
                        // before the listener gets it.
                        onBitmapGetListener.onBitmapGet(compressImage(getPicTypeByUrl(url), resource));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * 质量压缩方法
     *
     * @param picType 0为png，其他为jpg
     * @return 压缩后的图片
     */
    public static Bitmap compressImage(int picType, Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap.CompressFormat Type;
        if (picType == 0)
            Type = Bitmap.CompressFormat.PNG;
        else
            Type = Bitmap.CompressFormat.JPEG;
        // The first pass uses the requested format at quality 100. Bitmap.compress ignores the
        // quality for PNG, so a large PNG reaches the loop at full size.
        image.compress(Type, 100, baos);
        int options = 100;
        // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
        while (baos.toByteArray().length > 100 * 1024) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * 根据网络图片url获取图片格式
     * 如果有就获取png\jpg
     *
     * @param url 图片地址
     * @return 没有类型就返回jpg；png返回0，jpg，jpeg返回1
     */
    public static int getPicTypeByUrl(String url) {
        // A null or empty url counts as JPEG (1).
        if (url != null && !url.equals("")) {
            //只取最后一个/后面
            String[] picArray = url.split("/");
            String picStr;
            if (picArray.length > 0)
                picStr = picArray[picArray.length - 1];
            else
                picStr = picArray[0];
            //获取图片格式
            if (picStr.toLowerCase().contains(".png"))
                return 0;
            else if (picStr.toLowerCase().contains(".jpg") || picStr.toLowerCase().contains(".jpeg"))
                return 1;
            else
                return 1;
        }
        return 1;
    }

    public static void loadPic(ImageView imageView, String url) {
        if (imageView == null) return;
        // The bound starts at the dp_150 dimension. In portrait it becomes the screen width minus
        // dp_140: a 1080 px screen with dp_140 at 420 px gives 660. The same value is passed as
        // both width and height.
        int maxWidth = (int) imageView.getContext().getResources().getDimension(R.dimen.dp_150);
        if (CommonTools.getInstance().isPortrait(imageView.getContext())) {
            maxWidth = (int) (Tools.getScreenWidth() - imageView.getContext().getResources().getDimension(R.dimen.dp_140));
        }
        loadPic(imageView, url, maxWidth, maxWidth);
    }
    public static void loadPic(ImageView imageView, String url, int w, int h) {

        int width;
        int height;
        // A zero w or h is replaced by the view's current size for the log line below.
        if (w == 0) {
            width = imageView.getWidth();
        } else {
            width = w;
        }
        if (h == 0) {
            height = imageView.getHeight();
        } else {
            height = h;
        }
        LogUtil.i("Test-loadImage:" + width + "--" + height);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // This request uses the view's own context rather than Constants.context.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .error(R.drawable.image_failed)
                .placeholder(R.drawable.image_loading)
                .into(new GlideRatioScaleTransForm(imageView, 1.0f, w, h, w, h));

    }
}
