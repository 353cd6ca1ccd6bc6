/*
 * Binds the bottom_sheet_all_badges layout, whose only view is a RecyclerView root, so the single
 * child field and the root are the same object.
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

public final class BottomSheetAllBadgesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView allBadgesRecyclerView;

  private BottomSheetAllBadgesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView allBadgesRecyclerView) {
    this.rootView = rootView;
    this.allBadgesRecyclerView = allBadgesRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAllBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAllBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the RecyclerView root, then added to parent only on
    // request.
    View root = inflater.inflate(R.layout.bottom_sheet_all_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAllBadgesBinding bind(@NonNull View rootView) {
    // Checked explicitly because there is no id lookup that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id is needed: the root itself is the list, so both fields point to one
    // RecyclerView, and the cast fails if the root is anything else.
    RecyclerView allBadgesRecyclerView = (RecyclerView) rootView;

    return new BottomSheetAllBadgesBinding((RecyclerView) rootView, allBadgesRecyclerView);
  }
}
