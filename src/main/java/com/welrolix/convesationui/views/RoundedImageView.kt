/*
 * Clips its drawing to a rounded rectangle the size of the view. The shape is rebuilt on every
 * draw, so size changes are picked up without extra calls.
 */
package com.welrolix.convesationui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image clipped to rounded corners, each with its own radius.
 */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Path radii layout: one x,y pair per corner, clockwise from top left. All zeros draw square
     * corners.
     */
    private val radii = FloatArray(8)
    private val clip = Path()

    fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        floatArrayOf(topLeft, topRight, bottomRight, bottomLeft).forEachIndexed { i, r ->
            radii[2 * i] = r
            // Using the same value for x and y makes each corner a circular arc. For example,
            // topRight 8f fills radii[2] and radii[3].
            radii[2 * i + 1] = r
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW)
        // The clip is set before super.onDraw, so the image is drawn inside it. The background is
        // drawn before onDraw and stays square.
        canvas.clipPath(clip)
        super.onDraw(canvas)
    }
}
