/*
 * Contract for a feedback widget shown in a chat element: it receives options, a label, the given
 * answer, a listener and a style. Each method has an empty default, so an implementation overrides
 * only what it uses.
 */
package com.welrolix.convesationui.structure.feedback

import com.welrolix.convesationui.structure.ViewContainer
import com.welrolix.nanoengine.model.configuration.StyleConfig
import kotlin.Pair

interface FeedbackUIAdapter: ViewContainer {

    fun setOptions(feedbackOption: List<Pair<String, FeedbackOption>>) {}

    fun setLabel(label: String){}

    fun setFeedback(feedback: String) {}

    fun setListener(listener: FeedbackListener) {}

    fun setStyleConfig(styleConfig: StyleConfig) {}

}
