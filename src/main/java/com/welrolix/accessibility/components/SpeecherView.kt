package com.welrolix.accessibility.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The base of the accessibility components' views: a plain container built from XML attributes.
 */
open class SpeecherView(context: Context, attributes: AttributeSet?) : FrameLayout(context, attributes)
