/*
 * Shows a two-page ViewPager guide: an ordinary page followed by the last-page layout, both
 * inflated here and passed with this activity to GuidePagerAdapter. The order matters, since the
 * last-page layout has to come second.
 */
package weather.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import weather.assistant.adapter.GuidePagerAdapter;

/**
 * 向导页面，最后一页的“开始使用”按钮进入主界面
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        ArrayList<View> pages = new ArrayList<View>();
        pages.add(getLayoutInflater().inflate(R.layout.guide_page, null));
        pages.add(getLayoutInflater().inflate(R.layout.guide_last_page, null));
        ViewPager pager = findViewById(R.id.guide_pager);
        pager.setAdapter(new GuidePagerAdapter(pages, this));
    }
}
