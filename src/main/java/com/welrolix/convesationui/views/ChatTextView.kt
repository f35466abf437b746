/*
 * Shows a chat message as a text view plus a timestamp/status view. The timestamp sits either
 * beside the last line of text or on its own line below it. onMeasure measures both children and
 * decides which placement fits the available width, storing the choice in layoutOrientation and
 * the last line's width in lastLineWidth. onLayout re-checks the last line against that stored
 * width, and if the placement must change it re-measures and re-lays out itself. Styles come from
 * XML attributes at construction and from the ElementContentAdapter setters afterwards, each
 * applied on top of defaults read from the inflated children.
 */
package com.welrolix.convesationui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.welrolix.convesationui.R
import com.welrolix.convesationui.databinding.ChatTextViewBinding
import com.welrolix.convesationui.structure.ElementContentAdapter
import com.welrolix.convesationui.structure.setStyleConfig
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.configuration.TimestampStyle
import com.welrolix.sdkcore.utils.dp
import com.welrolix.sdkcore.utils.getTypeface
import com.welrolix.sdkcore.utils.toDateFormat
import com.welrolix.sdkcore.utils.toPx
import kotlin.math.max
import kotlin.math.min

/**
 *  A custom view which displays a timestamp aligned left/right to conversation text.
 */
class ChatTextView : FrameLayout, ElementContentAdapter {

    companion object {
        const val TAG = "ChatTextView"
    }

    private lateinit var binding: ChatTextViewBinding

    /**
     * Last-line width in pixels recorded by onMeasure; onLayout compares it with the current
     * layout to detect that the text reflowed after measuring.
     */
    private var lastLineWidth = 0
    /**
     * Current timestamp placement: ALIGN_OPPOSITE means beside the last line, ALIGN_NORMAL means
     * below the text. It is null after clear() until the next measure.
     */
    private var layoutOrientation: Layout.Alignment? = null
    private var time: Long = 0
    /**
     * Horizontal gap reserved between the last text line and the timestamp. It is counted in
     * onMeasure's width and onLayout's fit test.
     */
    private var timestampMarginLeft = toPx(12)
    /**
     * Vertical gap above the timestamp, applied only when it is placed below the text.
     */
    private var timestampMarginTop = toPx(2)
    /**
     * Defaults are taken from the inflated timestamp view. timestampStyle holds overrides from
     * attributes or setStyle, and both are passed together to setStyleConfig.
     */
    private var defaultTimestampStyle = TimestampStyle.empty()
    private var timestampStyle = TimestampStyle.empty()

    private var defaultTextStyle = StyleConfig.empty()
    var textStyle = StyleConfig.empty()
        set(value) {field = value; setChatTextStyle()}

    /**
     * Backs onto this frame's own background, whose drawable padding onMeasure subtracts from the
     * available width.
     */
    override var textBackground: Drawable?
        get() = background
        set(value) {
            background = value
        }

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {

        // Gives the view FrameLayout margin params before it is attached, since onMeasure casts
        // layoutParams to MarginLayoutParams.
        if (layoutParams == null) {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        // Inflating with this view as parent adds chatText and timestampStatus directly as
        // children of this frame.
        binding = ChatTextViewBinding.inflate(LayoutInflater.from(context), this)

        binding.timestampStatus.setAlignment(Gravity.END)

        // Defaults are captured from the freshly inflated children before XML attributes are read,
        // so attribute values land in the override styles instead of replacing the defaults.
        defaultTimestampStyle(TimestampStyle("HH:mm", textSize = binding.timestampStatus.textSize.toInt().dp,
            textColor = binding.timestampStatus.currentTextColor, typeface = binding.timestampStatus.typeface))

        setDefaultTextStyle(StyleConfig(binding.chatText.textSize.toInt().dp,
            binding.chatText.currentTextColor, binding.chatText.typeface))

        if (attrs != null) applyAttributes(context, attrs)
    }

    override var text: CharSequence?
        get() = binding.chatText.text
        set(value) {
            // The text is stored as spannable so its spans can be changed after setting. The new
            // text changes the last-line width, hence the layout request.
            binding.chatText.setText(value, TextView.BufferType.SPANNABLE)
            resetLayout()
        }

     override fun getTime(): Long = time

     /**
      * The raw value is always stored. The visible text is only reformatted while the timestamp
      * text is enabled, and the override pattern wins over the default one.
      */
     override fun setTime(value: Long) {
         time = value
         if (binding.timestampStatus.enableText) {
             // pattern of timestamp: timestampStyle's time pattern or use defaultTimestampStyle's pattern
             val timeFormat: String? = (timestampStyle.timePattern?: defaultTimestampStyle.timePattern)

             // falls back to the raw time value if no pattern is available or formatting fails
             binding.timestampStatus.text = timeFormat?.let { value.toDateFormat(it) } ?: value.toString()
             resetLayout()
         }
     }

    private fun defaultTimestampStyle(value: TimestampStyle) {
        defaultTimestampStyle = value
        setTimestampStyle()
    }

    private fun timestampStyle(value: TimestampStyle) {
        timestampStyle = value
        setTimestampStyle()
    }

    private fun setDefaultTextStyle(value: StyleConfig) {
        defaultTextStyle = value
        setChatTextStyle()
    }

    /**
     * Sets gravity on the inner text view, not the View text-alignment property of this frame.
     */
    override fun setTextAlignment(alignment: Int) {
        binding.chatText.gravity = alignment
    }

    override fun setMargins(left:Int, top:Int, right:Int, bottom:Int) {
        (binding.chatText.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
    }

    /**
     * Padding goes to the inner text view only. The paddingLeft/Top/Right/Bottom that onMeasure
     * reads belong to this frame and are not changed here.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        binding.chatText.setPadding(left, top, right, bottom)
    }

    override fun setLinkTextColor(color: Int) {
        binding.chatText.setLinkTextColor(color)
    }

    override fun setStatusbarAlignment(alignment: Int) {
        binding.timestampStatus.setAlignment(alignment)
    }

    override fun enableStatus(enable: Boolean) {
        binding.timestampStatus.setEnableIcon(enable)
    }

    /**
     * Whether the timestamp view is enabled. onMeasure and applyAttributes use this to decide
     * whether any room is reserved for it.
     */
    private var statusbarEnabled
        get() =
            binding.timestampStatus.isEnabled
        set(value) {
            binding.timestampStatus.isEnabled = value
        }

    override fun enableTimestamp(enable: Boolean) {
       binding.timestampStatus.setEnableText(enable)
    }

    override fun enableStatusbar(enable: Boolean) {
        statusbarEnabled = enable
    }

    /**
     * Applied straight to the timestamp view without being stored in timestampStyle. A later
     * setTimestampStyle call reapplies timestampStyle over it.
     */
    override fun setStatusTextStyle(textStyle: StyleConfig) {
        binding.timestampStatus.setStyleConfig(textStyle, defaultTimestampStyle)
    }

    override fun setStatusIconConfig(statusIconStyle: Int) {
        binding.timestampStatus.setStatusIconConfig(statusIconStyle)
    }

    override fun setStatusIconConfig(statusIcon: StatusIconConfig?) {
        binding.timestampStatus.setStatusIconConfig(statusIcon)
    }

    override fun setStatus(status: Int, statusText: String?) {
        binding.timestampStatus.setStatus(status, statusText)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ChatTextView, 0, 0)

        try {

            // Defaults to the view's current enabled state when the attribute is absent. Icon
            // style and timestamp attributes are read only if the timestamp stays enabled.
            statusbarEnabled  = ta.getBoolean(R.styleable.ChatTextView_enable_timestamp, statusbarEnabled)

            if (statusbarEnabled) {

                this.setTimestampConfigs(ta, context)

                ta.getResourceId(R.styleable.ChatTextView_chat_status_icon_style, -1).let {
                    if (it != -1) {
                        binding.timestampStatus.setStatusIconConfig(it)
                    }
                }
            } else {
                // With no timestamp shown, zeroing both gaps keeps measurement from reserving
                // space for it.
                timestampMarginTop = 0
                timestampMarginLeft = 0
            }

            this.setAttrsTextStyle(ta, context)

        } catch (e: Exception) {
            // invalid attributes are ignored, the current styles stay
        } finally {
            ta?.recycle()
        }
    }

    private fun setAttrsTextStyle(attrs: TypedArray, context: Context) {
        val typeface = attrs.getString(R.styleable.ChatTextView_android_typeface)?.let {
            context.getTypeface(it)
        }
        // The defaults -1 and -666 are returned when the attribute is absent. Each field then
        // becomes null in the StyleConfig built below.
        val textSize = attrs.getDimensionPixelSize(R.styleable.ChatTextView_android_textSize, -1)
        val textColor = attrs.getColor(R.styleable.ChatTextView_android_textColor, -666)

        // A style is built only when at least one attribute was given, so an absent set leaves
        // textStyle untouched.
        if (typeface != null || textSize != -1 || textColor != -666) {
            textStyle = StyleConfig(textSize.takeIf { it != -1 }?.dp, textColor.takeIf { it != -666 }, typeface)
        }
    }

    private fun setTimestampConfigs(attrs: TypedArray, context: Context) {

        // XML margins replace the built-in values only when present, because the current value is
        // passed as the default.
        this.timestampMarginTop = attrs.getDimensionPixelSize(R.styleable.ChatTextView_timestamp_margin_top,
            timestampMarginTop)

        this.timestampMarginLeft = attrs.getDimensionPixelSize(R.styleable.ChatTextView_timestamp_margin_left,
            timestampMarginLeft)

        val typeface = attrs.getString(R.styleable.ChatTextView_timestamp_font)
            ?.let { context.getTypeface(it) }
        val textSize = attrs.getDimensionPixelSize(R.styleable.ChatTextView_timestamp_textSize, -1)
        val textColor = attrs.getColor(R.styleable.ChatTextView_timestamp_textColor, -666)

        val timestampPattern = attrs.getString(R.styleable.ChatTextView_timestamp_pattern)

        // A timestamp override style is created only if at least one of pattern, font, size or
        // color was supplied. Missing fields become null.
        if (timestampPattern != null || typeface != null || textSize != -1 || textColor != -666) {

            val statusStyle = TimestampStyle(timestampPattern, textSize.takeIf { it != -1 }?.dp, textColor.takeIf { it != -666 }, typeface)
            timestampStyle(statusStyle)
        }
    }

    override fun setDefaultStyle(defaultTextStyle: StyleConfig, defaultTimestampStyle: TimestampStyle) {

        // Empty configs are skipped, so passing StyleConfig.empty() keeps the current default
        // instead of clearing it.
        defaultTextStyle.takeIf { !it.isEmpty() }?.let { setDefaultTextStyle(it) }

        defaultTimestampStyle.takeIf { !it.isEmpty() }?.let { this.defaultTimestampStyle(it) }
    }

    override fun setStyle(textStyle: StyleConfig, timestampStyle: TimestampStyle) {

        // Same rule as setDefaultStyle: an empty config leaves the current override in place.
        textStyle.takeIf { !it.isEmpty() }?.let { this.textStyle = it }

        timestampStyle.takeIf { !it.isEmpty() }?.let { this.timestampStyle(it) }
    }

    private fun setTimestampStyle() {
        binding.timestampStatus.setStyleConfig(timestampStyle, defaultTimestampStyle)
    }

    private fun setChatTextStyle() {
        binding.chatText.setStyleConfig(textStyle, defaultTextStyle)
    }

    /**
     * Restores the built-in margins, replacing any margins read from XML attributes. It also
     * forgets the orientation so the next measure chooses it afresh.
     */
    override fun clear() {
        binding.chatText.text = ""
        binding.timestampStatus.clear()
        timestampMarginTop = toPx(2)
        timestampMarginLeft = toPx(12)
        layoutOrientation = null
        resetLayout()
    }

    /**
     *  Requests a layout update from the parent view group, or from this view if it has no parent view group.
     */
    private fun resetLayout() {
        (parent as? ViewGroup)?.let {
            it.requestLayout()
        } ?: run {
            this.requestLayout()
        }
    }

    override fun setMovementMethod(movement: MovementMethod?) {
        binding.chatText.movementMethod = movement
    }

    /**
     * For wrap-content modes, this sizes the view from the text width plus, when enabled, the
     * timestamp. It then picks beside-or-below placement and the matching height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val widthWrapContent = widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST
        val heightWrapContent = heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST

        // With both dimensions exact there is nothing to wrap, so FrameLayout measures normally.
        // onLayout's re-measure relies on this path.
        if (!widthWrapContent && !heightWrapContent) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // calculate this view content's padding
        val backgroundPadding = Rect()
        // Drawable padding is subtracted only when the spec width is larger than it, otherwise the
        // full spec width is kept.
        background?.getPadding(backgroundPadding)

        val widthPadding = backgroundPadding.left + backgroundPadding.right
        val contentWidth = if (widthSize - widthPadding > 0) widthSize - widthPadding else widthSize

        val params = layoutParams as ViewGroup.MarginLayoutParams

        // Width left for the text after background and view padding, clamped at zero.
        val chatWidthForMeasure = max(0, contentWidth - (paddingRight + paddingLeft))
        Log.v("chatTextView", "onMeasure - chatWidthForMeasure = $chatWidthForMeasure")

        // An exact dimension is turned into AT_MOST for the children, so the text wraps within the
        // limit and can still be narrower.
        val wSpecMode = if (widthWrapContent) widthMode else MeasureSpec.AT_MOST
        val hSpecMode = if (heightWrapContent) heightMode else MeasureSpec.AT_MOST

        val chatWidthSpec = MeasureSpec.makeMeasureSpec(chatWidthForMeasure, wSpecMode)
        val chatHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, hSpecMode)

        binding.chatText.measure(chatWidthSpec, chatHeightSpec)
        Log.v("chatTextView", "onMeasure - binding.chatText measured to ["+binding.chatText.measuredWidth+", "+binding.chatText.layout.ellipsizedWidth+"]")

        // The timestamp gets the same width limit as the text, since it may take a full line when
        // placed below.
        if (statusbarEnabled) {
            val timestampWidthSpec = MeasureSpec.makeMeasureSpec(chatWidthForMeasure, wSpecMode)
            val timestampHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, hSpecMode)
            binding.timestampStatus.measure(timestampWidthSpec, timestampHeightSpec)
            Log.v("chatTextView", "onMeasure - timestamp measured to ["+binding.timestampStatus.measuredWidth+", "+binding.timestampStatus.measuredHeight+"]")
        }

        // An empty message with no timestamp takes no space at all.
        if (binding.chatText.text.isEmpty() && !statusbarEnabled) {
            setMeasuredDimension(0, 0)
            return
        }

        // layout info of the last line
        val lastLineInfo = getLastLineInfo()
        lastLineWidth = lastLineInfo.length.toInt()
        // If the last line is ellipsized, the text's layout ellipsized width is used when it
        // exceeds the measured width.
        val ellipsizedWidth = if (binding.chatText.layout.getEllipsisCount(lastLineInfo.number) > 0) binding.chatText.layout.ellipsizedWidth else 0
        val chatMeasuredWidth = max(binding.chatText.measuredWidth, ellipsizedWidth)
        Log.v("chatTextView", "onMeasure - chatMeasuredWidth = $chatMeasuredWidth")

        // When the last line is non-empty, the timestamp is assumed to sit beside the text. For
        // example, text 200, timestamp 60 and gap 30 give 290 plus paddings. An empty last line
        // instead uses the wider of the text and timestamp-plus-gap.
        var desiredWidth = when {
            !statusbarEnabled -> chatMeasuredWidth + paddingLeft + paddingRight + backgroundPadding.left + backgroundPadding.right
            else -> chatMeasuredWidth.let {
                if (it > 0 && lastLineInfo.isEmpty) {
                    val desiredStatusMeasuredWidth = binding.timestampStatus.measuredWidth + timestampMarginLeft
                    if (it > desiredStatusMeasuredWidth) it else desiredStatusMeasuredWidth
                } else binding.timestampStatus.measuredWidth + it + timestampMarginLeft
            } + paddingLeft + paddingRight + backgroundPadding.left + backgroundPadding.right
        }

        // EXACTLY keeps the spec width, AT_MOST caps the desired width at it, and UNSPECIFIED
        // takes the desired width.
        widthSize = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> min(widthSize, desiredWidth)
            else -> desiredWidth
        }

        // If the width does not fit, the timestamp only needs room beside the last line. For
        // example, 290 − (200 − 120) = 210 for a 120px last line; against a 250 limit, 210 fits
        // and the timestamp stays beside the text. A 180px last line gives 270, which forces it
        // below.
        if (widthSize < desiredWidth && (statusbarEnabled || lastLineWidth > 0)) {
            lastLineWidth.let {
                if (it > 0)
                    desiredWidth -= chatMeasuredWidth - it
            }
        }

        layoutOrientation =
            if (!statusbarEnabled || widthSize >= desiredWidth)
                Layout.Alignment.ALIGN_OPPOSITE
            else
                Layout.Alignment.ALIGN_NORMAL

        Log.v("chatTextView", "onMeasure - desiredWidth = $desiredWidth, layoutOrientation = $layoutOrientation")

        val desiredHeight  = when (layoutOrientation) {
            Layout.Alignment.ALIGN_NORMAL -> applyNormalOrientation()
            else -> applyOppositeOrientation()
        }

        Log.v("chatTextView", "onMeasure - finalWidth = $widthSize, finalHeight = $desiredHeight")

        minimumHeight = desiredHeight
        setMeasuredDimension(widthSize, desiredHeight)

    }

    /**
     * Puts the timestamp on the last text line. The height replaces that line's height with the
     * taller of the line and the timestamp. For example, 60 − 20 + max(20, 24) = 64 plus padding.
     */
    private fun applyOppositeOrientation(): Int {

        layoutOrientation = Layout.Alignment.ALIGN_OPPOSITE
        (binding.timestampStatus.layoutParams as ViewGroup.MarginLayoutParams).run {
            leftMargin = timestampMarginLeft
            topMargin = 0
        }
        val desiredTimestampHeight = max(binding.chatText.lineHeight, binding.timestampStatus.measuredHeight)
        return binding.chatText.measuredHeight - binding.chatText.lineHeight + desiredTimestampHeight + paddingTop + paddingBottom
    }

    /**
     * Puts the timestamp under the text, so the height is the text, timestamp and top gap stacked.
     * For example, 60 + 16 + gap plus padding.
     */
    private fun applyNormalOrientation(): Int {

        layoutOrientation = Layout.Alignment.ALIGN_NORMAL
        (binding.timestampStatus.layoutParams as ViewGroup.MarginLayoutParams).run {
            leftMargin = 0
            topMargin = timestampMarginTop
        }
        return binding.chatText.measuredHeight + binding.timestampStatus.measuredHeight + timestampMarginTop + paddingTop + paddingBottom
    }

    /**
     * number is the last line's index, isEmpty is true when its right edge is at 0, and length is
     * its right minus left edge in pixels.
     */
    inner class LastLineInfo (val number: Int = -1, val isEmpty: Boolean = true, val length: Float = 0.0f)

    private fun getLastLineInfo(): LastLineInfo {

        val lastLinePos = binding.chatText.lineCount - 1

        val lineStart = binding.chatText.layout.getLineLeft(lastLinePos)
        val lineEnd = binding.chatText.layout.getLineRight(lastLinePos)

        val isEmpty = (lineEnd == 0f)
        val length = lineEnd - lineStart

        return LastLineInfo(lastLinePos, isEmpty, length)
    }

    /**
     * Skips the check when the last line still has the width measured and the bounds did not
     * change. Otherwise it tests whether the timestamp still fits beside the last line.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val lastLineInfo = getLastLineInfo()
        if (lastLineWidth.toFloat() == lastLineInfo.length && !changed) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        Log.v("chatTextView", "[${formatTextForLog()}] onLayout: need re-measure! lastLineWidth=$lastLineWidth, lastLineInfo.length = ${lastLineInfo.length}, changed = $changed")
        var width = right - left
        var height = bottom - top

        var shouldMeasure = false

        // The fit test compares the last line with the width left after padding, timestamp and
        // gap. A line that overruns this space moves the timestamp below, and otherwise it goes
        // beside.
        if (!lastLineInfo.isEmpty
            && lastLineInfo.length > measuredWidth - paddingLeft - paddingRight - binding.timestampStatus.measuredWidth - timestampMarginLeft) {
            if (layoutOrientation != Layout.Alignment.ALIGN_NORMAL) {
                height = applyNormalOrientation()
                shouldMeasure = true
            }
        } else if (layoutOrientation != Layout.Alignment.ALIGN_OPPOSITE) {
            height = applyOppositeOrientation()
            shouldMeasure = true
        }

        if (shouldMeasure) {
            Log.v("chatTextView", "onLayout: measure to [$width, $height]")
            // Both specs are EXACTLY, so onMeasure takes its super.onMeasure return and keeps the
            // orientation and margins just set. The new height is then applied through layout.
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            layout(left, top, left + width, top + height)
        } else {
            Log.v("chatTextView", "onLayout: same measures [$width, $height]")
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    /**
     * Caps logged text at its first 50 characters.
     */
    private fun formatTextForLog():CharSequence = binding.chatText.text.subSequence(0, min(binding.chatText.text.length, 50))
}
