/*
 * A TextView that draws a 4-pixel ring around its text in the text colour it had when constructed.
 * The ring is drawn first so that the text lies on top of it.
 */
package weather.assistant.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 空气质量指数，文字外画一个圆环
 */
public class PMView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PMView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(getCurrentTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting 2, half the stroke width, keeps the stroke inside the view: a 100×100 view
        // gives radius 48, so the stroke spans 46 to 50.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        super.onDraw(canvas);
    }
}
