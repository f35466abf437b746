/*
 * Gives the base tracker a fixed table of bot chat and live-chat events. Each entry is keyed by
 * the same name it tracks, so a lookup by event name finds its data directly. The companion map is
 * shared, and each handler starts from it.
 */
package com.welrolix.nanoengine.bot

import com.welrolix.sdkcore.model.BaseTrackParams
import com.welrolix.sdkcore.model.EventTrackerHandler
import com.welrolix.sdkcore.model.TrackEventData

class BotEventTrackerHandler(baseTrackParams: BaseTrackParams) : EventTrackerHandler(baseTrackParams) {
    companion object BotEventsMap {
        /**
         * Only the two first-send entries set onceSend = false explicitly; every other entry keeps
         * TrackEventData's own default for onceSend.
         */
        val botEvents = mapOf(
                //bot chat
                "KEY - First Query to Bot Sent" to TrackEventData("KEY - First Query to Bot Sent", onceSend =  false),
                "KEY - First Message to Agent Sent" to TrackEventData("KEY - First Message to Agent Sent", onceSend =  false),
                "KEY - Channeled" to TrackEventData("KEY - Channeled"),
                "LIVECHAT - In Queue" to TrackEventData("LIVECHAT - In Queue"),
                "MESSAGE - Bot Query" to TrackEventData("MESSAGE - Bot Query"),
                //bot livechat triggered
                "LIVECHAT - Pre-Chat Presented" to TrackEventData("LIVECHAT - Pre-Chat Presented"),
                "LIVECHAT - Pre-Chat Submitted" to TrackEventData("LIVECHAT - Pre-Chat Submitted"),
                "LIVECHAT - Post-Chat Presented" to TrackEventData("LIVECHAT - Post-Chat Presented"),
                "LIVECHAT - Post-Chat Submitted" to TrackEventData("LIVECHAT - Post-Chat Submitted"),
                "LIVECHAT - Unavailable" to TrackEventData("LIVECHAT - Unavailable"),
                "LIVECHAT - Agent Accepted" to TrackEventData("LIVECHAT - Agent Accepted"))
    }

    /**
     * toMutableMap builds a new map, so adding or removing entries on one handler leaves botEvents
     * and other handlers unchanged.
     */
    override var events: MutableMap<String, TrackEventData> = botEvents.toMutableMap()
}
