/*
 * Sorts NoCacheViewPager.ViewPagerItem entries by ascending position, returning the difference of
 * their positions.
 */
package com.calrevan.lib_viewshelper;

import java.util.Comparator;

final class PositionComparator implements Comparator<NoCacheViewPager.ViewPagerItem>
{
	@Override
	public final int compare(final NoCacheViewPager.ViewPagerItem object1, final NoCacheViewPager.ViewPagerItem object2) {
		return object1.position - object2.position;
	}
}
