/*
 * Defines what a chat backend provides to the conversation UI: starting and ending a chat, posting
 * statements, uploading files, changing language, pause/resume and status queries. Most operations
 * have empty default bodies, so an implementer overrides only what it supports. isEnabled,
 * onPause, onResume, isActive, isLiveChat and getScope have no body here and must be implemented.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.welrolix.convesationui.structure.handlers

import com.garrilio.bold.boldchat.core.LanguageChangeRequest
import com.garrilio.bold.boldchat.core.LanguageChangeResult
import com.garrilio.core.FileUploadInfo
import com.garrilio.core.UploadResult
import com.welrolix.convesationui.structure.CustomStringProvider
import com.welrolix.nanoengine.AccountInfo
import com.welrolix.sdkcore.model.ChatStatement
import com.welrolix.sdkcore.model.StatementScope
import com.welrolix.sdkcore.utils.EventListener

interface ChatHandler : EventListener, CustomStringProvider {

    fun startChat(accountInfo: AccountInfo? = null) {}
    fun setListener(listener: EventListener?) {}
    fun endChat(forceClose: Boolean = false) {}
    fun isEnabled(featureName: String): Boolean

    fun post(message: ChatStatement) {}

    @JvmDefault
    fun uploadFile(uploadInfo: FileUploadInfo, uploadCompletion: ((UploadResult)->Unit)? = null) {}
    fun destruct() {}

    fun onPause()
    fun onResume()

    @JvmDefault
    fun changeLanguage(request: LanguageChangeRequest, callback: ((LanguageChangeResult) -> Unit)? = null) {}

    fun isActive(): Boolean
    fun isLiveChat(): Boolean
    fun getScope() : StatementScope

    /**
     * Both string lookups return the id unchanged, and the second ignores formatArgs, so
     * provide("greeting") yields "greeting" unless overridden.
     */
    @JvmDefault
    fun provide(id: String): String {
        return id
    }

    @JvmDefault
    override fun provide(id: String, vararg formatArgs: String): String {
        return id
    }
}
