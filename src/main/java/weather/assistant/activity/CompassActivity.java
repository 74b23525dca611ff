/*
 * Runs a compass screen. The orientation sensor writes a target angle through
 * CompassSensorListener. CompassRotateTask runs every 20 ms on the main-thread Handler, moves
 * currentAngle toward targetAngle, and calls refreshCompass to redraw the direction letters and
 * angle digits. onResume registers the sensor and GPS listeners and starts that loop; onPause
 * unregisters them and sets paused, which stops the loop. Position text comes from GPS via
 * showLocation and from a one-shot Baidu location request started in onCreate.
 */
package weather.assistant.activity;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Locale;

import weather.assistant.MyApplication;
import weather.assistant.R;
import weather.assistant.base.BaseActivity;
import weather.assistant.custom.CompassView;

public class CompassActivity extends BaseActivity {

	@ViewInject(R.id.base_title_name)
	private TextView titleView;

	@ViewInject(R.id.base_right_btn)
	private ImageButton rightButton;

	// 传感器管理器，用于获取方向传感器
	private SensorManager sensorManager;
	/**
	 * Null when the device has no orientation sensor. onResume and onPause then skip registering
	 * and unregistering.
	 */
	private Sensor sensor;

	// 位置及位置管理器，用于实现基于GPS的定位功能
	LocationManager locationManager;
	/**
	 * Name of the best enabled provider chosen in initLocationServices. It may be null, in which
	 * case no GPS updates are requested.
	 */
	String provider;

	View compassView;
	CompassView compassPointer;
	TextView locationText;
	LinearLayout directionLayout;
	LinearLayout angleLayout;

	float currentAngle; // 指南针当前角度
	float targetAngle; // 指南针目标角度
	/**
	 * Kept for CompassRotateTask, which uses it to size each rotation step.
	 */
	AccelerateInterpolator interpolator; 
	boolean paused; // 用于标识用户界面是否处于暂停状态
	private final float metersToFeet = 1.0f;
	private boolean chinese;

	// 百度定位服务客户端
	private LocationClient locationClient;
	private LocationReceiver baiduListener;

	/**
	 * Created on the thread that builds the activity, so rotateTask runs on the UI thread and may
	 * touch views directly.
	 */
	protected final Handler handler = new Handler();
	/**
	 * Posted by onResume. It reposts itself every 20 ms until paused is true.
	 */
	protected Runnable rotateTask = new CompassRotateTask(this);

	private SensorEventListener sensorListener = new CompassSensorListener(this);

	LocationListener gpsListener = new CompassLocationListener(this);

	/**
	 * 格式化指南针角度，使之不超过360度
	 */
	float normalizeAngle(float angle) {

		// Adding 720 keeps the sum positive for any angle above -720. For example, -90 becomes 630
		// % 360 = 270, and 370 becomes 1090 % 360 = 10. The result lies in [0, 360) for that
		// range.
		return (720 + angle) % 360;
	}

	/**
	 * 创建数字视图，用于显示指南针角度旁边的数字
	 * 
	 * @param number
	 *            数字
	 * @return ImageView 数字视图
	 */
	private ImageView createDigitView(int number) {

		// Only 0 to 9 get a digit image. Any other value returns an ImageView with no image set.
		ImageView view = new ImageView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (number) {
		case 0:
			view.setImageResource(R.drawable.number_0);
			break;
		case 1:
			view.setImageResource(R.drawable.number_1);
			break;
		case 2:
			view.setImageResource(R.drawable.number_2);
			break;
		case 3:
			view.setImageResource(R.drawable.number_3);
			break;
		case 4:
			view.setImageResource(R.drawable.number_4);
			break;
		case 5:
			view.setImageResource(R.drawable.number_5);
			break;
		case 6:
			view.setImageResource(R.drawable.number_6);
			break;
		case 7:
			view.setImageResource(R.drawable.number_7);
			break;
		case 8:
			view.setImageResource(R.drawable.number_8);
			break;
		case 9:
			view.setImageResource(R.drawable.number_9);
			break;
		}
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * 格式化经纬度
	 * 
	 * @param value
	 *            经纬度
	 * @return String 格式化后的字符串，如 87°30'1"
	 */
	private String formatCoordinate(double value) {

		// Minutes and seconds both come from the fraction times 3600. For example, 10.515625 gives
		// 1856 seconds, so minute is 1856 / 60 = 30 and second is 1856 % 60 = 56, producing
		// 10°30'56". Callers pass non-negative values, because showLocation negates southern and
		// western coordinates first.
		int degrees = (int) value;
		int minute = (int) ((value - (int) value) * 3600.0);
		int second = (int) ((value - (int) value) * 3600.0) % 60;
		minute /= 60;
		StringBuilder builder = new StringBuilder();
		builder.append(degrees).append("°");
		builder.append(minute).append("'");
		builder.append(second).append("\"");
		return builder.toString();
	}

	/**
	 * Views other than the title bar are found with findViewById, so this must run after
	 * setContentView.
	 */
	private void initViews() {
		titleView.setText(getResources().getString(R.string.compass));
		rightButton.setVisibility(View.GONE);
		currentAngle = 0;
		targetAngle = 0;
		interpolator = new AccelerateInterpolator();
		// paused starts true so nothing rotates until onResume clears it and posts the task.
		paused = true;
		// 检测语言，判断是否为中文
		chinese = TextUtils.equals(Locale.getDefault().getLanguage(), "zh");
		compassView = findViewById(R.id.view_compass);
		compassPointer = findViewById(R.id.compass_pointer);
		locationText = findViewById(R.id.textview_location);
		directionLayout = findViewById(R.id.layout_direction);
		angleLayout = findViewById(R.id.layout_angle);
		// 根据不同语言显示不同的指南针图片
		compassPointer.setImageResource(chinese ? R.drawable.compass_cn : R.drawable.compass);
	}

	/**
	 * 在用户界面上显示位置（实际上是经纬度）
	 * 
	 * @param location
	 *            当前位置信息
	 */
	void showLocation(Location location) {
		// A null location shows the "getting location" text instead of coordinates.
		if (location == null) {
			locationText.setText(R.string.getting_location);
		} else {
			// 获取位置的经纬度
			StringBuilder builder = new StringBuilder();
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			// The sign picks the hemisphere label, north or south, and only the absolute value is
			// formatted. The same is done below for east and west.
			if (latitude >= 0) {
				builder.append(getString(R.string.location_north,
						formatCoordinate(latitude)));
			} else {
				builder.append(getString(R.string.location_south,
						formatCoordinate(latitude * -1.0)));
			}
			builder.append("    ");
			if (longitude >= 0) {
				builder.append(getString(R.string.location_east,
						formatCoordinate(longitude)));
			} else {
				builder.append(getString(R.string.location_west,
						formatCoordinate(longitude * -1.0)));
			}
			locationText.setText(builder.toString());
		}
	}


	private void initLocationServices() {

		// 获得方向传感器，如果获得的sensor为空，说明该手机不支持方向传感器
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// getDefaultSensor returns null if the device lacks this sensor type.
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		// 获得位置和位置管理器
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// 获得最优的位置提供器，以便定位以及显示位置
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
		criteria.setAltitudeRequired(false); // 不提供海拔
		criteria.setBearingRequired(false); // 不提供方向
		criteria.setCostAllowed(true); // 允许提供资费
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低耗电
		// Passing true restricts the choice to enabled providers, so the result is null when none
		// fits or location is turned off.
		provider = locationManager.getBestProvider(criteria, true);
	}

	/**
	 * The client is built on the application context and asks for GCJ-02 coordinates with an
	 * address. The 1000 ms scan span is set, but LocationReceiver stops the client on its first
	 * callback, so in practice one fix is shown.
	 */
	private void startBaiduLocation() {
		// 声明定位服务客户端
		locationClient = new LocationClient(MyApplication.getInstance().getApplicationContext());
		// 注册定位监听器
		baiduListener = new LocationReceiver();
		locationClient.registerLocationListener(baiduListener);
		// 设置关于定位的参数
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式为低功耗模式
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// 设置返回的坐标系为GCJ-02
		option.setCoorType("gcj02");
		// 设置每1秒发起定位请求，频率越高，电量消耗越大
		option.setScanSpan(1000);
		// 设置省市区街道等信息可以被查询到
		option.setIsNeedAddress(true);
		// 为百度定位服务客户端设置参数
		locationClient.setLocOption(option);
		if (locationClient != null) {
			if (!locationClient.isStarted()) {
				// 开始定位
				locationClient.start();
			}
			// 发起定位请求
			locationClient.requestLocation();
		}
	}

	/**
	 * 显示指南针图片和角度数字
	 */
	final void refreshCompass() {

		// The heading is recovered by negating targetAngle again. For example, a sensor reading of
		// 100 is stored as targetAngle 260, and normalizeAngle(-260) = 100. Each direction letter
		// is shown within 67.5 degrees of its axis, so two letters appear between axes. At 100
		// only east shows, since south starts above 112.5; at 135 east and south both show.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		float gap = 67.5f;
		directionLayout.removeAllViews();
		angleLayout.removeAllViews();
		// 指南针当前的角度
		float degree = normalizeAngle(targetAngle * -1.0f);

		ImageView east = null;
		ImageView west = null;
		ImageView south = null;
		ImageView north = null;

		// 判断角度是否在东边或西边，两侧各67.5度，当角度在此范围时，显示东或西
		// 当角度不在此范围时，east或west变量为null
		if (degree > (90 - gap) && degree < (90 + gap)) {
			east = new ImageView(this);
			// 根据语言显示不同的图片
			east.setImageResource(chinese ? R.drawable.e_cn : R.drawable.e);
			east.setLayoutParams(params);
		} else if (degree > (270 - gap) && degree < (270 + gap)) {
			west = new ImageView(this);
			// 根据语言显示不同的图片
			west.setImageResource(chinese ? R.drawable.w_cn : R.drawable.w);
			west.setLayoutParams(params);
		}
		// 判断角度是否在南边或北边，两侧各有67.5度，当角度在此范围时，显示南或北
		// 否则south或north变量为null
		if (degree > (180 - gap) && degree < (180 + gap)) {
			south = new ImageView(this);
			// 根据语言显示不同的图片
			south.setImageResource(chinese ? R.drawable.s_cn : R.drawable.s);
			south.setLayoutParams(params);
		} else if (degree < (0 + gap) || degree > (360 - gap)) {
			north = new ImageView(this);
			// 根据语言显示不同的图片
			north.setImageResource(chinese ? R.drawable.n_cn : R.drawable.n);
			north.setLayoutParams(params);
		}

		// Order and add direction views based on locale.
		if (chinese) {
			// Chinese order: east/west before south/north.
			if (east != null)
				directionLayout.addView(east);
			if (west != null)
				directionLayout.addView(west);
			if (south != null)
				directionLayout.addView(south);
			if (north != null)
				directionLayout.addView(north);
		} else {
			// Other locales: south/north before east/west.
			if (south != null)
				directionLayout.addView(south);
			if (north != null)
				directionLayout.addView(north);
			if (east != null)
				directionLayout.addView(east);
			if (west != null)
				directionLayout.addView(west);
		}

		// Show the angle as a number in the usual orientation (0-360).
		int angleInt = (int) degree;
		// zeroDrawn forces the tens digit once a hundreds digit is drawn, so 105 shows 1, 0, 5. A
		// value of 7 shows only 7, with no leading zeros.
		boolean zeroDrawn = false;
		if (angleInt >= 100) {
			ImageView view = createDigitView(angleInt / 100);
			angleLayout.addView(view);
			angleInt = angleInt % 100;
			zeroDrawn = true;
		}
		if (angleInt >= 10 || zeroDrawn) {
			ImageView view = createDigitView(angleInt / 10);
			angleLayout.addView(view);
			angleInt = angleInt % 10;
		}
		ImageView view = createDigitView(angleInt);
		angleLayout.addView(view);

		// The degree sign is always appended after the last digit.
		ImageView degreeView = new ImageView(this);
		degreeView.setImageResource(R.drawable.degree);
		degreeView.setLayoutParams(params);
		angleLayout.addView(degreeView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initViews needs the layout, and initLocationServices must set sensor
		// and provider before onResume uses them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compass_activity);
		initViews();
		initLocationServices();
		startBaiduLocation();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before stop keeps the Baidu client from calling back into a destroyed
		// activity.
		super.onDestroy();
		// 销毁定位客户端时应该注销注册的定位监听器并停止定位
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(baiduListener);
			locationClient.stop();
		}
	}

	/**
	 * 当用户界面暂停时调用的方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Setting paused is what stops CompassRotateTask from reposting itself. onResume restarts
		// it.
		paused = true;
		// The null checks mirror onResume, so only listeners that were registered are removed.
		if (sensor != null)
			sensorManager.unregisterListener(sensorListener);
		if (provider != null)
			locationManager.removeUpdates(gpsListener);
	}

	/**
	 * 当用户界面恢复时调用的方法
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 如果存在方向传感器，则为其注册监听器
		if (sensor != null)
			sensorManager.registerListener(sensorListener, sensor,
					SensorManager.SENSOR_DELAY_GAME);

		// GPS updates are requested at most every 1000 ms and after at least 1 m of movement.
		if (provider != null)
			locationManager.requestLocationUpdates(provider, 1000, 1, gpsListener);

		// paused must be false before the task is posted, because CompassRotateTask does nothing
		// and stops reposting while paused is true.
		paused = false;
		handler.postDelayed(rotateTask, 20);
	}

	/*
	 * 接收百度定位服务返回的数据
	 */
	class LocationReceiver implements BDLocationListener {

		/**
		 * Stops the client on the first result. A result with an address overwrites the location
		 * text with raw latitude, longitude and the address line; a null result or one without an
		 * address is only logged, leaving the text as it was.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 定位服务客户端停止定位
			if (locationClient != null)
				locationClient.stop();
			if (location != null && location.getAddrStr() != null) {
				// 获取经纬度
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();

				// 获取详细地址
				String adds = latitude + " " + longitude + "\n"
						+ location.getAddrStr();
				locationText.setText(adds);
			} else {
				LogUtils.i("定位失败");
			}
		}
	}
}
