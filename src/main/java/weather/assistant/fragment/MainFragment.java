/*
 * Drives the main weather screen. On start it registers a city-query receiver, sets up the title
 * bar and pull-to-refresh, and then does one of two things: it draws the forecast and air-quality
 * rows cached in the database, or, if there are none, it locates the device to pick a city. All
 * network work goes through mHandler, where message 0 fetches the forecast and message 1 the air
 * quality. Each fetch stores its parsed reply through WeatherParser and then redraws from the
 * database on the UI thread, so the views show database contents rather than the raw reply.
 */
package weather.assistant.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.mylib.JniClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import weather.assistant.MainActivity;
import weather.assistant.MyApplication;
import weather.assistant.R;
import weather.assistant.adapter.AirQualityAdapter;
import weather.assistant.adapter.FutureWeatherAdapter;
import weather.assistant.adapter.PollutantAdapter;
import weather.assistant.activity.AddCityActivity;
import weather.assistant.base.BaseFragment;
import weather.assistant.bean.AQIBean;
import weather.assistant.bean.CityIdBean;
import weather.assistant.bean.FutureWeatherBean;
import weather.assistant.settings.AppPrefs;
import weather.assistant.settings.DbHelper;
import weather.assistant.custom.PMView;
import weather.assistant.util.CityIdQuery;
import weather.assistant.util.ListViewHelper;
import weather.assistant.util.NetworkChecker;
import weather.assistant.util.RequestSigner;
import weather.assistant.util.ToastUtil;
import weather.assistant.util.WeatherParser;
import weather.assistant.service.AutoUpdateService;

public class MainFragment extends BaseFragment {

	@ViewInject(R.id.base_left_btn)
	private ImageButton mLeftBtn;

	@ViewInject(R.id.base_title_name)
	private TextView mQueryCity;

	@ViewInject(R.id.base_right_btn)
	private ImageButton mRightBtn;

	@ViewInject(R.id.query_ll)
	private LinearLayout mQueryll;

	@ViewInject(R.id.base_title)
	private RelativeLayout mBG;

	@ViewInject(R.id.frame_id)
	private LinearLayout mFrame;

	// 当前天气
	@ViewInject(R.id.current_weather_rl)
	private RelativeLayout mCurrentWeather;

	// 当前天气图片
	@ViewInject(R.id.show_weather_iv)
	private ImageView mShowWeatherIV;

	// 当前天气文字
	@ViewInject(R.id.show_weather)
	private TextView mShowWeather;

	// 当前天气温度
	@ViewInject(R.id.show_temperature)
	private TextView mShowTemperature;

	//AQI当前数值
	@ViewInject(R.id.pmView)
	private PMView mPMView;

	// 下拉刷新控件
	private PullToRefreshScrollView mPullRefreshScrollView;

	//私有变量
	private FutureWeatherAdapter adapter;
	/**
	 * Created only by initBaiduLocation, which runs only when the database held no forecast;
	 * otherwise it stays null, hence the null checks in onDestroyView and the listener.
	 */
	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;
	/**
	 * Kept across onCreateView calls so the previous instance can be detached from its old parent
	 * before a fresh one is inflated.
	 */
	private View view = null;
	/**
	 * Rewritten by each network check; beginGetData, getChinaWeather and getAQI all share this
	 * field.
	 */
	private boolean isNetWork = false;
	//广播接收器
	private MyBroadcast receiver;

	//气温和天气现象
	@ViewInject(R.id.weather_lv)
	private ListView mListView;

	//污染物指数
	@ViewInject(R.id.air_quality_lv)
	private ListView mAirListView;

	//一般天气预报--布局
	@ViewInject(R.id.furtrue_weather_ll)
	private LinearLayout mWeatherll;

	//空气质量--布局
	@ViewInject(R.id.air_quality_ll)
	private LinearLayout mAirll;

	//首要污染物--布局
	@ViewInject(R.id.primary_pollutants_ll)
	private LinearLayout mPPll;

	//首要污染物
	@ViewInject(R.id.primary_pollutants_lv)
	private ListView mPPListView;

	/**
	 * Host used for resources, assets, receiver registration, service start and UI-thread posts;
	 * package-private so the inner classes and the handler reach it.
	 */
	Activity mActivity;

	public MainFragment() {

	}

	/**
	 * Every method below uses mActivity. onActivityCreated sets it again from the attached
	 * activity, so a fragment that the system rebuilds with the no-argument constructor works too.
	 */
	public MainFragment(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		// Registration happens before any data is loaded, and onDestroyView unregisters the same
		// receiver, pairing one register with one unregister per view lifetime.
		initBroadcast();
		// Runs after onCreateView has injected the views, so the @ViewInject fields used here and
		// in beginGetData are already filled.
		initView();
		beginGetData();
	}

	//初始化界面
	private void initView() {
		//隐藏标题
		mQueryCity.setVisibility(View.GONE);
		//设置标题背景透明
		mBG.setBackgroundResource(R.color.transparent);

		mLeftBtn.setBackgroundResource(R.drawable.sidebar_icon);
		// Looked up through the activity rather than the injected view, so the scroll view must
		// already be in the activity's hierarchy when this runs.
		mPullRefreshScrollView = mActivity
				.findViewById(R.id.pull_refresh_scrollView);
		mPullRefreshScrollView.setOnRefreshListener(new RefreshListener());
	}

	/**
	 * Bound by ViewUtils.inject; the left button casts the host to MainActivity to toggle the side
	 * menu, so this fragment assumes that host, while the right button opens AddCityActivity.
	 */
	@OnClick({R.id.base_left_btn, R.id.base_right_btn})
	private void initClickEvent(View v) {
		switch (v.getId()) {
		case R.id.base_left_btn:
			((MainActivity) mActivity).toggleMenu();
			break;
		case R.id.base_right_btn:
			Intent i = new Intent(mActivity, AddCityActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// A retained view still attached to an old container must leave it; a new view is then
		// inflated with attachToRoot false so the framework adds it.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		view = inflater.inflate(R.layout.main_fragment, container, false);
		// Fills every @ViewInject field and binds the @OnClick handler against the new view;
		// initView and every draw method depend on this.
		ViewUtils.inject(this, view);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mMyLocationListener);
		}
		mActivity.unregisterReceiver(receiver);
	}

	/**
	 * Pull-to-refresh worker: it posts messages 0 and 1 to mHandler, which runs both fetches on
	 * its own looper thread, then sleeps 2000 ms so the indicator stays up about two seconds. The
	 * indicator ends after that sleep whether or not the asynchronous requests have finished.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				mHandler.sendEmptyMessage(0);
				mHandler.sendEmptyMessage(1);
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground returns; the empty result string is
			// ignored.
			mPullRefreshScrollView.onRefreshComplete();
		}
	}


	/**
	 * Both pull directions trigger the same full reload of forecast and air quality.
	 */
	private class RefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ScrollView> {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			new GetDataTask().execute();
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			new GetDataTask().execute();
		}
	}

	// 0:请求天气 1:请求空气质量 2:成功提示 3:失败提示 4:无网络提示
	Handler mHandler = new Handler() {
		// Messages run in the order posted, so where 0 is sent before 1, getChinaWeather stores
		// the query city id before getAQI reads it.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					getChinaWeather();
					break;
				case 1:
					getAQI();
					break;
				case 2:
					ToastUtil.showToast(mActivity, getResources()
							.getString(R.string.show_succeed));
					break;
				case 3:
					ToastUtil.showToast(mActivity, getResources()
							.getString(R.string.show_failed));
					break;
				case 4:
					ToastUtil.showToast(mActivity, getResources()
							.getString(R.string.show_no_network));
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Decides between the cache and the network. With now 10:45 and the first forecast row saved
	 * at 10:10, the delta is 2,100,000 ms, which is above the 1,800,000 ms half hour, so both
	 * fetches are posted; at 20 minutes the cached rows are drawn instead.
	 */
	private void beginGetData() {
		List<FutureWeatherBean> mFutureWeatherBeanList = null;
		List<AQIBean> mAQIBeanList = null;
		try {
			mFutureWeatherBeanList = DbHelper.findAll(FutureWeatherBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		try {
			mAQIBeanList = DbHelper.findAll(AQIBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Reaching here means the forecast table returned a list, and the first row's save time
		// stands for the whole cache's age.
		if (mFutureWeatherBeanList != null) {
			long currentTime = new Date().getTime();
			long lastTime = mFutureWeatherBeanList.get(0).getDbUpdateTime();
			// A cache exactly 30 minutes old still counts as fresh.
			long delta = currentTime - lastTime;
			// 超过30分钟则重新请求
			if (delta > AlarmManager.INTERVAL_HALF_HOUR) {
				mHandler.sendEmptyMessage(0);
				mHandler.sendEmptyMessage(1);
				LogUtils.i("时间差大于更新频率--currentTime--" + currentTime + "--lastTime--"
						+ lastTime + "--时间差值--" + delta);
			} else {//有数据且没有达到最长更新时间，则显示数据库里面的数据
				showWeatherMethod();
				// Air quality is drawn from cache only when its own table returned a list; its age
				// is not checked separately.
				if (mAQIBeanList != null) {
					showAQIMethod();
				}
			}
		} else {//数据库里面没有数据
			// With an empty cache there is no city yet, so a location fix is tried only when
			// online; offline, only the no-network toast appears.
			isNetWork = NetworkChecker.isNetworkAvailable(mActivity);
			if (isNetWork) {
				//2.还没有数据,开始定位
				baiduLocation();
			} else {
				mHandler.sendEmptyMessage(4);
			}
		}
	}
	private void baiduLocation() {
		//初始化百度定位SDK
		initBaiduLocation();
		//设置定位参数
		setLocationParam();
		//开始
		startLocation();
	}
	private void initBaiduLocation() {
		mLocationClient = new LocationClient(MyApplication.getInstance()
				.getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
	}
	/**
	 * The scan span of 1000 ms asks for repeated fixes, but the listener stops the client on the
	 * first callback. Address data is requested because the listener rejects a fix whose address
	 * string is null.
	 */
	private void setLocationParam() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setCoorType("gcj02");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}
	/**
	 * start is skipped when the client already runs, but requestLocation is sent either way to ask
	 * for a fresh fix.
	 */
	private void startLocation() {
		LogUtils.v("开始定位");
		if (mLocationClient != null) {
			if (!mLocationClient.isStarted()) {
				mLocationClient.start();
			}
			mLocationClient.requestLocation();
		}
	}
	/**
	 * Turns the first location callback into a city name for AppPrefs and then posts both fetches.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (mLocationClient != null) {
				// The client is stopped before the result is checked, so a failed fix is only
				// logged and not retried here.
				mLocationClient.stop();
			}
			if (location != null && location.getAddrStr() != null) {
				String locationCityName = location.getCity();
				// 去掉城市名中的“市”
				if (locationCityName.contains("市")) {
					// For example "杭州市" becomes "杭州"; getChinaWeather later maps this stored name
					// to an area id.
					locationCityName = locationCityName.replace("市", "");
				}
				AppPrefs.setLocationCityName(locationCityName);
				mHandler.sendEmptyMessage(0);
				mHandler.sendEmptyMessage(1);
				LogUtils.i("定位成功---城市---"
						+ location.getCity() + "---县、区---"
						+ location.getDistrict() + "--"
						+ location.getLatitude() + "--"
						+ location.getLongitude());
			} else {
				LogUtils.i("定位失败");
			}
		}
	}
	/**
	 * Resolves the city id as the stored query id, or failing that the id for the located city
	 * name, and saves it back for getAQI and later calls. The signed string and the sent URL share
	 * base, id, type and a twelve-digit minute-precision date, but the signature is computed over
	 * the full appId, while the request carries the short appId plus the signature as key.
	 */
	@SuppressLint("SimpleDateFormat")
	final void getChinaWeather(){
		isNetWork = NetworkChecker.isNetworkAvailable(mActivity);
		if (!isNetWork) {
			mHandler.sendEmptyMessage(4);
			return;
		} else {
			String defaultId = AppPrefs.getQueryCityId();
			if (TextUtils.isEmpty(defaultId)) {
				String locationCity = AppPrefs.getLocationCityName();
				defaultId = CityIdQuery.getAreaIdByCity(locationCity);
			}
			AppPrefs.setQueryCityId(defaultId);
			LogUtils.i("请求城市天气数据ID：" + defaultId);
			String baseUrl = JniClient.weatherUrl();
			String key = JniClient.weatherKey();
			String type = "forecast_v";
			String shortAppId = "APP_ID_SHORT";
			String appId = "APP_ID";
			// 形成签名
			Date date = new Date();
			SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			String dateString = mDateFormat.format(date);
			String mSignedString = baseUrl + defaultId + "&" + "type=" + type + "&"
					+ "date=" + dateString + "&" + "appid=" + appId;
			String sign = RequestSigner.sign(mSignedString, key);
			String mLastUrl = baseUrl + defaultId + "&" + "type=" + type + "&"
					+ "date=" + dateString + "&" + "appid=" + shortAppId + "&" + "key="
					+ sign;
			HttpUtils mHttpUtils = new HttpUtils();
			mHttpUtils.send(HttpRequest.HttpMethod.GET, mLastUrl,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception, String error) {
							mHandler.sendEmptyMessage(3);
							LogUtils.v("getChinaWeather error："
									+ error);
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							// A body equal to "data error" counts as failure and shows toast 3;
							// any other body is parsed and stored.
							if (!"data error".equals(responseInfo.result)) {
								WeatherParser.parseFutureWeather(responseInfo.result);
								// runOnUiThread keeps the toast and view updates on the UI thread
								// whichever thread delivers this callback.
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mHandler.sendEmptyMessage(2);
										showWeatherMethod();
									}
								});
							} else {
								mHandler.sendEmptyMessage(3);
								LogUtils.v("获取数据失败");
							}
						}
					});
		}
	}

	/**
	 * Offline, it returns without a toast, unlike the forecast path. Online, it looks up the
	 * stored query id to get the city's Chinese name for the air-quality URL. Request failures are
	 * only logged, and any successful body is parsed and stored before the AQI views are redrawn.
	 */
	final void getAQI(){
		isNetWork = NetworkChecker.isNetworkAvailable(mActivity);
		if (!isNetWork) {
			return;
		} else {
			String city_cn = "";
			String url = "";
			CityIdBean mBean = null;
			String defaultId = AppPrefs.getQueryCityId();
			if (!TextUtils.isEmpty(defaultId)) {
				mBean = CityIdQuery.findCityById(defaultId);
			}
			if (mBean != null) {
				city_cn = mBean.getCity_cn();
				String baseUrl = JniClient.aqiUrl();
				String key = JniClient.aqiKey();
				// The URL is built only when a city record was found for the stored id.
				url = baseUrl + city_cn + "&token=" + key;
			}
			HttpUtils mHttpUtils = new HttpUtils();
			mHttpUtils.send(HttpRequest.HttpMethod.GET, url,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
											   String error) {
							LogUtils.i("获取空气质量error："
									+ error);
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							WeatherParser.parseAqi(responseInfo.result);
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showAQIMethod();
								}
							});
						}
					});
		}
	}
	/**
	 * Draws today's conditions from the first forecast row and the full list into mListView. A
	 * non-empty day code chooses the background, day icon, label and a day~night range: with day
	 * code "1", 25 and 18 it shows the cloudy background, icon/day/1.png, weather_mark[1] and
	 * 25~18 with the unit string after each number. An empty day code switches to the night
	 * background, the night icon and the night temperature alone.
	 */
	@SuppressLint("NewApi")
	final void showWeatherMethod() {
		List<FutureWeatherBean> mFutureWeatherBeanList = null;
		try {
			mFutureWeatherBeanList = DbHelper.getDbUtils().findAll(FutureWeatherBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (mFutureWeatherBeanList != null) {
			mQueryll.setVisibility(View.GONE);
			mCurrentWeather.setVisibility(View.VISIBLE);
			mWeatherll.setVisibility(View.VISIBLE);
			FutureWeatherBean mBean = mFutureWeatherBeanList.get(0);
			String cityName = mBean.getCityName();
			String dayWeather = mBean.getDayWeather();
			String nightWeather = mBean.getNightWeather();
			String dayTemperature = mBean.getDayTemperature();
			String nightTemperature = mBean.getNightTemperature();
			//2.获取图片进行显示
			AssetManager asset = mActivity.getAssets();
			try {
				InputStream iconStream = null;
				int weatherIndex = 0;
				String showTemperature = "";
				String fileURL = "";
				if (!TextUtils.isEmpty(dayWeather)) {
					// The code is parsed as an int for the background and the weather_mark index,
					// so it must be numeric and within that array's range.
					setWeatherBG(Integer.parseInt(dayWeather));
					fileURL = "icon/day/" + dayWeather + ".png";
					// A missing icon asset throws IOException, which skips the title, label,
					// temperature and list updates below.
					iconStream = asset.open(fileURL);
					weatherIndex = Integer.parseInt(dayWeather);
					showTemperature = dayTemperature
							+ mActivity.getResources().getString(
							R.string.temperature_unit) + "~" + nightTemperature
							+ mActivity.getResources().getString(
							R.string.temperature_unit);
				} else {
					setWeatherBG(-1);
					fileURL = "icon/night/" + nightWeather + ".png";
					iconStream = asset.open(fileURL);
					weatherIndex = Integer.parseInt(nightWeather);
					showTemperature = nightTemperature
							+ mActivity.getResources().getString(
							R.string.temperature_unit);
				}
				mQueryCity.setVisibility(View.VISIBLE);
				mQueryCity.setText(cityName);
				Bitmap bitmap = BitmapFactory.decodeStream(iconStream);
				iconStream.close();
				mShowWeatherIV.setImageBitmap(bitmap);
				String[] mWeatherMark = mActivity.getResources().getStringArray(R.array.weather_mark);
				mShowWeather.setText(mWeatherMark[weatherIndex]);
				mShowTemperature.setText(showTemperature);
				adapter = new FutureWeatherAdapter(mActivity,
						mFutureWeatherBeanList);
				mListView.setAdapter(adapter);
				ListViewHelper.setHeightBasedOnChildren(mListView);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Outside the data check, so every call, even with no cached rows, sends AutoUpdateService
		// another start request.
		Intent mServiceIntent=new Intent(mActivity,AutoUpdateService.class);
		mActivity.startService(mServiceIntent);
	}
	/**
	 * Draws the first air-quality row as a headline, for example aqi 75 gives "75 " followed by
	 * its quality text, and hands the whole list to both the air-quality and pollutant adapters.
	 */
	final void showAQIMethod() {
		List<AQIBean> mAQIBeanList = null;
		try {
			mAQIBeanList = DbHelper.getDbUtils().findAll(AQIBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (mAQIBeanList != null) {
			// Hides the query layout here too, so either draw path alone is enough to replace it.
			mQueryll.setVisibility(View.GONE);
			mPMView.setVisibility(View.VISIBLE);
			mAirll.setVisibility(View.VISIBLE);
			mPPll.setVisibility(View.VISIBLE);
			int aqi = mAQIBeanList.get(0).getAqi();
			String quality = mAQIBeanList.get(0).getQuality();
			String sAQI = aqi + " " + quality;
			mPMView.setText(sAQI);
			AirQualityAdapter airAdapter = new AirQualityAdapter(mActivity, mAQIBeanList);
			mAirListView.setAdapter(airAdapter);
			PollutantAdapter pollutantAdapter = new PollutantAdapter(mActivity, mAQIBeanList);
			mPPListView.setAdapter(pollutantAdapter);
		}
	}
	// 根据天气代码设置背景，-1 为夜间
	private void setWeatherBG(int weatherCode) {
		// Codes 3–12 and 21–25 map to rain and 13–17 and 26–28 to snow. Anything else, such as 19
		// or a code above 28, gets the default frame background.
		switch (weatherCode) {
			case -1:
				mFrame.setBackgroundResource(R.drawable.w_night);
				break;
			case 0:
				mFrame.setBackgroundResource(R.drawable.w_sunny);
				break;
			case 1:
				mFrame.setBackgroundResource(R.drawable.w_cloudy);
				break;
			case 2:
				mFrame.setBackgroundResource(R.drawable.w_sky);
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				mFrame.setBackgroundResource(R.drawable.w_rain);
				break;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 26:
			case 27:
			case 28:
				mFrame.setBackgroundResource(R.drawable.w_snow);
				break;
			default:
				mFrame.setBackgroundResource(R.drawable.frame_background1);
				break;
		}
	}
	/**
	 * The receiver lives on the host activity, not on the fragment's view, and only the
	 * "query_city_broadcast" action passes the filter.
	 */
	private void initBroadcast() {
		IntentFilter mBroadcastFilter = new IntentFilter();
		mBroadcastFilter.addAction("query_city_broadcast");
		receiver = new MyBroadcast();
		mActivity.registerReceiver(receiver, mBroadcastFilter);
	}
	class MyBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refetches both data sets using whatever query city id AppPrefs holds at that moment.
			if (intent.getAction().equals("query_city_broadcast")) {
				mHandler.sendEmptyMessage(0);
				mHandler.sendEmptyMessage(1);
				LogUtils.i("收到查询广播");
			}
		}
	}
}
