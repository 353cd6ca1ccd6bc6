/*
 * Gives callers typed access to the views of one home_challenge_teams_item row: an arrow button, a
 * line view, and the distance, name and rank text views. Both inflate overloads inflate the layout
 * and hand its root to bind. bind checks the five child IDs in a fixed order and returns a binding
 * only when every one is found. Otherwise it throws a NullPointerException naming the first absent
 * ID. getRoot returns the ConstraintLayout that bind received, so callers can place it in a
 * hierarchy.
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
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

public final class HomeChallengeTeamsItemBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, kept so getRoot can return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableImageButton viewChallengeItemArrow;

  @NonNull
  public final StyleableTextView viewChallengeItemDistance;

  @NonNull
  public final StyleableView viewChallengeItemLine;

  @NonNull
  public final StyleableTextView viewChallengeItemName;

  @NonNull
  public final StyleableTextView viewChallengeItemRank;

  private HomeChallengeTeamsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableImageButton viewChallengeItemArrow,
      @NonNull StyleableTextView viewChallengeItemDistance,
      @NonNull StyleableView viewChallengeItemLine,
      @NonNull StyleableTextView viewChallengeItemName,
      @NonNull StyleableTextView viewChallengeItemRank) {
    this.rootView = rootView;
    this.viewChallengeItemArrow = viewChallengeItemArrow;
    this.viewChallengeItemDistance = viewChallengeItemDistance;
    this.viewChallengeItemLine = viewChallengeItemLine;
    this.viewChallengeItemName = viewChallengeItemName;
    this.viewChallengeItemRank = viewChallengeItemRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChallengeTeamsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChallengeTeamsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the row's own root, not the parent.
    // bind needs that root to find the children.
    View root = inflater.inflate(R.layout.home_challenge_teams_item, parent, false);
    if (attachToParent) {
      // A caller that passes true must also pass a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChallengeTeamsItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // The lookups run arrow, distance, line, name, rank. The first null breaks out with id still
    // holding that ID. For example, a row lacking only the name view reaches the exception with
    // the name ID.
    missingId: {
      id = R.id.view_challenge_item_arrow;
      StyleableImageButton viewChallengeItemArrow = rootView.findViewById(id);
      if (viewChallengeItemArrow == null) {
        break missingId;
      }

      id = R.id.view_challenge_item_distance;
      StyleableTextView viewChallengeItemDistance = rootView.findViewById(id);
      if (viewChallengeItemDistance == null) {
        break missingId;
      }

      id = R.id.view_challenge_item_line;
      StyleableView viewChallengeItemLine = rootView.findViewById(id);
      if (viewChallengeItemLine == null) {
        break missingId;
      }

      id = R.id.view_challenge_item_name;
      StyleableTextView viewChallengeItemName = rootView.findViewById(id);
      if (viewChallengeItemName == null) {
        break missingId;
      }

      id = R.id.view_challenge_item_rank;
      StyleableTextView viewChallengeItemRank = rootView.findViewById(id);
      if (viewChallengeItemRank == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout root has another
      // type.
      return new HomeChallengeTeamsItemBinding((ConstraintLayout) rootView, viewChallengeItemArrow,
          viewChallengeItemDistance, viewChallengeItemLine, viewChallengeItemName, viewChallengeItemRank);
    }
    // The ID is resolved to its readable package:type/entry name before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
