/*
 * A started service that, on each start command, spawns a thread to refresh weather and AQI and
 * arms a one-shot alarm that broadcasts to AutoUpdateReceiver half an hour later. updateWeather
 * builds a signed forecast URL from the saved city ID, the current minute and values from
 * JniClient. It then sends a GET whose response goes to WeatherResponseCallback.
 */
package weather.assistant.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.example.mylib.JniClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import weather.assistant.receiver.AutoUpdateReceiver;
import weather.assistant.settings.AppPrefs;
import weather.assistant.util.RequestSigner;

public class AutoUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {

        // Network work runs off the main thread, and onStartCommand returns without waiting for
        // it.
        new Thread(new AutoUpdateRunnable(this)).start();

        // 新建一个闹钟任务，即定时任务
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 30 minutes from now. Elapsed realtime keeps counting while the device sleeps.
        long triggerAtTime = SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR;
        // 利用PendingIntent对AutoUpdateReceiver广播进行封装，当上面设定的定时时间到来，则启动这个广播
        Intent i = new Intent(this, AutoUpdateReceiver.class);
        // The same intent with request code 0 and flags 0 matches any earlier PendingIntent, so
        // each start replaces the pending alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);

        return super.onStartCommand(intent, flags, startId);
    }


    // 定时更新天气
    @SuppressLint("SimpleDateFormat")
    final void updateWeather() {

        String mWeatherType = "forecast_v";
        String mCityId = AppPrefs.getQueryCityId();
        Date mDateTime = new Date();
        SimpleDateFormat mSdf = new SimpleDateFormat("yyyyMMddHHmm");
        // Minute precision, twelve digits from year to minute; the same string goes into both the
        // signed text and the request URL, so they agree.
        String mDateString = mSdf.format(mDateTime);
        String mRequestDataUrl = null;

        // 创建请求字符串并取出密钥值
        try {
            final String WEATHER_REQUEST_URL = JniClient.weatherUrl();
            String mKeyString = JniClient.weatherKey();
            StringBuilder sBuilder = new StringBuilder();

            // 签名使用完整的appid
            sBuilder.append(WEATHER_REQUEST_URL).append(mCityId).append("&type=").append(mWeatherType)
                    .append("&date=").append(mDateString).append("&appid=")
                    .append("YOUR_APP_ID");
            String mSignedString = sBuilder.toString();
            // The signature covers the full-appid string, yet the URL sent carries the short appid
            // plus this key, so both builders must keep the same field order.
            String mUrlKey = RequestSigner.sign(mSignedString, mKeyString);
            // 请求地址使用缩短的appid并附带签名
            mRequestDataUrl = new StringBuilder().append(WEATHER_REQUEST_URL).append(mCityId).append("&type=")
                    .append(mWeatherType).append("&date=").append(mDateString).append("&appid=")
                    .append("YOUR_APP_ID_SHORT").append("&key=").append(mUrlKey).toString();

        }
        catch (Exception ignored) {
        }

        HttpUtils http = new HttpUtils();
        // HttpUtils delivers the result asynchronously to the callback, so updateWeather returns
        // before any response arrives.
        http.send(HttpRequest.HttpMethod.GET, mRequestDataUrl, new WeatherResponseCallback(this));

    }
}
