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
     * The signed-in user, and whether there is one.
     */
    public static UserProfile profile;
    /**
     * Set together with profile at login, and cleared with it at logout.
     */
    public static boolean isLogged;

    /**
     * Whether the main screen is open, and whether the app was started from a push or other
     * notification.
     */
    public static boolean isAppOpen, isPush, isNoti;

    /**
     * What a push notification points at; "0" where it points at none of these.
     */
    public static String categoryId = "0", artistId = "0", albumId = "0", playlistId = "0";
    /**
     * These are null until set and have no "0"-style default.
     */
    public static String categoryName, artistName, albumName;
}
