package com.garrilio.core

import com.welrolix.sdkcore.model.ChatStatement
import com.welrolix.sdkcore.utils.Event

/**
 * A statement to post as a message; onPosted, if given, runs once it is posted.
 */
class MessageEvent(val statement: ChatStatement, val onPosted: (() -> Unit)? = null) : Event
