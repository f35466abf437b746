/*
 * Gives typed access to a form selection component's label, spinner and error text, merged into
 * the component's own view. inflate attaches the layout's views to the given parent and binds on
 * it, so getRoot returns that parent. bind finds the spinner, then the label, then the error text.
 * The first id it cannot find is reported by resource name in a NullPointerException.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrolix.convesationui.R;

import java.util.Objects;

/**
 * The label, spinner and error text are added into the selection component itself, so getRoot()
 * returns that parent.
 */
public final class FormSelectCmpBinding implements ViewBinding {
  /**
   * The view that bind searched. When the binding is built through inflate, this is the component
   * that received the views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Spinner bcFormSelectSpinner;

  @NonNull
  public final TextView bcFormSelectionLabel;

  @NonNull
  public final TextView selectionErrorTextView;

  private FormSelectCmpBinding(@NonNull View rootView,
      @NonNull Spinner bcFormSelectSpinner,
      @NonNull TextView bcFormSelectionLabel,
      @NonNull TextView selectionErrorTextView) {
    this.rootView = rootView;
    this.bcFormSelectSpinner = bcFormSelectSpinner;
    this.bcFormSelectionLabel = bcFormSelectionLabel;
    this.selectionErrorTextView = selectionErrorTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSelectCmpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added straight into parent, so there is no detached inflate.
    Objects.requireNonNull(parent, "parent");
    // Without this attach step the parent would hold no views, and bind would throw on the
    // spinner, the first id it looks for.
    inflater.inflate(R.layout.form_select_cmp, parent);
    return bind(parent);
  }

  @NonNull
  public static FormSelectCmpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bc_form_select_spinner;
      Spinner bcFormSelectSpinner = rootView.findViewById(id);
      if (bcFormSelectSpinner == null) {
        break missingId;
      }

      id = R.id.bc_form_selection_label;
      TextView bcFormSelectionLabel = rootView.findViewById(id);
      if (bcFormSelectionLabel == null) {
        break missingId;
      }

      id = R.id.selection_error_text_view;
      TextView selectionErrorTextView = rootView.findViewById(id);
      if (selectionErrorTextView == null) {
        break missingId;
      }

      return new FormSelectCmpBinding(rootView, bcFormSelectSpinner, bcFormSelectionLabel,
          selectionErrorTextView);
    }
    // id still holds the id of the failed lookup, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
