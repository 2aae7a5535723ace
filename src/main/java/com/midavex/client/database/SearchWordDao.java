/*
 * The constructor only prepares the helper. The table is built and filled from the asset on the
 * first getReadableDatabase call, so the first search pays the import cost. Each search returns a
 * new list, and close releases the database the helper holds.
 */
package com.midavex.client.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midavex.client.module.word.SearchWordBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local word list (word + translation), searched from the home search box. It is
 * loaded once from the shipped asset words.txt (one "word TAB translation" line each). English
 * keywords match the start of the word, Chinese ones any part of the translation, in alphabetical
 * order. Keywords are bound as parameters, with LIKE wildcards in them escaped, so they match
 * literally.
 */
public class SearchWordDao {
    private static final String DB_NAME = "search_word.db";
    private static final String WORDS_ASSET = "words.txt";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "search_word";
    private static final int LIMIT = 50;

    private final SQLiteOpenHelper helper;

    public SearchWordDao(Context context) {
        // The application context keeps the helper from holding on to an activity.
        Context app = context.getApplicationContext();
        helper = new SQLiteOpenHelper(app, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (topic_word TEXT PRIMARY KEY NOT NULL, translation TEXT)");
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(app.getAssets().open(WORDS_ASSET), StandardCharsets.UTF_8))) {
                    ContentValues values = new ContentValues();
                    for (String line; (line = reader.readLine()) != null; ) {
                        // Every line must contain a tab. The limit of 2 keeps any later tab inside
                        // the translation, so a line with two tabs gives a translation that still
                        // holds the second one.
                        String[] parts = line.split("\t", 2);
                        values.put("topic_word", parts[0]);
                        values.put("translation", parts[1]);
                        // Because conflicts replace, a word listed twice keeps the translation
                        // from its last line.
                        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                } catch (IOException e) {
                    // Rethrowing unchecked makes onCreate fail, so the half-built database is not
                    // committed and the next open runs the import again.
                    throw new IllegalStateException("word list " + WORDS_ASSET + " unreadable", e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public List<SearchWordBean> queryByEnglish(String keyword) {
        // For example, "ap" becomes "ap%". SQLite's LIKE ignores ASCII case, so "Apple" matches
        // too.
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
        // Only the two column names above reach this string, and the keyword pattern is bound. The
        // ESCAPE clause makes a backslash mark a literal % or _.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT topic_word, translation FROM " + TABLE
                + " WHERE " + column + " LIKE ? ESCAPE '\\' ORDER BY topic_word LIMIT " + LIMIT,
                new String[]{pattern})) {
            while (cursor.moveToNext()) {
                words.add(new SearchWordBean(cursor.getString(0), cursor.getString(1)));
            }
        }
        return words;
    }

    private static String escape(String keyword) {
        // Backslashes are doubled first so the ones added for % and _ are not doubled again; for
        // example, 50%_a becomes 50\%\_a. A null keyword throws NullPointerException.
        return keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
