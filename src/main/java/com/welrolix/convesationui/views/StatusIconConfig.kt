package com.welrolix.convesationui.views

import android.graphics.drawable.Drawable

/**
 * The status icon of a bubble: a drawable whose level picks the picture of each element status,
 * such as a level-list.
 */
class StatusIconConfig(val icon: Drawable?)
