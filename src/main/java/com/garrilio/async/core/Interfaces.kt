package com.garrilio.async.core

import com.garrilio.core.Chatter

/**
 * Treats two chatters as equal when name, role and avatar all match.
 */
fun Chatter.areEquals(other: Chatter)
        = other != null && this.name == other.name && this.role == other.role && this.avatar == other.avatar
