package com.welrolix.nanoengine.model.conversation.statement

/**
 * Feedback details of a response: whether the feedback is still to be sent (pendingFeedback) and
 * the feedback type chosen, if any.
 */
class FeedbackMeta(var pendingFeedback: Boolean? = null, var selectedType: String? = null)
