/*
 * Fetches the air quality for the saved query city and stores it. CityIdQuery resolves the saved
 * city id to its row. The city's Chinese name and the token from JniClient complete the request
 * URL. The asynchronous GET hands the response body to WeatherParser.parseAqi. A failed request is
 * only logged, so stored data stays as it was.
 */
package weather.assistant.util;

import android.text.TextUtils;

import com.example.mylib.JniClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import weather.assistant.bean.CityIdBean;
import weather.assistant.settings.AppPrefs;

/**
 * 自动更新服务使用的空气质量请求，按保存的城市id查询城市名
 */
public class AqiRequester {
    public static void updateAqi() {
        String url = "";
        String defaultId = AppPrefs.getQueryCityId();
        // An empty saved id skips the database lookup entirely.
        CityIdBean mBean = TextUtils.isEmpty(defaultId) ? null : CityIdQuery.findCityById(defaultId);
        if (mBean != null) {
            url = JniClient.aqiUrl() + mBean.getCity_cn() + "&token=" + JniClient.aqiKey();
        }
        new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String error) {
                LogUtils.i("updateAqi error：" + error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                WeatherParser.parseAqi(responseInfo.result);
            }
        });
    }
}
