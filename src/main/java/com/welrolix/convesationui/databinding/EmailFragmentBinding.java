/*
 * Gives typed access to an email entry form whose layout has its own LinearLayout root, unlike the
 * layouts merged into a parent. inflate creates that root detached and passes it to bind; the
 * parent only supplies layout params, and the root is added to it only when the caller asks. bind
 * finds the cancel button, the email field, the label and the OK button in that order, and fails
 * on the first missing id.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;

/**
 * Binds email_fragment: the intro label, the email field and the OK and Cancel buttons. The root
 * must be a LinearLayout.
 */
public final class EmailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final Button okBtn;

  private EmailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelBtn,
      @NonNull EditText emailEdit,
      @NonNull TextView emailLabel,
      @NonNull Button okBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.emailEdit = emailEdit;
    this.emailLabel = emailLabel;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root takes no layout params from a parent and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding on root rather than on parent keeps the lookups inside this form even after it has
    // been attached.
    return bind(root);
  }

  @NonNull
  public static EmailFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.email_edit;
      EditText emailEdit = rootView.findViewById(id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = rootView.findViewById(id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new EmailFragmentBinding((LinearLayout) rootView, cancelBtn, emailEdit, emailLabel,
          okBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
