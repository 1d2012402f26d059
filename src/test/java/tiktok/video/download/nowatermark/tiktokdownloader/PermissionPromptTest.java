/*
 * Checks the home screen's storage prompt and the path a denied storage request takes to the app's
 * settings page. The test runs on API 35, where the prompt stays hidden. So it plants the
 * permission callback in PermissionManager's holder by hand, then feeds a denial to the activity's
 * result method as the system would after a request. The resulting dialog's positive button must
 * open the app details settings for this package.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.SoftReference;

import app.home.HomeFragment;
import permission.PermissionDialogCallback;
import permission.PermissionManager;

@RunWith(RobolectricTestRunner.class)
public class PermissionPromptTest {
    @Test
    public void deniedStoragePermissionOffersTheSettingsPage() {
        MainActivity main = AppStart.mainScreen(null).get();
        // The first pager page is the home fragment that the planted callback reports back to.
        HomeFragment home = (HomeFragment) main.pagerAdapter.getItem(0);
        // From API 30 on, storage counts as granted and the prompt stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.float_permission_layout).getVisibility());
        // The floating-button toggle has a place of its own and stays shown.
        assertTrue(main.findViewById(R.id.float_view_toggle2).isShown());

        // Below API 30 the prompt's tap requests the permission and keeps this callback (only
        // API 35 runs here), then the system answers "denied".
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionManager.ManagerHolder.instance.callbackRef = new SoftReference<>(
                new PermissionDialogCallback(new HomeFragment.StoragePermissionCallback(home), main, permissions));
        // Request code 2002 and a single denied result reach the callback planted above, which
        // must then show the explanation dialog.
        main.onRequestPermissionsResult(2002, permissions, new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Shadows.shadowOf(dialog).getMessage().toString()
                .contains(main.getString(R.string.REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click queued on the main thread before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent settings = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page must be opened for this app's own package.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
