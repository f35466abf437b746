/*
 * Builds one carousel card: a CardView that inflates a layout with a thumbnail, an info text block
 * (title and description) and an options container, then styles them from the ItemProperties
 * passed to the internal constructor. applyProperties drives the setup, and setInfoAlignment
 * rewrites the ConstraintSet before the corner logic reads the alignment it records. The
 * overridden setters swap the image, click handling and margins, and clear() resets content for
 * reuse. onMeasure turns a loose height spec into an exact one built from the thumbnail, the
 * option rows and the info text, and getInfoHeight lets the description grow into room kept for
 * options not yet added.
 */
package com.welrolix.convesationui.views.carousel

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT
import com.welrolix.convesationui.R
import com.welrolix.convesationui.databinding.CarouselItemViewBinding
import com.welrolix.convesationui.views.carousel.CarouselItemsViewAdapter.ItemProperties
import com.welrolix.sdkcore.utils.toPx
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min

class CarouselItemView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) :
        CardView(context, attrs, defStyleAttr), CarouselItemViewContainer {

    private lateinit var binding: CarouselItemViewBinding
    private lateinit var itemProperties: ItemProperties

    /**
     * Last alignment given to setInfoAlignment; it stays 2 when ItemProperties has no alignment,
     * so the thumbnail's top corners are still rounded in that case.
     */
    private var infoAlignmentStatus : Int = 2

    init {
        // FrameLayout.LayoutParams is a MarginLayoutParams, so the cast in setMargins succeeds;
        // the width is overwritten by setLayoutWidth when itemWidth is set.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        // Inflating with this card as parent attaches the layout's views directly, so binding is
        // ready before the internal constructor calls applyProperties.
        binding = CarouselItemViewBinding.inflate(LayoutInflater.from(context), this)
        setContentPadding(0, 0, 0, 0)
        setPadding(0, 0, 0, 0)
        maxCardElevation = 30.toPx()
        // On Lollipop and later CardView then adds padding for its shadow, sized from
        // maxCardElevation.
        useCompatPadding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        preventCornerOverlap = false
    }

    internal constructor(context: Context, itemProperties: ItemProperties) : this(context) {
        this.itemProperties = itemProperties

        // itemProperties is stored first because onMeasure, getInfoHeight and clear() all read it
        // later.
        applyProperties(itemProperties)
    }

    /**
     * Each non-null property is applied in turn; alignment goes first because the corner block
     * below checks infoAlignmentStatus.
     */
    private fun applyProperties(itemProperties: ItemProperties) = with(binding) {
        itemProperties.infoTextAlignment?.run {
            setInfoAlignment(this)
        }

        setInfoTextProperties(itemProperties)

        itemProperties.itemWidth?.run { setLayoutWidth(this) }

        itemProperties.itemMargin?.run { setMargins(this, 0, 0, 0) }

        itemProperties.itemRoundedCorners?.run {
            radius = this
            // the image sits at the top of the card in these alignments
            if (infoAlignmentStatus == 1
                    || infoAlignmentStatus == 2
                    || infoAlignmentStatus == 3
                    || infoAlignmentStatus == 5) {
                // Passes the card radius for the first two corners and 0 for the other two; in
                // alignment 4 the text sits above the image, so the thumbnail stays square.
                binding.cItemThumb.setCornerRadius(this, this, 0f, 0f)
            }
        }

        itemProperties.itemBackground?.run { setCardBackground(this) }

        itemProperties.itemElevation?.run {
            // Both elevations get the same value, which also resizes the compat shadow padding set
            // up in init.
            cardElevation = this
            maxCardElevation = this
        }

        itemProperties.infoTextBackground?.let { drawable ->
            drawable.constantState?.let {
                // A new Drawable from the constant state keeps this view from sharing the single
                // Drawable object held in ItemProperties with other items; when constantState is
                // null no background is set.
                cItemTextContainer.background = it.newDrawable()
            }
        }
    }

    private fun setCardBackground(drawable: Drawable){

        // A plain color goes on the card itself and the inner layout is made transparent so the
        // color shows through the rounded shape; any other drawable is set on the inner layout and
        // the card color is left as it was.
        if(drawable is ColorDrawable){
            setCardBackgroundColor(drawable.color)
            binding.cItemConstraint.setBackgroundColor(Color.TRANSPARENT)
        } else {
            binding.cItemConstraint.background = drawable
        }
    }

    private fun setInfoTextLines(titleMinLines: Int,
                                 subTitleMinLines: Int) = with(binding) {
        // setLines fixes both the minimum and maximum line count, so title and description keep a
        // fixed height even with shorter text.
        cItemTitle.setLines(titleMinLines)
        cItemDescription.setLines(subTitleMinLines)
    }

    override fun setDefaultImage(resourceId: Int?) {
        if (resourceId == null)
            binding.cItemThumb.setImageDrawable(null)
        else
            binding.cItemThumb.setImageResource(resourceId)
    }

    override fun enableImageClick(setImageClickListener: (() -> Unit)?) {
        with(binding.cItemThumb) {
            // setOnClickListener makes the view clickable, so the flags below are set after it to
            // turn clicking off again when no listener is given.
            setOnClickListener { setImageClickListener?.invoke() }
            isClickable = setImageClickListener != null
            isFocusable = isClickable
        }
    }

    /**
     * A null bitmap shows the placeholder drawable; only setDefaultImage(null) leaves the
     * thumbnail empty.
     */
    override fun setImage(bitmap: Bitmap?) = if (bitmap == null)
        setDefaultImage(R.drawable.placeholder)
    else
        binding.cItemThumb.setImageBitmap(bitmap)

    /**
     * Arranges image, info text and options:
     * 1, 2 - info over the image (aligned to its top / bottom),
     * 3 - info below the image, 4 - info above the image,
     * 5 - options below the image and info at the bottom.
     */
    private fun setInfoAlignment(alignment: Int) = with(binding) {

        infoAlignmentStatus = alignment

        // Cloning copies the constraints now on the layout, so each case only rewires the links it
        // names; an alignment outside 1 to 5 records the status but reapplies the set unchanged.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.cItemConstraint)

        when (alignment) {
            1, 2 -> {
                constraintSet.connect(cItemThumb.id, TOP, PARENT_ID, TOP)

                // Linking the text container's top and bottom to the thumbnail with a
                // MATCH_CONSTRAINT height makes it cover the image exactly; the gravity below then
                // puts the text at the image's top (1) or bottom (2).
                constraintSet.connect(cItemTextContainer.id,
                        BOTTOM, cItemThumb.id, BOTTOM)

                constraintSet.connect(cItemTextContainer.id,
                        TOP, cItemThumb.id, TOP)

                constraintSet.constrainHeight(cItemTextContainer.id, MATCH_CONSTRAINT)

                constraintSet.connect(cItemOptionsContainer.id, TOP,
                        cItemThumb.id, BOTTOM)

                constraintSet.connect(cItemOptionsContainer.id, BOTTOM,
                        PARENT_ID, BOTTOM)

                constraintSet.constrainHeight(cItemOptionsContainer.id, MATCH_CONSTRAINT)
                cItemTextContainer.gravity =
                        if (alignment == 1) Gravity.TOP else Gravity.BOTTOM
            }
            3 -> {
                constraintSet.connect(cItemThumb.id, TOP, PARENT_ID, TOP)

                // The old bottom link must be cleared, or a container stretched over the thumbnail
                // by alignment 1 or 2 would stay stretched.
                constraintSet.clear(cItemTextContainer.id, BOTTOM)

                constraintSet.connect(cItemTextContainer.id, TOP, cItemThumb.id, BOTTOM)

                constraintSet.constrainHeight(cItemTextContainer.id, WRAP_CONTENT)

                constraintSet.connect(cItemOptionsContainer.id, TOP,
                        cItemTextContainer.id, BOTTOM)

                constraintSet.connect(cItemOptionsContainer.id, BOTTOM,
                        PARENT_ID, BOTTOM)

                constraintSet.constrainHeight(cItemOptionsContainer.id, MATCH_CONSTRAINT)
            }
            4 -> {

                constraintSet.connect(cItemTextContainer.id,
                        TOP, PARENT_ID, TOP)

                constraintSet.clear(cItemTextContainer.id, BOTTOM)

                constraintSet.constrainHeight(cItemTextContainer.id, WRAP_CONTENT)

                constraintSet.connect(cItemThumb.id,
                        TOP, cItemTextContainer.id, BOTTOM)

                constraintSet.connect(cItemOptionsContainer.id, TOP,
                        cItemThumb.id, BOTTOM)

                constraintSet.connect(cItemOptionsContainer.id, BOTTOM, PARENT_ID, BOTTOM)

                constraintSet.constrainHeight(cItemOptionsContainer.id, MATCH_CONSTRAINT)
            }
            5 -> {
                constraintSet.connect(cItemThumb.id, TOP, PARENT_ID, TOP)

                constraintSet.connect(cItemOptionsContainer.id, TOP, cItemThumb.id, BOTTOM)
                constraintSet.clear(cItemOptionsContainer.id, BOTTOM)

                constraintSet.constrainHeight(cItemOptionsContainer.id, WRAP_CONTENT)

                // The text takes whatever height remains between the options and the card's
                // bottom.
                constraintSet.connect(cItemTextContainer.id, TOP, cItemOptionsContainer.id, BOTTOM)
                constraintSet.connect(cItemTextContainer.id, BOTTOM, PARENT_ID, BOTTOM)

                constraintSet.constrainHeight(cItemTextContainer.id, MATCH_CONSTRAINT)
            }
        }

        constraintSet.applyTo(binding.cItemConstraint)
    }

    private fun setInfoTextProperties(itemProperties: ItemProperties) = with(binding) {
        itemProperties.infoTitleTextSize?.run { cItemTitle.setTextSize(COMPLEX_UNIT_SP, this) }
        itemProperties.infoTextSize?.run { cItemDescription.setTextSize(COMPLEX_UNIT_SP, this) }
        itemProperties.infoTitleColor?.run { cItemTitle.setTextColor(this) }
        itemProperties.infoTextColor?.run { cItemDescription.setTextColor(this) }

        itemProperties.infoTitleFont?.let { cItemTitle.typeface = it }
        itemProperties.infoFont?.let { cItemDescription.typeface = it }

        setInfoTextLines(itemProperties.infoTitleMinLines,
                itemProperties.infoSubTitleMinLines)
    }

    private fun setLayoutWidth(width: Int) {
        layoutParams.width = width

        with(binding.cItemThumb) {
            // Example: width 500 gives a thumbnail height of 500 * 48 / 100 = 240; integer
            // division rounds down, so 333 gives 159.
            layoutParams.height = width * 48 / 100
        }
    }

    /**
     * Does nothing when layoutParams isn't a MarginLayoutParams.
     */
    override fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            setMargins(left, top, right, bottom)
        }
    }

    override fun clear() {

        tag = null

        setDefaultImage(null)
        binding.cItemOptionsContainer.removeAllViews()

        binding.cItemTitle.text = ""
        binding.cItemDescription.text = ""
        // Dropping the tag drops the expected options count, so onMeasure reserves no space for
        // options still to come.
        binding.cItemOptionsContainer.tag = null

        enableImageClick(null)
        // Restores the configured line counts, since getInfoHeight may have raised the
        // description's lines during an earlier measure.
        setInfoTextLines(itemProperties.infoTitleMinLines, itemProperties.infoSubTitleMinLines)
    }

    /**
     * Extra space taken by the card's shadow and rounded corners:
     * first with the raw elevation, second with the elevation scaled by the screen density.
     */
    fun getCardStylingMeasure(): Pair<Double, Double> {
        val elevation = maxCardElevation
        val corners = radius
        // 1 - cos 45° is about 0.2929. Example: radius 10, elevation 4 and density 2 give ratio
        // 2.929, a first value of 6.929 and a second of 10.929.
        val damp = 1 - cos(Math.toRadians(45.0))
        val ratio = corners * damp

        val left = ratio + elevation
        val right = ratio + (elevation * Resources.getSystem().displayMetrics.density)

        return Pair(left, right)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var correctHeightMeasureSpec = heightMeasureSpec
        val specMode = View.MeasureSpec.getMode(heightMeasureSpec)

        // Only loose height specs are rewritten; an EXACTLY height from the parent goes straight
        // to the final super.onMeasure.
        if (specMode == View.MeasureSpec.UNSPECIFIED || specMode == View.MeasureSpec.AT_MOST) {
            // This first pass measures the children so the thumbnail's measuredHeight is current.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            val thumbHeight = binding.cItemThumb.measuredHeight

            binding.cItemOptionsContainer.measure(widthMeasureSpec, heightMeasureSpec)
            binding.cItemTextContainer.measure(widthMeasureSpec, heightMeasureSpec)

            val optionsHeight = binding.cItemOptionsContainer.run {
                this.measuredHeight - this.paddingBottom - this.paddingTop
            }
            // Average height of one option row; max keeps the divisor at 1 when no options are
            // added yet.
            val optionsRowHeight = optionsHeight / max(binding.cItemOptionsContainer.childCount, 1)
            // A row is at least as tall as the options background; a null background, or one
            // reporting intrinsic height -1, leaves the row height as is.
            val calculatedOptionsHeight = max(optionsRowHeight,
                    itemProperties.optionsBackground?.intrinsicHeight ?:0)

            // the options container tag holds the expected options count
            var optionsHeightDelta = (binding.cItemOptionsContainer.tag as? Int) ?: 0
            optionsHeightDelta -= binding.cItemOptionsContainer.childCount
            // Example: tag 6, 4 children and a background height of 60 (above a row height of 50)
            // give (6 - 4) * 60 = 120 pixels for the two missing options; a tag at or below the
            // child count gives 0.
            optionsHeightDelta =
                    max(optionsHeightDelta, 0) * calculatedOptionsHeight

            // Options add at least one row height even when empty; info height is counted only for
            // alignments 3 to 5, since in 1 and 2 the text lies over the thumbnail.
            val totalHeight: Int = thumbHeight + max(optionsHeight, calculatedOptionsHeight) +
                    getInfoHeight(optionsHeightDelta, widthMeasureSpec)
            // The sum plus the inner layout's, the card's and the content padding becomes an
            // EXACTLY spec, which fixes the card's measured height at that value.
            correctHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    totalHeight +
                            binding.cItemConstraint.paddingBottom +
                            binding.cItemConstraint.paddingTop +
                            this.paddingBottom +
                            this.paddingTop +
                            this.contentPaddingBottom +
                            this.contentPaddingTop, View.MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, correctHeightMeasureSpec)
    }

    @Suppress("SameParameterValue")
    private fun getInfoHeight(optionsHeightDelta: Int, widthMeasureSpec: Int): Int {

        // Returns the space kept for missing options plus, for alignments 3 to 5, the text
        // container's measured height; for any other or null alignment the input comes back
        // unchanged.
        var optionsHeightDeltaParam = optionsHeightDelta

        when(itemProperties.infoTextAlignment) {
            3, 4, 5 -> {
                val rawLineHeight = binding.cItemDescription.lineHeight * binding
                        .cItemDescription.lineSpacingMultiplier
                val lineHeight = rawLineHeight.toInt()
                // The description grows only when the reserved space holds at least one full line.
                if (optionsHeightDeltaParam > 0 && lineHeight <= optionsHeightDeltaParam) {
                    val lines = optionsHeightDeltaParam / lineHeight
                    val rawTextLines = binding.cItemDescription.paint.measureText(
                            binding.cItemDescription.text.toString()) /
                            binding.cItemDescription.measuredWidth
                    val textLines = ceil(rawTextLines).toInt()
                    // Example: line height 20 and a reserve of 120 give 6 spare lines; text 900 px
                    // wide in a 300 px view needs 3 lines; with 2 configured lines, delta =
                    // min(max(3 - 2 + 1, 0), 6) = 2, so the description gets 4 lines and 80 px
                    // stay reserved.
                    val delta =
                            min(max(textLines - itemProperties.infoSubTitleMinLines + 1, 0), lines)
                    val maxLines = itemProperties.infoSubTitleMinLines + delta

                    binding.cItemDescription.setLines(maxLines)
                    // Space given to the description comes off the reserve, so it is not counted
                    // twice in the total.
                    optionsHeightDeltaParam -= delta * lineHeight
                }

                // The spec carries the description's line count times the line height, but in
                // UNSPECIFIED mode the container chooses its own height, which is what gets added.
                binding.cItemTextContainer.measure(widthMeasureSpec,
                        View.MeasureSpec.makeMeasureSpec(
                                binding.cItemDescription.lineCount * lineHeight, View.MeasureSpec.UNSPECIFIED))

                optionsHeightDeltaParam += binding.cItemTextContainer.measuredHeight
            }
            else -> {
            }
        }

        return optionsHeightDeltaParam
    }
}
