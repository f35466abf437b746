/*
 * The contract for a floating text strip, typed by the data it shows. It has setters for its
 * drawable, text style, gravity and place in the chat.
 */
package com.welrolix.convesationui.views

import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.sdkcore.utils.Notifiable

/**
 * A text strip floating over the chat, such as the queue position bar.
 */
interface FloatingTextCmpAdapter<DATA> {
    var positionInChat: Int

    fun update(data: DATA)
    fun setDrawable(drawableConfig: DrawableConfig)
    fun setTextStyle(styleConfig: StyleConfig)
    fun gravity(gravity: Int)
    fun locateOnTop()

    /**
     * Receives the notifications the strip shows; null when it takes none.
     */
    fun getNotifier(): Notifiable?
}
