package com.welrolix.nanoengine.model

/**
 * The channels offered with an article; null or empty when there are none.
 */
class ChannelsList @JvmOverloads constructor(var channels: List<NRChannel>? = null)
