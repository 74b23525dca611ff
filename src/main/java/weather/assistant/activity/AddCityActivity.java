/*
 * Lets the user search the city database by name and pick a city. onCreate sets the layout, then
 * builds the title bar, then wires a CityQueryWatcher to the search box and a
 * CityItemClickListener to the list. Both helpers read and replace this activity's package-visible
 * fields (cityDb, cities, cityAdapter, cityList, context), so those fields are the state they
 * share.
 */
package weather.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Map;

import weather.assistant.R;
import weather.assistant.adapter.CityListAdapter;
import weather.assistant.base.BaseActivity;
import weather.assistant.citydb.CityQuery;

public class AddCityActivity extends BaseActivity {

	@ViewInject(R.id.base_title_name)
	private TextView titleView;
	@ViewInject(R.id.base_right_btn)
	private ImageButton rightButton;
	// 搜索框
	@ViewInject(R.id.search_city)
	private EditText searchInput;
	// 城市列表
	@ViewInject(R.id.select_lv)
	ListView cityList;
	/**
	 * Set to this activity in initViews. The helpers use it as the Context when building adapters
	 * and checking the network.
	 */
	Context context;
	// 城市数据库
	CityQuery cityDb = null;
	// 查询结果列表
	ArrayList<Map<String, String>> cities = null;
	// 城市列表适配器
	CityListAdapter cityAdapter = null;

	private void initViews() {

		context = this;
		titleView.setText(getResources().getString(R.string.add_city));
		rightButton.setVisibility(View.GONE);
	}

	/**
	 * Starts cities as an empty list rather than null, so CityQueryWatcher can clear it even if
	 * the first text change leaves the box empty.
	 */
	private void initSearch() {

		cityDb = new CityQuery(this);
		cities = new ArrayList<Map<String, String>>();
		searchInput.addTextChangedListener(new CityQueryWatcher(this));
		cityList.setOnItemClickListener(new CityItemClickListener(this));
	}

	/**
	 * initViews and initSearch touch injected views, so they run only after setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_city_activity);
		initViews();
		initSearch();
	}
}
