/*
 * Holds what the article screen needs across configuration changes and forwards the screen's
 * requests, events and dismissal to a handler the caller supplies. Every field is a plain var set
 * from outside. Each forwarding method does nothing while articleHandler is null, so calls made
 * before the handler is set are dropped.
 */
package com.welrolix.convesationui.fragments

import android.content.Context
import androidx.lifecycle.ViewModel
import com.welrolix.convesationui.structure.elements.FeedbackElement
import com.welrolix.convesationui.structure.feedback.FeedbackUIAdapter
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponse
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import com.welrolix.sdkcore.utils.Event

/**
 * The article screen's data, set by the caller before the screen is shown, and its way back to
 * the caller: requests, events and the dismissal go to articleHandler.
 */
class ArticleViewModel : ViewModel() {

    var articleResponse: StatementResponse? = null
    var feedbackElement: FeedbackElement? = null
    var feedbackConfig: FeedbackConfig? = null
    /**
     * Builds a feedback view from a context and the feedback display type. Its result may be null.
     */
    var generateFeedbackView: ((Context, Int) -> FeedbackUIAdapter?)? = null
    /**
     * Starts as a provider with no config, so the screen uses its layout defaults unless the
     * caller sets one.
     */
    var articleUIProvider: ArticleUIProvider = ArticleUIProvider()
    var articleHandler: ArticleHandler? = null

    /**
     * A response with an article id is an article, fetched in full; any other is shown as held.
     */
    fun isArticle(): Boolean = (articleResponse?.articleId ?: 0) > 0

    fun onPostRequestCall(request: StatementRequest, callback: OnStatementResponse) {
        // With no handler the callback is never invoked, so a caller waiting on it gets no answer.
        articleHandler?.post(request, callback)
    }

    fun onEventCall(event: Event) {
        articleHandler?.handleEvent(event)
    }

    fun onDismissed(fragmentTag: String) {
        articleHandler?.onDismissed(fragmentTag)
    }

    /**
     * type: the feedback display type handed to generateFeedbackView.
     */
    class FeedbackConfig(val type: Int? = null)

    /**
     * The caller's side: post sends the request and answers the callback on the main thread, as
     * the screen updates its views from it.
     */
    interface ArticleHandler {
        fun post(request: StatementRequest, callback: OnStatementResponse)
        fun handleEvent(event: Event)
        fun onDismissed(fragmentTag: String)
    }
}
