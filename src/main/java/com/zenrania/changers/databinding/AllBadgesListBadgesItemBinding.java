/*
 * Wraps a layout whose root is itself a RecyclerView, so it needs no child lookups. bind just
 * casts the given view, and both the root and the single public field refer to that one object.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class AllBadgesListBadgesItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same instance as rootView, so changes made through either reference affect the same list.
   */
  @NonNull
  public final RecyclerView allBadgesListBadgesItemRecyclerView;

  private AllBadgesListBadgesItemBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView allBadgesListBadgesItemRecyclerView) {
    this.rootView = rootView;
    this.allBadgesListBadgesItemRecyclerView = allBadgesListBadgesItemRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllBadgesListBadgesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllBadgesListBadgesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_badges_list_badges_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllBadgesListBadgesItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RecyclerView throws a ClassCastException here instead of the
    // missing-view exception.
    RecyclerView allBadgesListBadgesItemRecyclerView = (RecyclerView) rootView;

    return new AllBadgesListBadgesItemBinding((RecyclerView) rootView,
        allBadgesListBadgesItemRecyclerView);
  }
}
