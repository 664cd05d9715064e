/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves: the
 * pan/zoom logic behind PhotoView, written from the app's calls.
 */
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The image is drawn through the base matrix (the scale type's placement) followed by the
 * supplementary matrix (the user's pan and zoom), kept so that the image covers the view.
 */
public class PhotoViewAttacher {

    float maxScale = 3f;
    float mediumScale = 1.75f;
    OnMatrixChangedListener listener;

    private final ImageView view;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    PhotoViewAttacher(ImageView view) {
        this.view = view;
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A drag moves the image only while the finger moves, with no fling after release,
                // unlike PhotoView, which keeps scrolling after a fling.
                suppMatrix.postTranslate(-dx, -dy);
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap goes to the medium scale or back to 1 and never to the maximum,
                // unlike PhotoView, which steps from minimum to medium to maximum.
                float target = getScale() < mediumScale ? mediumScale : 1f;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    void onTouch(MotionEvent event) {
        if (view.getDrawable() == null) return;
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) gestures.onTouchEvent(event);
    }

    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    boolean setDisplayMatrix(Matrix matrix) {
        if (view.getDrawable() == null) return false;
        suppMatrix.set(matrix);
        checkAndDisplayMatrix();
        return true;
    }

    RectF getDisplayRect() {
        Drawable drawable = view.getDrawable();
        if (drawable == null) return null;
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /** Places the image by the scale type and drops the user's pan and zoom. */
    void update() {
        Drawable drawable = view.getDrawable();
        float viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        baseMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float widthScale = viewWidth / drawable.getIntrinsicWidth();
            float heightScale = viewHeight / drawable.getIntrinsicHeight();
            // Any scale type but CENTER_CROP is scaled to fit and centred like FIT_CENTER, unlike
            // PhotoView, which places CENTER, CENTER_INSIDE, FIT_START, FIT_END and FIT_XY each
            // its own way.
            float scale = scaleType == ImageView.ScaleType.CENTER_CROP
                    ? Math.max(widthScale, heightScale) : Math.min(widthScale, heightScale);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2,
                    (viewHeight - drawable.getIntrinsicHeight() * scale) / 2);
        }
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = Math.max(1f, Math.min(maxScale, getScale() * factor));
        factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    /** Moves the image back where it would leave part of the view uncovered, then shows it. */
    private void checkAndDisplayMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect == null) return;
        float viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        suppMatrix.postTranslate(offset(rect.left, rect.right, viewWidth), offset(rect.top, rect.bottom, viewHeight));
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        view.setImageMatrix(drawMatrix);
        if (listener != null) listener.onMatrixChanged(getDisplayRect());
    }

    private static float offset(float start, float end, float size) {
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
