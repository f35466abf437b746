/*
 * Helpers for view code. The dp and pixel conversions read the system Resources density, so they
 * need no Context. Main-thread work either runs inline or is posted, depending on the caller's
 * thread.
 */
package com.welrolix.sdkcore.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.lang.ref.WeakReference

/**
 * Converts dp to pixels with the screen density.
 */
fun Int.toPx(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * The result is cut toward zero: at density 2.625, 3 dp is 7.875 and becomes 7 px.
 */
fun toPx(dp: Int): Int = dp.toPx().toInt()

/**
 * Converts pixels back to dp.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Lets a holder refer to an object without keeping it alive; get() gives null once it has been
 * collected.
 */
fun <T> weakRef(value: T): WeakReference<T> = WeakReference(value)

/**
 * Shows the view when [visible], otherwise removes it from the layout.
 */
fun View.visibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Runs [block] on the main thread: at once when called there, otherwise posted to it.
 */
fun runMain(block: () -> Unit) {
    // Comparing loopers tells whether the caller is on the main thread. There the block runs at
    // once, keeping its order with the caller's own work; from any other thread it runs after the
    // main queue's pending messages.
    if (Looper.myLooper() == Looper.getMainLooper()) block()
    else Handler(Looper.getMainLooper()).post(block)
}

/**
 * Does nothing when the service is not an InputMethodManager. The view's window token picks which
 * window's keyboard is closed.
 */
fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.getStringResource(resId: Int): String = resources.getString(resId)

/**
 * A font file in the assets (e.g. "fonts/lato.ttf") or, when there is none, a font family name.
 */
fun Context.getTypeface(font: String): Typeface? = try {
    // createFromAsset throws a RuntimeException when the asset cannot be read. Any such failure
    // falls back to looking up a family by the same string.
    Typeface.createFromAsset(assets, font)
} catch (e: RuntimeException) {
    Typeface.create(font, Typeface.NORMAL)
}
