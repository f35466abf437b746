package com.garrilio.core

/**
 * The visitor's place in the waiting queue, with the branded texts to show for it; a null
 * cancelWaitBranded offers no cancel.
 */
class InQueueEvent(val position: Int,
                   val positionBranded: String?,
                   val cancelWaitBranded: String? = null,
                   val unavailableFormEnabled: Boolean = false)
