/*
 * Shows the About screen: it sets the shared title bar's text, hides its right button, and reads
 * the app's version name from the package manager.
 */
package weather.assistant.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

import weather.assistant.R;
import weather.assistant.base.BaseActivity;

public class AboutActivity extends BaseActivity {
	
	@ViewInject(R.id.base_title_name)
	private TextView titleText;
	
	@ViewInject(R.id.about_version)
	private TextView versionText;
	
	@ViewInject(R.id.base_right_btn)
	private ImageButton rightButton;
	
	/**
	 * The title text and right button come from the shared base title bar. They are used here only
	 * after onCreate has set the layout.
	 */
	private void initViews() {
		titleText.setText(getResources().getString(R.string.about));
		rightButton.setVisibility(View.GONE);
		
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The versionName is shown with a leading "V", so whatever string the package manager
		// reports appears after that letter.
		String version = packageInfo.versionName;
		versionText.setText("V" + version);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		initViews();	
	}
}
