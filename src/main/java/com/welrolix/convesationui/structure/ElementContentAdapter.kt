/*
 * Defines what a chat bubble's content view must offer: its text and background, layout
 * adjustments, and a status bar that shows the element's time and status. Because it is a
 * ViewContainer, an implementation is by default the view itself.
 */
package com.welrolix.convesationui.structure

import android.graphics.drawable.Drawable
import android.text.method.MovementMethod
import com.welrolix.convesationui.views.StatusIconConfig
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.configuration.TimestampStyle

/**
 * The content of a chat element's bubble: its text, with a status bar that shows the time and the
 * element's status.
 */
interface ElementContentAdapter : ViewContainer {
    var text: CharSequence?
    var textBackground: Drawable?

    fun getTime(): Long
    fun setTime(value: Long)

    fun setMargins(left: Int, top: Int, right: Int, bottom: Int)
    fun setLinkTextColor(color: Int)
    fun setMovementMethod(movement: MovementMethod?)

    fun setStatusbarAlignment(alignment: Int)
    fun enableStatusbar(enable: Boolean)
    fun enableStatus(enable: Boolean)
    fun enableTimestamp(enable: Boolean)
    fun setStatusTextStyle(textStyle: StyleConfig)
    /**
     * Both this int overload and the StatusIconConfig overload below set the status icon; the
     * StatusIconConfig overload also accepts null.
     */
    fun setStatusIconConfig(statusIconStyle: Int)
    fun setStatusIconConfig(statusIcon: StatusIconConfig?)
    fun setStatus(status: Int, statusText: String?)

    /**
     * The defaults fill what a style leaves unset.
     */
    fun setDefaultStyle(defaultTextStyle: StyleConfig, defaultTimestampStyle: TimestampStyle)
    fun setStyle(textStyle: StyleConfig, timestampStyle: TimestampStyle)
}
