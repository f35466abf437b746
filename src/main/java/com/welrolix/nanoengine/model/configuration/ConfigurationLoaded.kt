package com.welrolix.nanoengine.model.configuration

/**
 * What a ChatUIHandler gives back for a ConfigurationProvider once it has read its configuration.
 */
interface ConfigurationLoaded
