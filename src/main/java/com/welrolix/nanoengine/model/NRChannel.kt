package com.welrolix.nanoengine.model

import com.welrolix.nanoengine.model.conversation.statement.QuickOption

/**
 * A channel option: another means of contact offered with an article, chosen like an option.
 */
class NRChannel(text: String?, id: Long) : QuickOption(text, id, Channel)
