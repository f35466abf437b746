package com.welrolix.nanoengine.model.configuration

/**
 * Which voice features the chat offers: speech recognition (talking to the chat) and readout
 * (the chat reading its answers aloud).
 */
enum class VoiceSupport(val speechRecognition: Boolean, val readout: Boolean) {
    None(false, false),
    SpeechRecognition(true, false),
    Readout(false, true),
    Full(true, true)
}
