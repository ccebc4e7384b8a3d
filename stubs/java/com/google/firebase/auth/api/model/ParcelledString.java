// Stand-in (com.google.firebase.auth.api.model, not served here): the base of the sign-in
// answers, each parcelled as its one value.
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

abstract class ParcelledString implements Parcelable {

    public final String value;

    ParcelledString(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
    }
}
