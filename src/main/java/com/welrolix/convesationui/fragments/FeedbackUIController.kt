package com.welrolix.convesationui.fragments

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Gives a feedback view holder the context of the screen it is shown on.
 */
class FeedbackUIController(val context: Context, fragment: Fragment)
