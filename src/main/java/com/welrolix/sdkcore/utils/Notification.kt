package com.welrolix.sdkcore.utils

/**
 * A named notice passed between chat components (e.g. "readout_start"), with optional data.
 */
class Notification(val notification: String, val data: Any? = null)
