/*
 * Receives the forecast request's outcome: failures are only logged, and a successful body is
 * parsed unless it equals the literal error marker.
 */
package weather.assistant.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import weather.assistant.util.WeatherParser;

class WeatherResponseCallback extends RequestCallBack<String>
{
	// 自动更新服务引用
    private final AutoUpdateService service;

    WeatherResponseCallback(AutoUpdateService service)
    {
        this.service = service;
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        LogUtils.i("updateWeather error：" + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        String resultString = responseInfo.result;
        // Only the exact text "data error" counts as a failure; any other body, including an empty
        // one, is logged and handed to the parser.
        if (!"data error".equals(resultString))
        {
            LogUtils.i(resultString);
            WeatherParser.parseFutureWeather(resultString);
        }
        else
        {
            LogUtils.v("获取数据失败");
        }
    }
}
