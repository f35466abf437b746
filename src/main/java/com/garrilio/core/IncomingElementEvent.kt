package com.garrilio.core

import com.welrolix.sdkcore.model.ChatStatement
import com.welrolix.sdkcore.utils.Event

/**
 * A user action on an incoming statement (e.g. "option_selection" with the option chosen, or
 * "open_article").
 */
class IncomingElementEvent(val statement: ChatStatement, val action: String, val data: Any? = null) : Event
