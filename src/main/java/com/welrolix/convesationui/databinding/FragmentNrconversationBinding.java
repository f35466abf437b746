/*
 * Wraps the fragment_nrconversation layout so callers get its five required child views as typed
 * fields. Instances are made only through inflate or bind. inflate builds the view tree and hands
 * its root to bind, which looks up each child by id in a fixed order and then either builds the
 * binding or throws. The binding holds nothing but these final view references, so it stays tied
 * to the tree it was built from.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.views.ChatLinearLayout;

public final class FragmentNrconversationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final ChatLinearLayout conversationContainer;

  @NonNull
  public final TextView customSnackMsg;

  @NonNull
  public final FrameLayout floatingCmp;

  @NonNull
  public final ImageView fragmentConversationBackground;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentNrconversationBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView chatRecyclerView,
      @NonNull ChatLinearLayout conversationContainer, @NonNull TextView customSnackMsg,
      @NonNull FrameLayout floatingCmp, @NonNull ImageView fragmentConversationBackground) {
    this.rootView = rootView;
    this.chatRecyclerView = chatRecyclerView;
    this.conversationContainer = conversationContainer;
    this.customSnackMsg = customSnackMsg;
    this.floatingCmp = floatingCmp;
    this.fragmentConversationBackground = fragmentConversationBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent leaves the root unattached, and no parent supplies its layout
   * parameters.
   */
  @NonNull
  public static FragmentNrconversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNrconversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply the root's layout parameters
    // while still returning the inflated root. Attaching afterwards keeps bind working on that
    // root and not on parent. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_nrconversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNrconversationBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it is still in scope on the error path after a
    // break.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view that
    // was not found, and the later lookups are skipped. Example: if chatRecyclerView resolves but
    // conversation_container does not, the block exits with id equal to
    // R.id.conversation_container.
    missingId: {
      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = rootView.findViewById(id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.conversation_container;
      ChatLinearLayout conversationContainer = rootView.findViewById(id);
      if (conversationContainer == null) {
        break missingId;
      }

      id = R.id.custom_snack_msg;
      TextView customSnackMsg = rootView.findViewById(id);
      if (customSnackMsg == null) {
        break missingId;
      }

      id = R.id.floating_cmp;
      FrameLayout floatingCmp = rootView.findViewById(id);
      if (floatingCmp == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_background;
      ImageView fragmentConversationBackground = rootView.findViewById(id);
      if (fragmentConversationBackground == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException here, even after all five lookups have succeeded.
      return new FragmentNrconversationBinding((FrameLayout) rootView, chatRecyclerView,
          conversationContainer, customSnackMsg, floatingCmp, fragmentConversationBackground);
    }
    // getResourceName expands the failing id into its full package:type/entry name, so the message
    // ends in something like id/conversation_container rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
