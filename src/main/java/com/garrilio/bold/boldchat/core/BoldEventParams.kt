/*
 * Extends EventParams with queue length, field number and selected language string parameters,
 * each read and written through the delegate from getParamsDelegate().
 */
package com.garrilio.bold.boldchat.core

import com.welrolix.sdkcore.model.EventParams

class BoldEventParams(trackKey: String): EventParams(trackKey) {

    var queueLength: String? by getParamsDelegate()

    var fieldNumber: String? by getParamsDelegate()

    var selectedLanguage: String? by getParamsDelegate()
}
