/*
 * An image view whose drawable level shows an element's status, with the status text as its
 * content description.
 */
package com.welrolix.convesationui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows an element's status as the level of its status icon, with the status text read out by
 * accessibility services.
 */
class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * statusIconStyle: a drawable resource whose levels are the statuses.
     */
    fun setStatusIconConfig(statusIconStyle: Int) = setImageResource(statusIconStyle)

    /**
     * A null config, or one with no icon, removes the image.
     */
    fun setStatusIconConfig(statusIcon: StatusIconConfig?) = setImageDrawable(statusIcon?.icon)

    fun setStatus(status: Int, statusText: String?) {
        setImageLevel(status)
        contentDescription = statusText
    }

    /**
     * Resets the level to 0 and drops the description.
     */
    fun clear() = setStatus(0, null)
}
