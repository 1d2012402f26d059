/*
 * Turns a bottom-navigation selection into a ViewPager page. It finds the selected MenuItem's
 * position in MainActivity's bottomNav menu by identity and makes that position the current page.
 */
package listener;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import tiktok.video.download.nowatermark.tiktokdownloader.MainActivity;

/**
 * Numbered-case listener; only case 6 is used: MainActivity's bottom navigation selects the pager
 * page at the index of the chosen item.
 */
public final class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final Object target;
    public final int kind;

    public NavigationItemListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The kind field is not read here, and target must be a MainActivity, otherwise this cast
        // throws.
        MainActivity activity = (MainActivity) target;
        Menu menu = activity.bottomNav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Items are compared by reference. Selecting the third item sets page 2, and an item
            // not found in the menu changes nothing.
            if (menu.getItem(i) == item) {
                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(i);
                }
                break;
            }
        }
        // Returning true marks the item as selected, even when no pager exists.
        return true;
    }
}
