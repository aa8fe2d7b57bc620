/*
 * Draws a stroked arc for the progress and the percentage as filled text, switching the shared
 * paint's style for each.
 */
package pelrodor.newyearmoviemaker.moviemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A ring that closes as the progress (0 to 100) grows, with the percentage inside. */
public class FreshDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
        paint.setStrokeWidth(12);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public void updateProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        // Starts at the top (-90 degrees) and sweeps 3.6 degrees per percent, so 50 gives 180. The
        // 8-pixel inset keeps the 12-pixel stroke inside the view.
        canvas.drawArc(8, 8, getWidth() - 8, getHeight() - 8, -90, 3.6f * progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + 14, paint);
    }
}
