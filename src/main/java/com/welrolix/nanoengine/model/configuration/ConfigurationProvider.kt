package com.welrolix.nanoengine.model.configuration

/**
 * A source of the chat's configuration, given to a ChatUIHandler to read.
 */
interface ConfigurationProvider
