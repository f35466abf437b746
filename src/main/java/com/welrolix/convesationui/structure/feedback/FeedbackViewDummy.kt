/*
 * A horizontal bar with two feedback buttons that implements FeedbackUIAdapter over an inflated
 * binding. setOptions fills and shows the "positive" and "negative" buttons and wires both to one
 * click listener. That listener forwards the FeedbackOption kept in the tapped button's tag.
 * setFeedback then disables the bar and leaves only the chosen button visible, and clear
 * re-enables it and drops the listener.
 */
package com.welrolix.convesationui.structure.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.welrolix.convesationui.databinding.DummyFeedbackLayoutBinding
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.sdkcore.utils.toPx
import com.welrolix.sdkcore.utils.weakRef
import java.lang.ref.WeakReference
import kotlin.Pair

class FeedbackViewDummy: LinearLayout, FeedbackUIAdapter {

    /**
     * Set by setListener and cleared by clear; until it is set again, taps reach no listener.
     */
    var listener: WeakReference<FeedbackListener?>? = null

    lateinit var binding: DummyFeedbackLayoutBinding

    /**
     * Both properties delegate to the FeedbackUIAdapter defaults rather than to anything from
     * LinearLayout.
     */
    override val view: View
        get() = super<FeedbackUIAdapter>.view
    override val viewContext: Context
        get() = super<FeedbackUIAdapter>.viewContext

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The one- and two-argument constructors both end here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        // The layout is inflated with this bar as its root, so the buttons become its children.
        binding = DummyFeedbackLayoutBinding.inflate(LayoutInflater.from(context), this)

        // Default params are set only when none were given; the margin and gravity below are
        // applied in both cases.
        if (layoutParams == null) {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
        orientation = HORIZONTAL
        (layoutParams as LayoutParams).apply {
            setMargins(0, toPx(10), 0, 0)
            gravity = Gravity.END
        }

        weightSum = 1.0f
        isFocusable = false
        isFocusableInTouchMode = false
        // The bar takes no focus but stays clickable.
        isClickable = true
    }

    private val clickListener: View.OnClickListener = View.OnClickListener {

        // Taps are ignored while the bar is disabled (after setFeedback), and only a tag that is a
        // FeedbackOption is forwarded.
        if (isEnabled) it?.tag?.let { feedbackOption ->
            if (feedbackOption is FeedbackOption) {
                (listener?.get())?.onFeedback(feedbackOption)
            }
        }
    }

    override fun setOptions(feedbackOption: List<Pair<String, FeedbackOption>>) {

        isEnabled = true

        // Only the keys "positive" and "negative" map to buttons; other keys are skipped, and a
        // repeated key overwrites the earlier one. Example: ("positive", option with text "Yes")
        // shows fbYes labelled "Yes", with that option as its tag.
        feedbackOption.forEach {

            (when (it.first) {

                "positive" -> binding.fbYes

                "negative" -> binding.fbNo

                else -> null
            })?.let { view ->

                view.apply {
                    text = it.second.text
                }

                view.apply {

                    tag = it.second
                    visibility = View.VISIBLE
                    setOnClickListener(clickListener)
                }

            }
        }
    }

    override fun setLabel(label: String) {
        binding.fbLabel.text = label
    }

    override fun setFeedback(feedback: String) {

        // Disabling the bar makes clickListener drop any further taps.
        isEnabled = false

        // Any other value leaves both buttons' visibility as it was.
        when (feedback) {
            "positive" -> {
                binding.fbNo.visibility = View.GONE
                binding.fbYes.visibility = View.VISIBLE
            }

            "negative" -> {
                binding.fbYes.visibility = View.GONE
                binding.fbNo.visibility = View.VISIBLE
            }
        }
    }

    override fun setStyleConfig(styleConfig: StyleConfig) {

    }

    override fun setListener(listener: FeedbackListener) {
        this.listener = weakRef(listener)
    }

    override fun clear() {

        // Both buttons are shown again, but their texts and tags from setOptions are kept.
        isEnabled = true

        binding.fbNo.visibility = View.VISIBLE
        binding.fbYes.visibility = View.VISIBLE

        listener?.clear()
    }

}
