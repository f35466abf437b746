/*
 * View binding for the form screen. inflate builds bold_form, and bind finds the fields container,
 * submit button, title and progress bar by id, failing on the first one missing. The result
 * exposes them as non-null fields.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;

/**
 * Binds bold_form: the form title, the container the fields are added to, the submit button and
 * the progress bar. The root must be a LinearLayout.
 */
public final class BoldFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formFieldsContainer;

  @NonNull
  public final Button formSubmitButton;

  @NonNull
  public final TextView formTitle;

  @NonNull
  public final ProgressBar inProgress;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private BoldFormBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formFieldsContainer,
      @NonNull Button formSubmitButton,
      @NonNull TextView formTitle,
      @NonNull ProgressBar inProgress) {
    this.rootView = rootView;
    this.formFieldsContainer = formFieldsContainer;
    this.formSubmitButton = formSubmitButton;
    this.formTitle = formTitle;
    this.inProgress = inProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoldFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoldFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.bold_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached before bind, so a failing bind leaves the root in the parent.
    return bind(root);
  }

  @NonNull
  public static BoldFormBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so the error names the missing view.
    int id;
    // break missingId skips the return and goes on to the throw, with id still set.
    missingId: {
      // Lookups run in field order; if form_title and in_progress are both missing, the error
      // names form_title.
      id = R.id.form_fields_container;
      LinearLayout formFieldsContainer = rootView.findViewById(id);
      if (formFieldsContainer == null) {
        break missingId;
      }

      id = R.id.form_submit_button;
      Button formSubmitButton = rootView.findViewById(id);
      if (formSubmitButton == null) {
        break missingId;
      }

      id = R.id.form_title;
      TextView formTitle = rootView.findViewById(id);
      if (formTitle == null) {
        break missingId;
      }

      id = R.id.in_progress;
      ProgressBar inProgress = rootView.findViewById(id);
      if (inProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new BoldFormBinding((LinearLayout) rootView, formFieldsContainer, formSubmitButton,
          formTitle, inProgress);
    }
    // The id's full resource name, in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
