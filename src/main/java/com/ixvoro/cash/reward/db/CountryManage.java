/*
 * Loads the country table into a map from country name to code, using the Chinese or English name
 * column according to the app language. An AtomicInteger reference count decides when the shared
 * SQLiteDatabase is really opened and closed. The constructor opens the database once, and each
 * getCountries call reopens it if needed and closes it in finally, so the database is normally
 * closed between calls.
 */
package com.ixvoro.cash.reward.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvoro.cash.util.AppUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CountryManage {
    private CountryDbHelper dbHelper;
    // Number of open references to the database; it is closed when this reaches zero
    private AtomicInteger refCount = new AtomicInteger();
    private SQLiteDatabase database;
    private Context context;

    public CountryManage(Context context) {
        this.context = context;
        dbHelper = new CountryDbHelper(context, "country.db", 1);
        // Leaves the count at 1; the first getCountries call then drops it to 0 and closes the
        // database.
        database = openDatabase();
    }

    public HashMap<String, String> getCountries() {
        synchronized (dbHelper) {
            // On later calls the database is already closed, so this reopens it and the count
            // returns to 1.
            if (!database.isOpen()) {
                database = openDatabase();
            }
            Cursor cursor = dbHelper.queryCountries("ds_country", new String[]{"name", "zh_name", "code"}, null,
                    null, null, null, null, database);
            try {
                HashMap<String, String> map;
                // Language "zh", in any case, keys the map by zh_name, and any other language keys
                // it by name; the values are always the code column.
                if (AppUtils.getLanguage(context).equalsIgnoreCase("zh")) {
                    map = mapZhNames(cursor);
                    return map;
                }
                map = mapEnNames(cursor);
                return map;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDatabase();
            }

        }
        // Reached only after an exception while mapping, so callers get null rather than an empty
        // map.
        return null;
    }

    private HashMap<String, String> mapZhNames(Cursor cursor) {
        HashMap<String, String> map = new HashMap<>();
        // A null cursor from a failed query gives an empty map, and a repeated name keeps the last
        // code read.
        while (cursor != null && cursor.moveToNext()) {
            map.put(cursor.getString(1), cursor.getString(2));
        }
        return map;
    }

    private HashMap<String, String> mapEnNames(Cursor cursor) {
        HashMap<String, String> map = new HashMap<>();
        while (cursor != null && cursor.moveToNext()) {
            map.put(cursor.getString(0), cursor.getString(2));
        }
        return map;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the change from 0 to 1 opens the database through the helper, and that open may run
        // onCreate or onUpgrade.
        if (refCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (refCount.decrementAndGet() == 0) {
            database.close();
        }
    }
}
