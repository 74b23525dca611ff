/*
 * Starts AutoUpdateService whenever this receiver gets a broadcast; it ignores the intent's
 * contents, so any broadcast routed here triggers an update.
 */
package weather.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import weather.assistant.service.AutoUpdateService;

/**
 * 定时任务到达时再次启动自动更新服务
 */
public class AutoUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, AutoUpdateService.class));
    }
}
