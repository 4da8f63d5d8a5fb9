// Stand-in for CustomGauge (pl.pawelkleczkowski.customgauge; not served by the registries here),
// written from the app's calls.
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring gauge: a grey track and, over it, an arc from 0 to value out of endValue, coloured from
 * pointStartColor to pointEndColor.
 */
public class CustomGauge extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value;
    private int endValue = 100;
    private int pointStartColor = Color.BLUE;
    private int pointEndColor = Color.BLUE;

    public CustomGauge(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's CustomGauge, which takes its stroke width, colours, angles and values
     * from the layout's attributes, this stub reads none of them from attrs: the stroke is fixed
     * at 10dp, the track is light grey, and onDraw always fills from the top of a full ring.
     */
    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getEndValue() {
        return endValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
        invalidate();
    }

    public int getPointStartColor() {
        return pointStartColor;
    }

    public void setPointStartColor(int color) {
        this.pointStartColor = color;
        invalidate();
    }

    public int getPointEndColor() {
        return pointEndColor;
    }

    public void setPointEndColor(int color) {
        this.pointEndColor = color;
        invalidate();
    }

    /** The filled share of the ring, 0..1. */
    private float fraction() {
        if (endValue <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, value / (float) endValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 2 * half) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        float sweep = 360f * fraction();
        if (sweep > 0) {
            arcPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(),
                    new int[] {pointStartColor, pointEndColor}, new float[] {0f, Math.max(sweep / 360f, 0.001f)}));
            canvas.save();
            canvas.rotate(-90, oval.centerX(), oval.centerY());
            canvas.drawArc(oval, 0, sweep, false, arcPaint);
            canvas.restore();
        }
    }
}
