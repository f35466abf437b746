/*
 * Gives typed access to the upload button and the send view's container after they are merged into
 * the input views' parent. inflate attaches the layout's views to that parent and binds on the
 * parent itself. bind looks up the upload view first, then the container, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welrolix.convesationui.R;

import java.util.Objects;

/**
 * The upload button and the send view's container are added into the input views' parent, so
 * getRoot() returns that parent.
 */
public final class ChatAutocompleteViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView inputUploadView;

  @NonNull
  public final FrameLayout sendViewContainer;

  private ChatAutocompleteViewBinding(@NonNull View rootView,
      @NonNull ImageView inputUploadView,
      @NonNull FrameLayout sendViewContainer) {
    this.rootView = rootView;
    this.inputUploadView = inputUploadView;
    this.sendViewContainer = sendViewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAutocompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added straight into parent, so there is no detached inflate.
    Objects.requireNonNull(parent, "parent");
    // This inflate call attaches the views to the non-null parent, which is what lets bind find
    // them there.
    inflater.inflate(R.layout.chat_autocomplete_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatAutocompleteViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_upload_view;
      ImageView inputUploadView = rootView.findViewById(id);
      if (inputUploadView == null) {
        break missingId;
      }

      id = R.id.send_view_container;
      FrameLayout sendViewContainer = rootView.findViewById(id);
      if (sendViewContainer == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so neither field is ever null.
      return new ChatAutocompleteViewBinding(rootView, inputUploadView, sendViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
