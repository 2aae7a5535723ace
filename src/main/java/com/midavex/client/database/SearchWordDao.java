package com.midavex.client.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midavex.client.module.word.SearchWordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local history of looked-up words (word + translation), searched from the home search box.
 * English keywords match the start of the word, Chinese ones any part of the translation; the
 * most recently saved words come first. Keywords are bound as parameters, with LIKE wildcards in
 * them escaped, so they match literally.
 */
public class SearchWordDao {
    private static final String DB_NAME = "search_word.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "search_word";
    private static final int LIMIT = 50;

    private final SQLiteOpenHelper helper;

    public SearchWordDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (topic_word TEXT PRIMARY KEY NOT NULL,"
                        + " translation TEXT, search_time INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Records a looked-up word, or moves it to the front when it is already there.
     */
    public void save(String word, String translation) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("topic_word", word.trim());
        values.put("translation", translation);
        values.put("search_time", System.currentTimeMillis());
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<SearchWordBean> queryByEnglish(String keyword) {
        return query("topic_word", escape(keyword) + "%");
    }

    public List<SearchWordBean> queryByChinese(String keyword) {
        return query("translation", "%" + escape(keyword) + "%");
    }

    public void close() {
        helper.close();
    }

    private List<SearchWordBean> query(String column, String pattern) {
        List<SearchWordBean> words = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT topic_word, translation FROM " + TABLE
                + " WHERE " + column + " LIKE ? ESCAPE '\\' ORDER BY search_time DESC LIMIT " + LIMIT,
                new String[]{pattern})) {
            while (cursor.moveToNext()) {
                words.add(new SearchWordBean(cursor.getString(0), cursor.getString(1)));
            }
        }
        return words;
    }

    private static String escape(String keyword) {
        return keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
