/*
 * A carousel card's view container: its image, either a bitmap or a default resource, the image
 * click handler, and the card's margins.
 */
package com.welrolix.convesationui.views.carousel

import android.graphics.Bitmap
import com.welrolix.convesationui.structure.ViewContainer

/**
 * A carousel card: its image, the image's click and the card's margins.
 */
interface CarouselItemViewContainer : ViewContainer {
    fun setImage(bitmap: Bitmap?)
    fun setDefaultImage(resourceId: Int?)
    fun enableImageClick(setImageClickListener: (() -> Unit)?)
    fun setMargins(left: Int, top: Int, right: Int, bottom: Int)
}
