/*
 * Wraps a one-view layout whose root is a StyleableTextView used as a category subtitle in the
 * badge list. With no children to find, bind only checks for null and casts. The root and the
 * single public field are the same object, so a caller may set text through either.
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

public final class AllBadgesListCategorySubtitleItemBinding implements ViewBinding {
  @NonNull
  private final StyleableTextView rootView;

  @NonNull
  public final StyleableTextView allBadgesListCategorySubtitleTextView;

  private AllBadgesListCategorySubtitleItemBinding(@NonNull StyleableTextView rootView,
      @NonNull StyleableTextView allBadgesListCategorySubtitleTextView) {
    this.rootView = rootView;
    this.allBadgesListCategorySubtitleTextView = allBadgesListCategorySubtitleTextView;
  }

  @Override
  @NonNull
  public StyleableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllBadgesListCategorySubtitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllBadgesListCategorySubtitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_badges_list_category_subtitle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Has no lookups, so unlike the multi-view bindings it can never report a missing id.
   */
  @NonNull
  public static AllBadgesListCategorySubtitleItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does nothing at run time, so null is rejected explicitly, with
    // "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException when the inflated root is not a StyleableTextView.
    StyleableTextView allBadgesListCategorySubtitleTextView = (StyleableTextView) rootView;

    return new AllBadgesListCategorySubtitleItemBinding((StyleableTextView) rootView,
        allBadgesListCategorySubtitleTextView);
  }
}
