package com.welrolix.sdkcore.model

/**
 * The parameters every tracked event of a handler shares.
 */
open class BaseTrackParams
