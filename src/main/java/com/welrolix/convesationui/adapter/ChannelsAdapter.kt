/*
 * RecyclerView adapter that creates each row in code as a bare AppCompatTextView, then binds it to
 * a channel's text and a click callback.
 */
package com.welrolix.convesationui.adapter

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.welrolix.convesationui.fragments.ChannelsUIProvider
import com.welrolix.nanoengine.model.NRChannel

/**
 * The channels bar: one text per channel; a click on it reports the channel to the listener.
 */
class ChannelsAdapter(private val channels: List<NRChannel>?, uiProvider: ChannelsUIProvider?,
                      private val listener: ChannelListener) : RecyclerView.Adapter<ChannelsAdapter.ChannelHolder>() {

    class ChannelHolder(val textView: AppCompatTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChannelHolder(AppCompatTextView(parent.context))

    /**
     * A null list shows an empty bar.
     */
    override fun getItemCount(): Int = channels?.size ?: 0

    override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
        // The !! holds because binding only happens for positions below getItemCount, which is 0
        // when channels is null.
        val channel = channels!![position]
        holder.textView.text = channel.text
        // The listener is set again on each bind, so a recycled view reports the channel at its
        // new position.
        holder.textView.setOnClickListener { listener.onChannelSelected(channel) }
    }
}
