/*
 * Base of a chat account: the apiKey, mutable extra info, and a validate check that each account
 * type defines.
 */
package com.welrolix.nanoengine

import com.welrolix.sdkcore.utils.NRError

/**
 * The account a chat is opened with: its apiKey and the info sent along with it.
 */
abstract class Account(private val apiKey: String) {

    private val info = AccountInfo()

    fun apiKey() = apiKey

    fun info() = info

    /**
     * @return null when the account can be used, otherwise the reason it can't
     */
    abstract fun validate(): NRError?
}
