/*
 * Gives typed access to a form text component's heading, its Material text input layout and the
 * edit field inside that layout, all merged into the component's own view. inflate attaches the
 * layout's views to the given parent and binds on that parent. bind finds the heading, the field
 * and the layout in that order, and throws a NullPointerException naming the first missing id.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.welrolix.convesationui.R;

import java.util.Objects;

/**
 * The heading and the text field in its input layout are added into the text component itself, so
 * getRoot() returns that parent.
 */
public final class FormTextCmpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView additionalHeading;

  /**
   * Looked up by id from the root like the other views, so it is found even though it sits inside
   * bcFormTextLayout.
   */
  @NonNull
  public final TextInputEditText bcFormTextField;

  @NonNull
  public final TextInputLayout bcFormTextLayout;

  private FormTextCmpBinding(@NonNull View rootView,
      @NonNull TextView additionalHeading,
      @NonNull TextInputEditText bcFormTextField,
      @NonNull TextInputLayout bcFormTextLayout) {
    this.rootView = rootView;
    this.additionalHeading = additionalHeading;
    this.bcFormTextField = bcFormTextField;
    this.bcFormTextLayout = bcFormTextLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTextCmpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added straight into parent, so there is no detached inflate.
    Objects.requireNonNull(parent, "parent");
    // Attaches the views to parent. parent must be the component view itself, since getRoot
    // returns it.
    inflater.inflate(R.layout.form_text_cmp, parent);
    return bind(parent);
  }

  @NonNull
  public static FormTextCmpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additional_heading;
      TextView additionalHeading = rootView.findViewById(id);
      if (additionalHeading == null) {
        break missingId;
      }

      id = R.id.bc_form_text_field;
      TextInputEditText bcFormTextField = rootView.findViewById(id);
      if (bcFormTextField == null) {
        break missingId;
      }

      id = R.id.bc_form_text_layout;
      TextInputLayout bcFormTextLayout = rootView.findViewById(id);
      if (bcFormTextLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed, so none of the fields is ever null.
      return new FormTextCmpBinding(rootView, additionalHeading, bcFormTextField, bcFormTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
