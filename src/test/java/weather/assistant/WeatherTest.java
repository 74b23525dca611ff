/*
 * Tests the weather flow end to end against the local WeatherServer. Each test clears preferences,
 * imports the city list, and starts the server in setUp, and the server is stopped in tearDown.
 * The tests drive MainActivity, FutureWeatherAdapter and AutoUpdateService through these cases:
 * locating the device, showing a cached or fresh forecast, pull-to-refresh, surviving
 * configuration change and recreation, error toasts, and the alarm that restarts the update
 * service. Network work runs on background threads, so most checks go through TestSupport.waitFor,
 * which idles the main looper until a condition holds or 10 seconds pass.
 */
package weather.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import replacement.WeatherServer;
import weather.assistant.adapter.FutureWeatherAdapter;
import weather.assistant.bean.AQIBean;
import weather.assistant.bean.FutureWeatherBean;
import weather.assistant.receiver.AutoUpdateReceiver;
import weather.assistant.service.AutoUpdateService;
import weather.assistant.settings.AppPrefs;
import weather.assistant.settings.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started fresh for each test and stopped after it, so the fixed port is free for the next
     * test.
     */
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.clearPrefs();
        AppPrefs.setFirstStartFlag(false);
        // The import must finish before a request can use the city list; it waits for the
        // completion broadcast.
        TestSupport.importCities();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartLocatesDeviceAndShowsForecastAndAirQuality() throws Exception {
        // Gives the device a last known position whose geocoded locality is 北京市.
        locateIn("北京市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the air-quality view and the title, since the forecast and the
        // air-quality data arrive separately.
        TestSupport.waitFor(() -> main.findViewById(R.id.pmView).getVisibility() == View.VISIBLE
                && text(main, R.id.base_title_name).length() > 0);

        assertEquals("北京", text(main, R.id.base_title_name));
        assertEquals("晴", text(main, R.id.show_weather));
        // The temperature reads high ~ low for the day.
        assertEquals("31℃~18℃", text(main, R.id.show_temperature));
        assertEquals(3, ((ListView) main.findViewById(R.id.weather_lv)).getAdapter().getCount());
        assertEquals("75 良", text(main, R.id.pmView));
        ListView pollutants = (ListView) main.findViewById(R.id.primary_pollutants_lv);
        // Builds row 0 through the adapter instead of reading a laid-out child of the list.
        View row = pollutants.getAdapter().getView(0, null, pollutants);
        assertEquals("54", ((TextView) row.findViewById(R.id.pp_pm2_5)).getText().toString());
        // A successful update starts AutoUpdateService.
        assertEquals(AutoUpdateService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningThePhoneOrRebuildingTheScreenKeepsTheWeatherShown() throws Exception {
        locateIn("北京市");
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> "北京".equals(text(controller.get(), R.id.base_title_name)));
        // A copy of the current configuration with only the orientation changed to landscape.
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        // Read without waiting: the title must already be there after the change.
        assertEquals("北京", text(controller.get(), R.id.base_title_name));

        // As after the process was stopped: the system rebuilds the fragments without arguments.
        controller.recreate();
        // Recreation rebuilds the screen, so the title may come back only after background work,
        // hence the wait.
        TestSupport.waitFor(() -> "北京".equals(text(controller.get(), R.id.base_title_name)));
    }

    @Test
    public void forecastRowWithoutIconShowsItsOwnTemperatures() throws Exception {
        ListView list = new ListView(app);
        FutureWeatherAdapter adapter =
                new FutureWeatherAdapter(app, List.of(forecast("0", "31"), forecast("53", "25")));
        View row = adapter.getView(0, null, list);
        // Row 0's view is passed back as the convert view for row 1. The checks show that the
        // recycled view takes row 1's temperature, 25, and drops row 0's icon.
        adapter.getView(1, row, list);
        assertEquals("25", ((TextView) row.findViewById(R.id.weather_temperature_high))
                .getText().toString());
        assertNull(((ImageView) row.findViewById(R.id.weather_image_item)).getDrawable());
    }

    @Test
    public void freshCacheIsShownAsIsAndPullingRequestsAgain() throws Exception {
        // Age 0 makes the cache fresh, so no request is expected.
        TestSupport.cacheShanghai(0);
        AppPrefs.setQueryCityId("101010100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(300);
        // The sleep gives any background work time to run, and waitFor with a true condition then
        // idles the main looper once to deliver its results.
        TestSupport.waitFor(() -> true);
        assertEquals("上海", text(main, R.id.base_title_name));
        // No toast at all means no update ran, neither a successful one nor a failed one.
        assertNull(ShadowToast.getTextOfLatestToast());

        PullToRefreshScrollView scroll =
                (PullToRefreshScrollView) main.findViewById(R.id.pull_refresh_scrollView);
        // Every event shares one timestamp; only the positions matter to the pull gesture.
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Sixty moves from y = 110 to 700 in steps of 10 drag the view 600 pixels downward, a pull
        // far enough to trigger a refresh.
        for (int y = 110; y <= 700; y += 10) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        // The server's answer replaces the cached Shanghai forecast, so the title changes.
        TestSupport.waitFor(() -> "北京".equals(text(main, R.id.base_title_name)));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staleCacheIsRequestedAgain() throws Exception {
        TestSupport.cacheShanghai(31 * 60 * 1000L);
        AppPrefs.setQueryCityId("101010100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 31-minute-old cache is not kept; the title switches once the server answers.
        TestSupport.waitFor(() -> "北京".equals(text(main, R.id.base_title_name)));
    }

    @Test
    public void badSignatureAndMissingNetworkShowTheirToasts() throws Exception {
        locateIn("北京市");
        // Sets a key the server does not accept, matching the bad signature in the test name, so
        // the request ends in the failure toast.
        System.setProperty("weather.key", "another-key");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Cleared in finally so that a failed wait cannot leave the key set for later tests in
            // the same JVM.
            System.clearProperty("weather.key");
        }

        // With no active network, the app shows its no-network toast instead of making a request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void autoUpdateReplacesRowsAndSetsAlarmThatStartsItAgain() throws Exception {
        TestSupport.cacheShanghai(0);
        AppPrefs.setQueryCityId("101010100");
        // create and then startCommand with flags 0 and start id 1, as the system would start the
        // service.
        Robolectric.buildService(AutoUpdateService.class).create().startCommand(0, 1);
        // Waits until the first forecast row is 北京 and air-quality rows exist, since the two are
        // saved separately.
        TestSupport.waitFor(() -> "北京".equals(DbHelper.findAll(FutureWeatherBean.class).get(0)
                .getCityName()) && DbHelper.findAll(AQIBean.class) != null);
        // Exactly three rows remain, so the cached Shanghai row was replaced, not kept beside the
        // new ones.
        assertEquals(3, DbHelper.findAll(FutureWeatherBean.class).size());
        assertEquals(75, DbHelper.findAll(AQIBean.class).get(0).getAqi());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The saved intent behind the next scheduled alarm's PendingIntent is what will fire when
        // the alarm goes off.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AutoUpdateReceiver.class.getName(), fired.getComponent().getClassName());
        // Calling the receiver with that intent must start the service again, closing the update
        // loop.
        new AutoUpdateReceiver().onReceive(app, fired);
        assertEquals(AutoUpdateService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Sets only the day weather code and the high temperature, the two fields the adapter test
     * checks.
     */
    private static FutureWeatherBean forecast(String weather, String high) {
        FutureWeatherBean bean = new FutureWeatherBean();
        bean.setDayWeather(weather);
        bean.setDayTemperature(high);
        return bean;
    }

    /** A device fix whose address is in the given city. */
    private void locateIn(String city) {
        // The coordinates only need to exist: the geocoder shadow ignores them and answers with
        // the list set below.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        // The locality is the field the location client reports as the city.
        address.setLocality(city);
        address.setAddressLine(0, city + "东城区");
        ShadowCityGeocoder.addresses = List.of(address);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
