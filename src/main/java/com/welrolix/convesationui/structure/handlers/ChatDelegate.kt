/*
 * Defines the interface through which chat UI code hands work to a host: adding, updating and
 * removing chat elements, updating or removing components keyed by a type string, posting
 * notifications, toggling a waiting state and showing fragments or dialogs. Many members are
 * deprecated at ERROR level with empty default bodies, so code that calls them does not compile,
 * while implementers that never override them still build. The remaining path runs through
 * injectElement and the id-keyed update and remove methods, which implementations must supply or
 * inherit as no-ops. injectOptions wraps options in an element and sends it through injectElement.
 */
package com.welrolix.convesationui.structure.handlers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.welrolix.convesationui.structure.elements.ChatElement
import com.welrolix.convesationui.structure.elements.FeedbackElement
import com.welrolix.convesationui.structure.elements.QuickOptionsElement
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.sdkcore.model.ChatStatement
import com.welrolix.sdkcore.utils.Notification

interface ChatDelegate {

    val canDelegate : Boolean
    /**
     * A nullable pair that keeps a ViewModelProvider together with its LifecycleOwner; null means
     * the implementation offers neither.
     */
    val viewModelProvider : Pair<ViewModelProvider, LifecycleOwner>?

    @Deprecated(
            "Should not be used. ChatDelegate implementation is no longer passes elements to be " +
                    "stored in history.",
            ReplaceWith("BaseChatUIHandler.storeElement", "com.welrolix.convesationui.structure.handlers"), DeprecationLevel.ERROR
    )
    /**
     * The ERROR level makes any call a compile error; the empty body only spares implementers from
     * overriding it.
     */
    fun storeElement(timestamp : Long) { }

    @Deprecated(
            "Should not be used. ChatElementListener is no longer being called from this method",
            ReplaceWith("BaseChatUIHandler.updateElement", "com.welrolix.convesationui.structure.handlers"), DeprecationLevel.ERROR
    )
    fun updateElement(timestamp: Long, statement: ChatStatement? = null) { }

    @Deprecated(
            message = "timestamp -> id"
    )
    /**
     * Only warning-level deprecation, so this still compiles for callers, and it does nothing
     * unless an implementation overrides it.
     */
    fun updateElement(timestamp: Long, statement: ChatElement? = null) { }

    /**
     * Default is a no-op; a null element is passed to overriding implementations as is.
     */
    fun updateElement(id: String, statement: ChatElement? = null) { }

    @Deprecated(
            message = "timestamp -> id"
    )
    /**
     * Abstract despite the deprecation, so every implementation must still provide it.
     */
    fun removeElement(timestamp: Long)

    fun removeElement(id: String)

    /**
     * The predicate is tested against elements to select which ones are removed.
     */
    fun removeElements(predicate: (ChatElement) -> Boolean)
    /**
     * The two updateCmp overloads differ only in the type of their second parameter, so a caller
     * should pass that argument explicitly to let the compiler choose one.
     */
    fun updateCmp(cmpType: String, cmpData: Any? = null )
    fun updateCmp(cmpType: String, data: Map<String, Any>? = null )
    fun removeCmp(cmpType: String, onlyHide: Boolean = true)

    @Deprecated(
            "Should not be used. ChatElementListener is no longer being called from this method",
            ReplaceWith("BaseChatUIHandler.updateStatus", "com.welrolix.convesationui.structure.handlers"), DeprecationLevel.ERROR
    )
    fun updateStatus(timestamp: Long, status: Int) {}

    @Deprecated(
            "Should not be used. ChatElementListener is no longer being called from this method",
            ReplaceWith("BaseChatUIHandler.injectElement", "com.welrolix.convesationui.structure.handlers"), DeprecationLevel.ERROR
    )
    fun injectIncoming(statement: ChatStatement) { }

    @Deprecated(
            "Should not be used. ChatElementListener is no longer being called from this method",
            ReplaceWith("BaseChatUIHandler.injectElement", "com.welrolix.convesationui.structure.handlers"), DeprecationLevel.ERROR
    )
    fun injectOutgoing(statement: ChatStatement) { }

    @Deprecated(
            "Should not be used. ChatElementListener is no longer being called from this method",
            ReplaceWith("BaseChatUIHandler.injectElement", "com.welrolix.convesationui.structure.handlers"), DeprecationLevel.ERROR
    )
    fun injectFeedback(feedbackElement: FeedbackElement) { }

    @Deprecated(
        "Should not be used. ChatElementListener is no longer being called from this method",
        ReplaceWith("BaseChatUIHandler.injectElement", "com.welrolix.convesationui.structure.handlers"), DeprecationLevel.ERROR
    )
    fun injectSystem(statement: ChatStatement) { }

    fun injectElement(element : ChatElement)

    /**
     * Wraps the options in a [QuickOptionsElement], injects it and returns its timestamp,
     * or null when there are no options.
     */
    @Deprecated(
            "Should not be used. ChatElementListener is no longer being called from this method",
            ReplaceWith("BaseChatUIHandler.injectOptions", "com.welrolix.convesationui.structure.handlers"),
            DeprecationLevel.ERROR
    )
    /**
     * Only a null list short-circuits to null; an empty list is non-null, so let still runs and
     * injects a QuickOptionsElement with no options and returns its timestamp.
     */
    fun injectOptions(options: List<QuickOption>?, statement: ChatStatement): Long? {
        return options?.let {
            val element = QuickOptionsElement(it, statement)
            // The element is injected first, and the timestamp returned afterwards is read from
            // that same element.
            injectElement(element)
            element.timestamp()
        }
    }

    fun notify(notification: Notification)

    /**
     * Default is a no-op, so implementations without a waiting indicator can ignore it.
     */
    fun setWaiting( waiting: Boolean) {}

    fun showFragment(fragment: androidx.fragment.app.Fragment, replace: Boolean = true, ids: Array<Int>? = null): Boolean

    fun removeFragment(fragment: androidx.fragment.app.Fragment)

    fun showDialog(fragment: androidx.fragment.app.DialogFragment): Boolean

}
