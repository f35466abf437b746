/*
 * Builds a horizontal strip that shows the user's queue position and an optional cancel text,
 * which emits an activation event when tapped. The init block creates the LinearLayout container
 * and inflates both text views from the same layout, but only when a context is given, so every
 * method touching those views needs a non-null context at construction. Position updates arrive
 * through the notifier from getNotifier, which subscribes to "queue_position" and rewrites both
 * views from an InQueueEvent. Drawable settings reach only the queue text, while text styles go to
 * both views.
 */
package com.welrolix.convesationui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.garrilio.core.InQueueEvent
import com.welrolix.convesationui.R
import com.welrolix.convesationui.structure.CmpEvent
import com.welrolix.convesationui.structure.placeDrawable
import com.welrolix.convesationui.structure.setStyleConfig
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.sdkcore.utils.DispatchContinuation
import com.welrolix.sdkcore.utils.Notifiable
import com.welrolix.sdkcore.utils.Notification

class QueueViewImp(context: Context?) :
    StripView<LinearLayout, Unit>(), QueueCmpAdapter {

    /**
     * Left margin in pixels between the queue text and the cancel text.
     */
    private val viewsMargin = 6

    private lateinit var queueText: AppCompatTextView
    private lateinit var cancelChat: AppCompatTextView

    /**
     * Starts at -1 and nothing in this class changes it.
     */
    override var positionInChat = -1

    companion object {
        const val TAG = "QueuePosition"
    }
    
    init {
        context?.let {
            stripContainer = LinearLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.HORIZONTAL
                // With cancelChat weighted 1f, the cancel text takes all leftover width, so its
                // right-aligned text sits at the far end.
                weightSum = 1f
            }

            queueText = LayoutInflater.from(context).inflate(R.layout.queue_strip_text, stripContainer, false) as AppCompatTextView
            cancelChat = LayoutInflater.from(context).inflate(R.layout.queue_strip_text, stripContainer, false) as AppCompatTextView
            
            // Inflating against stripContainer without attaching yields LinearLayout params, so
            // the cast normally succeeds; otherwise the gravity is skipped.
            queueText.layoutParams?.let {
                (it as? LinearLayout.LayoutParams)?.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            }

            queueText.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            stripContainer.addView(queueText)

            cancelChat.layoutParams?.let {
                (it as? LinearLayout.LayoutParams)?.apply {
                    weight = 1f
                    setMargins(viewsMargin,0,0,0)
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                }
            }
            cancelChat.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            // Stays hidden until a position update carries a cancel label.
            cancelChat.visibility = View.GONE
            cancelChat.isClickable = true
            cancelChat.setOnClickListener {
                eventListener?.invoke(CmpEvent("queueBarCmp", "activated"))
            }

            stripContainer.addView(cancelChat)
        }
    }

    override fun update(data: Unit) {
        super.update(data)
    }

    /**
     * Does nothing when no drawable is set; padding is applied only if given, and a missing
     * location falls back to 0.
     */
    override fun setDrawable(drawableConfig: DrawableConfig) {
        drawableConfig.drawable?.let {
            drawableConfig.compoundDrawablesPadding?.let {
                queueText.compoundDrawablePadding = it
            }
            // Bounds must be set to the intrinsic size before placement, or the compound drawable
            // has an empty area.
            drawableConfig.drawable?.setBounds(0,0,it.intrinsicWidth,it.intrinsicHeight)
            placeDrawable(queueText, drawableConfig.drawable, drawableConfig.drawableLocation ?: 0)
        }
    }

    override fun setTextStyle(styleConfig: StyleConfig) {
        queueText.setStyleConfig(styleConfig)
        cancelChat.setStyleConfig(styleConfig)
    }

    /**
     * Aligns the two text views inside the strip, not the strip within its parent.
     */
    override fun gravity(gravity: Int) {
        stripContainer.gravity = gravity
    }

    override fun locateOnTop() {
        layoutGravity(Gravity.TOP)
    }

    override fun getNotifier(): Notifiable? {
        return object: Notifiable {

            override fun onNotify(notification: Notification, dispatcher: DispatchContinuation) {
                // Only "queue_position" is handled; other names, and data that is not an
                // InQueueEvent, are ignored without effect.
                when (notification.notification) {
                    "queue_position" -> {

                        (notification.data as? InQueueEvent)?.let {
                            Log.i(TAG,"got position update: position=${it.position}, enableCancel=${it.unavailableFormEnabled}")
                            // The branded label and the number fill the format string, so position
                            // 3 is passed as the text "3".
                            queueText.setText(queueText.context.getString(R.string.queue_position_display, it.positionBranded, it.position.toString()))
                            // A null cancel label hides the cancel text, so an earlier label does
                            // not linger.
                            it.cancelWaitBranded?.let {branded ->
                                cancelChat.text = branded
                                cancelChat.visibility = View.VISIBLE
                            } ?: run { cancelChat.visibility = View.GONE }
                        }
                    }
                }
            }

            /**
             * This single name must match the branch in onNotify, or updates are never delivered.
             */
            override fun notifications(): ArrayList<String> {
                return arrayListOf("queue_position")
            }
        }    }

}
