/*
 * Decides what the app opens with, based on two saved flags. On a first start it hands off to
 * GuideActivity and closes itself. Otherwise it shows the side menu plus either the weather screen
 * or the import screen. While importing it registers ParserCompleteReceiver and starts
 * ParserExcelService. When the completion broadcast arrives, the receiver swaps the content to
 * MainFragment, and onDestroy unregisters it.
 */
package weather.assistant;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import weather.assistant.fragment.MainFragment;
import weather.assistant.fragment.MenuLeftFragment;
import weather.assistant.fragment.PaserDataFragment;
import weather.assistant.service.ParserExcelService;
import weather.assistant.settings.AppPrefs;

/**
 * 主界面：第一次启动进入向导页面；城市数据未导入时显示导入页面，导入完成后显示天气页面
 */
public class MainActivity extends Activity {

    // 侧边菜单
    private View mMenu;
    // 解析完成广播接收器，只在导入时注册
    private BroadcastReceiver mParserReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPrefs.isFirstStartFlag()) {
            startActivity(new Intent(this, GuideActivity.class));
            // finish followed by return skips the rest of onCreate, so this instance sets up no
            // layout, no menu and no receiver.
            finish();
            return;
        }
        setContentView(R.layout.main_activity);
        mMenu = findViewById(R.id.menu_frame);
        getFragmentManager().beginTransaction()
                .replace(R.id.menu_frame, new MenuLeftFragment()).commit();
        if (AppPrefs.getParserFlag()) {
            showContent(new MainFragment(this));
        } else {
            showContent(new PaserDataFragment(this));
            mParserReceiver = new ParserCompleteReceiver();
            // Only a broadcast with exactly this action moves this activity from the import screen
            // on to MainFragment.
            registerReceiver(mParserReceiver, new IntentFilter("paser_excel_complete_broadcast"));
            startService(new Intent(this, ParserExcelService.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mParserReceiver != null) {
            // mParserReceiver is set only on the import branch; on every other path nothing was
            // registered, so nothing is unregistered.
            unregisterReceiver(mParserReceiver);
        }
    }

    // 导入可能在离开应用、状态已保存后才完成
    private void showContent(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 显示或隐藏侧边菜单
     */
    public void toggleMenu() {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    class ParserCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showContent(new MainFragment(MainActivity.this));
        }
    }
}
