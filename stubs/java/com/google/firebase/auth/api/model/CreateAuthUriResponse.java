// Stand-in (com.google.firebase.auth.api.model, not served here): a sign-in answer, parcelled as
// its one value.
package com.google.firebase.auth.api.model;

import android.os.Parcel;

/**
 * CREATOR rebuilds it from the one string ParcelledString writes.
 */
public class CreateAuthUriResponse extends ParcelledString {

    public static final Creator<CreateAuthUriResponse> CREATOR = new Creator<CreateAuthUriResponse>() {
        @Override
        public CreateAuthUriResponse createFromParcel(Parcel in) {
            return new CreateAuthUriResponse(in.readString());
        }

        @Override
        public CreateAuthUriResponse[] newArray(int size) {
            return new CreateAuthUriResponse[size];
        }
    };

    public CreateAuthUriResponse(String value) {
        super(value);
    }
}
