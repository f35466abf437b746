/*
 * Gives one place to read the wall-clock time, and it can be called statically from Java.
 */
package com.welrolix.sdkcore.utils

object SystemUtil {
    /**
     * @return the current time in milliseconds since the epoch
     */
    @JvmStatic
    fun generateTimestamp(): Long = System.currentTimeMillis()
}
