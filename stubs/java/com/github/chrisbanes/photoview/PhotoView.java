// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview; not served by the registries here),
// written from the app's calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView that shows its image fitted to the view and rotated by setRotationBy. */
public class PhotoView extends AppCompatImageView {

    private float rotationDegrees;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This stub has no pinch, pan or double-tap zoom, unlike PhotoView; the image always stays
        // fitted to the view.
        setScaleType(ScaleType.MATRIX);
    }

    /** Turns the image by the given degrees (clockwise) on top of its current rotation. */
    public void setRotationBy(float degrees) {
        rotationDegrees = (rotationDegrees + degrees) % 360f;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Rotates the image about its centre, then scales and centres it inside the padding. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees, dw / 2f, dh / 2f);
        RectF bounds = new RectF(0, 0, dw, dh);
        matrix.mapRect(bounds);
        float scale = Math.min(viewWidth / bounds.width(), viewHeight / bounds.height());
        matrix.postTranslate(-bounds.left, -bounds.top);
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - bounds.width() * scale) / 2f, (viewHeight - bounds.height() * scale) / 2f);
        setImageMatrix(matrix);
    }
}
