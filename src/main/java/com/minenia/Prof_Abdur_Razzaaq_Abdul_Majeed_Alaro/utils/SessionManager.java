package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login kept between starts of the app, in its shared preferences.
 */
public class SessionManager {

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * True until it is first asked, then false for good.
     */
    public boolean isFirstLaunch() {
        boolean first = prefs.getBoolean("firstLaunch", true);
        // apply() writes in the background, and later reads in this process already see false.
        prefs.edit().putBoolean("firstLaunch", false).apply();
        return first;
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("loggedIn", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public String getUserId() {
        // Empty, not null, when no login was saved.
        return prefs.getString("userId", "");
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public void saveLogin(String userId, String token) {
        // Both values go in one edit, so they are saved together.
        prefs.edit().putString("userId", userId).putString("token", token).apply();
    }
}
