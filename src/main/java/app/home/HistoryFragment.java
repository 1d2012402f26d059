/*
 * Builds a two-page pager in initViews and keeps the child lists in step with the tab. Page
 * changes rebuild the options menu, and onPrepareOptionsMenu shows the item for the page in view.
 * Tab selection and visibility pass to the current page, while leaving the tab reaches both pages.
 * pager and adapter stay null until initViews runs, so each path that reads them checks first.
 */
package app.home;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.ResourceStrings;
import app.download.ui.FragmentTitleAdapter;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * The History tab of the main screen: the downloaded videos (VideoFragment) and music
 * (MusicFragment) as two titled pages. Its options menu holds the lists' edit items; the page
 * shown gets them (VideoFragment "multi delete", MusicFragment "edit").
 */
public final class HistoryFragment extends BaseFragment {
    public ViewPager pager;
    public FragmentTitleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initViews() {
        setHasOptionsMenu(true);
        // The titles must follow the order the fragments are added below: index 0 is video and 1
        // is music, which onPrepareOptionsMenu relies on.
        List<String> titles = new ArrayList<>();
        titles.add(ResourceStrings.getString(R.string.video_str));
        titles.add(ResourceStrings.getString(R.string.music_str));
        adapter = new FragmentTitleAdapter(getChildFragmentManager(), titles);
        Fragment video = new VideoFragment();
        Fragment music = new MusicFragment();
        // The lists handle their own menu items.
        video.setHasOptionsMenu(true);
        music.setHasOptionsMenu(true);
        adapter.fragments.add(video);
        adapter.fragments.add(music);
        pager = mRootView.findViewById(R.id.history_pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mActivity != null) {
                    // Invalidating makes onPrepareOptionsMenu run again so the visible item
                    // follows the new page; this is skipped while mActivity is null.
                    mActivity.invalidateOptionsMenu();
                }
            }
        });
        TabLayout tabs = mRootView.findViewById(R.id.history_tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void initData() {
    }

    private BaseFragment currentList() {
        if (adapter == null || pager == null) {
            return null;
        }
        // The cast assumes every page the adapter returns is a BaseFragment; with no pager or
        // adapter yet, the result is null.
        return (BaseFragment) adapter.getItem(pager.getCurrentItem());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_history, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // With no pager yet, the video page's item is shown. For example, page 1 (music) hides
        // multi delete and shows edit.
        boolean videoShown = pager == null || pager.getCurrentItem() == 0;
        MenuItem multiDelete = menu.findItem(R.id.action_multi_delete);
        MenuItem edit = menu.findItem(R.id.menu_edit);
        if (multiDelete != null) {
            multiDelete.setVisible(videoShown);
        }
        if (edit != null) {
            edit.setVisible(!videoShown);
        }
    }

    @Override
    public void setTabSelected(boolean tabSelected) {
        super.setTabSelected(tabSelected);
        BaseFragment list = currentList();
        if (list != null) {
            list.setTabSelected(tabSelected);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        BaseFragment list = currentList();
        // isAdded guards against a page the pager has not attached yet.
        if (list != null && list.isAdded()) {
            list.onVisible();
        }
    }

    /** Leaving the History tab: the lists leave their edit mode. */
    @Override
    public void onInvisible() {
        super.onInvisible();
        if (adapter == null) {
            return;
        }
        for (Fragment fragment : adapter.fragments) {
            if (fragment.isAdded()) {
                ((BaseFragment) fragment).onInvisible();
            }
        }
    }
}
