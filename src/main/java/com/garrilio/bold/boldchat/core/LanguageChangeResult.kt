/*
 * A LanguageChangeRequest that also carries the NRError from a failed or timed-out change.
 */
package com.garrilio.bold.boldchat.core

import com.welrolix.sdkcore.utils.NRError

class LanguageChangeResult(language: String, formData: FormData?, var error: NRError? = null):
        LanguageChangeRequest(language, formData)
