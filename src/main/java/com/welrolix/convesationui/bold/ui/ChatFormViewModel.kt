/*
 * Shares one form between the form screen and the code that opened it. The caller sets the data
 * and configuration and supplies formHandler. The screen observes formData and reports back
 * through onSubmitForm and onLanguageChanged. A successful language change replaces the observed
 * data, so observers rebuild the form with the translated fields.
 */
package com.welrolix.convesationui.bold.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.garrilio.bold.boldchat.core.FormData
import com.garrilio.bold.boldchat.core.LanguageChangeRequest
import com.garrilio.bold.boldchat.core.LanguageChangeResult
import com.garrilio.core.StateEvent
import com.welrolix.sdkcore.utils.runMain

/**
 * The form shown by ChatForm or EmailFragment, set by the caller before the form is shown, and
 * its way back to the caller through formHandler.
 */
class ChatFormViewModel : ViewModel() {

    /**
     * LiveData, so the screen is redrawn whenever setData or a language change puts in new data.
     */
    private val formData = MutableLiveData<FormData>()
    /**
     * A plain field, not observed: observers read it when they handle new data.
     */
    private var configuration: FormConfiguration? = null
    var formHandler: FormHandler? = null

    /**
     * Sets the configuration first, so an observer fired by the value change already reads the new
     * configuration.
     */
    fun setData(data: FormData, configuration: FormConfiguration? = null) {
        this.configuration = configuration
        formData.value = data
    }

    fun getData(): FormData? = formData.value

    fun getConfiguration(): FormConfiguration? = configuration

    fun observeFormData(owner: LifecycleOwner, observer: Observer<FormData>) {
        formData.observe(owner, observer)
    }

    fun onSubmitForm(event: StateEvent) {
        // Without a formHandler the event is dropped.
        formHandler?.onSubmit(event)
    }

    /**
     * Asks the caller to change to the selected language. On success the form data it returns is
     * shown and the callback gets (true, null); on failure (false, the reason). The callback runs
     * on the main thread.
     */
    fun onLanguageChanged(language: Pair<String, (Boolean, String?) -> Unit>) {
        val (selected, callback) = language
        // getData() passes the form now shown, so the caller can translate that one.
        formHandler?.changeLanguage(LanguageChangeRequest(selected, getData())) { result ->
            runMain {
                // An error takes precedence over any form data; with neither a reason nor a code,
                // the failure message is empty.
                result.error?.let { error ->
                    callback(false, error.reason ?: error.errorCode ?: "")
                } ?: run {
                    // A success without form data keeps the form shown and still reports success.
                    result.formData?.let { formData.value = it }
                    callback(true, null)
                }
            }
        }
    }

    interface FormHandler {
        /**
         * state "accepted" with the filled form, or "canceled".
         */
        fun onSubmit(event: StateEvent)

        fun changeLanguage(request: LanguageChangeRequest, callback: (LanguageChangeResult) -> Unit)
    }
}

/**
 * The form data's texts as ChatForm and EmailFragment read them.
 */
internal val FormData.introMessage: String
    get() = getIntroMessage()

internal val FormData.submitButton: String
    get() = getSubmitButton()
