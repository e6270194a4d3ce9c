// Stand-in for the Supersonic mediation SDK (com.supersonic): the SQLite store of events not sent yet, by type.
package com.supersonic.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventStorage extends SQLiteOpenHelper {
    public EventStorage(Context context, String dbName, int version) {
        super(context, dbName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pending (_id INTEGER PRIMARY KEY AUTOINCREMENT, code INTEGER, time INTEGER, kind TEXT, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS pending");
        onCreate(db);
    }

    public synchronized void saveEvents(List<LogEvent> events, String type) {
        SQLiteDatabase db = getWritableDatabase();
        for (LogEvent event : events) {
            ContentValues values = new ContentValues();
            values.put("code", event.getEventId());
            values.put("time", event.getTimestamp());
            values.put("kind", type);
            values.put("body", event.getDataString());
            db.insert("pending", null, values);
        }
    }

    public synchronized ArrayList<LogEvent> loadEvents(String type) {
        ArrayList<LogEvent> events = new ArrayList<LogEvent>();
        Cursor c = getReadableDatabase().query("pending", new String[]{"code", "time", "body"},
                "kind = ?", new String[]{type}, null, null, "time ASC");
        try {
            while (c.moveToNext()) {
                JSONObject data;
                try {
                    data = new JSONObject(c.getString(2));
                } catch (JSONException e) {
                    data = null;
                }
                events.add(new LogEvent(c.getInt(0), c.getLong(1), data));
            }
        } finally {
            c.close();
        }
        return events;
    }

    /** The newest stored timestamp of the type, 0 when none. */
    public synchronized long getLatestTimestamp(String type) {
        Cursor c = getReadableDatabase().rawQuery("SELECT MAX(time) FROM pending WHERE kind = ?", new String[]{type});
        try {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        } finally {
            c.close();
        }
    }

    public synchronized void deleteEventsUpTo(String type, long timestamp) {
        getWritableDatabase().delete("pending", "kind = ? AND time <= ?", new String[]{type, String.valueOf(timestamp)});
    }
}
