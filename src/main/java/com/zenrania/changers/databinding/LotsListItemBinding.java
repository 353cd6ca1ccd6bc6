/*
 * Binds a list item whose whole layout is a single StyleableTextView with no children. bind checks
 * for a null root and then uses the root itself as the code text view, so both fields hold the
 * same object.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class LotsListItemBinding implements ViewBinding {
  @NonNull
  private final StyleableTextView rootView;

  /**
   * Same object as rootView; there is no child to look up.
   */
  @NonNull
  public final StyleableTextView purchasedLotCodeTextView;

  private LotsListItemBinding(@NonNull StyleableTextView rootView,
      @NonNull StyleableTextView purchasedLotCodeTextView) {
    this.rootView = rootView;
    this.purchasedLotCodeTextView = purchasedLotCodeTextView;
  }

  @Override
  @NonNull
  public StyleableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LotsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lots_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotsListItemBinding bind(@NonNull View rootView) {
    // No findViewById runs here, so a null root is caught by this check and reported with the name
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a StyleableTextView.
    StyleableTextView purchasedLotCodeTextView = (StyleableTextView) rootView;

    return new LotsListItemBinding((StyleableTextView) rootView, purchasedLotCodeTextView);
  }
}
