/*
 * Looks up places in the imported city_id_info table, from a name to an id and from an id to a
 * full CityIdBean. Each call opens a fresh CityQuery on the application context.
 */
package weather.assistant.util;

import java.util.List;
import java.util.Map;

import weather.assistant.MyApplication;
import weather.assistant.bean.CityIdBean;
import weather.assistant.citydb.CityQuery;

/**
 * 城市名称与城市id的相互查询
 */
public class CityIdQuery {

    /**
     * 城市自身那一行（country_cn 与 city_cn 相同）的id，找不到时为null
     */
    public static String getAreaIdByCity(String city) {
        List<Map<String, String>> rows = new CityQuery(MyApplication.getContext()).queryCities(
                "select areaId from city_id_info where country_cn = ? and city_cn = ?", city, city);
        return rows.isEmpty() ? null : rows.get(0).get("areaId");
    }

    public static CityIdBean findCityById(String areaId) {
        List<Map<String, String>> rows = new CityQuery(MyApplication.getContext()).queryCities(
                "select * from city_id_info where areaId = ?", areaId);
        // An unknown id returns null rather than an empty bean.
        if (rows.isEmpty()) {
            return null;
        }
        Map<String, String> row = rows.get(0);
        CityIdBean bean = new CityIdBean();
        bean.setAreaId(row.get("areaId"));
        bean.setCountry_spell(row.get("country_spell"));
        bean.setCountry_cn(row.get("country_cn"));
        bean.setCity_spell(row.get("city_spell"));
        bean.setCity_cn(row.get("city_cn"));
        bean.setProvince_spell(row.get("province_spell"));
        bean.setProvince_cn(row.get("province_cn"));
        return bean;
    }
}
