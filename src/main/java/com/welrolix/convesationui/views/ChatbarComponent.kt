/*
 * Groups the chat bar contract. A ChatbarViewProvider supplies the bar's view, shows ChatbarData,
 * takes one ChatbarCmpConfig each for the agent and end chat parts, and handles layout, enable and
 * lifecycle calls.
 */
package com.welrolix.convesationui.views

import android.graphics.drawable.Drawable
import android.view.View

/**
 * The live chat bar: the agent, an end chat action and a transcript action.
 */
interface ChatbarComponent {

    /**
     * Makes and runs the chat bar's views.
     */
    interface ChatbarViewProvider {
        var positionInChat: Int
        var cmpElevation: Float?
        var userTranscriptImage: Drawable?

        fun getView(): View
        fun updateData(chatBarData: ChatbarData)
        /**
         * configAgentCmp and configEndCmp take the same config type: one for the agent part and
         * one for the end chat part.
         */
        fun configAgentCmp(config: ChatbarCmpConfig)
        fun configEndCmp(config: ChatbarCmpConfig)
        fun enable(enable: Boolean)
        fun layoutGravity(gravity: Int)
        fun gravity(gravity: Int)
        fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
        fun setMargin(left: Int, top: Int, right: Int, bottom: Int)
        fun setBackground(background: Drawable?)
        fun clear()
        fun pause()
    }
}
