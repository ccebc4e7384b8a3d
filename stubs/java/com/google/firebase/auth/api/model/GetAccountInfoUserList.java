// Stand-in (com.google.firebase.auth.api.model, not served here): a type the JSON converter adapts.
package com.google.firebase.auth.api.model;

public class GetAccountInfoUserList {
}
