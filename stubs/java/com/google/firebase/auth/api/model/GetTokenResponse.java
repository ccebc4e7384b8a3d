// Stand-in (com.google.firebase.auth.api.model, not served here): a sign-in answer, parcelled as
// its one value.
package com.google.firebase.auth.api.model;

import android.os.Parcel;

public class GetTokenResponse extends ParcelledString {

    public static final Creator<GetTokenResponse> CREATOR = new Creator<GetTokenResponse>() {
        @Override
        public GetTokenResponse createFromParcel(Parcel in) {
            return new GetTokenResponse(in.readString());
        }

        @Override
        public GetTokenResponse[] newArray(int size) {
            return new GetTokenResponse[size];
        }
    };

    public GetTokenResponse(String value) {
        super(value);
    }
}
