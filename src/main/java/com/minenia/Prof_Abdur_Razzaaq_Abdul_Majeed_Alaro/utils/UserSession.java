package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils;

import app.model.UserProfile;

/**
 * Values the screens share while the app runs.
 */
public class UserSession {

    /**
     * The events search box's query, with its spaces encoded.
     */
    public static String searchQuery;

    /**
     * The signed-in user.
     */
    public static UserProfile profile;
}
