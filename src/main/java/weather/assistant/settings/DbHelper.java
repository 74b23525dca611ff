/*
 * Holds a single shared xUtils DbUtils for the database weather.db at version 1, created by init
 * with an upgrade listener that does nothing. The other methods pass straight through to it, so
 * init must run first or they throw NullPointerException; database errors surface as DbException.
 */
package weather.assistant.settings;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DbHelper {
    private static DbUtils dbUtils;
    private static String dbName ="weather.db";
    private static int dbVersion =1;

    public static DbUtils getDbUtils() {
        return dbUtils;
    }

    public static void init(Context context){
        dbUtils = DbUtils.create(context,dbName,dbVersion, new NoOpUpgradeListener());
    }

    public static <T> void deleteAll(Class<T> clazz) throws DbException {
        dbUtils.deleteAll(clazz);
    }

    public static <T> void save(T t) throws DbException {
        dbUtils.save(t);
    }

    public static <T> List<T> findAll(Class<T> clazz) throws DbException {
        return dbUtils.findAll(clazz);
    }

}
