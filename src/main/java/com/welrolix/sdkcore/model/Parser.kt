/*
 * A generic conversion, contravariant in its input and covariant in its output.
 */
package com.welrolix.sdkcore.model

/**
 * Turns an input into an output (e.g. a statement into the text to read out); null output means
 * nothing came of it.
 */
interface Parser<in I, out O> {
    fun parse(input: I): O
}
