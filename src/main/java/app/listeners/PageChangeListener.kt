/*
 * Keeps the bottom navigation and the first two pager fragments in step with the ViewPager: a
 * selected page checks the menu item at the same index and marks one fragment as the selected tab.
 */
package app.listeners

import androidx.viewpager.widget.ViewPager
import app.home.BaseFragment
import tiktok.video.download.nowatermark.tiktokdownloader.MainActivity

class PageChangeListener(val activity: MainActivity) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        activity.bottomNav!!.menu.getItem(position).isChecked = true
        // Only page 0 selects the first fragment; any other position selects the second.
        if (position == 0) {
            (activity.pagerAdapter!!.getItem(0) as BaseFragment).setTabSelected(true)
            (activity.pagerAdapter!!.getItem(1) as BaseFragment).setTabSelected(false)
        } else {
            (activity.pagerAdapter!!.getItem(0) as BaseFragment).setTabSelected(false)
            (activity.pagerAdapter!!.getItem(1) as BaseFragment).setTabSelected(true)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
