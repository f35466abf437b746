/*
 * Maps each requested branding id to display text: a branded map entry wins; otherwise the id with
 * '#' turned into '_' is looked up as a string resource. Any exception logs a warning and gives
 * "".
 */
package com.garrilio.bold.boldchat.core

import android.content.Context
import android.util.Log

object BrandingHandler {

    fun fetchBrandedValues(stringIds: Set<String>,
                           brandedStrings: Map<String, String>? = mutableMapOf(),
                           context: Context? = null): Map<String, String> {

        return stringIds.map {
            it to (brandedStrings?.get(it) ?: try {
                // resource names use '_' where branding ids use '#'
                val resourceName = it.replace('#', '_')
                // Without a context the resource name itself becomes the value, so
                // "api#chat#email" yields "api_chat_email".
                context?.run {
                    getString(resources.getIdentifier(resourceName, "string", packageName))
                } ?: resourceName
            } catch (ex: Exception) {
                Log.w("BOLD", "Missing string resource for $it")
                ""
            })
        }.toMap()
    }
}
