/*
 * Builds the quick option that a feedback event carries.
 */
package com.welrolix.convesationui.bot

import com.welrolix.convesationui.structure.feedback.FeedbackOption
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse

object InstantFeedbackController {

    /**
     * The option a "feedback" event carries: the chosen feedback's value for the response's article.
     */
    @JvmStatic
    fun feedbackSelectionEventOption(feedback: FeedbackOption, statementResponse: StatementResponse): QuickOption =
        QuickOption(feedback.value, statementResponse.articleId)
}
