/*
 * Text checks and a time formatter. Email and phone checks use Android's Patterns, and the whole
 * text must match, not just part of it.
 */
package com.welrolix.sdkcore.utils

import android.util.Patterns
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun CharSequence.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun isEmail(text: String): Boolean = text.isEmail()

fun isPhone(text: String): Boolean = Patterns.PHONE.matcher(text).matches()

/**
 * Formats this time in milliseconds with [pattern], or gives null when the pattern is invalid.
 */
fun Long.toDateFormat(pattern: String): String? = try {
    // Locale.getDefault makes month and day names follow the device's language.
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
} catch (e: IllegalArgumentException) {
    null
}

fun String.endsWithNewLine(): Boolean = endsWith("\n")
