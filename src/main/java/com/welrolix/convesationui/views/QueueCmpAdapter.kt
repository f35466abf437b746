/*
 * Declares the queue strip adapter, a floating text adapter carrying no data.
 */
package com.welrolix.convesationui.views

interface QueueCmpAdapter : FloatingTextCmpAdapter<Unit>
