// Stand-in (com.google.firebase.auth.api.model, not served here): a sign-in answer, parcelled as
// its one value.
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAccountInfoUser implements Parcelable {

    public static final Creator<GetAccountInfoUser> CREATOR = new Creator<GetAccountInfoUser>() {
        @Override
        public GetAccountInfoUser createFromParcel(Parcel in) {
            return new GetAccountInfoUser(in.readString());
        }

        @Override
        public GetAccountInfoUser[] newArray(int size) {
            return new GetAccountInfoUser[size];
        }
    };

    public final String value;

    public GetAccountInfoUser(String value) {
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
