/*
 * Robolectric tests of the city data. They cover the import from the spreadsheet into
 * city_id_info, the switch from the import screen to MainFragment, and searching for and picking a
 * place in AddCityActivity. setUp clears preferences and turns the first-start flag off, so
 * MainActivity skips the guide.
 */
package weather.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import weather.assistant.activity.AddCityActivity;
import weather.assistant.bean.CityIdBean;
import weather.assistant.fragment.MainFragment;
import weather.assistant.service.ParserExcelService;
import weather.assistant.settings.AppPrefs;
import weather.assistant.settings.DbHelper;
import weather.assistant.util.CityXlsxImporter;

@RunWith(RobolectricTestRunner.class)
public class CityTest {

    @Before
    public void setUp() {
        TestSupport.clearPrefs();
        AppPrefs.setFirstStartFlag(false);
    }

    @Test
    public void importFillsCityTableThenMainScreenIsShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // The first service MainActivity started must be ParserExcelService, which the test then
        // creates itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ParserExcelService.class.getName(), started.getComponent().getClassName());

        // Only create() is called, with no start command, so the import is expected to begin when
        // the service is created.
        Robolectric.buildService(ParserExcelService.class, started).create();
        // Waits until MainFragment has replaced the import screen in the content frame.
        TestSupport.waitFor(() -> main.getFragmentManager()
                .findFragmentById(R.id.content_frame) instanceof MainFragment);

        assertTrue(AppPrefs.getParserFlag());
        List<CityIdBean> cities = DbHelper.findAll(CityIdBean.class);
        assertEquals(12, cities.size());
        Map<String, String> names = new HashMap<>();
        for (CityIdBean city : cities) {
            // Each row is keyed by area id and flattened to spelling, place, city and province, so
            // a district keeps its own name with its city beside it: 101280102 gives
            // panyu,番禺,广州,广东.
            names.put(city.getAreaId(), city.getCountry_spell() + "," + city.getCountry_cn() + ","
                    + city.getCity_cn() + "," + city.getProvince_cn());
        }
        assertEquals("haidian,海淀,北京,北京", names.get("101010200"));
        assertEquals("panyu,番禺,广州,广东", names.get("101280102"));
        assertEquals("wuhan,武汉,武汉,湖北", names.get("101200101"));
    }

    @Test
    public void importFinishingWhileMainScreenIsStoppedStillShowsIt() throws Exception {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // Once instance state is saved after stopping, an ordinary fragment commit would throw.
        // The import finishes in this state, and the main screen must still be there after the
        // restart.
        controller.pause().stop().saveInstanceState(new Bundle());
        TestSupport.importCities();
        TestSupport.waitFor(() -> true);
        controller.restart().start().resume();
        assertTrue(controller.get().getFragmentManager()
                .findFragmentById(R.id.content_frame) instanceof MainFragment);
    }

    @Test
    public void importFailsOnABrokenFileAndKeepsRowsPairedPastAnEmptyCell() throws Exception {
        File broken = File.createTempFile("broken", ".xlsx");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        // A file that is not a zip archive makes the import report failure.
        assertFalse(CityXlsxImporter.importFile(broken.getPath()));

        // The second row has no province name cell.
        File sheet = File.createTempFile("cities", ".xlsx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sheet))) {
            zip.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
            zip.write(("<sst><si><t>beijing</t></si><si><t>北京</t></si></sst>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
            // A cell marked t="s" holds an index into sharedStrings, 0 for beijing and 1 for 北京;
            // the area-id cell has no type and is read as its literal value.
            String full = "<c t=\"s\"><v>0</v></c><c t=\"s\"><v>1</v></c>";
            // Row one has seven cells: the id, then beijing/北京 three times for the spelling and
            // name of place, city and province. Row two stops after the province spelling, so its
            // province name must come out as an empty string and must not shift into another row.
            zip.write(("<worksheet><sheetData><row><c><v>101010100</v></c>" + full + full + full
                    + "</row><row><c><v>101010200</v></c>" + full + full
                    + "<c t=\"s\"><v>0</v></c></row></sheetData></worksheet>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(CityXlsxImporter.importFile(sheet.getPath()));
        List<CityIdBean> cities = DbHelper.findAll(CityIdBean.class);
        assertEquals(2, cities.size());
        // The rows are read in file order, with the full row first.
        assertEquals("北京", cities.get(0).getProvince_cn());
        assertEquals("101010200", cities.get(1).getAreaId());
        assertEquals("", cities.get(1).getProvince_cn());
    }

    @Test
    public void typingListsMatchingPlacesAndClearingEmptiesTheList() throws Exception {
        TestSupport.importCities();
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.search_city);
        ListView list = (ListView) activity.findViewById(R.id.select_lv);

        // 广 lists two places, labelled place then city: 广州 itself and the district 番禺 under 广州.
        search.setText("广");
        assertEquals(List.of("广州 - 广州", "番禺 - 广州"), labels(list));

        // A search containing an apostrophe yields an empty list.
        search.setText("O'x");
        assertEquals(0, list.getAdapter().getCount());

        search.setText("淀");
        assertEquals(1, list.getAdapter().getCount());
        // Clearing the text empties the list again instead of listing every place.
        search.setText("");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void pickingPlaceSavesItsIdAndClosesOnlySavingWithNetwork() throws Exception {
        TestSupport.importCities();
        // With a network available, picking 番禺 saves its area id as the query city.
        assertEquals("101280102", pick("番禺"));

        TestSupport.clearPrefs();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Without an active network the pick still closes the screen and sends the broadcast, but
        // the saved id stays empty.
        assertEquals("", pick("番禺"));
    }

    /** Picks the first place found for the text; returns the query id saved. */
    private String pick(String text) {
        // Clearing earlier broadcasts makes sent.get(0) the one caused by this pick.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_city)).setText(text);
        ListView list = (ListView) activity.findViewById(R.id.select_lv);
        // Clicks the first row of whatever the search listed.
        list.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("query_city_broadcast", sent.get(0).getAction());
        return AppPrefs.getQueryCityId();
    }

    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row's view from the adapter and reads its label text, so the test checks
            // what a user would see.
            TextView item = (TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.select_city_item);
            labels.add(item.getText().toString());
        }
        return labels;
    }
}
