// Stand-in for the ActiveAndroid ORM (not served by any registry): one SQLite database per app,
// opened by initialize(Context); a model's table is created from its @Table/@Column annotations on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActiveAndroid {
    private static SQLiteDatabase db;
    /** @Column fields of every model class whose table exists in the open database. */
    private static final Map<Class<?>, List<Field>> tables = new HashMap<>();
    /** Loaded models by class and row id: as ActiveAndroid's Cache, every query hands back one object per row. */
    private static final Map<String, Model> models = new HashMap<>();

    public static synchronized void initialize(Context context) {
        if (db != null) db.close();
        db = context.openOrCreateDatabase("calnora.db", Context.MODE_PRIVATE, null);
        tables.clear();
        models.clear();
    }

    /** The object of the row with this id, made the first time the row is loaded. */
    public static synchronized Model model(Class<? extends Model> type, long id) throws ReflectiveOperationException {
        String key = type.getName() + "@" + id;
        Model m = models.get(key);
        if (m == null) models.put(key, m = type.getDeclaredConstructor().newInstance());
        return m;
    }

    public static SQLiteDatabase getDatabase() {
        return db;
    }

    public static void beginTransaction() {
        db.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public static void endTransaction() {
        db.endTransaction();
    }

    /** Name of the model's table; creates the table on first use (column "Id" is the row id). */
    public static String tableName(Class<?> type) {
        columns(type);
        return type.getAnnotation(Table.class).name();
    }

    /** The @Column fields of the model class and its superclasses, transient ones included. */
    static synchronized List<Field> columns(Class<?> type) {
        List<Field> fields = tables.get(type);
        if (fields != null) return fields;
        fields = new ArrayList<>();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(type.getAnnotation(Table.class).name()).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Class<?> k = type; k != Model.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null) continue;
                f.setAccessible(true);
                fields.add(f);
                sql.append(", ").append(column.name()).append(' ').append(sqlType(f.getType()));
                if (column.unique()) sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        db.execSQL(sql.append(')').toString());
        tables.put(type, fields);
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class) return "TEXT";
        return "INTEGER"; // int, long, boolean (0/1) and their boxes
    }
}
