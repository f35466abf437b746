/*
 * Builds a horizontal chat bar in code: an agent label with an avatar drawable, a transcript
 * button that starts hidden, and an end-chat label, all held in one LinearLayout that getView
 * returns. The constructor creates the views. configAgentCmp copies non-null settings into a
 * stored config and applies them at once, while configEndCmp stores a closure that
 * EndChatView.update runs later. updateData stores or merges the incoming ChatbarData, then
 * refreshes the agent text and avatar, the end label and the transcript button. Drawable sizes
 * travel in each label's view tag, which updateCmpDrawable reads as width and height.
 */
package com.welrolix.convesationui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import com.welrolix.convesationui.R
import com.welrolix.convesationui.structure.placeDrawable
import com.welrolix.convesationui.structure.setStyleConfig
import com.welrolix.sdkcore.utils.toPx
import com.welrolix.sdkcore.utils.visibility

class ChatbarViewImp(val context: Context): ChatbarComponent.ChatbarViewProvider{

    /**
     * Starts at -1; no code in this class assigns it.
     */
    override var positionInChat: Int = -1

    private lateinit var chatBarContainer: LinearLayout
    private lateinit var endChatCmp: EndChatView
    private lateinit var agentCmp: TextView
    private lateinit var transcriptCmp: AppCompatImageButton

    /**
     * Last fallback for the agent avatar, used only when neither the data nor the agent config
     * supplies a drawable.
     */
    private var avatarPlaceHolder: Drawable? = ContextCompat.getDrawable(context, R.drawable.agent)

    /**
     * These hold the last applied values, so onConfigChanged can tell whether an incoming drawable
     * or location differs.
     */
    private var agentCmpConfig = ChatbarCmpConfig()
    private var endChatCmpConfig = ChatbarCmpConfig()

    init {
        createViews()
    }

    companion object{
        /**
         * These values are put into the labels' tags and become both width and height of the label
         * drawables, so those drawables are square.
         */
        private val AvatarSize = toPx(35)
        private val EndSize = toPx(25)
        const val TAG = "Chatbar"
    }

    private fun createViews(){
        endChatCmp = EndChatView(context)

        // create and setup agentView
        agentCmp = AppCompatTextView(context).apply {
            // Width 0 with weight 0.7 of the container's weightSum 1 gives this label 70% of the
            // width left after the wrap-content transcript button, and EndChatView takes the other
            // 30%.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = 0.7f
                    MarginLayoutParamsCompat.setMarginEnd(this, 8)
                }
            ellipsize = TextUtils.TruncateAt.END
            isClickable = false

            // the tag holds the drawable size used by updateCmpDrawable
            tag = AvatarSize
        }

        transcriptCmp = AppCompatImageButton(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply{
                MarginLayoutParamsCompat.setMarginEnd(this, 8)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            contentDescription = context.getString(R.string.open_email_transcript_form_cd)
            background = ContextCompat.getDrawable(context, android.R.color.transparent)
            // Stays hidden until updateData gets a transcript action while userTranscriptImage is
            // set.
            visibility = View.GONE
        }

        chatBarContainer = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            weightSum = 1f

            addView(agentCmp)
            addView(transcriptCmp)
            addView(endChatCmp)
            isClickable = true
            // This excludes only the container itself; its children keep their own accessibility
            // settings.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    /**
     * Nothing is applied here. The closure runs on each EndChatView.update, so the end config
     * takes effect only after updateData. A later call replaces the closure and the config it
     * captured.
     */
    override fun configEndCmp(config: ChatbarCmpConfig) {
        endChatCmp.applyConfig = {
            onConfigChanged(endChatCmp.endView, endChatCmpConfig, config)
        }
    }

    override fun configAgentCmp(config: ChatbarCmpConfig) =
            onConfigChanged(agentCmp, agentCmpConfig, config)

    /**
     * Here config is the stored target and from is the incoming value. Each non-null field of from
     * overwrites both the stored field and the view, and null fields keep earlier values.
     */
    private fun onConfigChanged(cmpView: TextView, config: ChatbarCmpConfig, from: ChatbarCmpConfig){
        from.gravity?.let {
            config.gravity = it
            cmpView.gravity = it
            // Layout gravity is set only when the view's params are LinearLayout.LayoutParams;
            // otherwise only the text gravity changes.
            cmpView.layoutParams.apply {
                (this as? LinearLayout.LayoutParams)?.gravity =it }
        }

        val drawableFrom = from.drawableConfig
        val drawableTo = config.drawableConfig

        from.textStyle?.let {
            config.textStyle = it
            setStyleConfig(cmpView, it)
        }

        drawableFrom.compoundDrawablesPadding?.let {
            drawableTo.compoundDrawablesPadding = it
            cmpView.compoundDrawablePadding = it
        }

        // Example: the stored drawable is A at location 0 and the incoming one is A at 2. The
        // locations differ, so the location becomes 2 and A is placed again. If the incoming
        // drawable and location are both null but A is stored, the test is still true, nothing is
        // copied and A is placed again at its stored location.
        if (drawableFrom.drawable != drawableTo.drawable || drawableFrom.drawableLocation != drawableTo.drawableLocation) {

            drawableFrom.drawable?.let {
               drawableTo.drawable = it
            }

            drawableFrom.drawableLocation?.let {
                drawableTo.drawableLocation = it
            }

            // Both a location and a drawable are needed; if either is still null, nothing is
            // drawn.
            drawableTo.drawableLocation?.let { loc ->
                drawableTo.drawable?.let {drawable ->
                    updateCmpDrawable(cmpView, drawable, location = loc)
                }
            }
        }
    }

    override var cmpElevation: Float?
        get() = ViewCompat.getElevation(chatBarContainer)
        set(value) {
            // Setting null gives elevation 0.
            ViewCompat.setElevation(chatBarContainer, value ?: 0f)
        }

    private var cmpData: ChatbarData? = null

    /**
     * The stored data is merged with the new data, but the views below are refreshed from the
     * incoming chatBarData alone.
     */
    override fun updateData(chatBarData: ChatbarData) {

        val data = cmpData
        if (data != null) {
            data.merge(chatBarData)
        } else {
            cmpData = chatBarData
        }

        updateAgent(chatBarData.agentText, chatBarData.agentDrawable)

        endChatCmp.update(chatBarData)

        // When onUserTranscript is null, the button keeps its earlier visibility and listener. The
        // image must be set before this call, or the button is hidden.
        chatBarData.onUserTranscript?.let { exec ->
            transcriptCmp.apply {
                if (this@ChatbarViewImp.userTranscriptImage != null) {
                    setImageDrawable(this@ChatbarViewImp.userTranscriptImage)
                    visibility = View.VISIBLE
                    setOnClickListener {
                        exec()
                    }
                } else {
                    visibility = View.GONE
                    setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Null text keeps the current text. The avatar comes from the argument first, then the agent
     * config, then the placeholder. The location falls back to 0.
     */
    private fun updateAgent(text: String? = null, avatar: Drawable? = null){

        text?.let {
            agentCmp.text = it
        }

        val drawable = avatar ?: agentCmpConfig.drawableConfig.drawable ?: avatarPlaceHolder

        drawable?.let {
            updateCmpDrawable(agentCmp, it, location = agentCmpConfig.drawableConfig.drawableLocation ?: 0)
        }
    }

    /**
     * The default size comes from the view's Int tag, otherwise from the drawable's intrinsic
     * size. For example, the agent label gets AvatarSize by AvatarSize. Bounds are set before
     * placeDrawable receives the drawable.
     */
    private fun updateCmpDrawable(cmpView: TextView, drawable: Drawable,
                                  drWidth: Int = (cmpView.tag as? Int) ?: drawable.intrinsicWidth,
                                  drHeight: Int = (cmpView.tag as? Int) ?: drawable.intrinsicHeight,
                                  location: Int = 0){

        drawable.setBounds(0, 0, drWidth, drHeight)
        placeDrawable(cmpView, drawable, location)
    }

    override var userTranscriptImage: Drawable?
        get() = transcriptCmp.drawable
        set(value) {
            transcriptCmp.setImageDrawable(value)
        }

    override fun getView(): View = chatBarContainer

    /**
     * This does nothing unless the container's params are FrameLayout.LayoutParams; createViews
     * gives it LinearLayout.LayoutParams.
     */
    override fun layoutGravity(gravity: Int) {
        (chatBarContainer.layoutParams as? FrameLayout.LayoutParams)?.gravity = gravity
    }

    /**
     * Disabling clears the avatar and both texts. Enabling restores nothing, so they come back
     * only from the next updateData.
     */
    override fun enable(enable: Boolean) {
        if (!enable) {
            agentCmp.setCompoundDrawables(null, null, null, null)
            agentCmp.text = ""
            endChatCmp.text = ""
        }
        chatBarContainer.visibility(enable)
    }

    inner class EndChatView(context: Context): FrameLayout(context){

        /**
         * Set by configEndCmp; the default does nothing.
         */
        var applyConfig: () -> Unit = {}

        var endView: TextView

        init {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 0.3f
                gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }

            endView = AppCompatTextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                }

                this.gravity = Gravity.RIGHT

                tag = EndSize
            }

            addView(endView)
            isClickable = true
        }

        var text: CharSequence
            get() = endView.text
            set(value) {
                endView.text = value
            }

        /**
         * A null or blank end text leaves the current text and sets only the content description.
         * For example, "  " becomes null and leaves the text unchanged.
         */
        fun update(chatBarData: ChatbarData){
            chatBarData.endChatText?.let {
                val text = if (it.isBlank()) null else it
                when {
                    text != null -> this.text = text
                    else -> endView.contentDescription = context.getString(R.string.end_chat_cd)
                }
            } ?: let {
                endView.contentDescription = context.getString(R.string.end_chat_cd)
            }

            // Runs after the text is set, on every update.
            applyConfig()

            chatBarData.onEndChat?.let { onEnd ->
                // A new end action enables the view again.
                isEnabled = true
                this.setOnClickListener {
                    // The view is disabled before onEnd runs, so further taps on it do not call
                    // onEnd again, until an update gives a new end action.
                    it.isEnabled = false
                    onEnd()
                }
            }
        }

        /**
         * Only the listener is removed; the enabled state stays as it was.
         */
        fun clear(){
            setOnClickListener(null)
        }
    }

    override fun setPadding( left: Int, top: Int, right: Int, bottom: Int){
        // All four values are converted with toPx, as in setMargin.
        chatBarContainer.setPadding(toPx(left), toPx(top), toPx(right), toPx(bottom))
    }

    override fun gravity(gravity: Int){
        chatBarContainer.gravity = gravity
    }

    /**
     * Like layoutGravity, this does nothing unless the params are FrameLayout.LayoutParams.
     */
    override fun setMargin(left: Int, top: Int, right: Int, bottom: Int){
        (chatBarContainer.layoutParams as? FrameLayout.LayoutParams)?.apply {
            rightMargin = toPx(right)
            bottomMargin = toPx(bottom)
            leftMargin = toPx(left)
            topMargin = toPx(top)
        }
    }

    /**
     * Removes the end and transcript click listeners; the agent label has none.
     */
    override fun clear(){
        endChatCmp.clear()
        transcriptCmp.setOnClickListener(null)
    }

    override fun pause() {
        Log.i(TAG, "activating pause")
    }

    override fun setBackground(background: Drawable?){
        chatBarContainer.background = background
    }

}
