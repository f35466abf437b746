/*
 * Adds option buttons and read-more truncation to the bubble content holder; both act only when
 * the content view is an ExtendedBubbleContentAdapter. On update, an OptionsChatElement has its
 * options rebuilt into the adapter's container through a new InlineOptionsAdapter, and the
 * read-more styling is refreshed from the controller's UI provider. When the text is prepared, it
 * is cut whenever the controller returns a positive threshold for a non-live scope. The inline
 * adapter is the only state kept between updates.
 */
package com.welrolix.convesationui.views.chatelement

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils

import com.garrilio.core.IncomingElementEvent
import com.welrolix.convesationui.structure.elements.ContentChatElement
import com.welrolix.convesationui.structure.elements.IncomingElementModel
import com.welrolix.convesationui.structure.elements.OptionsChatElement
import com.welrolix.convesationui.views.InlineOptionsAdapter
import com.welrolix.convesationui.views.OptionActionListener
import com.welrolix.convesationui.views.OptionsProperties
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.sdkcore.utils.Event

import java.util.LinkedHashMap

class ExtendedBubbleContentHolder(contentView: BubbleContentAdapter? = null): BubbleContentHolder(contentView) {

    private var inlineOptions: InlineOptionsAdapter? = null



    override fun update(data: Any?): ExtendedBubbleContentHolder {
        super.update(data)

        // For null data only the base update runs, and options and read-more styling are not
        // refreshed.
        if (data != null){
            (data as? OptionsChatElement)?.let { updateOptions(it) }
            (contentView as? ExtendedBubbleContentAdapter)?.also{ adapter ->
                adapter.updateReadmore(elementController?.getElementUIProvider()?.incomingUIProvider?.readmoreUIProvider, data as? IncomingElementModel)
            }
        }
        return this
    }

    private fun updateOptions(chatElement: OptionsChatElement) {

        val optionsUIProvider = elementController?.getElementUIProvider()?.incomingUIProvider?.persistentOptionsUIProvider
        val optionsHolder = (contentView as? ExtendedBubbleContentAdapter)?.getOptionsContainer()

        // The old adapter is cleared before any rebuild. If the container or provider is missing,
        // the old options are dropped and nothing replaces them.
        inlineOptions?.clear()

        if (optionsHolder != null && optionsUIProvider != null){

            var isPersistent = false
            // Persistent options take precedence over inline quick options, and isPersistent is
            // set only in that branch. With neither kind, a null list is still passed to
            // setOptions.
            val optionsList = when {
                chatElement.hasPersistentOptions() -> {
                    chatElement.getPersistentOptions().also { isPersistent = true }
                }
                chatElement.hasInlineOptions() -> {
                    chatElement.getQuickOptions()
                }
                else -> null
            }

            inlineOptions = InlineOptionsAdapter().also { inlineAdapter ->
                val properties = OptionsProperties(LinkedHashMap()).apply {
                    with(optionsUIProvider.optionsStyleConfig) {
                        setOptionsTextSize(size?.toFloat())
                        color?.also { setOptionsTextColor(it.toInt()) }
                        font?.also { setOptionsFont(it) }
                    }
                    setOptionsListener(object : OptionActionListener {
                        override fun onSelected(option: QuickOption, index: Int) {
                            // Selecting an option sends a user_action event carrying the option,
                            // then clears the element's quick options.
                            elementController?.handleEvent("user_action", IncomingElementEvent(chatElement.getChatStatement(), "option_selection", option))
                            chatElement.clearQuickOptions()
                        }
                    })
                }

                with(optionsUIProvider.getOverrideFactory().info()){
                    inlineAdapter.setOptions(
                        optionsHolder,
                        optionsList,
                        isPersistent, layoutRes, innerActiveViewId, properties
                    )
                }
            }
        }
    }

    override fun prepareTextContent(data: ContentChatElement): Spanned {
        val text = super.prepareTextContent(data)
        // With no controller the threshold is -1, which, like zero, leaves the text whole.
        val threshold = elementController?.getReadmoreThreshold(text.length) ?: -1

        return if (threshold > 0 && !data.scope.isLive){
            // Example: a threshold of 120 for a 300-character non-live text keeps characters 0 to
            // 119, appends "...", and enables read-more to raise open_article.
            SpannableStringBuilder(TextUtils.concat(text.subSequence(0, threshold))).append("...").also { spannable ->
                (contentView as? ExtendedBubbleContentAdapter)?.enableReadmore(true, onPressed = {
                    elementController?.handleEvent("user_action", IncomingElementEvent(data.chatStatement, "open_article"))
                })
            }
        } else {
            (contentView as? ExtendedBubbleContentAdapter)?.enableReadmore(false, null)
            // The untruncated path turns read-more off, so a control enabled for earlier content
            // does not stay visible.
            text
        }
    }

    /**
     * After the base clear, the inline adapter and the content view are cleared. inlineOptions
     * keeps its reference and is cleared again before the next rebuild.
     */
    override fun clear() {
        super.clear()
        inlineOptions?.clear()
        contentView?.clear()
    }

}
