/*
 * Shows city search results. Each row is a map taken from the city_id_info query, and its label is
 * built from the country_cn, province_cn and city_cn keys.
 */
package weather.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import weather.assistant.R;
import weather.assistant.util.ViewFinder;

public class CityListAdapter extends BaseAdapter {
	
	private Context context = null;
	private ArrayList<Map<String,String>> cities = null;

	public CityListAdapter(Context context, ArrayList<Map<String, String>> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	/**
	 * getItem returns the row's map and getItemId the row position, which matches indexes into the
	 * list the activity reads on click.
	 */
	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.add_city_item, parent, false);
		}
		
		TextView city = (TextView) ViewFinder.findView(convertView, R.id.select_city_item);
		
		// A missing key yields null, which string concatenation prints as "null".
		String country_cn = cities.get(position).get("country_cn");
		String province_cn = cities.get(position).get("province_cn");
		String city_cn = cities.get(position).get("city_cn");
		String city_info = "";
		
		// Rows with no country_cn read "city - province". Otherwise they read "country - city".
		if (TextUtils.isEmpty(country_cn)) {
			city_info = city_cn + " - " + province_cn;
		} else {
			city_info = country_cn + " - " + city_cn;
		}
		city.setText(city_info);
		
		return convertView;
	}
}
