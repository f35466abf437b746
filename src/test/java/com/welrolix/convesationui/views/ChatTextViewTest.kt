/*
 * Exercises ChatTextView, which holds the message TextView as child 0 and a BottomStatusbarView as
 * child 1; the status bar's child 1 shows the formatted timestamp. Tests drive it through setTime,
 * setStyle, setDefaultStyle, enableTimestamp and clear. They measure with AT_MOST widths to see
 * where the status bar lands: a left margin of 12 with top 0 puts it beside the last line, and a
 * left margin of 0 with top 2 puts it below. XML attributes and style merging are compared against
 * a plain TextView's defaults.
 */
package com.welrolix.convesationui.views

import android.app.Activity
import android.graphics.Color
import android.view.View.MeasureSpec
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import com.welrolix.convesationui.R
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.configuration.TimestampStyle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChatTextViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * A fixed instant in epoch milliseconds, so the expected timestamp text does not depend on the
     * test clock.
     */
    private val time = 1_700_000_000_000L
    /**
     * An unspecified height spec, so only the width limits each measure.
     */
    private val open = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

    private fun ChatTextView.chatText() = getChildAt(0) as TextView
    private fun ChatTextView.status() = getChildAt(1) as BottomStatusbarView
    private fun ChatTextView.stamp() = status().getChildAt(1) as TextView
    private fun ChatTextView.margins() = status().layoutParams as MarginLayoutParams
    private fun ChatTextView.measureAtMost(width: Int) = measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), open)
    /**
     * The expected string uses the JVM default locale and time zone, so these assertions hold only
     * when the view formats with the same defaults.
     */
    private fun format(pattern: String) = SimpleDateFormat(pattern).format(Date(time))

    @Test
    fun showsTextAndTimeInTheDefaultPatternOrAStylesPattern() {
        val view = ChatTextView(activity)
        view.text = "Hello"
        view.setTime(time)
        assertEquals("Hello" to format("HH:mm"), view.text.toString() to view.status().text.toString())
        assertEquals(time, view.getTime())

        // After setStyle with the pattern "yyyy", the next setTime shows the year. Once the
        // timestamp is disabled, setTime(0) leaves that text unchanged.
        view.setStyle(StyleConfig.empty(), TimestampStyle("yyyy"))
        view.setTime(time)
        view.enableTimestamp(false)
        view.setTime(0)
        assertEquals(format("yyyy"), view.status().text.toString())

        // clear empties both the message text and the timestamp text.
        view.clear()
        assertEquals("" to "", view.text.toString() to view.status().text.toString())
    }

    @Test
    fun timestampSitsBesideTheLastLineWhenItFitsAndBelowWhenNot() {
        val view = ChatTextView(activity)
        view.text = "Hi"
        view.setTime(time)
        // At 1000 px the short text leaves room, so the status bar sits beside the last line with
        // left margin 12 and top margin 0.
        view.measureAtMost(1000)
        assertEquals(12 to 0, view.margins().leftMargin to view.margins().topMargin)
        val besideHeight = view.measuredHeight

        // One pixel wider than the text itself leaves no room for the status bar, so it drops
        // below with top margin 2. The height then becomes text height plus status height plus
        // that gap of 2.
        view.measureAtMost(view.chatText().measuredWidth + 1)
        assertEquals(0 to 2, view.margins().leftMargin to view.margins().topMargin)
        assertEquals(view.chatText().measuredHeight + view.status().measuredHeight + 2, view.measuredHeight)
        assert(view.measuredHeight > besideHeight)

        // Laid out, a padded view keeps the timestamp below a last line that fills its content.
        view.setPaddingRelative(20, 0, 20, 0)
        // The width is one pixel short of last-line width plus status width plus the 12 margin
        // plus 40 of padding (20 on each side). The status bar therefore stays below even after
        // layout.
        view.measureAtMost(view.chatText().layout.getLineWidth(0).toInt() + view.status().measuredWidth + 12 + 40 - 1)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        assertEquals(0 to 2, view.margins().leftMargin to view.margins().topMargin)
    }

    @Test
    fun xmlAttributesSetTheLooksAndLeaveWhatTheyOmit() {
        // The attributes set the pattern, a 30px left margin and red text. Sizes that are not
        // given stay at a plain TextView's default for both texts.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.timestamp_pattern, "yyyy")
            .addAttribute(R.attr.timestamp_margin_left, "30px").addAttribute(android.R.attr.textColor, "#ff0000").build()
        val view = ChatTextView(activity, attrs)
        view.text = "Hi"
        view.setTime(time)
        assertEquals(format("yyyy"), view.status().text.toString())
        assertEquals(Color.RED, view.chatText().currentTextColor)
        val size = TextView(activity).textSize
        assertEquals(size to size, view.chatText().textSize to view.stamp().textSize)
        view.measureAtMost(1000)
        assertEquals(30, view.margins().leftMargin)

        // With enable_timestamp false the view measures to exactly the message width, so the
        // status bar adds no width.
        val off = ChatTextView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.enable_timestamp, "false").build())
        off.text = "Hi"
        off.measureAtMost(1000)
        assertEquals(off.chatText().measuredWidth, off.measuredWidth)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun emptyStylesAreSkippedAndDefaultsFillWhatAStyleLeavesUnset() {
        val view = ChatTextView(activity)
        // A style that sets only the color changes the color, and the size keeps the TextView
        // default. The empty TimestampStyle is skipped.
        view.setStyle(StyleConfig(color = Color.BLUE), TimestampStyle.empty())
        assertEquals(Color.BLUE, view.chatText().currentTextColor)
        assertEquals(TextView(activity).textSize, view.chatText().textSize)

        // An empty StyleConfig leaves the blue message color in place, while the timestamp turns
        // green.
        view.setStyle(StyleConfig.empty(), TimestampStyle(textColor = Color.GREEN))
        assertEquals(Color.BLUE to Color.GREEN, view.chatText().currentTextColor to view.stamp().currentTextColor)

        // The defaults fill only what the current style leaves unset: size 20 applies as 40f, but
        // the color stays blue. The later style sets only size 30, so its color is filled from the
        // default red.
        view.setDefaultStyle(StyleConfig(20, Color.RED), TimestampStyle.empty())
        assertEquals(40f to Color.BLUE, view.chatText().textSize to view.chatText().currentTextColor)
        view.setStyle(StyleConfig(size = 30), TimestampStyle.empty())
        assertEquals(60f to Color.RED, view.chatText().textSize to view.chatText().currentTextColor)
    }
}
