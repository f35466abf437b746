/*
 * Gives typed access to a chat bubble's text view and its BottomStatusbarView, which are merged
 * into the parent view passed to inflate. inflate adds the layout to the parent and then binds on
 * that parent, so getRoot returns the same view that holds the bound views. bind checks the text
 * first and the status bar second, and fails on the first one that is missing.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.views.BottomStatusbarView;

import java.util.Objects;

/**
 * The text and its timestamp status are added into the ChatTextView itself, so getRoot() returns
 * that parent.
 */
public final class ChatTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final BottomStatusbarView timestampStatus;

  private ChatTextViewBinding(@NonNull View rootView,
      @NonNull TextView chatText,
      @NonNull BottomStatusbarView timestampStatus) {
    this.rootView = rootView;
    this.chatText = chatText;
    this.timestampStatus = timestampStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added straight into parent, so there is no detached inflate.
    Objects.requireNonNull(parent, "parent");
    // Attaches the views directly to parent. Calling inflate again on the same parent adds a
    // second copy of the views.
    inflater.inflate(R.layout.chat_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_text;
      TextView chatText = rootView.findViewById(id);
      if (chatText == null) {
        break missingId;
      }

      id = R.id.timestamp_status;
      BottomStatusbarView timestampStatus = rootView.findViewById(id);
      if (timestampStatus == null) {
        break missingId;
      }

      return new ChatTextViewBinding(rootView, chatText, timestampStatus);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
