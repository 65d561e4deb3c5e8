/*
 * Creator callbacks that rebuild NoCacheViewPager.SavedState from a Parcel with the given class
 * loader and allocate arrays of it, as Parcelable creation through ParcelableCompat needs.
 */
package com.calrevan.lib_viewshelper;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<NoCacheViewPager.SavedState>
{
	@Override
	public final NoCacheViewPager.SavedState[] newArray(final int n) {
		return new NoCacheViewPager.SavedState[n];
	}
	
	@Override
	public final NoCacheViewPager.SavedState createFromParcel(final Parcel parcel, final ClassLoader classLoader) {
		return new NoCacheViewPager.SavedState(parcel, classLoader);
	}
}
