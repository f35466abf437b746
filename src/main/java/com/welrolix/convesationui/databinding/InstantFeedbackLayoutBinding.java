/*
 * Binds three text views from instant_feedback_layout, whose content is inflated straight into a
 * parent supplied by the caller rather than into a root of its own. inflate requires that parent,
 * adds the layout's views to it, and then binds the parent itself. As a result, getRoot returns
 * the caller's parent, and the lookups search that parent's whole subtree.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.welrolix.convesationui.R;

import java.util.Objects;

public final class InstantFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView fbLabel;

  @NonNull
  public final AppCompatTextView fbNo;

  @NonNull
  public final AppCompatTextView fbYes;

  private InstantFeedbackLayoutBinding(@NonNull View rootView, @NonNull AppCompatTextView fbLabel,
      @NonNull AppCompatTextView fbNo, @NonNull AppCompatTextView fbYes) {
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

  /**
   * There is no overload without a parent, because the parent serves both as the inflation target
   * and as the binding root.
   */
  @NonNull
  public static InstantFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws NullPointerException with the message parent before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent and returns parent itself, so
    // its return value is not needed.
    inflater.inflate(R.layout.instant_feedback_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static InstantFeedbackLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go fb_label, fb_no, fb_yes. A break leaves id at the first one missing; for example,
    // a missing fb_no yields an exception naming id/fb_no.
    missingId: {
      id = R.id.fb_label;
      AppCompatTextView fbLabel = rootView.findViewById(id);
      if (fbLabel == null) {
        break missingId;
      }

      id = R.id.fb_no;
      AppCompatTextView fbNo = rootView.findViewById(id);
      if (fbNo == null) {
        break missingId;
      }

      id = R.id.fb_yes;
      AppCompatTextView fbYes = rootView.findViewById(id);
      if (fbYes == null) {
        break missingId;
      }

      // The root is stored as a plain View, so no cast is made and any parent type is accepted.
      return new InstantFeedbackLayoutBinding(rootView, fbLabel, fbNo, fbYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
