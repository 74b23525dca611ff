/*
 * Binds up to three days of forecast rows. Each row gets a fixed day label, high and low
 * temperatures, and a weather icon loaded from app assets by weather code. Day data is preferred;
 * without it the row falls back to the night icon and shows no_data for the high.
 */
package weather.assistant.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import weather.assistant.R;
import weather.assistant.bean.FutureWeatherBean;
import weather.assistant.util.ViewFinder;

public class FutureWeatherAdapter extends BaseAdapter {
	
	private Context context;
	private List<FutureWeatherBean> forecasts;
	/**
	 * Indexed by row position: 0 is today, 1 tomorrow, 2 the day after. There are three labels, so
	 * the list is used with at most three items.
	 */
	private String[] dayLabels = {"今天", "明天", "后天"};

	public FutureWeatherAdapter(Context context, List<FutureWeatherBean> forecasts) {
		this.context = context;
		this.forecasts = forecasts;
	}

	@Override
	public int getCount() {
		return forecasts.size();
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
		// Asset icons are decoded on each getView call; they are not cached between rows.
		AssetManager assets = context.getAssets();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.future_weather_adapter_item, parent, false);
		}

		TextView weatherDate = (TextView) ViewFinder.findView(convertView, R.id.weather_date_item);
		ImageView weatherImg = (ImageView) ViewFinder.findView(convertView, R.id.weather_image_item);
		TextView weatherTempLow = (TextView) ViewFinder.findView(convertView, R.id.weather_temperature_low);
		TextView weatherTempHigh = (TextView) ViewFinder.findView(convertView, R.id.weather_temperature_high);
		
		// Set before the try block, so the day label shows even if the icon fails to load.
		weatherDate.setText(dayLabels[position]);
		
		FutureWeatherBean weather = forecasts.get(position);
		String weatherDay = weather.getDayWeather();
		String weatherNight = weather.getNightWeather();
		String dayTemp = weather.getDayTemperature();
		String nightTemp = weather.getNightTemperature();
		
		// An IOException means the asset is missing. The temperatures are already set; the error
		// is logged and the row shows no icon.
		try {
			InputStream is;
			// Icons are looked up by weather code, e.g. "icon/day/<dayWeather>.png". With no day
			// weather, the night icon is used and the high field shows no_data.
			if (!TextUtils.isEmpty(weatherDay)) {
				weatherTempHigh.setText(dayTemp);
				weatherTempLow.setText(nightTemp);
				
				is = assets.open("icon/day/" + weatherDay + ".png");
			} else {
				weatherTempHigh.setText(context.getResources().getString(R.string.no_data));
				weatherTempLow.setText(nightTemp);
				
				is = assets.open("icon/night/" + weatherNight + ".png");
			}
			// The stream is closed right after decoding. If open throws, nothing is left to close
			// and the catch clears the image.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			weatherImg.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			weatherImg.setImageDrawable(null);
		}

		return convertView;
	}
}
