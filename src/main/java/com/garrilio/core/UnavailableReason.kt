/*
 * Enum of the causes of an unavailable live chat; it holds only Unknown.
 */
package com.garrilio.core

/**
 * Why a live chat could not be started.
 */
enum class UnavailableReason {
    Unknown
}
