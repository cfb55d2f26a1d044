/*
 * Confirms a quick registration and saves an image of the account message to the device photo
 * album. setData must supply the user id, nickname and listener before initData runs, because
 * initData builds the message from nickname. If the storage permission is already held, initData
 * saves the image after the next layout pass. Otherwise the button becomes a save button, and
 * pressing it once permission is granted rewrites the text and saves. A press of the confirm label
 * then dismisses the dialog and calls the listener with true and the user id. The bitmap is drawn
 * from tvDesc and handed to HandlerUtils.run for writing.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.tools.common.PermissionTools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicelayout.R;
import cn.galsavo.core.handler.HandlerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RegisterSuccessDialog extends BaseDialog implements View.OnClickListener {

    private RelativeLayout rootView;
    private TextView tvDesc,tvConfirm;
    private IListener.OnQuickRegisterListener onQuickRegisterListener;
    private String userId, nickname;

    public RegisterSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_register_success_view;
    }

    @Override
    protected void initView() {
        rootView = find(R.id.root_view);
        tvDesc = find(R.id.tv_desc);
        tvConfirm = find(R.id.tv_confirm);
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
        // The branch follows the result of PermissionTools.checkAndRequestPermissions with request
        // code 0; a false result leaves the dialog showing the save button.
        if (PermissionTools.checkAndRequestPermissions((Activity)context,PermissionTools.SAVE_IMAGE_PERMISSIONS,0)) {
            tvDesc.setText("恭喜您注册《" + getAppName() + "》成功,账号为:" + nickname + ",已为您保存到相册中");
            // Posting defers the capture until the views have been laid out, so tvDesc has a real
            // size. Capturing earlier would hit zero dimensions, and Bitmap.createBitmap throws on
            // those.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // Permission is checked again because its state may change between posting the
                    // Runnable and running it.
                    if (PermissionTools.checkAndRequestPermissions((Activity)context,PermissionTools.SAVE_IMAGE_PERMISSIONS,0)) {
                        saveViewToAlbum();
                    }
                }
            });
        }else {
            tvDesc.setText("我们将为您保存账号到相册中,请先授权");
            tvConfirm.setText("保存");
        }
    }

    /**
     * This empty override does not call super, so any onStart work in BaseDialog does not run for
     * this dialog.
     */
    @Override
    protected void onStart() {
    }

    /**
     * Call this before the dialog initialises, since initData reads nickname; userId is used only
     * when it is passed back to the listener.
     */
    public void setData(String userId,String nickname,IListener.OnQuickRegisterListener onQuickRegisterListener) {
        this.userId = userId;
        this.nickname = nickname;
        this.onQuickRegisterListener = onQuickRegisterListener;
    }

    @Override
    public void onClick(View v) {
        // Without permission, a press only triggers the permission check and returns. Both the
        // save and the confirm actions wait until permission is granted.
        if (!PermissionTools.checkAndRequestPermissions((Activity)context,PermissionTools.SAVE_IMAGE_PERMISSIONS,0)) {
            return;
        }
        // The button label doubles as state: 保存 means the image has not been saved yet, and any
        // other label means confirm.
        if (TextUtils.equals("保存",tvConfirm.getText().toString())) {
            tvDesc.setText("恭喜您注册《" + getAppName() + "》成功,账号为:" + nickname + ",已为您保存到相册中");
            tvConfirm.setText("确定");
            // Captured once the longer text has been laid out.
            tvDesc.post(new Runnable() {
                @Override
                public void run() {
                    saveViewToAlbum();
                }
            });
        }else {
            dismiss();
            if (onQuickRegisterListener != null) {
                onQuickRegisterListener.onQuickRegister(true, userId);
            }
        }
    }

    /**
     * The file is named after the capture time in milliseconds, giving a name of the form
     * <millis>.png.
     */
    private void saveViewToAlbum() {
        saveViewToAlbum(System.currentTimeMillis(),createViewBitmap(tvDesc));
    }

    /**
     * Returns the app label from the package manager. If the lookup throws, it returns an empty
     * string and the message shows 《》 with nothing inside.
     */
    public String getAppName() {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.loadLabel(context.getPackageManager()) + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes the PNG under DCIM/Camera on external storage, inserts it into MediaStore, and
     * broadcasts a media scan request for the file. A failure to create or write the file shows a
     * toast. A failure in the MediaStore insert is only logged, and the scan broadcast still goes
     * out.
     */
    public void saveViewToAlbum(final long bitName, final Bitmap bitmap) {
        HandlerUtils.run(new Runnable() {
            @Override
            public void run() {
                String filePath = Environment.getExternalStorageDirectory().getPath();
                File dirFile = new File(filePath, Environment.DIRECTORY_DCIM);
                File cameraDir = new File(dirFile, "Camera");
                // The mkdirs result is not checked. If the directory does not exist afterwards,
                // createNewFile throws IOException and the failure toast is shown.
                if (!cameraDir.exists()) {
                    cameraDir.mkdirs();
                }
                File file = new File(cameraDir, bitName + ".png");
                try {
                    file.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    String picFile = file.getPath();
                    String[] infos = picFile.split("/");
                    String info = infos[infos.length - 1];
                    try {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                        context.getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picFile)));
                } catch (IOException e) {
                    e.printStackTrace();
                    Tus.s("保存到相册失败");
                }
            }
        });
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap. The view must already be
     * laid out, since a width or height of 0 makes createBitmap throw.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
}
