/*
 * Binds the item_customactivities_header layout, rooted at a ConstraintLayout, to its two required
 * children. The inflate overloads build the tree and delegate to bind. bind finds both children by
 * id and constructs the holder, or throws naming the id it could not find.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ItemCustomactivitiesHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View itemCustomactivitiesHeaderSpacer;

  @NonNull
  public final StyleableTextView itemCustomactivitiesHeaderText;

  private ItemCustomactivitiesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemCustomactivitiesHeaderSpacer,
      @NonNull StyleableTextView itemCustomactivitiesHeaderText) {
    this.rootView = rootView;
    this.itemCustomactivitiesHeaderSpacer = itemCustomactivitiesHeaderSpacer;
    this.itemCustomactivitiesHeaderText = itemCustomactivitiesHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomactivitiesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomactivitiesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root equal to the layout's ConstraintLayout, which bind
    // casts; attaching, when requested, follows as a separate addView.
    View root = inflater.inflate(R.layout.item_customactivities_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomactivitiesHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The spacer id comes from the app's R and the text id from the psd R class, so the layout
    // must use ids from both for the two lookups to succeed.
    missingId: {
      id = R.id.item_customactivitiesHeader_spacer;
      View itemCustomactivitiesHeaderSpacer = rootView.findViewById(id);
      if (itemCustomactivitiesHeaderSpacer == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_customactivitiesHeader_text;
      StyleableTextView itemCustomactivitiesHeaderText = rootView.findViewById(id);
      if (itemCustomactivitiesHeaderText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemCustomactivitiesHeaderBinding((ConstraintLayout) rootView,
          itemCustomactivitiesHeaderSpacer, itemCustomactivitiesHeaderText);
    }
    // id still holds whichever of the two lookups failed, so the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
