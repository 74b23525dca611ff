/*
 * Re-runs the city search on every keystroke. It turns the search box text into a LIKE query on
 * city_id_info and stores the rows in the activity's cities list. It then binds a new
 * CityListAdapter over that list, so the list view and the click listener always see the same
 * rows.
 */
package weather.assistant.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lidroid.xutils.util.LogUtils;

import weather.assistant.adapter.CityListAdapter;

class CityQueryWatcher implements TextWatcher {
	
	final AddCityActivity activity;
	
	CityQueryWatcher(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		String content = cs.toString();
		// Each single quote is doubled before the text goes into the SQL literal, so typing Xi'an
		// searches for Xi''an. A row matches when country_cn or city_cn contains the keyword
		// anywhere.
		if (!TextUtils.isEmpty(content)) {
			// 转义单引号，避免拼接后的SQL语句出错
			String keyword = content.replace("'", "''");
			// 查询语句
			String sql = "select * from city_id_info where "
					+ "(country_cn like '%" + keyword + "%') or (city_cn like '%"
					+ keyword + "%') ";
			// 获取查询结果
			activity.cities = activity.cityDb.queryCities(sql);
			// 创建城市列表适配器对象
			activity.cityAdapter = new CityListAdapter(activity.context, activity.cities);
			// A fresh adapter is set on every change because cities is replaced by a new list from
			// queryCities.
			activity.cityList.setAdapter(activity.cityAdapter);
			activity.cityAdapter.notifyDataSetChanged();
			LogUtils.i("查询结果：" + activity.cities.size());
		} else {
			// Clearing the existing list, rather than replacing it, empties the view when the box
			// is emptied.
			activity.cities.clear();//为空则将列表加载为空，达到城市搜索效果
			activity.cityAdapter = new CityListAdapter(activity.context, activity.cities);
			activity.cityList.setAdapter(activity.cityAdapter);
			activity.cityAdapter.notifyDataSetChanged();
		}
	}
}
