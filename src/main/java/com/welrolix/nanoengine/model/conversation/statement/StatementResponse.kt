/*
 * A bot response that carries article data, options, feedback details and a response type.
 */
package com.welrolix.nanoengine.model.conversation.statement

import androidx.annotation.StringDef
import com.welrolix.sdkcore.model.StatementScope
import com.welrolix.sdkcore.utils.SystemUtil

/**
 * The bot's answer: its text (the article body, possibly cut for the bubble), the article it comes
 * from, the options offered with it, how it is shown (responseType) and its feedback details.
 */
open class StatementResponse(text: String? = null,
                             var articleId: Long = 0,
                             var title: String? = null,
                             var quickOptions: List<QuickOption>? = null,
                             @ResponseType var responseType: String? = null,
                             var feedbackMeta: FeedbackMeta? = null,
                             timestamp: Long = SystemUtil.generateTimestamp(),
                             scope: StatementScope = StatementScope.NanoBotScope) :
        IncomingStatement(text, timestamp, scope) {

    companion object {
        const val Article = "article"
        const val Carousel = "carousel"

        /**
         * A source-only StringDef: lint flags responseType values other than Article and Carousel,
         * but at runtime any string, or null, is accepted.
         */
        @StringDef(Article, Carousel)
        @Retention(AnnotationRetention.SOURCE)
        annotation class ResponseType
    }
}
