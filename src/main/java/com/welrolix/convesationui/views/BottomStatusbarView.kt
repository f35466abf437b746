/*
 * A LinearLayout that inflates its own status icon and time views and forwards each call to one of
 * them. The read-only properties expose the time text's size, colour and font as they currently
 * are. clear resets both parts, so the bar can be rebound to another element.
 */
package com.welrolix.convesationui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.welrolix.convesationui.databinding.StatusbarViewBinding
import com.welrolix.convesationui.structure.setStyleConfig
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.sdkcore.utils.visibility

/**
 * A bubble's status bar: the element's status icon and its time text.
 */
class BottomStatusbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Uses the two-argument inflate, so the layout's views are attached straight into this bar
     * when it is constructed.
     */
    private val binding = StatusbarViewBinding.inflate(LayoutInflater.from(context), this)

    var text: CharSequence
        get() = binding.statusbarTimestamp.text
        set(value) {
            binding.statusbarTimestamp.text = value
        }

    /**
     * These read straight from the time view: textSize is in pixels, and all three reflect any
     * style set through setStyleConfig.
     */
    val textSize: Float get() = binding.statusbarTimestamp.textSize
    val currentTextColor: Int get() = binding.statusbarTimestamp.currentTextColor
    val typeface: Typeface? get() = binding.statusbarTimestamp.typeface

    /**
     * False while the time text is hidden by setEnableText(false).
     */
    val enableText: Boolean get() = binding.statusbarTimestamp.visibility == VISIBLE

    /**
     * enableText reads the view's visibility back, so it reports true only while the time view is
     * VISIBLE.
     */
    fun setEnableText(enable: Boolean) = binding.statusbarTimestamp.visibility(enable)

    fun setEnableIcon(enable: Boolean) = binding.statusbarStatus.visibility(enable)

    /**
     * Gravity flags for the icon and time inside the bar.
     */
    fun setAlignment(alignment: Int) {
        // This sets LinearLayout's own gravity, which positions the children. For example,
        // Gravity.END pushes the icon and time to the end.
        gravity = alignment
    }

    fun setStyleConfig(styleConfig: StyleConfig?, defaultConfig: StyleConfig? = null) =
        binding.statusbarTimestamp.setStyleConfig(styleConfig, defaultConfig)

    /**
     * Both overloads pass their argument to the status view unchanged.
     */
    fun setStatusIconConfig(statusIconStyle: Int) = binding.statusbarStatus.setStatusIconConfig(statusIconStyle)

    fun setStatusIconConfig(statusIcon: StatusIconConfig?) = binding.statusbarStatus.setStatusIconConfig(statusIcon)

    /**
     * Forwarded to the status icon view together with its text, which may be null.
     */
    fun setStatus(status: Int, statusText: String?) = binding.statusbarStatus.setStatus(status, statusText)

    /**
     * The time text is emptied through the text setter and the icon is reset, while visibility set
     * by the setEnable calls stays as it was.
     */
    fun clear() {
        text = ""
        binding.statusbarStatus.clear()
    }
}
