package cn.valnonix.main.pandapaysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.valnonix.paysdk.core.R;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import standin.StandIn;

/**
 * The start, as Android and a user do it on a fresh install (no config file): launches the launcher
 * activity, agrees to the privacy and permission dialogs, lands on MainActivity, which fetches its
 * config from the platform the app's setting names, and prints what it shows. Not part of the test
 * run; the README gives its command (the stand-in must be listening on the port in standin.port,
 * 8080 by default, the setting's own).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The address ends in a slash, the form in which Constants.getBaseUrl returns it; the port
        // comes from -Dstandin.port and is 8080 when that is unset.
        StandIn.freshInstall("http://127.0.0.1:" + Integer.getInteger("standin.port", 8080) + "/");

        // This is the intent the home screen sends, so SplashActivity starts exactly as it does
        // for a user tapping the icon.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The privacy dialog is opened during setup(), so it is the latest dialog at this point.
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("privacy dialog: " + ((TextView) privacy.findViewById(R.id.dialog_privacy_tip_tv_agree)).getText());
        privacy.findViewById(R.id.dialog_privacy_tip_tv_agree).performClick();
        // Agreeing opens a second dialog, which now becomes the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_tip_tv_know).performClick();
        // Robolectric never answers a permission request by itself, so the grant and the result
        // are delivered here by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result needs one entry per requested permission, each one granted.
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // MainActivity is built from the exact intent that the splash started, so it receives
        // whatever that intent carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The config is fetched asynchronously; the config file appearing marks the end of the
        // fetch.
        StandIn.waitFor(() -> VersionDataTools.getConfigFile().exists());
        System.out.println("config fetched from " + Constants.getBaseUrl() + ": " + VersionDataTools.getConfigFile());
        System.out.println(main.getClass().getSimpleName() + " shows:");
        print(main.findViewById(android.R.id.content));
    }

    /** Prints the texts shown under the view. */
    public static void print(View view) {
        // Only the TextView's own visibility is checked. Texts inside a hidden group are still
        // printed, while a hidden TextView is skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
