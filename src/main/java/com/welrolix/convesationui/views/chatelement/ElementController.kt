/*
 * What a bubble asks of the chat: nested UI providers, the readmore cut length, and event
 * handling, which by default ignores every event.
 */
package com.welrolix.convesationui.views.chatelement

import com.welrolix.convesationui.structure.providers.ReadmoreUIProvider
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.sdkcore.utils.EventListener

/**
 * What a bubble holder asks of the chat: the UI providers, the readmore threshold, and a place for
 * the element's events.
 */
interface ElementController : EventListener {
    fun getElementUIProvider(): ElementUIProvider?

    /**
     * The length a text of textLength characters is cut to for readmore; 0 or less keeps it whole.
     */
    fun getReadmoreThreshold(textLength: Int): Int
}

/**
 * Holds the UI providers of incoming bubbles; null when none are set.
 */
class ElementUIProvider(val incomingUIProvider: IncomingUIProvider? = null)

/**
 * The readmore and persistent-option UI of incoming bubbles; either may be null.
 */
class IncomingUIProvider(val readmoreUIProvider: ReadmoreUIProvider? = null,
                         val persistentOptionsUIProvider: OptionsUIProvider? = null)

/**
 * The options' text style and the factory whose info names the layout each option inflates and
 * the view in it that shows the option.
 */
class OptionsUIProvider(val optionsStyleConfig: StyleConfig, private val overrideFactory: OverrideFactory) {
    /**
     * Returns the factory passed to the constructor.
     */
    fun getOverrideFactory(): OverrideFactory = overrideFactory

    interface OverrideFactory {
        fun info(): ViewInfo
    }

    class ViewInfo(val layoutRes: Int, val innerActiveViewId: Int)
}
