/*
 * Rebuilds a Route from a Parcel through Route's Parcel constructor and makes Route arrays of the
 * given size, as Parcelable needs.
 */
package com.calrevan.mediator.router;

import android.os.Parcel;
import android.os.Parcelable;

final class RouteCreator implements Parcelable.Creator<Route> {
    @Override
    public final Route createFromParcel(Parcel in) {
        return new Route(in);
    }

    @Override
    public final Route[] newArray(int size) {
        return new Route[size];
    }
}
