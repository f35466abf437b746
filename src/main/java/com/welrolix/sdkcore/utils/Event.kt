package com.welrolix.sdkcore.utils

/**
 * Something that happened in the chat UI and is passed to an EventListener by name.
 */
interface Event
