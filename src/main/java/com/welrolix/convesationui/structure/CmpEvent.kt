package com.welrolix.convesationui.structure

/**
 * An event of a chat component: the component's type and what happened (e.g. "queueBarCmp",
 * "activated").
 */
class CmpEvent(val cmpType: String, val event: String)
