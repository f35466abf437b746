/*
 * Shows an article screen with a WebView for the HTML body, an optional horizontal row of channel
 * buttons and an optional instant-feedback panel, all driven by an ArticleViewModel taken from the
 * host activity. When the view is created, the fragment either fetches the full article by id or
 * shows the held response directly, and both paths end in updateArticleDisplay. That method fills
 * the title, applies the style config, loads the page and builds the channel adapter and the
 * feedback view. Link taps, channel picks and feedback choices become events sent to the view
 * model or the feedback controller, and onStop reports dismissal when the fragment is removed.
 */
package com.welrolix.convesationui.fragments

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.core.IncomingElementEvent
import com.garrilio.core.MessageEvent
import com.garrilio.core.UserEvent
import com.welrolix.convesationui.adapter.ChannelListener
import com.welrolix.convesationui.adapter.ChannelsAdapter
import com.welrolix.convesationui.bot.InstantFeedbackController
import com.welrolix.convesationui.databinding.ArticleFragmentBinding
import com.welrolix.convesationui.structure.UiConfigurations
import com.welrolix.convesationui.structure.elements.FeedbackElement
import com.welrolix.convesationui.structure.feedback.FeedbackOption
import com.welrolix.convesationui.structure.feedback.FeedbackUIAdapter
import com.welrolix.convesationui.structure.feedback.FeedbackViewHolder
import com.welrolix.convesationui.structure.setStyleConfig
import com.welrolix.convesationui.utils.linkedArticleId
import com.welrolix.nanoengine.LinkedArticleHandler
import com.welrolix.nanoengine.model.ChannelsList
import com.welrolix.nanoengine.model.NRChannel
import com.welrolix.nanoengine.model.conversation.statement.ArticleRequest
import com.welrolix.nanoengine.model.conversation.statement.IncomingStatement
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponse
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import com.welrolix.nanoengine.model.conversation.statement.getChannels
import com.welrolix.sdkcore.model.StatementScope
import com.welrolix.sdkcore.utils.Event
import com.welrolix.sdkcore.utils.EventListener
import com.welrolix.sdkcore.utils.NRError
import com.welrolix.sdkcore.utils.SystemUtil

class ArticleFragment: BoundFragment<ArticleFragmentBinding>() {

    /**
     * Replaced on each display that has a non-empty channel list.
     */
    private var channelingAdapter: ChannelsAdapter? = null

    private var feedbackHolder: FeedbackViewHolder? = null
    /**
     * Set in handleFeedbackDisplay to a listener that forwards every event to
     * articleViewModel.onEventCall, then handed to ArticleFeedbackListener.
     */
    var listener: EventListener? = null

    /**
     * This can be swapped to supply a different provider, but only before articleViewModel is
     * first read, because that property is lazy. The default scopes the view model to the activity
     * and throws if the fragment is not attached.
     */
    var viewModelProvider: () -> ViewModelProvider = {
        ViewModelProviders.of(this.activity!!)
    }
    internal val articleViewModel: ArticleViewModel by lazy {
        viewModelProvider().get(ArticleViewModel::class.java)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ArticleFragmentBinding {
        return ArticleFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
        initChannelsRecycler()
        // If articleResponse is null nothing is displayed; otherwise isArticle() decides whether
        // to fetch the article first or render the held data as is.
        articleViewModel.articleResponse?.let { data ->
            if (articleViewModel.isArticle()) fetchArticle(data.articleId) else updateArticleDisplay(
                ChanneledResponse(data))
        }

    }

    private fun fetchArticle(articleId: Long) {
        
        articleViewModel.onPostRequestCall(ArticleRequest(articleId), object : OnStatementResponse{
            override fun onResponse(response: StatementResponse) {
                // When the held response has text, it overwrites the fetched text; a null held
                // text keeps the fetched one.
                articleViewModel.articleResponse?.text?.let { text ->
                    response.text = text
                }
                // Channels come from the fetched quickOptions; null quickOptions gives null
                // channels, which updateArticleDisplay treats as no channel row.
                updateArticleDisplay(ChanneledResponse(response, response.quickOptions?.let {
                    getChannels(
                        it)
                }))
            }

            override fun onError(error: NRError) {
                Log.e("readmore", "Failed to get article data. Using provided response data instead")
                // Falls back to the held response with an empty ChannelsList, and relies on
                // articleResponse still being non-null.
                updateArticleDisplay(ChanneledResponse(articleViewModel.articleResponse!!, ChannelsList()))
            }

        })
    }

    private fun initChannelsRecycler() {
        binding.articleChanneling.run {
            // With no item animator, swapping the adapter does not animate the row.
            itemAnimator = null
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,false)
        }

    }

    private fun initWebView() {
        binding.articleWebview.let { webView ->
            webView.webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // The page can finish loading after the fragment has left its activity, so
                    // views are only touched while it is added.
                    if (!isAdded)
                        return
                    Log.d("readmore", "onPageFinished: webView loaded")
                    // The progress bar is swapped for the body only once the page has loaded.
                    binding.articleProgressbar.visibility = View.GONE
                    binding.articleBody.visibility = View.VISIBLE
                }

                // Newer overload; it shares shouldOverrideUrl with the deprecated String overload
                // below, which older platform versions call.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                    return shouldOverrideUrl(view,  request?.url?.toString())
                }

                @Suppress("DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    return shouldOverrideUrl(view,  url)
                }

                // Always returns true, so the WebView never navigates on its own. A URL with a
                // linked article id sends a "linked_article" event in the NanoBot scope; any other
                // URL, including null, sends "link_clicked" with the raw URL.
                private fun shouldOverrideUrl(view: WebView, url: String?): Boolean {

                    if (url != null) {
                        val articleId = url.linkedArticleId()
                        if (articleId != null) {
                            articleViewModel.onEventCall(UserEvent("linked_article", articleId, StatementScope.NanoBotScope))
                            return true
                        }
                    }

                     articleViewModel.onEventCall(UserEvent("link_clicked", url))

                    return true
                }
            }
            webView.settings.javaScriptEnabled = true
        }
    }

    private fun updateArticleDisplay(article: Article) {

        // The fetch callback may arrive after the fragment is gone, so the display is skipped
        // then.
        if (!isAdded)
            return

        // A null title hides the title view instead of leaving stale text.
        article.title?.let { title ->
            binding.articleTitle.let {
                it.text = title
                it.visibility = View.VISIBLE
            }
        } ?: kotlin.run {
            binding.articleTitle.visibility = View.GONE
        }

        applyUIConfig()

        article.body?.let { body ->
            
            val css = articleViewModel.articleUIProvider.articleUIConfig?.body?.toCss() ?:
                      "table{table-layout: fixed;max-width: none;width: auto;min-width: 100%;border: solid thin;}td {border: solid thin}tbody {border: solid thin;}"
            
            val fullPage = "<!DOCTYPE html><html><Style>${css}</Style><body>${body}</body></html>"

            // The full page, styles included, goes through LinkedArticleHandler before it is
            // loaded.
            val bodyToRender = LinkedArticleHandler.updateLinkedArticles(fullPage)

            // Above API 18 the page loads through loadDataWithBaseURL with a null base URL; older
            // versions use the deprecated loadData.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
                binding.articleWebview.loadDataWithBaseURL(null, bodyToRender, "text/html; charset=utf-8", "UTF-8", null)
            else
                @Suppress("DEPRECATION")
                binding.articleWebview.loadData(bodyToRender, "text/html; charset=utf-8", "UTF-8")
        }

        var channeling = article.channels

        // A null or empty channel list is treated as no channeling, so the recycler keeps whatever
        // adapter it already had, which is none on the first display.
        channeling?.let { linked ->
            if (linked.channels.isNullOrEmpty())
                channeling = null
        }

        channeling?.run {

            // Channel selections are tied to the held statement, not the fetched response, and
            // this requires articleResponse to be non-null.
            val incomingStatement = articleViewModel.articleResponse!!

            channelingAdapter = ChannelsAdapter(this.channels, articleViewModel.articleUIProvider.channelsUIProvider,
                ChannelHandler(articleViewModel, incomingStatement)
            )
            binding.articleChanneling.adapter = channelingAdapter
        }
        handleFeedbackDisplay()
    }

    private fun applyUIConfig() {
        // With no article config nothing here is styled and the close view gets no click listener.
        articleViewModel.articleUIProvider.articleUIConfig?.let { config ->
            binding.closeView.let { closeView ->
                closeView.uiConfig = config.closeUIConfig
                closeView.setOnClickListener { popBack() }
            }

            // Padding arrays are read as left, top, right and bottom and must hold at least four
            // entries.
            config.contentPadding?.let { padding ->
                binding.articleBody.setPadding(padding[0], padding[1], padding[2], padding[3])
            }

            config.padding?.let { padding ->
                binding.root.setPadding(padding[0], padding[1], padding[2], padding[3])
            }

            binding.articleBody.background = config.background
            binding.articleTitle.setStyleConfig(config.title.font)
            binding.articleTitle.background = config.title.background
        }
    }

    private fun handleFeedbackDisplay() {

        articleViewModel.feedbackElement?.also { element ->

            listener = object : EventListener {
                override fun handleEvent(name: String, event: Event) {
                    articleViewModel.onEventCall(event)
                }
            }

            // The feature default is used when there is no feedback config; a missing or non-Int
            // default throws.
            val displayType: Int = articleViewModel.feedbackConfig?.type
                        ?: UiConfigurations.FeaturesDefaults.getDefault("InstantFeedbackDisplayType")!! as Int

            // This is null when there is no context or no generateFeedbackView; the holder is
            // still built with the null adapter.
            val uiAdapter: FeedbackUIAdapter? = fetchFeedbackView(element, displayType)

            feedbackHolder = FeedbackViewHolder(uiAdapter, FeedbackUIController(context!!, this))

            Log.d("feedback", "updateArticleDisplay: setting listener on element ${element.statementResponse.articleId}")
            feedbackHolder?.setFeedbackListener(ArticleFeedbackListener(element, uiAdapter, listener, ::popBack))


            feedbackHolder?.bind(element, 0,0)
            binding.fbContainer.visibility = View.VISIBLE

        } ?: kotlin.run {
            binding.fbContainer.visibility = View.GONE
        }
    }

    /**
     * As a side effect, each non-null result is added to fbContainer, so every display that
     * reaches this adds another view.
     */
    private fun fetchFeedbackView(feedbackElement: FeedbackElement, feedbackDisplayType: Int): FeedbackUIAdapter? {

        val uiAdapter = context?.let { context ->
            articleViewModel.generateFeedbackView?.invoke(context, feedbackDisplayType)
        } ?: return null

        uiAdapter.also {uiAdapter ->
            binding.fbContainer.addView(uiAdapter.view)
        }

        return uiAdapter
    }

    private class ArticleFeedbackListener(feedbackElement: FeedbackElement, feedbackUIAdapter: FeedbackUIAdapter?,
                                          eventListener: EventListener?,
                                          private val dismiss: () -> Unit) : FeedbackViewHolder.FeedbackListenerHolder(feedbackElement, feedbackUIAdapter, eventListener) {

        override fun onFeedback(feedback: FeedbackOption?) {
            feedback?.also {
                // The chosen value is stored on the element before the event is sent.
                feedbackElement.selectedType = feedback.value

                Log.d("feedback", "onFeedback: passing feedback of type ${feedback.value} for ${feedbackElement.statementResponse.articleId}}")

                val event = UserEvent("feedback", InstantFeedbackController.feedbackSelectionEventOption(feedback, feedbackElement.statementResponse),
                    feedbackElement.scope)

                // A null or true pendingFeedback sends the feedback event straight away; only an
                // explicit false takes the message path.
                if (feedbackElement.statementResponse.feedbackMeta?.pendingFeedback != false) {
                    controller?.handleEvent("user_action", event)
                } else {
                    // The statement is posted as a message first; the feedback event follows it.
                    val statementResponse = feedbackElement.statementResponse
                    // The statement gets a fresh timestamp before it is posted again.
                    statementResponse.timestamp = SystemUtil.generateTimestamp()
                    controller?.handleEvent("message", MessageEvent(statement = statementResponse){
                        controller?.handleEvent("user_action", event)
                    })
                }

            } ?: kotlin.run {
                Log.e("feedback", "onFeedback: feedbackOption is null")
            }
        }
    }

    internal fun popBack() {
        fragmentManager?.popBackStack()
    }

    override fun onStop() {
        // isRemoving separates real removal from only being stopped, as when the app goes to the
        // background. The fragment must have been added with a tag.
        if (isRemoving) {
            articleViewModel.onDismissed(this.tag!!)
        }
        super.onStop()
    }

    private class ChannelHandler(private val articleModel: ArticleViewModel,
                                 private val incomingStatement: IncomingStatement) : ChannelListener {
        /**
         * Each pick sends an "option_selection" event that carries the held statement and the
         * chosen channel.
         */
        override fun onChannelSelected(channel: NRChannel) {
            articleModel.onEventCall(IncomingElementEvent(incomingStatement, "option_selection", channel))
        }
    }

    companion object {
        @JvmStatic
        fun create(): ArticleFragment = ArticleFragment()
    }


}
