package com.welrolix.convesationui.views

import com.welrolix.nanoengine.model.configuration.StyleConfig

/**
 * The look of one part of the chat bar; a null field leaves that part as it is.
 */
class ChatbarCmpConfig(var gravity: Int? = null, var textStyle: StyleConfig? = null,
                       var drawableConfig: DrawableConfig = DrawableConfig())
