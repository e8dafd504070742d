// Stand-in for the LitePal library (org.litepal), which no registry serves: only what this app calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;

/**
 * Base of the stored models. Each model class has one table in the app's SQLite database, made
 * from its fields (see {@link TableInfo}); values always go to SQLite as parameters.
 * <p>
 * A model read from the database or saved once remembers its row id, also across serialization
 * (an Intent extra), so a later save() updates that row instead of adding one.
 */
public class DataSupport implements Serializable {

    /** Row id of this model in its table, 0 while not saved. */
    long baseObjId;

    /**
     * Inserts the model, or updates its row when it was saved or read before. The new row id is
     * written to the model's id field; a model not saved yet whose id field already holds an id
     * (e.g. one the server gave) is inserted under that id. A refused insert (a unique or not-null
     * column, a taken id) gives false.
     */
    public synchronized boolean save() {
        TableInfo table = TableInfo.of(getClass());
        SQLiteDatabase db = LitePalOpenHelper.getDatabase(table);
        ContentValues values = table.toValues(this);
        // The library leaves the id field out of an insert and always takes the new row id; this
        // stub keeps a positive one.
        if (baseObjId <= 0 && table.getId(this) > 0) {
            values.put("id", table.getId(this));
        }
        if (baseObjId > 0) {
            int rows = db.update("\"" + table.name + "\"", values, "id = ?",
                    new String[]{String.valueOf(baseObjId)});
            if (rows > 0) {
                return true;
            }
        }
        long rowId = db.insert("\"" + table.name + "\"", null, values);
        if (rowId == -1) {
            return false;
        }
        table.setId(this, rowId);
        return true;
    }

    /**
     * Writes the model's stored fields into the row with the given id.
     *
     * @return the number of rows changed, 0 if there is no such row
     */
    public synchronized int update(long id) {
        // The library writes only fields that differ from their defaults (setToDefault covers the
        // rest); this stub writes every stored field, nulls and defaults included.
        TableInfo table = TableInfo.of(getClass());
        return LitePalOpenHelper.getDatabase(table).update("\"" + table.name + "\"",
                table.toValues(this), "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the model's row; the model counts as not saved afterwards.
     *
     * @return the number of rows deleted
     */
    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    /** Saves every model of the collection in one transaction. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = LitePalOpenHelper.getDatabase(
                TableInfo.of(collection.iterator().next().getClass()));
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the row with the given id from the model class's table. */
    public static synchronized int delete(Class<?> modelClass, long id) {
        TableInfo table = TableInfo.of(modelClass);
        return LitePalOpenHelper.getDatabase(table).delete("\"" + table.name + "\"", "id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the rows matching the conditions: the first string is the where clause with ?
     * placeholders, the others its values. No conditions delete every row.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        TableInfo table = TableInfo.of(modelClass);
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
        return LitePalOpenHelper.getDatabase(table).delete("\"" + table.name + "\"", where, args);
    }

    /** Writes the given column values into the row with the given id. */
    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        TableInfo table = TableInfo.of(modelClass);
        return LitePalOpenHelper.getDatabase(table).update("\"" + table.name + "\"", values,
                "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * A query with a where clause: the first string is the clause with ? placeholders, the others
     * its values.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }
}
