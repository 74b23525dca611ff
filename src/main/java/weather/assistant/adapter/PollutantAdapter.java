/*
 * Binds six pollutant readings (PM10, PM2.5, CO, NO2, SO2, O3) into rows of the primary-pollutants
 * layout, reading every value from the first AQIBean in the list.
 */
package weather.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import weather.assistant.R;
import weather.assistant.bean.AQIBean;
import weather.assistant.util.ViewFinder;

public class PollutantAdapter extends BaseAdapter {
	
	private Context context;
	private List<AQIBean> aqiList;
	
	public PollutantAdapter(Context context, List<AQIBean> aqiList) {
		this.context = context;
		this.aqiList = aqiList;
	}

	/**
	 * The row count follows the list size, while every row's content comes from element 0.
	 */
	@Override
	public int getCount() {
		return aqiList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.primary_pollutants_adapter, parent, false);
		}
		TextView aqiPm10 = (TextView) ViewFinder.findView(convertView, R.id.pp_pm10);
		TextView aqiPm2_5 = (TextView) ViewFinder.findView(convertView, R.id.pp_pm2_5);
		TextView aqiCo = (TextView) ViewFinder.findView(convertView, R.id.pp_co);
		TextView aqiNo2 = (TextView) ViewFinder.findView(convertView, R.id.pp_no2);
		TextView aqiSo2 = (TextView) ViewFinder.findView(convertView, R.id.pp_so2);
		TextView aqiO3 = (TextView) ViewFinder.findView(convertView, R.id.pp_o3);
		
		// Only reached when the list is non-empty, since the count is then greater than zero.
		AQIBean aqiBean = aqiList.get(0);
		// Each value has "" appended so setText receives text rather than a number.
		aqiPm10.setText(aqiBean.getPm10()+"");
		aqiPm2_5.setText(aqiBean.getPm2_5()+"");
		aqiCo.setText(aqiBean.getCo()+"");
		aqiNo2.setText(aqiBean.getNo2()+"");
		aqiSo2.setText(aqiBean.getSo2()+"");
		aqiO3.setText(aqiBean.getO3()+"");
		
		return convertView;
	}
}
