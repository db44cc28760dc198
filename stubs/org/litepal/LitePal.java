/*
 * Creates tables on first use from each model's fields, not from a configured mapping, and reads
 * rows back by reflection.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for LitePal (not served here), with the calls this app makes. Each model class
 * gets a real SQLite table, named after the class, with a column for each of its own fields. A
 * float is stored in a REAL column, widened to double as SQLite binds it.
 */
public class LitePal {

    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context appContext) {
        context = appContext;
        if (database != null) {
            database.close();
        }
        database = null;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(null).find(modelClass);
    }

    /** Opens the database and creates the model's table when it is missing. */
    public static SQLiteDatabase table(Class<?> modelClass) {
        if (database == null) {
            // The file name is fixed, where LitePal takes the database name from its
            // configuration.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                    : type == float.class ? " REAL" : " INTEGER");
        }
        database.execSQL(sql.append(")").toString());
        return database;
    }

    public static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static class FluentQuery {

        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            String selection = conditions == null ? null : conditions[0];
            String[] args = null;
            if (conditions != null && conditions.length > 1) {
                args = new String[conditions.length - 1];
                System.arraycopy(conditions, 1, args, 0, args.length);
            }
            List<T> result = new ArrayList<>();
            // Rows come back in id order, where LitePal's find adds no ordering unless order() is
            // called.
            try (Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, selection, args,
                    null, null, "id")) {
                while (cursor.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : fields(modelClass)) {
                        int column = cursor.getColumnIndex(field.getName());
                        Class<?> type = field.getType();
                        if (cursor.isNull(column)) {
                            continue;
                        } else if (type == String.class) {
                            field.set(model, cursor.getString(column));
                        } else if (type == float.class) {
                            field.setFloat(model, cursor.getFloat(column));
                        } else if (type == boolean.class) {
                            field.setBoolean(model, cursor.getInt(column) != 0);
                        } else {
                            // Every type other than String, float and boolean is read with getInt,
                            // whereas LitePal reads long and double columns at full width.
                            field.setInt(model, cursor.getInt(column));
                        }
                    }
                    result.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return result;
        }
    }
}
