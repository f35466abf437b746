package com.welrolix.convesationui.views.adapters

/**
 * The UI side of a bubble content view that shows options and a readmore control.
 */
interface ExtendedBubbleContentUIAdapter
