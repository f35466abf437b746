package com.welrolix.sdkcore.model

/**
 * A message from the chat itself (e.g. "agent joined"), not from the user, the bot or an agent.
 */
open class SystemStatement(text: String? = null, scope: StatementScope = StatementScope.NanoBotScope) :
        ChatStatement(text, scope = scope)
