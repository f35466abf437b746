/*
 * speechRecognition is true for SpeechRecognition and Full, and false for None and Readout.
 */
package com.welrolix.nanoengine.model.configuration

/**
 * Which voice features the chat offers: reading its answers aloud (Readout), taking the user's
 * speech (SpeechRecognition), both (Full) or none.
 */
enum class VoiceSupport(val speechRecognition: Boolean) {
    None(false),
    Readout(false),
    SpeechRecognition(true),
    Full(true)
}
