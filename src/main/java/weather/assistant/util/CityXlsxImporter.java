/*
 * Imports city records from a spreadsheet in the xlsx (Office Open XML) zip format and saves each
 * row as a CityIdBean through DbHelper. A first pass reads xl/sharedStrings.xml into a list
 * indexed by position. A second pass walks the first worksheet cell by cell: cells carrying a type
 * attribute go to six name lists in row order, and untyped values go to the area-id list. Each row
 * end pads all seven lists to equal length, so after the archive closes the i-th entries can be
 * joined into one bean. The shared-string pass must come first, because worksheet cells hold only
 * indexes into it.
 */
package weather.assistant.util;

import android.util.Xml;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import weather.assistant.bean.CityIdBean;
import weather.assistant.settings.DbHelper;

/**
 * Holds only the static import method, so no state is kept between calls.
 */
public class CityXlsxImporter {

    /**
     * @param known xlsx文件的存储路径
     * @return boolean 为true时表示数据导入成功
     */

    public static boolean importFile(String path) {

        // Collects every cell text for logging. It also serves as the outcome flag: each catch
        // below sets it to null, and that is the only way the method returns false.
        String str = "";
        List<String> strings = new ArrayList<String>();
        List<String> areaids = new ArrayList<String>();
        List<String> country_spells = new ArrayList<String>();
        List<String> country_cns = new ArrayList<String>();
        List<String> city_spells = new ArrayList<String>();
        List<String> city_cns = new ArrayList<String>();
        List<String> province_spells = new ArrayList<String>();
        List<String> province_cns = new ArrayList<String>();
        // Fixed view over all seven column lists, areaids included, so the row-end step can pad
        // them together. The view holds the same list objects, so padding through it changes the
        // lists that are read when saving.
        List<List<String>> columns = Arrays.asList(areaids, country_spells, country_cns,
                city_spells, city_cns, province_spells, province_cns);

        // Closing the archive also closes both entry streams.
        try (ZipFile f = new ZipFile(new File(path))) {
            // Each <si> is one entry, its <t> texts joined in document order and its phonetic
            // (<rPh>) text left out, so a list position equals the shared-string index that
            // worksheet cells refer to.
            ZipEntry zipEntry = f.getEntry("xl/sharedStrings.xml");
            InputStream stream = f.getInputStream(zipEntry);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "utf-8");
            int eventType = parser.getEventType();
            boolean phonetic = false;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("si")) {
                            strings.add("");
                        } else if (parser.getName().equalsIgnoreCase("rPh")) {
                            phonetic = true;
                        } else if (parser.getName().equalsIgnoreCase("t") && !phonetic) {
                            int last = strings.size() - 1;
                            // nextText reads up to the matching </t>, so a rich-text entry with
                            // runs "New " and "York" ends up as "New York" in one slot.
                            strings.set(last, strings.get(last) + parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase("rPh")) {
                            phonetic = false;
                        }
                        break;
                }
                // Because nextText above already consumed the closing </t>, the END_TAG case never
                // sees it; it only has to watch for </rPh>.
                eventType = parser.next();
            }


            // Only the first worksheet is read, and its typed cells are resolved against the
            // shared-string list built above.
            ZipEntry sheetEntry = f.getEntry("xl/worksheets/sheet1.xml");
            InputStream inputStream = f.getInputStream(sheetEntry);
            XmlPullParser workParser = Xml.newPullParser();
            workParser.setInput(inputStream, "utf-8");
            int eventCode = workParser.getEventType();
            // index of the next shared-string column within the current row
            int sindex = 0;
            String lastValue = null;
            // whether the current cell refers to the shared strings table
            boolean sharedString = false;

            while (eventCode != XmlPullParser.END_DOCUMENT) {

                switch (eventCode) {
                    case XmlPullParser.START_TAG: {
                        String nodeName = workParser.getName();
                        if (!nodeName.equalsIgnoreCase("row")) {
                            if (nodeName.equalsIgnoreCase("c")) {
                                // Any t attribute counts as a shared-string reference here,
                                // whatever its value. A cell without one is read as a plain value
                                // and goes to areaids.
                                String s = workParser.getAttributeValue(null, "t");

                                if (s != null) {
                                    sharedString = true;
                                } else {
                                    sharedString = false;
                                }

                            } else if (nodeName.equalsIgnoreCase("v")) {
                                // nextText leaves the parser on </v>, so the END_TAG case below
                                // only handles </row> and other closing tags.
                                String val = workParser.nextText();
                                lastValue = val;
                                if (val != null) {
                                    if (sharedString) {

                                        // sindex picks the target list by the order of typed cells
                                        // within the row, not by their column letter. Example: an
                                        // untyped A=101010100 followed by typed B to G holding
                                        // indexes 0 to 5 gives areaids "101010100", and strings 0
                                        // to 5 go into country_spells through province_cns. A
                                        // seventh typed cell matches no case and is only logged. A
                                        // non-numeric value throws NumberFormatException, which
                                        // none of the catches here handles.
                                        switch (sindex) {
                                            case 0:
                                                country_spells.add(strings.get((Integer.parseInt(val))));
                                                sindex++;
                                                break;
                                            case 1:
                                                country_cns.add(strings.get((Integer.parseInt(val))));
                                                sindex++;
                                                break;
                                            case 2:
                                                city_spells.add(strings.get((Integer.parseInt(val))));
                                                sindex++;
                                                break;
                                            case 3:
                                                city_cns.add(strings.get((Integer.parseInt(val))));
                                                sindex++;
                                                break;
                                            case 4:
                                                province_spells.add(strings.get((Integer.parseInt(val))));
                                                sindex++;
                                                break;
                                            case 5:
                                                province_cns.add(strings.get((Integer.parseInt(val))));
                                                sindex++;
                                                break;

                                        }

                                        str = str + strings.get((Integer.parseInt(val))) + "  ";
                                        LogUtils.i(strings.get(Integer.parseInt(val)));
                                    } else {
                                        str = str + val + "  ";
                                        // Every untyped value is added. A row with two plain cells
                                        // therefore gives areaids two entries, and the row-end
                                        // padding fills the name lists with "" for the extra one.
                                        areaids.add(val);
                                    }
                                }

                            }
                        }
                        break;
                    }


                    case XmlPullParser.END_TAG: {
                        // Resetting sindex at each row end makes the next row start again at
                        // country_spells. This happens only once some <v> value has been seen.
                        // A row with an empty cell leaves some lists short; "" fills them up to
                        // the longest, so every list stays paired with areaids by position.
                        if (workParser.getName().equalsIgnoreCase("row")) {
                            if (lastValue != null) {
                                str = str + "\n";
                                sindex = 0;
                                int rows = 0;
                                for (List<String> column : columns) {
                                    rows = Math.max(rows, column.size());
                                }
                                for (List<String> column : columns) {
                                    while (column.size() < rows) {
                                        column.add("");
                                    }
                                }
                            }
                        }
                        break;
                    }

                }
                eventCode = workParser.next();
            }

        } catch (ZipException e) {
            // The three catches only mark failure. Lists already filled are then dropped, because
            // a null str makes the method return before anything is saved.
            e.printStackTrace();
            str = null;
        } catch (IOException e) {
            e.printStackTrace();
            str = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            str = null;
        }

        if (str == null) {
            LogUtils.i("解析文件出现问题");
            return false;
        } else {

            // Rows are paired by position: the i-th area id goes with the i-th entry of each name
            // list. The row ends above keep every list as long as areaids.
            if (areaids.size() > 0) {
                // Runs once per area id. After padding, each name list has at least this many
                // entries, so get(i) stays in range.
                for (int i = 0; i < areaids.size(); i++) {
                    CityIdBean bean = new CityIdBean();
                    bean.setAreaId(areaids.get(i));
                    bean.setCountry_spell(country_spells.get(i));
                    bean.setCountry_cn(country_cns.get(i));
                    bean.setCity_spell(city_spells.get(i));
                    bean.setCity_cn(city_cns.get(i));
                    bean.setProvince_spell(province_spells.get(i));
                    bean.setProvince_cn(province_cns.get(i));

                    try {
                        // A failed save is printed and skipped, so the loop continues with the
                        // next row and the method still returns true.
                        DbHelper.save(bean);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }

            // True means the archive was parsed without a caught exception. It says nothing about
            // how many rows were saved, and a sheet with no rows also returns true.
            return true;
        }
    }
}
