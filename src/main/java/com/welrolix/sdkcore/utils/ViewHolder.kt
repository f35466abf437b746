/*
 * A reusable view holder: update refills it, and clear is an optional hook that does nothing
 * unless overridden.
 */
package com.welrolix.sdkcore.utils

import android.view.View

/**
 * Holds a view and fills it with data.
 */
interface ViewHolder {
    fun update(data: Any?)
    fun getView(): View?
    fun clear() {}
}
