/*
 * Exercises ArticleFragment under Robolectric, with a fake ArticleHandler on the activity-scoped
 * ArticleViewModel. show stores the response and the handler on the model, then adds the fragment
 * to the content view and the back stack. The handler records posted StatementRequests and answers
 * each one through the swappable answer lambda. It also records events and runs a MessageEvent's
 * onPosted, and records dismissal tags. The tests check that an article id triggers an
 * ArticleRequest, how the web page and title are chosen, that link taps become UserEvents, that a
 * channel tap reports a selection against the held response, and that feedback sends the message
 * before the feedback.
 */
package com.welrolix.convesationui.fragments

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.core.IncomingElementEvent
import com.garrilio.core.MessageEvent
import com.garrilio.core.UserEvent
import com.welrolix.convesationui.R
import com.welrolix.convesationui.structure.elements.FeedbackElement
import com.welrolix.convesationui.structure.feedback.FeedbackViewDummy
import com.welrolix.convesationui.utils.CssStyleConfig
import com.welrolix.nanoengine.model.NRChannel
import com.welrolix.nanoengine.model.conversation.statement.ArticleRequest
import com.welrolix.nanoengine.model.conversation.statement.FeedbackMeta
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponse
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import com.welrolix.sdkcore.model.StatementScope
import com.welrolix.sdkcore.utils.Event
import com.welrolix.sdkcore.utils.NRError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleFragmentTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * This is the same instance the fragment obtains from its activity, so whatever is set here is
     * what the fragment reads when it starts.
     */
    private val model = ViewModelProviders.of(activity).get(ArticleViewModel::class.java)
    private val requests = mutableListOf<StatementRequest>()
    private val events = mutableListOf<Event>()
    private val dismissed = mutableListOf<String>()
    /**
     * Decides how a post is answered: with a response, with an error or, by default, never. Tests
     * set it before show, because the fetch happens while the fragment starts.
     */
    private var answer: (OnStatementResponse) -> Unit = {}
    /**
     * articleId 7 makes the fragment fetch the article. The text here is what ends up in the page
     * body, and the title is the fallback when the fetch fails.
     */
    private val held = StatementResponse("The short answer", articleId = 7, title = "Held title")

    private fun show(response: StatementResponse = held): ArticleFragment {
        model.articleResponse = response
        model.articleHandler = object : ArticleViewModel.ArticleHandler {
            override fun post(request: StatementRequest, callback: OnStatementResponse) { requests += request; answer(callback) }
            // Invoking onPosted lets the flow continue as if the chat had posted the message.
            override fun handleEvent(event: Event) { events += event; (event as? MessageEvent)?.onPosted?.invoke() }
            override fun onDismissed(fragmentTag: String) { dismissed += fragmentTag }
        }
        val fragment = ArticleFragment.create()
        // addToBackStack lets popBackStack remove the fragment later, and that removal must report
        // onDismissed with the "article" tag.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "article").addToBackStack(null).commit()
        idle()
        return fragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun ArticleFragment.web() = requireView().requireViewById<WebView>(R.id.article_webview)
    /**
     * Reads the HTML most recently passed to loadDataWithBaseURL, as recorded by the Robolectric
     * shadow.
     */
    private fun ArticleFragment.page() = shadowOf(web()).lastLoadDataWithBaseURL.data
    private fun ArticleFragment.title() = requireView().requireViewById<android.widget.TextView>(R.id.article_title)

    @Test
    fun fetchesTheArticleAndShowsItWithTheHeldText() {
        // The fetched response supplies the title, but the page body still holds the text of the
        // held response.
        answer = { it.onResponse(StatementResponse("Full text", articleId = 7, title = "Article title")) }
        val fragment = show()

        // single() also requires that exactly one request was posted.
        assertEquals(7L, (requests.single() as ArticleRequest).articleId)
        assertEquals("Article title", fragment.title().text.toString())
        assertEquals(View.VISIBLE, fragment.title().visibility)
        // With no UI config, the page opens with a default style block that starts with a table
        // rule.
        assertTrue(fragment.page().startsWith("<!DOCTYPE html><html><Style>table{table-layout: fixed;"))
        assertTrue(fragment.page().endsWith("<body>The short answer</body></html>"))

        activity.supportFragmentManager.popBackStack()
        idle()
        assertEquals(listOf("article"), dismissed)
    }

    @Test
    fun showsTheHeldResponseWhenNotAnArticleOrWhenTheFetchFails() {
        // A body CssStyleConfig becomes a body rule with the font family in quotes and the size in
        // pixels, here 14px.
        model.articleUIProvider.articleUIConfig = ArticleUIConfig().apply { body = CssStyleConfig("Lato", 14) }
        // With no articleId, no request is posted and the title view is hidden.
        val plain = show(StatementResponse("<b>Plain</b>"))
        assertTrue(requests.isEmpty())
        assertEquals(View.GONE, plain.title().visibility)
        assertTrue(plain.page().startsWith("<!DOCTYPE html><html><Style>body{font-family: \"Lato\";font-size: 14px;"))

        // Clearing the config restores the default style for the next show.
        model.articleUIProvider.articleUIConfig = null
        // When the fetch fails, the held title and text are kept and the channel list gets no
        // adapter.
        answer = { it.onError(NRError("general_error")) }
        val failed = show()
        assertEquals("Held title", failed.title().text.toString())
        assertTrue(failed.page().contains("<body>The short answer</body>"))
        assertEquals(null, failed.requireView().requireViewById<RecyclerView>(R.id.article_channeling).adapter)
    }

    @Test
    fun linksBecomeEventsAndAChannelSelectionIsReported() {
        val channel = QuickOption("Call us", 3, QuickOption.Channel)
        answer = { it.onResponse(StatementResponse("Full", articleId = 7, quickOptions = listOf(channel))) }
        val fragment = show()
        // The client is taken from the shadow, so URL loading can be driven directly.
        val client = shadowOf(fragment.web()).webViewClient
        // Both links are consumed and each becomes a UserEvent. The link-id scheme gives
        // "linked_article" with the id parsed to the Long 42 and bot scope. Any other URL gives
        // "link_clicked" with the URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(fragment.web(), "nanoreplinkid://42"))
        assertTrue(client.shouldOverrideUrlLoading(fragment.web(), "https://example.com/a"))
        // Takes the first two events in tap order.
        val (linked, clicked) = events.map { it as UserEvent }
        assertEquals(listOf("linked_article", 42L, StatementScope.NanoBotScope), listOf(linked.action, linked.data, linked.scope))
        assertEquals(listOf("link_clicked", "https://example.com/a"), listOf(clicked.action, clicked.data))

        val channels = fragment.requireView().requireViewById<RecyclerView>(R.id.article_channeling)
        // RecyclerView creates its children only after measure and layout, so this pass must run
        // before getChildAt(0).
        channels.measure(0, 0); channels.layout(0, 0, 500, 100)
        channels.getChildAt(0).performClick()
        val selection = events.last() as IncomingElementEvent
        // The selection refers to the held response, not the fetched one, and carries the option
        // converted to an NRChannel with its text.
        assertSame(held, selection.statement)
        assertEquals("option_selection", selection.action)
        assertEquals("Call us", (selection.data as NRChannel).text)
    }

    @Test
    fun showsInstantFeedbackAndSendsTheMessageFirstWhenNotPending() {
        // With pendingFeedback false, choosing feedback first sends a MessageEvent for the
        // statement and then the feedback event.
        held.feedbackMeta = FeedbackMeta(pendingFeedback = false)
        model.feedbackElement = FeedbackElement(held)
        // The view factory is replaced with FeedbackViewDummy so the test can click its known
        // buttons.
        model.generateFeedbackView = { context, _ -> FeedbackViewDummy(context) }
        // A response without an article id means no fetch. The feedback container still shows,
        // because the model holds a feedback element.
        val fragment = show(StatementResponse("Plain"))
        val container = fragment.requireView().requireViewById<android.view.ViewGroup>(R.id.fb_container)
        assertEquals(View.VISIBLE, container.visibility)

        (container.getChildAt(0) as FeedbackViewDummy).binding.fbNo.performClick()
        // Clicking No produces the MessageEvent for the held statement first, then a "feedback"
        // UserEvent whose QuickOption text is "negative". The element also keeps that choice as
        // its selectedType.
        val (message, feedback) = events
        assertSame(held, (message as MessageEvent).statement)
        assertEquals("feedback", (feedback as UserEvent).action)
        assertEquals("negative", (feedback.data as QuickOption).text)
        assertEquals("negative", model.feedbackElement!!.selectedType)
    }
}
