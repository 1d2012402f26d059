/*
 * Serves a pager from a caller-filled fragment list, with page titles taken by index from a
 * separate list. The page count follows fragments alone, so titles must have at least as many
 * entries, in the same order.
 */
package app.download.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTitleAdapter extends FragmentPagerAdapter
{
	/**
	 * Callers add fragments directly; getCount and getItem read this list.
	 */
	public List<Fragment> fragments= new ArrayList<Fragment>();
	public List<String> titles;
	
	public FragmentTitleAdapter(FragmentManager fm, List<String> titles)
	{
		super(fm);
		CommonUtils.throwIfNull(fm);
		this.titles = titles;
	}
	
	

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	public FragmentTitleAdapter(FragmentManager fm)
	{
		super(fm);
		CommonUtils.throwIfNull(fm);
	}

	@Override
	public CharSequence getPageTitle(int pos)
	{
		// titles is set only by the two-argument constructor.
		CommonUtils.throwIfNull(this.titles);
		return this.titles.get(pos);
	}



}
