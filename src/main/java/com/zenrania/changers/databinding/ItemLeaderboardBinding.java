/*
 * Maps the item_leaderboard layout, a CardView holding a ranking text, a distance text, a
 * first-name text and an AvatarView, to typed fields. bind looks up the four children in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException whose message
 * names that child's resource. When all four are found, it casts the root to CardView and builds
 * the binding. The inflate overloads only create the view tree and pass it to bind.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;

public final class ItemLeaderboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to CardView so callers
   * need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyleableTextView itemLeaderboardRanking;

  @NonNull
  public final StyleableTextView itemLeaderboardUserDistance;

  @NonNull
  public final StyleableTextView itemLeaderboardUserFirstName;

  @NonNull
  public final AvatarView itemLeaderboardUserPicture;

  private ItemLeaderboardBinding(@NonNull CardView rootView,
      @NonNull StyleableTextView itemLeaderboardRanking,
      @NonNull StyleableTextView itemLeaderboardUserDistance,
      @NonNull StyleableTextView itemLeaderboardUserFirstName,
      @NonNull AvatarView itemLeaderboardUserPicture) {
    this.rootView = rootView;
    this.itemLeaderboardRanking = itemLeaderboardRanking;
    this.itemLeaderboardUserDistance = itemLeaderboardUserDistance;
    this.itemLeaderboardUserFirstName = itemLeaderboardUserFirstName;
    this.itemLeaderboardUserPicture = itemLeaderboardUserPicture;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; when attachToParent is true, the addView call below
    // attaches it, and bind then runs on the attached view.
    View root = inflater.inflate(R.layout.item_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_leaderboard_ranking;
      StyleableTextView itemLeaderboardRanking = rootView.findViewById(id);
      if (itemLeaderboardRanking == null) {
        break missingId;
      }

      id = R.id.item_leaderboard_userDistance;
      StyleableTextView itemLeaderboardUserDistance = rootView.findViewById(id);
      if (itemLeaderboardUserDistance == null) {
        break missingId;
      }

      id = R.id.item_leaderboard_userFirstName;
      StyleableTextView itemLeaderboardUserFirstName = rootView.findViewById(id);
      if (itemLeaderboardUserFirstName == null) {
        break missingId;
      }

      id = R.id.item_leaderboard_userPicture;
      AvatarView itemLeaderboardUserPicture = rootView.findViewById(id);
      if (itemLeaderboardUserPicture == null) {
        break missingId;
      }

      // A root of any type other than CardView fails this cast with ClassCastException, even when
      // every child lookup succeeded.
      return new ItemLeaderboardBinding((CardView) rootView, itemLeaderboardRanking,
          itemLeaderboardUserDistance, itemLeaderboardUserFirstName, itemLeaderboardUserPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
