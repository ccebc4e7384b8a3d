/*
 * Keeps one SQLite table of home sections, with five text columns, in content.db. saveSections
 * swaps the whole set inside one transaction, getSections reads it back in insert order, and
 * clearData empties it. Item lists are not stored, so sections read back always carry empty ones.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved home content: the sections the home API gave last, kept for offline use.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "content.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sections (id TEXT, title TEXT, image TEXT, thumb TEXT, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the saved sections with these.
     */
    public void saveSections(List<Section> sections) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the inserts share one transaction, so an exception before
            // setTransactionSuccessful rolls both back and the old rows remain.
            db.delete("sections", null, null);
            for (Section section : sections) {
                ContentValues row = new ContentValues();
                row.put("id", section.getId());
                row.put("title", section.getTitle());
                row.put("image", section.getImageUrl());
                row.put("thumb", section.getThumbUrl());
                row.put("body", section.getBody());
                // insert returns -1 on failure rather than throwing, so such a row is left out
                // while the others still commit.
                db.insert("sections", null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The saved sections in the order they were saved, without their items.
     */
    public List<Section> getSections() {
        List<Section> sections = new ArrayList<>();
        // Ordering by rowid gives insertion order, because each save empties and refills the
        // table. Since every column is requested, indexes 0 to 4 follow the CREATE TABLE order.
        try (Cursor c = getReadableDatabase().query("sections", null, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                sections.add(new Section(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), new ArrayList<>()));
            }
        }
        return sections;
    }

    public void clearData() {
        // This runs outside a transaction and leaves the table itself in place.
        getWritableDatabase().delete("sections", null, null);
    }
}
