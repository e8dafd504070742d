// Stand-in for the LitePal library (org.litepal), which no registry serves: only what this app calls.
package org.litepal.crud;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The one database of the data layer, opened on the application context. Tables are made the
 * first time a model class is used (CREATE TABLE IF NOT EXISTS), so a table made in an earlier run
 * is simply reused.
 */
public class LitePalOpenHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "litepal.db";
    private static final int DB_VERSION = 1;

    private static LitePalOpenHelper sHelper;

    private final Context context;
    private final Set<String> knownTables = new HashSet<>();

    private LitePalOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The writable database with the table of the given model made if it was missing. A new
     * application context (a new process) gets a new helper.
     */
    static synchronized SQLiteDatabase getDatabase(TableInfo table) {
        Context appContext = LitePalApplication.getContext();
        if (sHelper == null || sHelper.context != appContext) {
            if (sHelper != null) {
                sHelper.close();
            }
            sHelper = new LitePalOpenHelper(appContext);
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (table != null && !sHelper.knownTables.contains(table.name)) {
            // An existing table never gains new columns here; the library alters its tables when
            // the version in litepal.xml rises.
            db.execSQL(table.createSql());
            sHelper.knownTables.add(table.name);
        }
        return db;
    }

    /**
     * Closes the database; the next call opens it again from its file, as a restarted app does.
     */
    public static synchronized void release() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }
}
