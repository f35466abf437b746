/*
 * isLive is true only for BoldScope.
 */
package com.welrolix.sdkcore.model

/**
 * The chat a statement belongs to: the bot's or a live agent's.
 */
enum class StatementScope(val isLive: Boolean) {
    NanoBotScope(false),
    BoldScope(true)
}
