/*
 * Runs one background refresh: when a network is reachable it loads the native library, then
 * refreshes weather through the service and AQI through AqiRequester; otherwise it only logs.
 */
package weather.assistant.service;

import com.lidroid.xutils.util.LogUtils;

import weather.assistant.MyApplication;
import weather.assistant.util.AqiRequester;
import weather.assistant.util.NetworkChecker;

class AutoUpdateRunnable implements Runnable {

    // 自动更新服务引用
    private final AutoUpdateService service;

    AutoUpdateRunnable(AutoUpdateService service) {
        this.service = service;
    }

    public void run() {

        // Checked on each run, so an offline tick skips both requests and does not retry.
        if (NetworkChecker.isNetworkAvailable(MyApplication.getContext())) {

            // 加载生成私钥C++库文件
            System.loadLibrary("PrivateKey");

            // 更新天气
            service.updateWeather();
            // 更新AQI
            AqiRequester.updateAqi();
        }
        else {
            LogUtils.i("--AutoUpdateService--" + "，没有网络");
        }
    }
}
