package weather.assistant;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.Callable;

import replacement.WeatherServer;

import weather.assistant.service.ParserExcelService;
import weather.assistant.settings.AppPrefs;
import weather.assistant.settings.PrefStore;
import weather.assistant.settings.PrefsHelper;

/** Shared steps of the tests. */
public class TestSupport {

    /** PrefStore keeps its preferences across tests in one JVM, so each test starts them empty. */
    public static void clearPrefs() {
        PrefsHelper.getEditor(MyApplication.getContext(), PrefStore.INIT).clear().commit();
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** The replacement server with its shipped data, on the port that JniClient points at. */
    public static WeatherServer startServer() throws Exception {
        return WeatherServer.start(18089, new File("stubs/replacement/weather-data.json"));
    }

    /** Runs the city list import as the system runs the service that MainActivity starts. */
    public static void importCities() throws Exception {
        Robolectric.buildService(ParserExcelService.class).create();
        waitFor(AppPrefs::getParserFlag);
    }
}
