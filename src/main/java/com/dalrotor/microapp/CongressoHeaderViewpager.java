/*
 * Supplies one ViewPagerFragment per URL in the list it is given, holding that list by reference.
 * Returning POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so refilled
 * URLs appear.
 */
package com.dalrotor.microapp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class CongressoHeaderViewpager extends FragmentStatePagerAdapter {
	ArrayList<String> dataObjs = new ArrayList<String>();

	FragmentManager fm;
	private int mCount;
	private Context context;
	ViewPagerFragment videoFragment;

	public CongressoHeaderViewpager(Context context, FragmentManager fm, ArrayList<String> dataObjs) {
		super(fm);
		this.dataObjs = dataObjs;
		this.fm = fm;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Each page receives the whole list together with its own position.
		return new ViewPagerFragment(context, position, dataObjs);
	}

	@Override
	public int getCount() {
		return dataObjs.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
