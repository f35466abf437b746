/*
 * Binds system_message_regular, a FrameLayout root holding one ContentTextView found by id.
 * inflate produces the root and passes it to bind. bind returns a binding holding both views, or
 * throws, naming the missing id, if the text view is absent.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.views.ContentTextView;

public final class SystemMessageRegularBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentTextView messageTextview;

  private SystemMessageRegularBinding(@NonNull FrameLayout rootView,
      @NonNull ContentTextView messageTextview) {
    this.rootView = rootView;
    this.messageTextview = messageTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMessageRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessageRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the new root, since attach is false. It is attached to parent only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.system_message_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessageRegularBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so a break always leaves id at R.id.message_textview for the error
    // message.
    missingId: {
      id = R.id.message_textview;
      ContentTextView messageTextview = rootView.findViewById(id);
      if (messageTextview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, which is checked only after
      // the text view has been found.
      return new SystemMessageRegularBinding((FrameLayout) rootView, messageTextview);
    }
    // Turns the id into its full resource name so the exception names message_textview instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
