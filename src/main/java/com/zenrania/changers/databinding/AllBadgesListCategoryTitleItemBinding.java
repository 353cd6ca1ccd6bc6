/*
 * Wraps a layout made of one StyleableTextView that serves as a category title in the badge list.
 * bind performs no lookups: it checks the given view for null and casts it. It then stores that
 * one object both as the root and as the public text field.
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

public final class AllBadgesListCategoryTitleItemBinding implements ViewBinding {
  @NonNull
  private final StyleableTextView rootView;

  @NonNull
  public final StyleableTextView allBadgesListCategoryTitleTextView;

  private AllBadgesListCategoryTitleItemBinding(@NonNull StyleableTextView rootView,
      @NonNull StyleableTextView allBadgesListCategoryTitleTextView) {
    this.rootView = rootView;
    this.allBadgesListCategoryTitleTextView = allBadgesListCategoryTitleTextView;
  }

  @Override
  @NonNull
  public StyleableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllBadgesListCategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllBadgesListCategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_badges_list_category_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose runtime type is StyleableTextView, whether inflated here or supplied
   * by the caller.
   */
  @NonNull
  public static AllBadgesListCategoryTitleItemBinding bind(@NonNull View rootView) {
    // An explicit runtime check, since the annotation alone cannot stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and rootView end up as the same object, so getRoot and the field can be used
    // interchangeably.
    StyleableTextView allBadgesListCategoryTitleTextView = (StyleableTextView) rootView;

    return new AllBadgesListCategoryTitleItemBinding((StyleableTextView) rootView,
        allBadgesListCategoryTitleTextView);
  }
}
