package com.welrolix.sdkcore.model

/**
 * A tracked event; onceSend marks an event that is sent once only.
 */
class TrackEventData(val name: String, val onceSend: Boolean = true)
