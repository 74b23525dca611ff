/*
 * Reads and writes a few app-wide settings in the SharedPreferences file held by PrefStore.INIT,
 * reaching it through MyApplication's application context. Writes go through putValue, which picks
 * the typed put method for the value's class and commits at once; reads call the matching getter
 * with a default. With those defaults, an unset query city id or location name reads as an empty
 * string and the parser flag as false. The first-start flag reads as true, so a fresh install
 * counts as a first start until setFirstStartFlag(false) is stored.
 */
package weather.assistant.settings;

import android.content.SharedPreferences;

import weather.assistant.MyApplication;

public class AppPrefs {
    public static void setQueryCityId(String cityId) {
        putValue("query_city_id", cityId);
    }

    public static String getQueryCityId() {
        SharedPreferences prefs = PrefsHelper.getPreferences(MyApplication.getInstance().getApplicationContext(), PrefStore.INIT);
        return prefs.getString("query_city_id", "");
    }

    public static void setParserFlag(boolean flag) {
        // The key is spelled paser_flag, and getParserFlag reads the same spelling, so both must
        // change together.
        putValue("paser_flag", flag);
    }

    public static void setLocationCityName(String cityName) {
        putValue("location_city_name", cityName);
    }

    public static boolean getParserFlag() {
        SharedPreferences prefs = PrefsHelper.getPreferences(MyApplication.getInstance().getApplicationContext(), PrefStore.INIT);
        return prefs.getBoolean("paser_flag", false);
    }

    public static void setFirstStartFlag(boolean flag) {
        putValue("first_start_flag", flag);
    }

    public static boolean isFirstStartFlag() {
        SharedPreferences prefs = PrefsHelper.getPreferences(MyApplication.getInstance().getApplicationContext(), PrefStore.INIT);
        return prefs.getBoolean("first_start_flag", true);
    }

    public static String getLocationCityName() {
        SharedPreferences prefs = PrefsHelper.getPreferences(MyApplication.getInstance().getApplicationContext(), PrefStore.INIT);
        return prefs.getString("location_city_name", "");
    }

    /**
     * Only String, Integer, Float, Long and Boolean are handled; any other type, or a null value,
     * matches no branch and nothing is stored.
     */
    private static <T> void putValue(String key, T value) {
        if (value instanceof String) {
            // commit writes synchronously, blocking the calling thread until the file is written.
            PrefsHelper
                    .getEditor(MyApplication.getInstance().getApplicationContext(), PrefStore.INIT)
                    .putString(key, (String) value).commit();
        } else if (value instanceof Integer) {
            PrefsHelper
                    .getEditor(MyApplication.getInstance().getApplicationContext(), PrefStore.INIT)
                    .putInt(key, (Integer) value).commit();
        } else if (value instanceof Float) {
            PrefsHelper
                    .getEditor(MyApplication.getInstance().getApplicationContext(), PrefStore.INIT)
                    .putFloat(key, (Float) value).commit();
        } else if (value instanceof Long) {
            PrefsHelper
                    .getEditor(MyApplication.getInstance().getApplicationContext(), PrefStore.INIT)
                    .putLong(key, (Long) value).commit();
        } else if (value instanceof Boolean) {
            PrefsHelper
                    .getEditor(MyApplication.getInstance().getApplicationContext(), PrefStore.INIT)
                    .putBoolean(key, (Boolean) value).commit();
        }
    }
}
