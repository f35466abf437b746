/*
 * Wraps an Account created from an apiKey and forwards each extra-data call and the prechat skip
 * flag to the object returned by info(). validate() reports an NRError when the apiKey is empty
 * and returns null otherwise.
 */
package com.welrolix.convesationui.bold.model

import com.garrilio.core.LiveSession
import com.welrolix.nanoengine.Account
import com.welrolix.sdkcore.utils.NRError

open class BoldAccount(apiKey: String = "") : Account(apiKey) {

    fun addExtraData(vararg data: Pair<String, Any>){
        info().addExtraData(*data)
    }

    fun <T: Any> getExtraData(dataKey: String): T {
        return info().getExtraData(dataKey)
    }

    fun skipPrechat(){
        LiveSession.setSkipPrechat(info(), true)
    }

    fun removeExtraData(dataKey: String){
        info().removeExtraData(dataKey)
    }

    override fun toString(): String {
        return "BoldAccount:" + info()
    }

    override fun validate(): NRError? {

        // An empty apiKey is the only case rejected here.
        return if (apiKey().isEmpty())
            NRError("statement_error", "missing_params_error",
                    "Chat can't be activated due to missing apiKey")
        else
            null

    }
}
