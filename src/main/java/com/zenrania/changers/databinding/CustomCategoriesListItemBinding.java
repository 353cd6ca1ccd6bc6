/*
 * Ties the custom_categories_list_item layout, a LinearLayout root, to a framed image container,
 * the image view inside it and a title text view. inflate builds the item from the layout and
 * passes its root to bind. bind returns a binding only when all three views are found by ID, and
 * otherwise throws naming the first ID that was missing.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class CustomCategoriesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyleableFrameLayout customCategoriesListItemImageContainerFrameLayout;

  @NonNull
  public final AppCompatImageView customCategoriesListItemImageImageView;

  @NonNull
  public final StyleableTextView customCategoriesListItemTitleTextView;

  /**
   * Private, so instances come only from bind, after each of the three views has been found.
   */
  private CustomCategoriesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull StyleableFrameLayout customCategoriesListItemImageContainerFrameLayout,
      @NonNull AppCompatImageView customCategoriesListItemImageImageView,
      @NonNull StyleableTextView customCategoriesListItemTitleTextView) {
    this.rootView = rootView;
    this.customCategoriesListItemImageContainerFrameLayout = customCategoriesListItemImageContainerFrameLayout;
    this.customCategoriesListItemImageImageView = customCategoriesListItemImageImageView;
    this.customCategoriesListItemTitleTextView = customCategoriesListItemTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCategoriesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCategoriesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params for the item root. Attaching is done through
    // addView, so bind always receives the item's own root.
    View root = inflater.inflate(R.layout.custom_categories_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCategoriesListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup, so a break leaves id naming the failed view. The
    // image container is checked before the image view and the title.
    missingId: {
      id = R.id.custom_categories_list_item_image_container_frameLayout;
      StyleableFrameLayout customCategoriesListItemImageContainerFrameLayout = (StyleableFrameLayout) rootView.findViewById(id);
      if (customCategoriesListItemImageContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.custom_categories_list_item_image_imageView;
      AppCompatImageView customCategoriesListItemImageImageView = (AppCompatImageView) rootView.findViewById(id);
      if (customCategoriesListItemImageImageView == null) {
        break missingId;
      }

      id = R.id.custom_categories_list_item_title_textView;
      StyleableTextView customCategoriesListItemTitleTextView = (StyleableTextView) rootView.findViewById(id);
      if (customCategoriesListItemTitleTextView == null) {
        break missingId;
      }

      // The item's root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomCategoriesListItemBinding((LinearLayout) rootView,
          customCategoriesListItemImageContainerFrameLayout, customCategoriesListItemImageImageView,
          customCategoriesListItemTitleTextView);
    }
    // Example: if the title text view is the only one absent, id holds
    // custom_categories_list_item_title_textView, and its package:type/entry name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
