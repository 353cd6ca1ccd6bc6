/*
 * Binds the view_rankings_overview layout: inflate creates the tree, and bind looks up four views
 * plus one included header by id. The private constructor stores them only after all of them are
 * found. The header include is exposed as a nested HomeChallengeTeamsHeaderBinding, and a missing
 * id ends in a NullPointerException naming that id.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;
import com.zenrania.changers.view.shared.AvatarView;

public final class ViewRankingsOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView viewChallengeHeader;

  @NonNull
  public final StyleableView viewChallengeItemLine;

  @NonNull
  public final LinearLayout viewChallengeRankLinearLayout;

  @NonNull
  public final AvatarView viewChallengeUserPicture;

  @NonNull
  public final HomeChallengeTeamsHeaderBinding viewRankingsHeader;

  /**
   * Reachable only through bind, which has already checked each argument for null.
   */
  private ViewRankingsOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView viewChallengeHeader, @NonNull StyleableView viewChallengeItemLine,
      @NonNull LinearLayout viewChallengeRankLinearLayout, @NonNull AvatarView viewChallengeUserPicture,
      @NonNull HomeChallengeTeamsHeaderBinding viewRankingsHeader) {
    this.rootView = rootView;
    this.viewChallengeHeader = viewChallengeHeader;
    this.viewChallengeItemLine = viewChallengeItemLine;
    this.viewChallengeRankLinearLayout = viewChallengeRankLinearLayout;
    this.viewChallengeUserPicture = viewChallengeUserPicture;
    this.viewRankingsHeader = viewRankingsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankingsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent is dereferenced
   * to add the root.
   */
  @NonNull
  public static ViewRankingsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout's own root, which bind
    // requires; attaching is then done by hand.
    View root = inflater.inflate(R.layout.view_rankings_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRankingsOverviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view. For
    // example, it names view_challenge_header if that view and all later ones are missing.
    missingId: {
      id = com.zenrania.changers.psd.R.id.view_challenge_header;
      StyleableTextView viewChallengeHeader = rootView.findViewById(id);
      if (viewChallengeHeader == null) {
        break missingId;
      }

      id = R.id.view_challenge_item_line;
      StyleableView viewChallengeItemLine = rootView.findViewById(id);
      if (viewChallengeItemLine == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_rank_linearLayout;
      LinearLayout viewChallengeRankLinearLayout = rootView.findViewById(id);
      if (viewChallengeRankLinearLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_user_picture;
      AvatarView viewChallengeUserPicture = rootView.findViewById(id);
      if (viewChallengeUserPicture == null) {
        break missingId;
      }

      // Like view_challenge_item_line, this id is read from com.zenrania.changers.R rather
      // than the psd R class. The included header is then wrapped in its own binding, whose
      // exceptions propagate from here.
      id = R.id.view_rankings_header;
      View viewRankingsHeader = rootView.findViewById(id);
      if (viewRankingsHeader == null) {
        break missingId;
      }
      HomeChallengeTeamsHeaderBinding binding_viewRankingsHeader = HomeChallengeTeamsHeaderBinding.bind(viewRankingsHeader);

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have passed.
      return new ViewRankingsOverviewBinding((ConstraintLayout) rootView, viewChallengeHeader,
          viewChallengeItemLine, viewChallengeRankLinearLayout, viewChallengeUserPicture,
          binding_viewRankingsHeader);
    }
    // getResourceName converts the failing numeric id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
