/*
 * Adds welcomeMessage to SessionInfo, stored in its configuration under "welcomeMessage"; reading
 * throws if that value isn't a String.
 */
package com.welrolix.nanoengine.bot

import com.welrolix.nanoengine.model.conversation.SessionInfo

var SessionInfo.welcomeMessage:String? get() = this.getConfiguration("welcomeMessage") as String?
    set(value) {
        this.addConfigurations("welcomeMessage" to value)
    }
