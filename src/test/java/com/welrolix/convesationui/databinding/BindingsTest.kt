/*
 * Inflates every generated view binding with an inflater themed by AppTheme and checks that each
 * one builds. bind() throws when a view is missing, so a successful inflate proves the lookups.
 * Bindings inflated without a parent must come back detached. Bindings that take a required parent
 * add their views into it, so their root is that parent and has children. Two bindings are also
 * checked for how their views nest.
 */
package com.welrolix.convesationui.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.welrolix.convesationui.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * The layouts are inflated under AppTheme so that the themed attributes they reference can be
     * resolved.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
    /**
     * Returns a new FrameLayout on every call, so no two bindings share a parent and one binding's
     * children cannot count for another.
     */
    private fun parent() = FrameLayout(inflater.context)

    @Test
    fun everyBindingInflatesItsLayoutAndFindsItsViews() {
        // bind() throws when a view it looks up is missing, so each inflate below finds all of them.
        listOf(ArticleFragmentBinding.inflate(inflater), BoldFormBinding.inflate(inflater),
            EmailFragmentBinding.inflate(inflater), FragmentNrconversationBinding.inflate(inflater),
            FragmentWebContentBinding.inflate(inflater), InternalOptionsContainerBinding.inflate(inflater),
            MarqueeTextBinding.inflate(inflater), ProgressItemViewholderBinding.inflate(inflater),
            QueueStripTextBinding.inflate(inflater), ReadoutSendViewBinding.inflate(inflater),
            RemoteOptionsRecyclerBinding.inflate(inflater), ScrollButtonBinding.inflate(inflater),
            SendViewBinding.inflate(inflater), SystemMessageRegularBinding.inflate(inflater),
            UnifiedBubbleBottomStatusbarBinding.inflate(inflater), UnifiedBubbleChatTextBinding.inflate(inflater)
        ).forEach { assertNull(it.root.parent) }

        // These add their views straight into the parent, which is then their root.
        listOf(CarouselItemViewBinding.inflate(inflater, parent()), ChatAutocompleteViewBinding.inflate(inflater, parent()),
            ChatTextViewBinding.inflate(inflater, parent()), DummyFeedbackLayoutBinding.inflate(inflater, parent()),
            FormSelectCmpBinding.inflate(inflater, parent()), FormTextCmpBinding.inflate(inflater, parent()),
            InstantFeedbackLayoutBinding.inflate(inflater, parent()), StatusbarViewBinding.inflate(inflater, parent())
        ).forEach { assertTrue((it.root as ViewGroup).childCount > 0) }

        // bcFormTextField must be the very EditText that the layout reports as its editText, not a
        // separate view.
        val form = FormTextCmpBinding.inflate(inflater, parent())
        assertSame(form.bcFormTextField, form.bcFormTextLayout.editText)
        // The web view must sit directly inside articleBody.
        val article = ArticleFragmentBinding.inflate(inflater)
        assertSame(article.articleBody, article.articleWebview.parent)
    }
}
