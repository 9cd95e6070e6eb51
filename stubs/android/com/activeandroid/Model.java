// Stand-in for the ActiveAndroid ORM (not served by any registry): base class of a stored entity;
// save() inserts a model without an id and updates the row of one with an id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mId;

    /** With a UNIQUE ... ON CONFLICT REPLACE column an insert may replace an existing row. */
    public void save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = ActiveAndroid.tableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                String name = f.getAnnotation(Column.class).name();
                Object v = f.get(this);
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(name, ((Number) v).longValue());
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) mId = db.insert(table, null, values);
        else db.update(table, values, "Id = ?", new String[]{mId.toString()});
    }

    /** Deletes the row; the model keeps its id, so a later save() updates nothing. */
    public void delete() {
        ActiveAndroid.getDatabase().delete(ActiveAndroid.tableName(getClass()), "Id = ?", new String[]{String.valueOf(mId)});
    }

    /** Sets the id and every @Column field from the cursor's current row. */
    public void loadFromCursor(Cursor c) {
        mId = c.getLong(c.getColumnIndexOrThrow("Id"));
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                int i = c.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
                Class<?> t = f.getType();
                Object v;
                if (c.isNull(i)) v = null;
                else if (t == int.class || t == Integer.class) v = c.getInt(i);
                else if (t == long.class || t == Long.class) v = c.getLong(i);
                else if (t == float.class || t == Float.class) v = c.getFloat(i);
                else if (t == double.class || t == Double.class) v = c.getDouble(i);
                else if (t == boolean.class || t == Boolean.class) v = c.getInt(i) != 0;
                else v = c.getString(i);
                if (v != null || !t.isPrimitive()) f.set(this, v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
