/*
 * View binding for the home_challenge_co2results layout, holding its root FrameLayout and eleven
 * child views. inflate always inflates without attaching, adds the view to the parent only when
 * asked, and then hands the root to bind. bind looks up each required view by id and fails with a
 * NullPointerException naming the first one it cannot find. There are no variables or observers,
 * so an instance is only a set of typed view references.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.CustomMarkerProgressBar;

public final class HomeChallengeCo2resultsBinding implements ViewBinding {
  /**
   * This is the layout's top view, returned by getRoot. bind casts it to FrameLayout, so passing a
   * root of another type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout itemChallengeResultBackground;

  @NonNull
  public final StyleableTextView itemChallengeResultCo2Balance;

  @NonNull
  public final StyleableTextView itemChallengeResultCo2BalanceLabelTextView;

  @NonNull
  public final StyleableTextView itemChallengeResultCo2BalanceMax;

  @NonNull
  public final StyleableTextView itemChallengeResultCo2BalanceMin;

  @NonNull
  public final StyleableTextView itemChallengeResultDistanceVariation;

  @NonNull
  public final Guideline itemChallengeResultGuideline33;

  @NonNull
  public final StyleableTextView itemChallengeResultInterval;

  @NonNull
  public final ImageView itemChallengeResultProgressBackground;

  @NonNull
  public final CustomMarkerProgressBar itemChallengeResultProgressbar;

  @NonNull
  public final StyleableTextView itemChallengeResultRanking;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private HomeChallengeCo2resultsBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout itemChallengeResultBackground,
      @NonNull StyleableTextView itemChallengeResultCo2Balance,
      @NonNull StyleableTextView itemChallengeResultCo2BalanceLabelTextView,
      @NonNull StyleableTextView itemChallengeResultCo2BalanceMax,
      @NonNull StyleableTextView itemChallengeResultCo2BalanceMin,
      @NonNull StyleableTextView itemChallengeResultDistanceVariation,
      @NonNull Guideline itemChallengeResultGuideline33,
      @NonNull StyleableTextView itemChallengeResultInterval,
      @NonNull ImageView itemChallengeResultProgressBackground,
      @NonNull CustomMarkerProgressBar itemChallengeResultProgressbar,
      @NonNull StyleableTextView itemChallengeResultRanking) {
    this.rootView = rootView;
    this.itemChallengeResultBackground = itemChallengeResultBackground;
    this.itemChallengeResultCo2Balance = itemChallengeResultCo2Balance;
    this.itemChallengeResultCo2BalanceLabelTextView = itemChallengeResultCo2BalanceLabelTextView;
    this.itemChallengeResultCo2BalanceMax = itemChallengeResultCo2BalanceMax;
    this.itemChallengeResultCo2BalanceMin = itemChallengeResultCo2BalanceMin;
    this.itemChallengeResultDistanceVariation = itemChallengeResultDistanceVariation;
    this.itemChallengeResultGuideline33 = itemChallengeResultGuideline33;
    this.itemChallengeResultInterval = itemChallengeResultInterval;
    this.itemChallengeResultProgressBackground = itemChallengeResultProgressBackground;
    this.itemChallengeResultProgressbar = itemChallengeResultProgressbar;
    this.itemChallengeResultRanking = itemChallengeResultRanking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChallengeCo2resultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChallengeCo2resultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards makes bind receive the layout's own root;
    // inflating with true would return the parent instead. attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.home_challenge_co2results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChallengeCo2resultsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id; success returns from inside the block, so the code after it only runs on failure.
    missingId: {
      id = R.id.item_challengeResult_background;
      ConstraintLayout itemChallengeResultBackground = rootView.findViewById(id);
      if (itemChallengeResultBackground == null) {
        break missingId;
      }

      id = R.id.item_challengeResult_co2Balance;
      StyleableTextView itemChallengeResultCo2Balance = rootView.findViewById(id);
      if (itemChallengeResultCo2Balance == null) {
        break missingId;
      }

      id = R.id.item_challengeResult_co2BalanceLabelTextView;
      StyleableTextView itemChallengeResultCo2BalanceLabelTextView = rootView.findViewById(id);
      if (itemChallengeResultCo2BalanceLabelTextView == null) {
        break missingId;
      }

      id = R.id.item_challengeResult_co2BalanceMax;
      StyleableTextView itemChallengeResultCo2BalanceMax = rootView.findViewById(id);
      if (itemChallengeResultCo2BalanceMax == null) {
        break missingId;
      }

      id = R.id.item_challengeResult_co2BalanceMin;
      StyleableTextView itemChallengeResultCo2BalanceMin = rootView.findViewById(id);
      if (itemChallengeResultCo2BalanceMin == null) {
        break missingId;
      }

      id = R.id.item_challengeResult_distanceVariation;
      StyleableTextView itemChallengeResultDistanceVariation = rootView.findViewById(id);
      if (itemChallengeResultDistanceVariation == null) {
        break missingId;
      }

      id = R.id.item_challengeResult_guideline33;
      // The guideline is required like the visible views, so a layout without it fails here too.
      Guideline itemChallengeResultGuideline33 = rootView.findViewById(id);
      if (itemChallengeResultGuideline33 == null) {
        break missingId;
      }

      id = R.id.item_challengeResult_Interval;
      StyleableTextView itemChallengeResultInterval = rootView.findViewById(id);
      if (itemChallengeResultInterval == null) {
        break missingId;
      }

      id = R.id.item_challengeResult_progressBackground;
      ImageView itemChallengeResultProgressBackground = rootView.findViewById(id);
      if (itemChallengeResultProgressBackground == null) {
        break missingId;
      }

      id = R.id.item_challengeResult_progressbar;
      CustomMarkerProgressBar itemChallengeResultProgressbar = rootView.findViewById(id);
      if (itemChallengeResultProgressbar == null) {
        break missingId;
      }

      id = R.id.item_challengeResult_ranking;
      StyleableTextView itemChallengeResultRanking = rootView.findViewById(id);
      if (itemChallengeResultRanking == null) {
        break missingId;
      }

      // Every lookup above is non-null at this point; only the root cast can still fail.
      return new HomeChallengeCo2resultsBinding((FrameLayout) rootView,
          itemChallengeResultBackground, itemChallengeResultCo2Balance,
          itemChallengeResultCo2BalanceLabelTextView, itemChallengeResultCo2BalanceMax,
          itemChallengeResultCo2BalanceMin, itemChallengeResultDistanceVariation,
          itemChallengeResultGuideline33, itemChallengeResultInterval,
          itemChallengeResultProgressBackground, itemChallengeResultProgressbar,
          itemChallengeResultRanking);
    }
    // The resource name is used in the message because a bare numeric id would not tell a reader
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
