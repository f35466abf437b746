package com.welrolix.convesationui.views.chatelement

import com.welrolix.convesationui.structure.ElementContentAdapter

/**
 * The content view of a chat bubble, filled by a BubbleContentHolder.
 */
interface BubbleContentAdapter : ElementContentAdapter
