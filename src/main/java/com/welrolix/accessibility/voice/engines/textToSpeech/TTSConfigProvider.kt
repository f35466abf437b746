/*
 * Getter and setter pairs for the voice settings of text to speech.
 */
package com.welrolix.accessibility.voice.engines.textToSpeech

import java.util.Locale

/**
 * The voice settings a text to speech engine reads with.
 */
interface TTSConfigProvider {
    fun getSpeechRate(): Float?
    fun setSpeechRate(value: Float?)
    fun getPitch(): Float?
    fun setPitch(value: Float?)
    fun getVolume(): Float?
    fun setVolume(value: Float?)
    /**
     * Unlike the other getters, this one never returns null, though it accepts null when set.
     */
    fun getLanguage(): Locale
    fun setLanguage(value: Locale?)
}
