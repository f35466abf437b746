/*
 * Interface for a form screen's two steps.
 */
package com.welrolix.convesationui.bold.ui

/**
 * A form screen: build shows the view model's form data, submit sends the filled form.
 */
interface FormPresenter {
    fun build()
    fun submit()
}
