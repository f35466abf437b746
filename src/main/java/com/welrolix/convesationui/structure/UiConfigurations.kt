/*
 * Holds UI defaults used across the chat screens.
 */
package com.welrolix.convesationui.structure

/**
 * UI settings shared by the chat screens.
 */
object UiConfigurations {

    /**
     * The values a feature uses when its configuration does not set one.
     */
    object FeaturesDefaults {
        private val defaults: Map<String, Any> = mapOf("InstantFeedbackDisplayType" to 0)

        /**
         * Returns null for a feature with no default. For example, any name other than
         * InstantFeedbackDisplayType gives null, while InstantFeedbackDisplayType gives 0.
         */
        fun getDefault(feature: String): Any? = defaults[feature]
    }
}
