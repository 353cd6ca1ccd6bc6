/*
 * Gives typed access to the item_leaderboard_header layout, a FrameLayout root with one
 * StyleableTextView for the distance unit. bind finds that single child or throws with its
 * resource name, then casts the root to FrameLayout. Both inflate overloads create the view tree
 * and pass it to bind.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ItemLeaderboardHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleableTextView itemLeaderboadHeaderDistanceUnit;

  private ItemLeaderboardHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull StyleableTextView itemLeaderboadHeaderDistanceUnit) {
    this.rootView = rootView;
    this.itemLeaderboadHeaderDistanceUnit = itemLeaderboadHeaderDistanceUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_leaderboard_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With one child there is only one possible failure: if the text view is absent, id is still
    // R.id.item_leaderboad_header_distanceUnit when the block is left, and that name goes into the
    // message below.
    missingId: {
      id = R.id.item_leaderboad_header_distanceUnit;
      StyleableTextView itemLeaderboadHeaderDistanceUnit = rootView.findViewById(id);
      if (itemLeaderboadHeaderDistanceUnit == null) {
        break missingId;
      }

      return new ItemLeaderboardHeaderBinding((FrameLayout) rootView, itemLeaderboadHeaderDistanceUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
