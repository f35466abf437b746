package com.welrolix.convesationui.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Gives a feedback view holder the context and the screen it is shown on. The screen is held
 * weakly, so the holder does not keep a removed screen alive.
 */
class FeedbackUIController(val context: Context, fragment: Fragment) {

    private val fragmentRef = WeakReference(fragment)

    val fragment: Fragment?
        get() = fragmentRef.get()
}
