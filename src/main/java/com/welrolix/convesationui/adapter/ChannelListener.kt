/*
 * Callback that the channels bar calls with the channel the user tapped.
 */
package com.welrolix.convesationui.adapter

import com.welrolix.nanoengine.model.NRChannel

interface ChannelListener {
    fun onChannelSelected(channel: NRChannel)
}
