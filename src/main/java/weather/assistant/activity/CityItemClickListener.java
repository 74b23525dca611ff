/*
 * Handles a tap on a search result: it looks up the tapped city's areaId in the activity's current
 * result list, broadcasts "query_city_broadcast", saves the ID as the city to query, and closes
 * the search screen.
 */
package weather.assistant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import weather.assistant.settings.AppPrefs;
import weather.assistant.util.NetworkChecker;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	final AddCityActivity activity;
	
	CityItemClickListener(AddCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		// 选择的城市id
		String areaId = activity.cities.get(position).get("areaId");
		// 发送搜索成功的广播，通知主界面更新内容
		activity.sendBroadcast(new Intent("query_city_broadcast"));
		// The chosen ID is stored only when a network is available. Without one, the broadcast is
		// still sent and the screen still closes, but the stored query city stays as it was.
		if (NetworkChecker.isNetworkAvailable(activity.context)) {
			// 设置要查询的城市id
			AppPrefs.setQueryCityId(areaId);
		}				
		activity.finish();
	}
}
