/*
 * Sets live chat options in an account's extra data.
 */
package com.garrilio.core

import com.welrolix.nanoengine.AccountInfo

object LiveSession {

    /**
     * The extra data key of the flag that tells a live chat to start without its pre-chat form.
     */
    const val SkipPrechat = "skipPrechat"

    /**
     * JvmStatic lets Java call this as LiveSession.setSkipPrechat.
     */
    @JvmStatic
    fun setSkipPrechat(info: AccountInfo, skip: Boolean) {
        info.addExtraData(SkipPrechat to skip)
    }
}
