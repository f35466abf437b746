/*
 * Holds observable speech settings, starting at rate, pitch and volume 1.0 and the default locale.
 * A change that alters a setting's value calls the registered callback with that setting's key and
 * new value; the keys are the ones TTSCmp.update dispatches on. toTTSConfig exposes the same
 * settings through TTSConfigProvider, so writes through it also reach the callback.
 */
package com.welrolix.convesationui.structure.components

import com.welrolix.accessibility.voice.engines.textToSpeech.TTSConfigProvider
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TTSConfig {
    var speechRate by PropertyChangedObserver("Rate", 1.0f)
    var pitch by PropertyChangedObserver("Pitch", 1.0f)
    var volume by PropertyChangedObserver("Volume", 1.0f)
    var language by PropertyChangedObserver("language", Locale.getDefault())

    private var onPropChanged: ((key: String, newValue: Any?) -> Unit)? = null

    fun onPropChanged(): ((key: String, newValue: Any?) -> Unit)? {
        return onPropChanged
    }

    /**
     * Passing null detaches the callback, as TTSCmp.clear does.
     */
    fun onPropChanged(onPropChanged: ((key: String, newValue: Any?) -> Unit)?) {
        this.onPropChanged = onPropChanged
    }

    /**
     * Inner so it reads the outer callback at change time; setting speechRate from 1.0f to 1.0f
     * calls nothing, while 1.0f to 1.5f calls it with ("Rate", 1.5f).
     */
    inner class PropertyChangedObserver<T : Any>(private val propKey: String, initialVal: T) : ObservableProperty<T>(initialVal) {

        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            if (oldValue != newValue)
                onPropChanged()?.invoke(propKey, newValue)
        }
    }

    /**
     * Built once on first access; null rate, pitch or volume leaves the value unchanged, whereas a
     * null language resets to the default locale.
     */
    internal val toTTSConfig: TTSConfigProvider? by lazy {
        object : TTSConfigProvider {
            override fun setSpeechRate(value: Float?) {
                value?.also { speechRate = it }
            }

            override fun getLanguage(): Locale {
                return language
            }

            override fun setLanguage(value: Locale?) {
                language = if (value != null) value else Locale.getDefault()
            }

            override fun getPitch(): Float? {
                return pitch
            }

            override fun setPitch(value: Float?) {
                value?.also { pitch = it }
            }

            override fun getVolume(): Float? {
                return volume
            }

            override fun setVolume(value: Float?) {
                value?.also { volume = it }
            }

            override fun getSpeechRate(): Float? {
                return speechRate
            }
        }
    }
}
