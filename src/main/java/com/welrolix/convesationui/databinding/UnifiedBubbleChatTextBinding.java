/*
 * Binds unified_bubble_chat_text, a layout made of a single ChatTextView that is its own root. The
 * binding exposes that view both through getRoot and as ceBubbleContentChatText. inflate hands the
 * new view to bind, which rejects null and casts it.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.views.ChatTextView;

public final class UnifiedBubbleChatTextBinding implements ViewBinding {
  @NonNull
  private final ChatTextView rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final ChatTextView ceBubbleContentChatText;

  private UnifiedBubbleChatTextBinding(@NonNull ChatTextView rootView,
      @NonNull ChatTextView ceBubbleContentChatText) {
    this.rootView = rootView;
    this.ceBubbleContentChatText = ceBubbleContentChatText;
  }

  @Override
  @NonNull
  public ChatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedBubbleChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedBubbleChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false returns the new ChatTextView itself for bind. It is added to parent
    // afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.unified_bubble_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedBubbleChatTextBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ChatTextView throws ClassCastException.
    ChatTextView ceBubbleContentChatText = (ChatTextView) rootView;
    return new UnifiedBubbleChatTextBinding((ChatTextView) rootView,
         ceBubbleContentChatText);
  }
}
