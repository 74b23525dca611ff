/*
 * An enum whose single constant INIT lazily opens the private SharedPreferences file sp and caches
 * both the preferences and one shared editor. attach stores the context and builds the editor.
 * Until a context is attached, getPreferences returns null and getEditor throws
 * NullPointerException. Both getters ignore their context argument.
 */
package weather.assistant.settings;

import android.content.Context;
import android.content.SharedPreferences;

public enum PrefStore {
    INIT("sp");
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String fileName;
    private Context context;

    PrefStore(String fileName) {
        this.fileName = fileName;
    }

    private void initEditor() {
        if (preferences == null) initPreferences();
        editor = preferences.edit();
    }

    private void initPreferences() {
        if (context != null)
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public PrefStore attach(Context context) {
        this.context = context;
        initEditor();

        return this;
    }

    public SharedPreferences.Editor getEditor(Context context) {
        if (editor == null) initEditor();

        return editor;
    }

    public SharedPreferences getPreferences(Context context) {
        if (preferences == null) initPreferences();

        return preferences;
    }
}
