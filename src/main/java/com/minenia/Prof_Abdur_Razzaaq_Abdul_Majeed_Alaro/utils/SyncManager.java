package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.listener.OnCompleteListener;
import app.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the saved home content off the main thread; the dashboard shows what it read last.
 */
public class SyncManager {

    /**
     * This class only replaces the list, never changes it in place, and does so on the main
     * thread.
     */
    public static List<Section> sections = new ArrayList<>();

    private final Context context;
    private final OnCompleteListener listener;

    public SyncManager(Context context, OnCompleteListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Reads the saved sections in the background, then tells the listener on the main thread.
     */
    public void sync() {
        new Thread(() -> {
            List<Section> read;
            // The helper is closed once read, and the list it returned stays in use.
            try (DbHelper dbHelper = new DbHelper(context)) {
                read = dbHelper.getSections();
            }
            // Assigning on the main looper keeps readers such as HomeFragment on one thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                sections = read;
                listener.onComplete();
            });
        }).start();
    }
}
