/*
 * Feeds a ViewPager from a fixed list of fragments, page i being fragments.get(i).
 */
package com.melrilia.puxinhome.common.adapter;

import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 首页3/6/9个月标的页的适配器：one page per fragment, in list order.
 */
public class ProgressPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public ProgressPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so the ViewPager never asks getItem for a position.
		return fragments == null ? 0 : fragments.size();
	}
}
