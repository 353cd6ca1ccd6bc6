/*
 * Wraps the item_customactivities layout, whose root is a StyleableConstraintLayout, in an object
 * that holds typed references to its four children. inflate loads the layout from the app's R
 * class and then calls bind. bind resolves every child through ids from
 * com.zenrania.changers.psd.R. A lookup succeeds only if the inflated children carry those exact
 * id values, and the first one that does not is reported by name in a NullPointerException.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCustomactivitiesBinding implements ViewBinding {
  /**
   * Typed as StyleableConstraintLayout rather than a plain ConstraintLayout, so getRoot hands
   * callers that subtype without a cast.
   */
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemCustomactivitiesAdd;

  @NonNull
  public final ProgressBar itemCustomactivitiesAddloading;

  @NonNull
  public final ShapeableImageView itemCustomactivitiesInfo;

  @NonNull
  public final StyleableTextView itemCustomactivitiesText;

  /**
   * Private; bind is the only path that creates an instance, and it calls this only once all four
   * children are found.
   */
  private ItemCustomactivitiesBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull AppCompatImageView itemCustomactivitiesAdd,
      @NonNull ProgressBar itemCustomactivitiesAddloading,
      @NonNull ShapeableImageView itemCustomactivitiesInfo,
      @NonNull StyleableTextView itemCustomactivitiesText) {
    this.rootView = rootView;
    this.itemCustomactivitiesAdd = itemCustomactivitiesAdd;
    this.itemCustomactivitiesAddloading = itemCustomactivitiesAddloading;
    this.itemCustomactivitiesInfo = itemCustomactivitiesInfo;
    this.itemCustomactivitiesText = itemCustomactivitiesText;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomactivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomactivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout reference comes from the app's R, while bind reads child ids from the psd R
    // class; the two agree only if the layout's children use ids defined there.
    View root = inflater.inflate(R.layout.item_customactivities, parent, false);
    // The view is added to parent after inflation instead of by the inflater, so root stays the
    // layout's own root; a null parent with a true flag throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomactivitiesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so on a break id names the missing child; lookups go add,
    // addloading, info, text, and the first absent one is the one reported.
    missingId: {
      id = com.zenrania.changers.psd.R.id.item_customactivities_add;
      AppCompatImageView itemCustomactivitiesAdd = rootView.findViewById(id);
      if (itemCustomactivitiesAdd == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_customactivities_addloading;
      ProgressBar itemCustomactivitiesAddloading = rootView.findViewById(id);
      if (itemCustomactivitiesAddloading == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_customactivities_info;
      ShapeableImageView itemCustomactivitiesInfo = rootView.findViewById(id);
      if (itemCustomactivitiesInfo == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_customactivities_text;
      StyleableTextView itemCustomactivitiesText = rootView.findViewById(id);
      if (itemCustomactivitiesText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a
      // StyleableConstraintLayout, even after all four lookups succeeded.
      return new ItemCustomactivitiesBinding((StyleableConstraintLayout) rootView,
          itemCustomactivitiesAdd, itemCustomactivitiesAddloading, itemCustomactivitiesInfo,
          itemCustomactivitiesText);
    }
    // getResourceName resolves a psd-defined id to its full package:type/name, which is then
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
