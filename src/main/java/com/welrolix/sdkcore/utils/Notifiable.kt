/*
 * A component names the notifications it wants and handles each one it receives, with a
 * DispatchContinuation passed alongside.
 */
package com.welrolix.sdkcore.utils

/**
 * Receives the notifications it names in notifications().
 */
interface Notifiable {
    fun notifications(): ArrayList<String>
    fun onNotify(notification: Notification, dispatcher: DispatchContinuation)
}
