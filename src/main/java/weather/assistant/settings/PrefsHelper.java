/*
 * A static front for PrefStore. initAll attaches the given context to every store constant, and
 * that must happen before any read or write. The getters delegate to the store, which ignores its
 * context parameter.
 */
package weather.assistant.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static SharedPreferences getPreferences(Context context, PrefStore prefStore) {
        return prefStore.getPreferences(context);
    }

    public static void initAll(Context context) {
        PrefStore[] storeValues = PrefStore.values();
        for (int i = 0; i < storeValues.length; i++) {
            storeValues[i].attach(context);
        }
    }

    public static SharedPreferences.Editor getEditor(Context context, PrefStore prefStore) {
        return prefStore.getEditor(context);
    }
}
