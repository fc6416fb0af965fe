package com.fenvaro.data.`enum`

/**
 * The kind of file the picker lists; travels as the Serializable extra "media_type".
 */
enum class SelectorMediaType {
    AUDIO,
    VIDEO
}
