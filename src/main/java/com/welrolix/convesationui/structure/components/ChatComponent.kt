/*
 * Defines the contract for a chat UI component fed with DATA. Every member has a null or no-op
 * default, so implementers override only what they use.
 */
package com.welrolix.convesationui.structure.components

import android.view.View
import com.welrolix.convesationui.structure.CmpEvent
import com.welrolix.sdkcore.utils.DispatchContinuation
import com.welrolix.sdkcore.utils.Notifiable

interface ChatComponent<DATA> {
    val notifier: Notifiable?
        get() = null

    /**
     * The default setter discards the value, so a component that needs a dispatcher must override
     * this property.
     */
    var noticeDispatcher: DispatchContinuation?
        get() = null
        set(value) {}
    fun enable(enable: Boolean) {}

    val view: View?
        get() = null

    fun setListener(listener: ((CmpEvent) -> Unit)? = null) {}

    fun update(data: DATA) {}
    fun clear() {}

    fun pause() {}
}
