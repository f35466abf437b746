package com.welrolix.convesationui.views.carousel

import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * The carousel's cards.
 */
interface CarouselItemsViewAdapter {

    /**
     * A card's look; null keeps the layout's own. infoTextAlignment 1-5 is explained at
     * CarouselItemView.setInfoAlignment; text sizes are in sp.
     */
    class ItemProperties(
        var infoTextAlignment: Int? = null,
        var itemWidth: Int? = null,
        var itemMargin: Int? = null,
        var itemRoundedCorners: Float? = null,
        var itemBackground: Drawable? = null,
        var itemElevation: Float? = null,
        var infoTextBackground: Drawable? = null,
        var optionsBackground: Drawable? = null,
        var infoTitleTextSize: Float? = null,
        var infoTextSize: Float? = null,
        var infoTitleColor: Int? = null,
        var infoTextColor: Int? = null,
        var infoTitleFont: Typeface? = null,
        var infoFont: Typeface? = null,
        var infoTitleMinLines: Int = 1,
        var infoSubTitleMinLines: Int = 1)
}
