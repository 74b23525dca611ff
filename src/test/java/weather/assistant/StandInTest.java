/*
 * Tests DbHelper's save, findAll and deleteAll, the title button that opens the add-city screen,
 * and the failure toast shown when a weather request gets no answer. The last test imports the
 * city list and caches an old forecast, but starts no WeatherServer, so the request has nothing to
 * reach.
 */
package weather.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import weather.assistant.activity.AddCityActivity;
import weather.assistant.bean.CityIdBean;
import weather.assistant.settings.AppPrefs;
import weather.assistant.settings.DbHelper;

/** The xUtils stand-in as the app's own code uses it. */
@RunWith(RobolectricTestRunner.class)
public class StandInTest {

    @Before
    public void setUp() {
        TestSupport.clearPrefs();
        AppPrefs.setFirstStartFlag(false);
    }

    @Test
    public void dbHelperKeepsEveryUnnumberedRowAndFindsNoneBeforeFirstSave() throws Exception {
        // findAll returns null rather than an empty list when nothing is saved, and again after
        // deleteAll.
        assertNull(DbHelper.findAll(CityIdBean.class));
        for (int i = 0; i < 3; i++) {
            CityIdBean bean = new CityIdBean();
            bean.setAreaId("10101010" + i);
            bean.setCity_cn("北京");
            // The beans are saved without an id, and each save must still add a new row with its
            // own id.
            DbHelper.save(bean);
        }
        List<CityIdBean> rows = DbHelper.findAll(CityIdBean.class);
        assertEquals(3, rows.size());
        // Rows come back in save order: index 2 is the last bean saved, the one with suffix 2.
        assertEquals("101010102", rows.get(2).getAreaId());
        assertNotEquals(rows.get(0).getId(), rows.get(1).getId());

        DbHelper.deleteAll(CityIdBean.class);
        assertNull(DbHelper.findAll(CityIdBean.class));
    }

    @Test
    public void injectedTitleButtonOpensAddCity() {
        AppPrefs.setParserFlag(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the right title button must start AddCityActivity.
        main.findViewById(R.id.base_right_btn).performClick();
        assertEquals(AddCityActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerReachesTheFailureToast() throws Exception {
        TestSupport.importCities();
        // 31 * 60 * 1000 ms is 31 minutes. This age makes the cached rows old enough that a
        // request goes out, as staleCacheIsRequestedAgain in WeatherTest shows.
        TestSupport.cacheShanghai(31 * 60 * 1000L);
        // The query id differs from the cached row's id, 101020100.
        AppPrefs.setQueryCityId("101010100");
        Robolectric.buildActivity(MainActivity.class).setup();
        // No server was started, so the request fails and the failure toast appears; waitFor idles
        // the looper while the background thread works.
        TestSupport.waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
