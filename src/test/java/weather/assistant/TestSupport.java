package weather.assistant;

import weather.assistant.settings.PrefStore;
import weather.assistant.settings.PrefsHelper;

/** Shared steps of the tests. */
public class TestSupport {

    /** PrefStore keeps its preferences across tests in one JVM, so each test starts them empty. */
    public static void clearPrefs() {
        PrefsHelper.getEditor(MyApplication.getContext(), PrefStore.INIT).clear().commit();
    }
}
