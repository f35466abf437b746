/*
 * A quick option's type is a plain string compared against the constants below.
 */
package com.welrolix.nanoengine.model.conversation.statement

/**
 * An answer offered to the user with a response. Its type says where it is shown: in the bubble
 * until one is chosen (Inline, also when null), in the bubble for good (Persistent), or as a
 * channel to another contact means (Channel).
 */
open class QuickOption(var text: String? = null, var id: Long = 0, var type: String? = Inline) {

    companion object {
        /**
         * This is the default type, so a new option is inline unless set otherwise.
         */
        const val Inline = "quickOption"
        const val Persistent = "persistentOption"
        const val Channel = "channeling"
    }
}
