/*
 * Rewrites the marked anchors in article html so their links open the linked articles.
 */
package com.welrolix.nanoengine

/**
 * Article bodies mark a link to another article with a nanoreplinkid="<article id>" attribute on
 * its anchor; the page links it as nanoreplinkid://<article id>, which the chat opens as that
 * article.
 */
object LinkedArticleHandler {

    /**
     * Only numeric ids in double quotes match; every other anchor stays unchanged.
     */
    private val linkedAnchor = Regex("<a\\b[^>]*\\bnanoreplinkid\\s*=\\s*\"(\\d+)\"[^>]*>", RegexOption.IGNORE_CASE)
    private val href = Regex("\\bhref\\s*=\\s*(\"[^\"]*\"|'[^']*')", RegexOption.IGNORE_CASE)
    private val linkId = Regex("\\bnanoreplinkid\\s*=\\s*\"(\\d+)\"", RegexOption.IGNORE_CASE)

    /**
     * Each marked anchor's href (added if missing) becomes the article's link; the rest of the
     * page is kept as is.
     */
    @JvmStatic
    fun updateLinkedArticles(html: String): String =
            linkedAnchor.replace(html) { anchor ->
                val link = "href=\"nanoreplinkid://${anchor.groupValues[1]}\""
                anchor.value.replace(href, "").replace(linkId, link)
            }
}
