/*
 * Gives typed access to the views of a carousel card whose layout is merged into a parent the
 * caller supplies. inflate adds the layout's views to that parent, then hands the parent to bind.
 * bind looks up each required view by id in a fixed order and builds the binding from them. The
 * first id it cannot find stops the lookup and goes into a NullPointerException, so a binding
 * never holds a null view.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.views.RoundedImageView;

import java.util.Objects;

/**
 * The card's content is added straight into the parent it is inflated into, so getRoot() returns
 * that parent.
 */
public final class CarouselItemViewBinding implements ViewBinding {
  /**
   * The view that bind searched. When the binding comes from inflate this is the parent, not a
   * root of the card's own layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout cItemConstraint;

  @NonNull
  public final TextView cItemDescription;

  @NonNull
  public final LinearLayout cItemOptionsContainer;

  @NonNull
  public final LinearLayout cItemTextContainer;

  @NonNull
  public final RoundedImageView cItemThumb;

  @NonNull
  public final TextView cItemTitle;

  private CarouselItemViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout cItemConstraint,
      @NonNull TextView cItemDescription,
      @NonNull LinearLayout cItemOptionsContainer,
      @NonNull LinearLayout cItemTextContainer,
      @NonNull RoundedImageView cItemThumb,
      @NonNull TextView cItemTitle) {
    this.rootView = rootView;
    this.cItemConstraint = cItemConstraint;
    this.cItemDescription = cItemDescription;
    this.cItemOptionsContainer = cItemOptionsContainer;
    this.cItemTextContainer = cItemTextContainer;
    this.cItemThumb = cItemThumb;
    this.cItemTitle = cItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added straight into parent, so there is no detached inflate.
    Objects.requireNonNull(parent, "parent");
    // This inflate call has no attach flag, so with a non-null parent it attaches the views.
    // Afterwards parent holds them and bind can find them there.
    inflater.inflate(R.layout.carousel_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CarouselItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump straight to the shared error path below. At
    // that point id still holds the id that was not found.
    missingId: {
      id = R.id.c_item_constraint;
      ConstraintLayout cItemConstraint = rootView.findViewById(id);
      if (cItemConstraint == null) {
        break missingId;
      }

      id = R.id.c_item_description;
      TextView cItemDescription = rootView.findViewById(id);
      if (cItemDescription == null) {
        break missingId;
      }

      id = R.id.c_item_options_container;
      LinearLayout cItemOptionsContainer = rootView.findViewById(id);
      if (cItemOptionsContainer == null) {
        break missingId;
      }

      id = R.id.c_item_text_container;
      LinearLayout cItemTextContainer = rootView.findViewById(id);
      if (cItemTextContainer == null) {
        break missingId;
      }

      id = R.id.c_item_thumb;
      RoundedImageView cItemThumb = rootView.findViewById(id);
      if (cItemThumb == null) {
        break missingId;
      }

      id = R.id.c_item_title;
      TextView cItemTitle = rootView.findViewById(id);
      if (cItemTitle == null) {
        break missingId;
      }

      return new CarouselItemViewBinding(rootView, cItemConstraint, cItemDescription,
          cItemOptionsContainer, cItemTextContainer, cItemThumb, cItemTitle);
    }
    // Turns the numeric id into its resource name for the message. For example, a missing title is
    // reported by the name of R.id.c_item_title rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
