package com.josaclass.common

import android.view.ScaleGestureDetector
import android.widget.ImageView

/**
 * Scales the image by the pinch, keeping the factor between a tenth and ten times its size.
 */
class ScaleListener(private val image: ImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    private var scaleFactor = 1.0f

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        scaleFactor = (scaleFactor * detector.scaleFactor).coerceIn(0.1f, 10.0f)
        image.scaleX = scaleFactor
        image.scaleY = scaleFactor
        return true
    }
}
