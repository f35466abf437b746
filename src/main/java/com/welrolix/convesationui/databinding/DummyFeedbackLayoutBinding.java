/*
 * Gives typed access to a feedback prompt's label and its yes and no options, merged into a parent
 * view. inflate attaches the layout's views to the parent and binds on it. bind looks up the
 * label, then the no option, then the yes option. The first missing id ends the lookup with a
 * NullPointerException that carries that id's resource name.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrolix.convesationui.R;

import java.util.Objects;

/**
 * The label and the two feedback options are added into the feedback view itself, so getRoot()
 * returns that parent.
 */
public final class DummyFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fbLabel;

  @NonNull
  public final TextView fbNo;

  @NonNull
  public final TextView fbYes;

  private DummyFeedbackLayoutBinding(@NonNull View rootView,
      @NonNull TextView fbLabel,
      @NonNull TextView fbNo,
      @NonNull TextView fbYes) {
    this.rootView = rootView;
    this.fbLabel = fbLabel;
    this.fbNo = fbNo;
    this.fbYes = fbYes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DummyFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added straight into parent, so there is no detached inflate.
    Objects.requireNonNull(parent, "parent");
    // The views become children of parent, so getRoot returns parent and not the label or either
    // option.
    inflater.inflate(R.layout.dummy_feedback_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static DummyFeedbackLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fb_label;
      TextView fbLabel = rootView.findViewById(id);
      if (fbLabel == null) {
        break missingId;
      }

      id = R.id.fb_no;
      TextView fbNo = rootView.findViewById(id);
      if (fbNo == null) {
        break missingId;
      }

      id = R.id.fb_yes;
      TextView fbYes = rootView.findViewById(id);
      if (fbYes == null) {
        break missingId;
      }

      // All three lookups passed, so the binding holds three non-null text views.
      return new DummyFeedbackLayoutBinding(rootView, fbLabel, fbNo, fbYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
