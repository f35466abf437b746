/*
 * Turns an asynchronous language change into a blocking call. change() records the target
 * language, runs exec and waits on a two-count latch. onFormFieldChange releases one count and a
 * matching onLanguageChange releases the other, while any failure releases both. The result, with
 * form data updated by the changed field or only an error, then goes to callback on the calling
 * thread.
 */
package com.garrilio.bold.boldchat.core

import com.garrilio.bold.boldchat.visitor.api.FormField
import com.garrilio.bold.boldchat.visitor.api.FormFieldChangeListener
import com.garrilio.bold.boldchat.visitor.api.LanguageChangeListener
import com.welrolix.sdkcore.utils.NRError
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class LanguageChangeResultListener(var formData: FormData?,
                                   val callback: ((LanguageChangeResult) -> Unit)
                             ): FormFieldChangeListener, LanguageChangeListener {

    companion object {
        /**
         * Forty seconds, in milliseconds.
         */
        private const val WaitCompletionTimeout = 40_000L
    }

    private var error: NRError? = null
    private var changeLanguage: String? = null
    private var changedField: FormField? = null

    private var latch: CountDownLatch = CountDownLatch(2)

    override fun onFormFieldChange(change: FormField?) {
        changedField = change
        latch.countDown()
    }

    override fun onLanguageChange(language: String?) {
        // A reported language other than the requested one fails with "not_found_error" and
        // replaces changeLanguage, so requesting "fr" and getting "de" reports "de" with the
        // error.
        if (changeLanguage != language) {
            languageChangeFailure("not_found_error", language)
        } else {
            latch.countDown()
        }
    }

    override fun onLanguageChangeFailed(message: String?) {
        languageChangeFailure(message)
    }

    private fun languageChangeFailure(message: String?, language: String? = null) {

        changeLanguage = language
        error = NRError(
            "language_change_error",
            message ?: "exception_error"
        )

        // releases both pending counts so the waiting change() returns
        latch.countDown()
        latch.countDown()
    }

    fun change(language: String, currLanguage: String?, exec: (LanguageChangeResultListener) -> Unit): LanguageChangeResultListener {

        changeLanguage = language
        // Fresh latch and no error per call so counts and a failure from an earlier change do not
        // carry over. exec must trigger both callbacks, and the calling thread blocks up to the
        // timeout.
        latch = CountDownLatch(2)
        error = null

        exec(this)

        // await returns false when the timeout passes first; a result is still delivered, carrying
        // a timeout error.
        if (!latch.await(WaitCompletionTimeout, TimeUnit.MILLISECONDS)) {

            error = NRError(
                "language_change_error",
                "timeout_error"
            )
        }

        callback(
            LanguageChangeResult(
                language = changeLanguage ?: currLanguage ?: "",
                formData = if (error == null) formData?.apply {
                    changedField?.also { updateField(it) }
                } else null,
                error = error
            )
        )
        return this
    }
}
