/*
 * Started service whose only job is the spreadsheet import: onCreate launches ExcelParseRunnable
 * on a new thread, and that worker stops the service once the import succeeds.
 */
package weather.assistant.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.util.LogUtils;

public class ParserExcelService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i("---ParserExcelService onBind---");
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        LogUtils.i("---ParserExcelService onCreate---");
        // Parsing starts from onCreate, so further start requests to an instance that is already
        // running do not launch a second import.
        parseExcelInBackground();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogUtils.i("---ParserExcelService onDestroy---");
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        LogUtils.i("---ParserExcelService onUnbind---");
        return super.onUnbind(intent);
    }

    // 解析Excel文件
    private void parseExcelInBackground()
    {
        new Thread(new ExcelParseRunnable(this)).start();
    }
}
