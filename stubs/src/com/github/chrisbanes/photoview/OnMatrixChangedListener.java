/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves: the
 * members the app calls, written from its callers.
 */
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

/** Told the displayed rectangle of the image each time the pan/zoom matrix changes. */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
