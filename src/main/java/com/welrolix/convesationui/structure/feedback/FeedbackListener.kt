/*
 * Receives the chosen feedback option, which may be null.
 */
package com.welrolix.convesationui.structure.feedback

interface FeedbackListener {
    fun onFeedback(feedback: FeedbackOption?)
}
