package com.welrolix.nanoengine.model.configuration

/**
 * The chat's voice settings: the features offered (none when null) and, if set, the silence in
 * milliseconds after which speech recognition ends.
 */
class VoiceSettings(var voiceSupport: VoiceSupport? = null, var endSpeechSilenceTimeout: Long? = null)
