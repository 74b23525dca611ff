/*
 * Animates the compass needle on a 20 ms loop owned by CompassActivity. Each run moves
 * currentAngle part of the way toward targetAngle along the shorter arc, passes it to the pointer
 * view, and redraws the labels. The loop continues only while the activity is not paused.
 */
package weather.assistant.activity;

class CompassRotateTask implements Runnable {
	
	final CompassActivity activity;
	
	CompassRotateTask(CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 如果指南针正在展示，并且用户界面处于运行状态
		if (activity.compassPointer != null && !activity.paused) {
			// 如果当前角度与目标角度不一致，则需要逐步调整指针角度
			if (activity.currentAngle != activity.targetAngle) {

				// Shifting the target by 360 makes the needle turn the short way. For example,
				// with current 350 and target 10, the difference is -340, so the target becomes
				// 370 and the difference 20.
				float toTarget = activity.targetAngle;
				if ((activity.targetAngle - activity.currentAngle) > 180) {
					toTarget -= 360;
				} else if ((activity.targetAngle - activity.currentAngle) < -180) {
					toTarget += 360;
				}
				float difference = toTarget - activity.currentAngle;
				float smallStep = difference;
				if (Math.abs(difference) > 1.0f) {
					if (difference > 0.0f) {
						smallStep = 1.0f;
					} else {
						smallStep = -1.0f;
					}
				}
				// AccelerateInterpolator with its default factor returns the input squared, so 0.3
				// gives 0.09. The needle therefore moves 9 percent of the difference each tick, as
				// in 350 + 0.09 × 20 = 351.8.
				float interpolationValue = 0.3f;
				if (Math.abs(smallStep) > 1.0f) {
					interpolationValue = 0.4f;
				}
				// 调整角度
				activity.currentAngle = activity.normalizeAngle(activity.currentAngle
						+ (activity.interpolator.getInterpolation(interpolationValue) * difference));
				// 修改指南针角度，以便通知更新界面显示
				activity.compassPointer.setAngle(activity.currentAngle);
			}

			// 刷新用户界面，更新角度和指南针
			activity.refreshCompass();
			// 20ms后再次执行
			activity.handler.postDelayed(activity.rotateTask, 20);
		}
	}
}
