/*
 * Tests SpeecherImageView's single image child. Its measured size follows the largest drawable so
 * far plus padding. A disabled view reports no click, and selection starts and stops the
 * drawable's animation. Image is a coloured drawable with a fixed intrinsic size that records
 * start and stop.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeecherImageViewTest {

    private class Image(val w: Int, val h: Int) : ColorDrawable(Color.RED), Animatable {
        var running = false
        override fun getIntrinsicWidth() = w
        override fun getIntrinsicHeight() = h
        override fun start() { running = true }
        override fun stop() { running = false }
        override fun isRunning() = running
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * Padding of 5 on every side adds 10 to each measured dimension.
     */
    private val view = SpeecherImageView(activity, null).apply { setPadding(5, 5, 5, 5) }.also { host.addView(it) }
    private val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

    private fun measure(): Pair<Int, Int> {
        view.measure(unspecified, unspecified)
        return view.measuredWidth to view.measuredHeight
    }

    @Test
    fun measuresToTheLargestImageSoFarPlusPaddingAndCentresIt() {
        view.setImageDrawable(Image(40, 30))
        // 40 + 5 + 5 = 50 wide and 30 + 10 = 40 high.
        assertEquals(50 to 40, measure())
        view.setImageDrawable(Image(20, 10))
        // A smaller image does not shrink the view; it stays 50 by 40.
        assertEquals(50 to 40, measure())

        view.layout(0, 0, 50, 40)
        // The image child spans the 40 by 30 space inside the padding, from 5 to 45 across and 5
        // to 35 down.
        with(view.image) { assertEquals(listOf(5, 5, 45, 35), listOf(left, top, right, bottom)) }

        view.setImageDrawable(Image(60, 50))
        // A larger image grows it to 60 + 10 by 50 + 10.
        assertEquals(70 to 60, measure())

        // Attached again, as a re-added view, it keeps its one image.
        host.removeView(view)
        host.addView(view)
        assertEquals(1, view.childCount)
    }

    @Test
    fun aDisabledViewReportsNoClick() {
        var clicks = 0
        view.setOnClickListener { clicks++ }
        view.isEnabled = false
        // While disabled, callOnClick returns false and the listener does not run, so clicks ends
        // at 1.
        assertFalse(view.callOnClick())
        view.isEnabled = true
        assertTrue(view.callOnClick())
        assertEquals(1, clicks)
    }

    @Test
    fun selectionAnimatesTheDrawable() {
        val image = Image(10, 10)
        view.setImageDrawable(image)
        view.isSelected = true
        // Idling runs whatever the selection change posted to the main thread before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(image.isRunning)
        view.isSelected = false
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(image.isRunning)
    }

}
