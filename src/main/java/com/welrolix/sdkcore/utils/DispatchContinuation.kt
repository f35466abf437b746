/*
 * A notification hub: notify passes a notification on, and unregister removes a Notifiable.
 */
package com.welrolix.sdkcore.utils

/**
 * Passes notifications on to the Notifiables registered for them.
 */
interface DispatchContinuation {
    fun notify(notification: Notification)

    /**
     * Stops passing notifications to the notifiable; a null one is ignored.
     */
    fun unregister(notifiable: Notifiable?)
}
