package com.calrevan.mediator.router;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A routed screen: the url parts it was opened with and the activity they resolved to. RouteUtils
 * attaches the caller's Route to the intent under "UrlRouter.REFERRER".
 */
public final class Route implements Parcelable {

    public static final Parcelable.Creator<Route> CREATOR = new RouteCreator();

    public String scheme;

    public String host;

    public String path;

    public String packageName;

    public String className;

    private Route() {
    }

    Route(Parcel in) {
        scheme = in.readString();
        host = in.readString();
        path = in.readString();
        packageName = in.readString();
        className = in.readString();
    }

    public static Route create() {
        return new Route();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scheme);
        dest.writeString(host);
        dest.writeString(path);
        dest.writeString(packageName);
        dest.writeString(className);
    }
}
