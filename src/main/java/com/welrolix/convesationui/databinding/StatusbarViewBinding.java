/*
 * Binds statusbar_view, whose views are inflated directly into a parent supplied by the caller. It
 * exposes a StatusView and a timestamp text view found by id. inflate adds the layout's views to
 * the parent and binds the parent, so getRoot returns the caller's own view, and both lookups
 * search that parent's subtree.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.views.StatusView;

import java.util.Objects;

public final class StatusbarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StatusView statusbarStatus;

  @NonNull
  public final AppCompatTextView statusbarTimestamp;

  private StatusbarViewBinding(@NonNull View rootView, @NonNull StatusView statusbarStatus,
      @NonNull AppCompatTextView statusbarTimestamp) {
    this.rootView = rootView;
    this.statusbarStatus = statusbarStatus;
    this.statusbarTimestamp = statusbarTimestamp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the parent is both where the views go and the
   * root that bind searches.
   */
  @NonNull
  public static StatusbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws NullPointerException with the message parent before any inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent and returns parent, so the result
    // is not needed.
    inflater.inflate(R.layout.statusbar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static StatusbarViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go statusbar_status, then statusbar_timestamp. If only the timestamp is absent, the
    // break leaves id at R.id.statusbar_timestamp and the message names it.
    missingId: {
      id = R.id.statusbar_status;
      StatusView statusbarStatus = rootView.findViewById(id);
      if (statusbarStatus == null) {
        break missingId;
      }

      id = R.id.statusbar_timestamp;
      AppCompatTextView statusbarTimestamp = rootView.findViewById(id);
      if (statusbarTimestamp == null) {
        break missingId;
      }

      // The root stays a plain View, so any parent type works without a cast.
      return new StatusbarViewBinding(rootView, statusbarStatus, statusbarTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
