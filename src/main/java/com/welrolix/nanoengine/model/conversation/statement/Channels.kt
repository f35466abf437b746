package com.welrolix.nanoengine.model.conversation.statement

import com.welrolix.nanoengine.model.ChannelsList
import com.welrolix.nanoengine.model.NRChannel

/**
 * The channel options among the given options, in their order.
 */
fun getChannels(quickOptions: List<QuickOption>): ChannelsList =
        ChannelsList(quickOptions.filter { it.type == QuickOption.Channel }.map { NRChannel(it.text, it.id) })
