/*
 * Keeps the process-wide Application in a static field at start-up and sets up preferences and the
 * database, so helpers such as CityIdQuery can reach a Context through getContext.
 */
package weather.assistant;

import android.app.Application;
import android.content.Context;

import weather.assistant.settings.DbHelper;
import weather.assistant.settings.PrefsHelper;

/**
 * 应用入口：初始化配置文件和数据库
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the two init calls, so code they run can already use getContext; until this
        // line runs, getInstance returns null.
        instance = this;
        PrefsHelper.initAll(this);
        DbHelper.init(this);
    }
}
