/*
 * Copies the bundled city-ID spreadsheet into app storage and imports it. On success it records
 * the parser flag, broadcasts completion and stops the owning service.
 */
package weather.assistant.service;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import weather.assistant.settings.AppPrefs;
import weather.assistant.util.AssetCopier;
import weather.assistant.util.CityXlsxImporter;

class ExcelParseRunnable implements Runnable 
{
	// 解析Excel服务引用
	private final ParserExcelService service;

    ExcelParseRunnable(ParserExcelService service)
    {
        this.service = service;
    }

	@Override
	public void run() 
	{
		try
		{
			// 将资源文件复制到本地目录
			boolean isCopiedSuccess = AssetCopier.copyAsset(service, "areaid_v.xlsx", "/data/data/weather.assistant/areaid_v.xlsx");

            // Import is attempted only after a successful copy; a failed copy ends the run without
            // a log and leaves the service running.
            if (isCopiedSuccess)
            {
                boolean completeFlag = CityXlsxImporter.importFile("/data/data/weather.assistant/areaid_v.xlsx");

                if (completeFlag)
                {
                    // 解析完成，修改标志
                    AppPrefs.setParserFlag(true);
                    // 发送解析完成广播
                    service.sendBroadcast(new Intent("paser_excel_complete_broadcast"));
                    service.stopSelf();
                    LogUtils.i("解析完成，关闭解析服务");
                }
                else
                {
                    LogUtils.i("解析发生错误");
                }
            }

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
