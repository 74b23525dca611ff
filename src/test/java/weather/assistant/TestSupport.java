package weather.assistant;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.WeatherServer;

import weather.assistant.bean.FutureWeatherBean;
import weather.assistant.service.ParserExcelService;
import weather.assistant.settings.DbHelper;
import weather.assistant.settings.PrefStore;
import weather.assistant.settings.PrefsHelper;
import weather.assistant.util.WeatherParser;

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

    /** Shanghai's forecast as the parser saves it, made the given time ago. */
    public static void cacheShanghai(long age) throws Exception {
        WeatherParser.parseFutureWeather("{\"c\":{\"c1\":\"101020100\","
                + "\"c3\":\"上海\"},\"f\":{\"f0\":\"202406011100\",\"f1\":[{\"fa\":\"1\",\"fb\":\"2\","
                + "\"fc\":\"27\",\"fd\":\"20\",\"fe\":\"3\",\"ff\":\"3\",\"fg\":\"1\",\"fh\":\"1\","
                + "\"fi\":\"04:51|18:55\"}]}}");
        List<FutureWeatherBean> rows = DbHelper.findAll(FutureWeatherBean.class);
        DbHelper.deleteAll(FutureWeatherBean.class);
        for (FutureWeatherBean row : rows) {
            row.setDbUpdateTime(row.getDbUpdateTime() - age);
            row.setId(0);
            DbHelper.save(row);
        }
    }

    /** Runs the city list import as the system runs the service that MainActivity starts. */
    public static void importCities() throws Exception {
        Robolectric.buildService(ParserExcelService.class).create();
        // The worker saves the flag before it broadcasts, so the test waits for the broadcast.
        waitFor(() -> List.copyOf(shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents()).stream()
                .anyMatch(sent -> "paser_excel_complete_broadcast".equals(sent.getAction())));
    }
}
