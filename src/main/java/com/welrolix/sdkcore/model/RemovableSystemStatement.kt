package com.welrolix.sdkcore.model

/**
 * A system message that is shown only until the chat removes it (e.g. a waiting notice).
 */
open class RemovableSystemStatement(text: String? = null, scope: StatementScope = StatementScope.NanoBotScope) :
        SystemStatement(text, scope)
