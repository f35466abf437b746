package com.welrolix.convesationui.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * The list adapter that shows an element's quick options in its options view.
 */
abstract class QuickOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
