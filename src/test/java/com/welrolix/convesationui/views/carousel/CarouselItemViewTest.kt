/*
 * Tests CarouselItemView, a card whose child 0 is a ConstraintLayout holding a thumbnail, a text
 * column of title and info, and an options row. ItemProperties set width, margin, corners,
 * background and elevation. Its infoTextAlignment decides where the text column is constrained
 * relative to the thumbnail and the options. Tests measure the card inside a FrameLayout and
 * compare child bounds for each alignment, and also check setImage, enableImageClick and clear.
 */
package com.welrolix.convesationui.views.carousel

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welrolix.convesationui.R
import com.welrolix.convesationui.views.carousel.CarouselItemsViewAdapter.ItemProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarouselItemViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun CarouselItemView.inner() = getChildAt(0) as ConstraintLayout
    private fun CarouselItemView.thumb() = inner().getChildAt(0) as ImageView
    private fun CarouselItemView.texts() = inner().getChildAt(1) as LinearLayout
    private fun CarouselItemView.info() = texts().getChildAt(1) as TextView
    private fun CarouselItemView.options() = inner().getChildAt(2) as LinearLayout

    @Test
    fun appliesItemProperties() {
        val card = CarouselItemView(activity, ItemProperties(infoTextAlignment = 3, itemWidth = 250, itemMargin = 8,
            itemRoundedCorners = 10f, itemBackground = ColorDrawable(Color.RED), itemElevation = 4f))
        // itemWidth 250 becomes the card's layout width, and with these properties the thumbnail
        // is 120 high.
        assertEquals(250 to 120, card.layoutParams.width to card.thumb().layoutParams.height)
        assertEquals(8, (card.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
        assertEquals(10f, card.radius)
        assertEquals(Color.RED, card.cardBackgroundColor.defaultColor)
        assertEquals(Color.TRANSPARENT, (card.inner().background as ColorDrawable).color)
        // An elevation of 4 sets both the card elevation and its maximum.
        assertEquals(4f to 4f, card.cardElevation to card.maxCardElevation)
        // Alignment 3 places the text column directly below the thumbnail.
        assertEquals(card.thumb().id, (card.texts().layoutParams as ConstraintLayout.LayoutParams).topToBottom)

        val drawable = GradientDrawable()
        assertSame(drawable, CarouselItemView(activity, ItemProperties(itemBackground = drawable)).inner().background)

        val top = CarouselItemView(activity, ItemProperties(infoTextAlignment = 1))
        val over = top.texts().layoutParams as ConstraintLayout.LayoutParams
        // Alignments 1 and 2 overlay the text on the thumbnail, constrained to its top and bottom.
        // The gravity is top for 1 and bottom for 2.
        assertEquals(top.thumb().id to top.thumb().id, over.topToTop to over.bottomToBottom)
        assertEquals(Gravity.TOP, top.texts().gravity and Gravity.VERTICAL_GRAVITY_MASK)
        val bottom = CarouselItemView(activity, ItemProperties(infoTextAlignment = 2))
        assertEquals(Gravity.BOTTOM, bottom.texts().gravity and Gravity.VERTICAL_GRAVITY_MASK)
    }

    @Test
    fun eachAlignmentLaysTheOptionRowsOutInsideTheCard() {
        // Null stands for no alignment given; every value is checked with the same content.
        for (alignment in listOf(null, 1, 2, 3, 4, 5)) {
            val card = CarouselItemView(activity, ItemProperties(infoTextAlignment = alignment, itemWidth = 300))
            (card.texts().getChildAt(0) as TextView).text = "Title"
            card.info().text = "Details"
            card.setImage(Bitmap.createBitmap(300, 144, Bitmap.Config.ARGB_8888))
            repeat(2) { card.options().addView(TextView(activity).apply { text = "Option" }) }
            card.options().tag = 3
            // Measuring exactly at 480 by 1200 inside a FrameLayout gives the card and its
            // children real bounds.
            val frame = android.widget.FrameLayout(activity).apply { addView(card) }
            frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
            frame.layout(0, 0, 480, 1200)

            val options = card.options()
            // Both option rows get a height and lie inside the inner layout, below the thumbnail.
            assertTrue("$alignment", (0..1).all { options.getChildAt(it).height > 0 })
            assertTrue("$alignment", options.bottom <= card.inner().height && options.top >= card.thumb().bottom)
            val (texts, thumb) = card.texts() to card.thumb()
            // The expected top of the text column for each alignment: 3 is right below the
            // thumbnail and 4 is the inner layout's top, 0. 5 is below the options, and the rest,
            // null included, is the thumbnail's top.
            assertEquals("$alignment", when (alignment) {
                3 -> thumb.bottom
                4 -> 0
                5 -> options.bottom
                else -> thumb.top
            }, texts.top)
            assertTrue("$alignment", texts.height > 0)
        }
    }

    @Test
    fun imageShowsThePlaceholderForNoBitmapAndReportsClicks() {
        val card = CarouselItemView(activity, ItemProperties())
        // A null bitmap shows the placeholder drawable resource.
        card.setImage(null)
        assertEquals(R.drawable.placeholder, shadowOf(card.thumb().drawable).createdFromResId)
        card.setImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        assertTrue(card.thumb().drawable is BitmapDrawable)

        var clicks = 0
        card.enableImageClick { clicks++ }
        card.thumb().performClick()
        assertEquals(1, clicks)
        // Passing null to enableImageClick makes the thumbnail non-clickable.
        card.enableImageClick(null)
        assertEquals(false, card.thumb().isClickable)
    }

    @Test
    fun clearResetsTheCardForReuse() {
        val card = CarouselItemView(activity, ItemProperties(infoSubTitleMinLines = 3))
        card.tag = "item"
        card.setImage(null)
        card.options().addView(View(activity))
        card.info().text = "Details"
        card.info().setLines(5)
        // clear drops the tag and the image, removes the option views and empties the info text.
        // It also resets the minimum lines to infoSubTitleMinLines (3), after setLines(5) had
        // raised it.
        card.clear()
        assertNull(card.tag ?: card.thumb().drawable)
        assertEquals(0 to "", card.options().childCount to card.info().text.toString())
        assertEquals(3, card.info().minLines)
    }
}
