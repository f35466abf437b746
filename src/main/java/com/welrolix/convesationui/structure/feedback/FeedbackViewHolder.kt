/*
 * Fills a FeedbackUIAdapter from a FeedbackElement: a label, two fixed options taken from string
 * resources, the listener and any earlier choice. bind hands over only the listener held at that
 * moment, so setFeedbackListener must be called before bind for clicks to reach it. Without an
 * adapter nothing is drawn and no resources are read.
 */
package com.welrolix.convesationui.structure.feedback

import com.welrolix.convesationui.R
import com.welrolix.convesationui.fragments.FeedbackUIController
import com.welrolix.convesationui.structure.elements.FeedbackElement
import com.welrolix.sdkcore.utils.EventListener

/**
 * Shows a feedback element in a feedback view. It keeps the listener, since the view may hold it
 * only weakly.
 */
class FeedbackViewHolder(private val uiAdapter: FeedbackUIAdapter?, private val controller: FeedbackUIController) {

    /**
     * This is the only strong reference to the listener held here, and setting a new one replaces
     * it.
     */
    private var feedbackListener: FeedbackListener? = null

    fun setFeedbackListener(listener: FeedbackListener) {
        feedbackListener = listener
    }

    /**
     * Offers the positive and negative options; a feedback already chosen locks the view on it.
     * position and count place the element in the list that shows it.
     */
    fun bind(element: FeedbackElement, position: Int, count: Int) {
        // With a null adapter, bind returns before it touches the controller's context.
        val adapter = uiAdapter ?: return
        val context = controller.context

        adapter.setLabel(context.getString(R.string.feedback_label))
        // The options are listed positive first, then negative. Each pair's key repeats the type
        // string given to its option.
        adapter.setOptions(listOf(
            "positive" to FeedbackOption("positive", context.getString(R.string.feedback_positive)),
            "negative" to FeedbackOption("negative", context.getString(R.string.feedback_negative))))
        // When no listener was set, this is skipped and the adapter keeps whatever listener it had
        // before.
        feedbackListener?.let { adapter.setListener(it) }
        // This is applied after the options, and a null selectedType leaves the adapter's feedback
        // as it was.
        element.selectedType?.let { adapter.setFeedback(it) }
    }

    /**
     * A listener of one element's feedback; controller takes the events it sends.
     */
    abstract class FeedbackListenerHolder(val feedbackElement: FeedbackElement, val feedbackUIAdapter: FeedbackUIAdapter?,
                                          val controller: EventListener?) : FeedbackListener
}
