/*
 * Callbacks for the outcome of a language change: success or failure.
 */
package com.garrilio.bold.boldchat.visitor.api

interface LanguageChangeListener {
    fun onLanguageChange(language: String?)
    fun onLanguageChangeFailed(message: String?)
}
