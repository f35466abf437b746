/*
 * Holds optional images for the send control's states and defines the factory that builds the
 * control. The default factory picks a layout by voice support alone: None gets the plain send
 * view, and any other value gets the readout view. Each layout's root must itself be an
 * InputControllersHandler, since it is returned as one directly.
 */
package com.welrolix.convesationui.structure.providers

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import com.welrolix.convesationui.databinding.ReadoutSendViewBinding
import com.welrolix.convesationui.databinding.SendViewBinding
import com.welrolix.nanoengine.model.configuration.VoiceSupport

/**
 * The look of the send component: its image for sending, for speech and for a readout. A null
 * image keeps the component's default.
 */
class SendCmpUIProvider {
    /**
     * When speechImage or readoutImage is null, ReadoutSendView falls back to system drawables.
     */
    var sendImage: Drawable? = null
    var speechImage: Drawable? = null
    var readoutImage: Drawable? = null

    /**
     * Creates the send component for a voice support. The default one creates the project's own:
     * a SendView without voice, a ReadoutSendView with it.
     */
    interface SendCmpUIProviderFactory {
        /**
         * A custom factory may return null, while the default one always returns a view.
         */
        fun create(context: Context, voiceSupport: VoiceSupport): InputControllersHandler?

        companion object Default : SendCmpUIProviderFactory {
            override fun create(context: Context, voiceSupport: VoiceSupport): InputControllersHandler =
                if (voiceSupport == VoiceSupport.None) SendViewBinding.inflate(LayoutInflater.from(context)).root
                else ReadoutSendViewBinding.inflate(LayoutInflater.from(context)).root
        }
    }
}
