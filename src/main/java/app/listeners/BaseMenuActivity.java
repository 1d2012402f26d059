/*
 * Base activity that runs its base context through LocaleHelper.wrapContext before attachment. It
 * handles three menu items itself: the about screen, Up navigation and feedback. Any other item
 * goes to the superclass.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import app.common.ResourceStrings;
import language.LocaleHelper;
import app.util.DeviceUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.AboutUsActivity;

public abstract class BaseMenuActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.personalInfoId) {
            Intent intent = new Intent(this, AboutUsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        // The toolbar home/Up arrow behaves exactly like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (menuItem.getItemId() == R.id.navFeedbackId) {
            ResourceStrings.getString(2131755433);
            DeviceUtils.openFeedback(this);
            return true;
        }
        // The branches above return true to mark the item consumed. Everything else gets
        // AppCompat's default handling.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void attachBaseContext(Context context) {
        // attachBaseContext runs before onCreate, so every resource loaded later comes from the
        // wrapped context.
        super.attachBaseContext(LocaleHelper.wrapContext(context));
    }
}
