/*
 * Turns the forecast and air-quality responses into database rows that replace what was stored.
 * Both parsers read every field before touching the database, so a JSONException from any missing
 * key leaves the old rows in place. parseFutureWeather writes one FutureWeatherBean per forecast
 * day, and parseAqi writes a single AQIBean taken from the first array element.
 */
package weather.assistant.util;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import weather.assistant.bean.AQIBean;
import weather.assistant.bean.FutureWeatherBean;
import weather.assistant.settings.DbHelper;

/**
 * 解析天气预报和空气质量数据并保存到数据库；数据有误时保留原有数据
 */
public class WeatherParser {

    /**
     * c1 城市id，c3 城市名，f0 发布时间；f1 每天的 fa/fb 天气代码、fc/fd 温度、fe/ff 风向、
     * fg/fh 风力、fi 日出日落时间（白天、夜间）
     */
    public static void parseFutureWeather(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject city = json.getJSONObject("c");
            JSONObject forecast = json.getJSONObject("f");
            JSONArray days = forecast.getJSONArray("f1");
            // One timestamp is taken before the loop, so every day's row records the same update
            // time.
            long now = new Date().getTime();
            List<FutureWeatherBean> beans = new ArrayList<FutureWeatherBean>();
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                FutureWeatherBean bean = new FutureWeatherBean();
                // City id, city name and release time come from the outer objects and are repeated
                // on each day's bean.
                bean.setCityId(city.getString("c1"));
                bean.setCityName(city.getString("c3"));
                bean.setReleaseTime(forecast.getString("f0"));
                bean.setDayWeather(day.getString("fa"));
                bean.setNightWeather(day.getString("fb"));
                bean.setDayTemperature(day.getString("fc"));
                bean.setNightTemperature(day.getString("fd"));
                bean.setDayDirection(day.getString("fe"));
                bean.setNightDirection(day.getString("ff"));
                bean.setDayStrength(day.getString("fg"));
                bean.setNightStrength(day.getString("fh"));
                bean.setSunTime(day.getString("fi"));
                bean.setDbUpdateTime(now);
                beans.add(bean);
            }
            // Old rows are deleted only after the whole array has parsed; an empty f1 array still
            // clears the table and saves nothing.
            DbHelper.deleteAll(FutureWeatherBean.class);
            for (FutureWeatherBean bean : beans) {
                DbHelper.save(bean);
            }
        } catch (JSONException e) {
            LogUtils.i("天气数据解析错误：" + e.getMessage());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数组中的第一条为该城市的空气质量记录
     */
    public static void parseAqi(String result) {
        try {
            // An empty array makes getJSONObject(0) throw JSONException, so the stored record is
            // kept.
            JSONObject record = new JSONArray(result).getJSONObject(0);
            AQIBean bean = new AQIBean();
            // getInt also accepts a numeric string such as "75". A missing or non-numeric aqi
            // throws and nothing is saved, while optString turns any other missing key into an
            // empty string.
            bean.setAqi(record.getInt("aqi"));
            bean.setQuality(record.optString("quality"));
            bean.setPrimary_pollutant(record.optString("primary_pollutant"));
            bean.setPm10(record.optString("pm10"));
            bean.setPm2_5(record.optString("pm2_5"));
            bean.setCo(record.optString("co"));
            bean.setNo2(record.optString("no2"));
            bean.setSo2(record.optString("so2"));
            bean.setO3(record.optString("o3"));
            DbHelper.deleteAll(AQIBean.class);
            DbHelper.save(bean);
        } catch (JSONException e) {
            LogUtils.i("空气质量数据解析错误：" + e.getMessage());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
