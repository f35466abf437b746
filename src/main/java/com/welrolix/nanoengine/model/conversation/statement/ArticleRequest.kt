package com.welrolix.nanoengine.model.conversation.statement

/**
 * A request for the whole article with the given id.
 */
class ArticleRequest(var articleId: Long) : StatementRequest()
