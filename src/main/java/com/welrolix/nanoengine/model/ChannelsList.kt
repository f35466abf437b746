package com.welrolix.nanoengine.model

/**
 * The channels offered with an article; null or empty when there are none.
 */
class ChannelsList(var channels: List<NRChannel>? = null)
