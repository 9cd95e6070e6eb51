// Stand-in for the ActiveAndroid ORM (not served by any registry): the where/orderBy/execute part of a
// Select or Delete; where() clauses take "?" arguments and several where() calls are joined with AND.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        for (Object a : args) this.args.add(a instanceof Boolean ? ((Boolean) a ? "1" : "0") : String.valueOf(a));
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** The matching models (a Delete deletes them and returns null). */
    public <T extends Model> List<T> execute() {
        return run(null);
    }

    /** The first matching model, or null. */
    public <T extends Model> T executeSingle() {
        List<T> list = run("1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> run(String limit) {
        String table = ActiveAndroid.tableName(type);
        String[] a = args.toArray(new String[0]);
        if (delete) {
            ActiveAndroid.getDatabase().delete(table, where, a);
            return null;
        }
        List<T> list = new ArrayList<>();
        try (Cursor c = ActiveAndroid.getDatabase().query(table, null, where, a, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                T m = (T) ActiveAndroid.model(type, c.getLong(c.getColumnIndexOrThrow("Id")));
                m.loadFromCursor(c);
                list.add(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
