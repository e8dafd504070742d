// Stand-in for the LitePal library (org.litepal), which no registry serves: only what this app calls.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A query built by {@link DataSupport#where(String...)}, run by {@link #find(Class)}.
 */
public class ClusterQuery {

    private final String where;
    private final String[] args;

    ClusterQuery(String[] conditions) {
        where = conditions == null || conditions.length == 0 ? null : conditions[0];
        args = conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The models of the class whose rows match, in row id order. */
    public <T> List<T> find(Class<T> modelClass) {
        // Rows come back ordered by id here; the library adds no order unless order() is called.
        TableInfo table = TableInfo.of(modelClass);
        List<T> result = new ArrayList<>();
        synchronized (DataSupport.class) {
            Cursor cursor = LitePalOpenHelper.getDatabase(table).query("\"" + table.name + "\"",
                    null, where, args, null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    result.add(table.fromCursor(modelClass, cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }
}
