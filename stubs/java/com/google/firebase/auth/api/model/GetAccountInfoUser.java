// Stand-in (com.google.firebase.auth.api.model, not served here): a sign-in answer, parcelled as
// its one value.
package com.google.firebase.auth.api.model;

import android.os.Parcel;

public class GetAccountInfoUser extends ParcelledString {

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

    public GetAccountInfoUser(String value) {
        super(value);
    }
}
