/*
 * Turns orientation sensor events into the compass's target angle, which CompassRotateTask then
 * animates toward.
 */
package weather.assistant.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class CompassSensorListener implements SensorEventListener {
	
	final CompassActivity activity;
	
	CompassSensorListener(CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int acc) {}

	/**
	 * values[0] is the azimuth. It is negated and normalized, so 90 becomes -90 and then 270.
	 * refreshCompass negates it back to 90 for display.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 保存“指南针”的角度
		float angle = event.values[0] * -1.0f;

		// 修改角度值，使之不超过360度
		activity.targetAngle = activity.normalizeAngle(angle);
	}
}
