/*
 * Creates and upgrades the bundled country database from SQL scripts stored in the app assets, and
 * wraps table queries. SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored
 * version is lower than the one passed in. Both pass an asset file name to runScript, which
 * streams that file and executes each statement. onUpgrade also records the starting version in
 * DbVersionState before any script runs.
 */
package com.ixvoro.cash.reward.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CountryDbHelper extends SQLiteOpenHelper {
    /**
     * Kept so runScript can reach the asset manager during create or upgrade.
     */
    private Context context;

    public CountryDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        runScript(db, "ds_country.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion > oldVersion) {
            DbVersionState.oldVersion = oldVersion;
            // Runs one script per version step, in order, so going from 1 to 3 runs update1_2.sql
            // and then update2_3.sql; each of those files must exist or the upgrade throws.
            for (int i = 0; i < newVersion - oldVersion ; i++) {
                runScript(db , "update" + (oldVersion + i) + "_" + (oldVersion + i + 1) + ".sql");
            }
        }
    }

    // Executes the ';'-terminated statements of an asset SQL file one by one
    private void runScript(SQLiteDatabase db, String fileName) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String line;
            String buffer = "";
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so a statement that spans lines needs its
                // own whitespace at a line end or start; any text after the last ';' is never
                // executed.
                buffer += line;
                if (line.trim().endsWith(";")) {
                    // Every ';' in the collected text is removed before execution, not only the
                    // one that ends the statement.
                    db.execSQL(buffer.replace(";", ""));
                    buffer = "";
                }
            }
        } catch (IOException e) {
            // A missing or failing script aborts the open, so the schema change is rolled back.
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Cursor queryCountries(String tableName, String[] columns, String selection, String[] selectionArgs, String groupby, String having, String orderBy, SQLiteDatabase sqLiteDatabase) {
        Cursor cursor = null;
        try {
            // An IllegalStateException from the query is swallowed and the cursor stays null, so
            // callers must handle a null cursor.
            cursor = sqLiteDatabase.query(tableName, columns, selection, selectionArgs, groupby, having, orderBy);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return cursor;
    }
}
