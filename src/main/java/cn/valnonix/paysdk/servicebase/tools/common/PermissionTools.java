/*
 * Checks runtime permissions and asks the user only for those not yet granted. The result reflects
 * the state before asking: true means every permission was already granted. False means a request
 * dialog may be showing, and the user's answer arrives later in the activity's permission result
 * callback, tagged with the given request code.
 */
package cn.valnonix.paysdk.servicebase.tools.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：缺少时向用户申请，返回当前是否已全部授予
 */
public class PermissionTools {
    public static final String[] SAVE_IMAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * These request codes let the activity's result callback tell the audio-and-camera request
     * apart from the camera-only request.
     */
    private static final int REQUEST_AUDIO_VIDEO = 1001;
    private static final int REQUEST_CAMERA = 1002;

    public static boolean checkAndRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        return missing.isEmpty();
    }

    public static boolean isHasAudioVideoPermission(Activity activity) {
        return checkAndRequestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, REQUEST_AUDIO_VIDEO);
    }

    public static boolean isHasCameraVideoPermission(Activity activity) {
        return checkAndRequestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }
}
