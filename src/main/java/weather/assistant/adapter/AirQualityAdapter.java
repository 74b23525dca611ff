/*
 * Binds air-quality figures to list rows. Each row shows the AQI number, the quality text and the
 * primary pollutant, all read from the first AQIBean in the supplied list.
 */
package weather.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import weather.assistant.R;
import weather.assistant.bean.AQIBean;
import weather.assistant.util.ViewFinder;

public class AirQualityAdapter extends BaseAdapter {
	
	private Context context;
	private List<AQIBean> aqiList;
	
	public AirQualityAdapter(Context context, List<AQIBean> aqiList) {
		this.context = context;
		this.aqiList = aqiList;
	}

	@Override
	public int getCount() {
		return aqiList.size();
	}

	/**
	 * getItem returns null and getItemId returns 0, so callers cannot fetch row data through the
	 * adapter.
	 */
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
			convertView = LayoutInflater.from(context).inflate(R.layout.air_quality_adapter, parent, false);
		}
		TextView airAqi = (TextView) ViewFinder.findView(convertView, R.id.air_aqi);
		TextView airQuality = (TextView) ViewFinder.findView(convertView, R.id.air_quality);
		TextView airFirstPollutants = (TextView) ViewFinder.findView(convertView, R.id.air_first_pollutants);
		// The values come from index 0. An empty list gives a count of 0, and getView is then
		// never called.
		AQIBean aqiBean = aqiList.get(0);
		// Appending "" makes a String, so setText takes text rather than a numeric value.
		airAqi.setText(aqiBean.getAqi() + "");
		airQuality.setText(aqiBean.getQuality());
		String firstPollutants = aqiBean.getPrimary_pollutant();
		// An empty or null primary pollutant shows the no_data string instead of a blank.
		if (TextUtils.isEmpty(firstPollutants))
			airFirstPollutants.setText(context.getResources().getString(R.string.no_data));
		else
			airFirstPollutants.setText(firstPollutants);
		
		return convertView;
	}
}
