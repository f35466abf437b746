package com.garrilio.core

import com.welrolix.sdkcore.model.StatementScope
import com.welrolix.sdkcore.utils.Event

/**
 * A user action (e.g. "link_clicked", "linked_article", "feedback") with its data, in the scope
 * it belongs to, if given.
 */
class UserEvent(val action: String, val data: Any? = null, val scope: StatementScope? = null) : Event
