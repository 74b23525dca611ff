/*
 * Pages through the first-run guide screens held in a list of views. The last page's start button
 * records that first start is done, opens MainActivity and finishes the guide, so the Context
 * passed in must be that Activity.
 */
package weather.assistant.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import weather.assistant.MainActivity;
import weather.assistant.R;
import weather.assistant.settings.AppPrefs;

public class GuidePagerAdapter extends PagerAdapter {
	
	private ArrayList<View> pages;
	private Context context;
	
	public GuidePagerAdapter(ArrayList<View> pages, Context context) {
		this.context = context; 
		this.pages = pages;
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}
	
	/**
	 * The page view itself is returned as the key object, which is why isViewFromObject can
	 * compare by identity. The start button is looked up from the pager, so it is found once the
	 * last page has been added.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		
		((ViewPager) container).addView(pages.get(position));	
		// 如果是最后一页，监听“开始使用”按钮的点击事件
		if (position == pages.size() - 1)
			container.findViewById(R.id.start_btn).
				setOnClickListener(new StartClickListener());
		
		// Returning the same view that was added lets destroyItem remove it by position later.
		return pages.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		
		((ViewPager) container).removeView(pages.get(position));	
	}
	
	/**
	 * Reference equality works because the key object is the page view.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	// “开始使用”按钮监听器
	class StartClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// 第一次启动flag置为false
			AppPrefs.setFirstStartFlag(false);
			// 启动主界面，结束当前向导页面
			Intent intent = new Intent(context, MainActivity.class);
			// The cast needs the Context from the constructor to be an Activity; any other Context
			// throws ClassCastException here.
			context.startActivity(intent);
			((Activity)context).finish();
		}
	}
}
