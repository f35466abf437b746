package com.garrilio.async.core

/**
 * Receives the events of an [IStompClient]'s connection.
 */
interface StompClientListener
