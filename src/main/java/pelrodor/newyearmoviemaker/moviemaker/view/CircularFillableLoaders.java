/*
 * Draws a full circle in one colour, then the same circle in a second colour, clipped to the part
 * below the fill line.
 */
package pelrodor.newyearmoviemaker.moviemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A circle that fills from the bottom as the progress (0 to 100) grows. */
public class CircularFillableLoaders extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircularFillableLoaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(0xFF37474F);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        canvas.save();
        // The fill line sits progress percent up from the circle's bottom: 0 gives the bottom, 50
        // the centre and 100 the top. Values outside 0 to 100 are not clamped.
        canvas.clipRect(0, getHeight() / 2f + radius - 2 * radius * progress / 100f, getWidth(), getHeight());
        paint.setColor(0xFFFFB300);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        canvas.restore();
    }
}
