/*
 * Holds typed references to the four required children of the item_customactivities_headerfeatured
 * layout, rooted at a ConstraintLayout. The inflate overloads load the layout from the app's R and
 * then call bind. bind checks the children one at a time, reading the divider id from the app's R
 * and the icon and both text line ids from com.zenrania.changers.psd.R. It returns the filled
 * holder, or throws for the first id that matched no view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

/**
 * Instances are immutable: every field is final and set once by the private constructor, which
 * only bind calls.
 */
public final class ItemCustomactivitiesHeaderfeaturedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as StyleableView, so the view found under this id must be that type or a subtype, or the
   * assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final StyleableView itemCustomactivitiesFeaturedHeaderDivider;

  @NonNull
  public final AppCompatImageView itemCustomactivitiesFeaturedHeaderIcon;

  @NonNull
  public final StyleableTextView itemCustomactivitiesFeaturedHeaderTextline1;

  @NonNull
  public final StyleableTextView itemCustomactivitiesFeaturedHeaderTextline2;

  private ItemCustomactivitiesHeaderfeaturedBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableView itemCustomactivitiesFeaturedHeaderDivider,
      @NonNull AppCompatImageView itemCustomactivitiesFeaturedHeaderIcon,
      @NonNull StyleableTextView itemCustomactivitiesFeaturedHeaderTextline1,
      @NonNull StyleableTextView itemCustomactivitiesFeaturedHeaderTextline2) {
    this.rootView = rootView;
    this.itemCustomactivitiesFeaturedHeaderDivider = itemCustomactivitiesFeaturedHeaderDivider;
    this.itemCustomactivitiesFeaturedHeaderIcon = itemCustomactivitiesFeaturedHeaderIcon;
    this.itemCustomactivitiesFeaturedHeaderTextline1 = itemCustomactivitiesFeaturedHeaderTextline1;
    this.itemCustomactivitiesFeaturedHeaderTextline2 = itemCustomactivitiesFeaturedHeaderTextline2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomactivitiesHeaderfeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned tree is detached and the root's XML layout params are
    // ignored by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomactivitiesHeaderfeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself; when
    // attachToParent is true it is added to parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.item_customactivities_headerfeatured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomactivitiesHeaderfeaturedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, icon, textline1, textline2; after a break, id holds the first one that
    // came back null, and later ones are never checked.
    missingId: {
      id = R.id.item_customactivitiesFeaturedHeader_divider;
      StyleableView itemCustomactivitiesFeaturedHeaderDivider = rootView.findViewById(id);
      if (itemCustomactivitiesFeaturedHeaderDivider == null) {
        break missingId;
      }

      // This id and the two after it come from the psd R class, unlike the divider's, so the
      // layout must define its children with ids from both classes.
      id = com.zenrania.changers.psd.R.id.item_customactivitiesFeaturedHeader_icon;
      AppCompatImageView itemCustomactivitiesFeaturedHeaderIcon = rootView.findViewById(id);
      if (itemCustomactivitiesFeaturedHeaderIcon == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_customactivitiesFeaturedHeader_textline1;
      StyleableTextView itemCustomactivitiesFeaturedHeaderTextline1 = rootView.findViewById(id);
      if (itemCustomactivitiesFeaturedHeaderTextline1 == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_customactivitiesFeaturedHeader_textline2;
      StyleableTextView itemCustomactivitiesFeaturedHeaderTextline2 = rootView.findViewById(id);
      if (itemCustomactivitiesFeaturedHeaderTextline2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after all four lookups succeed.
      return new ItemCustomactivitiesHeaderfeaturedBinding((ConstraintLayout) rootView,
          itemCustomactivitiesFeaturedHeaderDivider, itemCustomactivitiesFeaturedHeaderIcon,
          itemCustomactivitiesFeaturedHeaderTextline1, itemCustomactivitiesFeaturedHeaderTextline2);
    }
    // Resolving the id to its resource name gives, for example, the full name of
    // item_customactivitiesFeaturedHeader_icon when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
