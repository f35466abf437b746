/*
 * Base of the form field views: a LinearLayout that builds its binding during construction. It
 * keeps the label, required text and validity that text and selection fields share.
 */
package com.welrolix.convesationui.bold.ui.boldFormComponents

import android.content.Context
import androidx.viewbinding.ViewBinding
import android.widget.LinearLayout
import com.garrilio.bold.boldchat.visitor.api.FormField
import com.welrolix.convesationui.bold.ui.FormConfiguration

/**
 * A form field's view: it shows formField, validates what is entered and gives it back by getData.
 * The label and the required-field error are the form's texts, set before the view is attached.
 */
abstract class BaseFormComponent<B : ViewBinding>(context: Context,
                                                  val formField: FormField,
                                                  protected val formConfiguration: FormConfiguration?) : LinearLayout(context) {

    /**
     * getViewBinding runs from the constructor, before subclass properties are initialised, so it
     * must not read them.
     */
    @Suppress("LeakingThis")
    protected val binding: B = getViewBinding()

    /**
     * The default label, until the adapter sets the form's text.
     */
    var fieldLabel: String = formField.label ?: ""
    var requiredText: String? = null

    /**
     * Only subclasses can set it.
     */
    var isValid = true
        protected set

    abstract fun getViewBinding(): B

    abstract fun onError(errorType: String)

    abstract fun getData(): String?

    abstract fun validate(): Boolean
}
