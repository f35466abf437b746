/*
 * A SpeecherView that holds one ImageView, sizes itself to that image plus padding, and centers
 * the image when laid out. Both onMeasure and onLayout size the image through imageMeasure, which
 * only ever grows maxWidth and maxHeight. As a result, the view keeps the size of the largest
 * drawable it has measured. The image is added as a child on attach, and selection changes post an
 * animate call for its current drawable.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.welrolix.accessibility.components.SpeecherView
import com.welrolix.convesationui.structure.animate

open class SpeecherImageView(context: Context, attributes: AttributeSet?) : SpeecherView(context, attributes) {

    val image = ImageView(context, attributes).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        id = NO_ID
        // The image draws the parent's pressed and selected states, while clicks and focus stay
        // with this view.
        isDuplicateParentStateEnabled = true
        isClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
    }

    /**
     * Starting at -1 means the first measured size always replaces these values.
     */
    var maxWidth =-1
    var maxHeight =-1

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added once: a later attach finds the image still a child.
        if (image.parent == null) addView(image)
    }

    fun setImageDrawable(imageDr: Drawable?) {
        imageDr?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        image.setImageDrawable(imageDr)
        requestLayout()
        invalidate()
    }

    override fun onMeasure(measureSpecWidth: Int, measureSpecHeight: Int) {
        super.onMeasure(measureSpecWidth, measureSpecHeight)
        val (measuredWidth, measuredHeight) = imageMeasure(measureSpecWidth, measureSpecHeight)
        // This overrides whatever super measured, e.g. a 40x30 image with padding 8 on every side
        // gives 56x46.
        setMeasuredDimension(measuredWidth + paddingLeft + paddingRight, measuredHeight + paddingTop + paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val measuredWidth = r - l
        val measuredHeight = b - t

        // UNSPECIFIED lets the image take its natural size, so r and b act only as hints.
        val (width, height) = imageMeasure(
            View.MeasureSpec.makeMeasureSpec(r, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(b, View.MeasureSpec.UNSPECIFIED)
        )

        // centers the image inside this view, shifted by the padding difference
        val imLeft = (measuredWidth / 2f) - (width / 2f) + (paddingLeft - paddingRight)
        val imTop = (measuredHeight / 2f) - (height / 2f) + (paddingTop - paddingBottom)

        // For example, a view 100 wide, image 40, paddingLeft 10 and paddingRight 0 gives left
        // 30+10=40 and right 80.
        image.layout(imLeft.toInt(), imTop.toInt(), imLeft.toInt() + width, imTop.toInt() + height)

    }

    // measures the image and keeps the largest size seen so far
    private fun imageMeasure(measureSpecWidth: Int, measureSpecHeight: Int): Pair<Int, Int> {
        image.measure(measureSpecWidth, measureSpecHeight)

        maxWidth = maxWidth.coerceAtLeast(image.measuredWidth)
        maxHeight = maxHeight.coerceAtLeast(image.measuredHeight)

        return Pair(maxWidth, maxHeight)
    }

    override fun callOnClick(): Boolean {
        // A disabled view reports false and never reaches the click listener.
        if (!isEnabled) return false
        return super.callOnClick()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Posting makes the animation run later on the image's queue, not inside setSelected.
        image.post { animate(image.drawable, selected) }
    }

}
