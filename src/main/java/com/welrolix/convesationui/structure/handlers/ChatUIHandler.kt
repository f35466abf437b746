/*
 * Adds UI wiring to the chat handler: implementers must accept a chat delegate and an element
 * listener. The configuration provider defaults to returning null, meaning no configuration was
 * loaded.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.welrolix.convesationui.structure.handlers

import com.welrolix.convesationui.structure.history.ChatElementListener
import com.welrolix.nanoengine.model.configuration.ConfigurationLoaded
import com.welrolix.nanoengine.model.configuration.ConfigurationProvider

interface ChatUIHandler : ChatHandler {

    fun setChatDelegate(delegate: ChatDelegate)
    fun setChatElementListener(listener: ChatElementListener)

    @JvmDefault
    fun setConfigurationProvider(provider: ConfigurationProvider) : ConfigurationLoaded? {
        return null
    }
}
