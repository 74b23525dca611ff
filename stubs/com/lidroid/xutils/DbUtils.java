/* Stand-in for xUtils 2 (not served here): stores annotated beans in one SQLite database. */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private SQLiteDatabase db;

    private DbUtils() {
    }

    /** Opens (creating if needed) the database file dbName in the app's database folder. */
    public static DbUtils create(Context context, String dbName, int dbVersion,
            final DbUpgradeListener listener) {
        final DbUtils utils = new DbUtils();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                // Tables are created by save on first use.
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
                // Set first so the listener can already use this DbUtils.
                utils.db = d;
                if (listener != null) {
                    listener.onUpgrade(utils, oldVersion, newVersion);
                }
            }
        };
        utils.db = helper.getWritableDatabase();
        return utils;
    }

    /** Inserts entity, creating its table first if needed; an auto id is set back on it. */
    public void save(Object entity) throws DbException {
        Class<?> c = entity.getClass();
        String table = tableName(c);
        try {
            db.execSQL(createSql(c, table));
            ContentValues cv = new ContentValues();
            Field autoId = null;
            String nullColumnHack = null;
            for (Field f : columns(c)) {
                String name = f.getAnnotation(Column.class).column();
                Object v = f.get(entity);
                if (f.isAnnotationPresent(Id.class)) {
                    nullColumnHack = name;
                    // An integer id of 0 (or null) is left for SQLite to assign.
                    if (isInteger(f.getType()) && (v == null || ((Number) v).longValue() == 0)) {
                        autoId = f;
                        continue;
                    }
                }
                if (v == null) {
                    cv.putNull(name);
                } else if (v instanceof Integer) {
                    cv.put(name, (Integer) v);
                } else if (v instanceof Long) {
                    cv.put(name, (Long) v);
                } else {
                    cv.put(name, v.toString());
                }
            }
            long rowId = db.insertOrThrow(table, nullColumnHack, cv);
            if (autoId != null) {
                Class<?> t = autoId.getType();
                autoId.set(entity, t == int.class || t == Integer.class
                        ? (Object) Integer.valueOf((int) rowId) : (Object) Long.valueOf(rowId));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** All rows as new beans ordered by id, or null when the table is missing or empty. */
    public <T> List<T> findAll(Class<T> c) throws DbException {
        String table = tableName(c);
        List<Field> cols = columns(c);
        String order = "rowid";
        for (Field f : cols) {
            if (f.isAnnotationPresent(Id.class)) {
                order = f.getAnnotation(Column.class).column();
            }
        }
        Cursor cur = null;
        try {
            if (!tableExists(table)) {
                return null;
            }
            cur = db.query(table, null, null, null, null, null, order);
            if (!cur.moveToFirst()) {
                return null;
            }
            Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            List<T> list = new ArrayList<T>();
            do {
                T bean = k.newInstance();
                for (Field f : cols) {
                    int i = cur.getColumnIndex(f.getAnnotation(Column.class).column());
                    if (i < 0 || cur.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        f.set(bean, cur.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(bean, cur.getLong(i));
                    } else if (t == String.class) {
                        f.set(bean, cur.getString(i));
                    }
                }
                list.add(bean);
            } while (cur.moveToNext());
            return list;
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /** Deletes every row of the class's table; a missing table is not an error. */
    public void deleteAll(Class<?> c) throws DbException {
        String table = tableName(c);
        try {
            if (tableExists(table)) {
                db.delete(table, null, null);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(String table) {
        Cursor cur = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] {table});
        try {
            return cur.moveToFirst();
        } finally {
            cur.close();
        }
    }

    private static String tableName(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        return t != null ? t.name() : c.getName().replace('.', '_');
    }

    /** The @Column fields of c and its superclasses, made accessible. */
    private static List<Field> columns(Class<?> c) {
        List<Field> list = new ArrayList<Field>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static String createSql(Class<?> c, String table) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        String sep = "";
        for (Field f : columns(c)) {
            boolean integer = isInteger(f.getType());
            sb.append(sep).append(f.getAnnotation(Column.class).column())
                    .append(integer ? " INTEGER" : " TEXT");
            if (f.isAnnotationPresent(Id.class)) {
                sb.append(integer ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            } else if (f.isAnnotationPresent(NotNull.class)) {
                sb.append(" NOT NULL");
            }
            sep = ", ";
        }
        return sb.append(")").toString();
    }
}
