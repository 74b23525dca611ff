/*
 * Runs raw SQL against the app-private weather.db and turns each result row into a map from column
 * name to string value; CityIdQuery builds its lookups on this.
 */
package weather.assistant.citydb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询weather.db中导入的城市信息
 */
public class CityQuery {
    private SQLiteDatabase db;

    public CityQuery(Context context) {
        // A missing database file is created empty here.
        db = context.openOrCreateDatabase("weather.db", Context.MODE_PRIVATE, null);
    }

    /**
     * 每一行为列名到值的映射，如 areaId、country_cn、city_cn、province_cn
     */
    public ArrayList<Map<String, String>> queryCities(String sql, String... args) {
        // A query that matches no rows returns an empty list, never null.
        ArrayList<Map<String, String>> cities = new ArrayList<Map<String, String>>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            Map<String, String> city = new HashMap<String, String>();
            // Every column is read as a string through getString; if two columns share a name, the
            // later one overwrites the earlier in the map.
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                city.put(cursor.getColumnName(i), cursor.getString(i));
            }
            cities.add(city);
        }
        cursor.close();
        return cities;
    }
}
