package com.garrilio.core

import com.garrilio.bold.boldchat.visitor.api.Form
import com.welrolix.sdkcore.utils.Event

/**
 * A form's outcome: state "accepted" with the filled form, or "canceled" without one.
 */
class StateEvent(val state: String, val form: Form? = null) : Event
