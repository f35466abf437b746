/*
 * Open base for bot tracking parameters under a given track key; each property reads and writes
 * through the inherited paramsDelegate.
 */
package com.welrolix.nanoengine.bot

import com.welrolix.sdkcore.model.EventParams

open class BotEventParams(trackKey: String) : EventParams(trackKey) {

    var kbLanguage: String? by paramsDelegate
    var contextsNumber: String? by paramsDelegate
    var from: String? by paramsDelegate
    var to: String? by paramsDelegate
}
