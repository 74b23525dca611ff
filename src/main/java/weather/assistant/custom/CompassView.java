/*
 * An ImageView whose image is drawn rotated about the view's centre by the angle last passed to
 * setAngle.
 */
package weather.assistant.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 指南针图片，按设置的角度旋转绘制
 */
public class CompassView extends ImageView {
    private float angle;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        // Requests a redraw so the new angle is shown.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the rotation from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
