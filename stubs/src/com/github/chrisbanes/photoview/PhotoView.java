/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves: an
 * ImageView whose image the user pans (drag), zooms (pinch, double tap) through a matrix; the
 * members the app calls, written from its callers.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher attacher;
    private ScaleType pendingScaleType;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
        super.setScaleType(ScaleType.MATRIX);
        if (pendingScaleType != null) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    @Override
    public ScaleType getScaleType() {
        return attacher.getScaleType();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // ImageView's constructor calls this before the attacher exists.
        if (attacher == null) {
            pendingScaleType = scaleType;
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) attacher.update();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) attacher.update();
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        attacher.onTouch(event);
        // The view's own handling still sees the touch, for its long click.
        super.onTouchEvent(event);
        return true;
    }

    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    public void getSuppMatrix(Matrix matrix) {
        attacher.getSuppMatrix(matrix);
    }

    public boolean setSuppMatrix(Matrix matrix) {
        return attacher.setDisplayMatrix(matrix);
    }

    public float getMaximumScale() {
        return attacher.maxScale;
    }

    public void setMaximumScale(float scale) {
        attacher.maxScale = scale;
    }

    public float getMediumScale() {
        return attacher.mediumScale;
    }

    public void setMediumScale(float scale) {
        attacher.mediumScale = scale;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        attacher.listener = listener;
    }
}
