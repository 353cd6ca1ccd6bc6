/*
 * Binds the results-header layout, a ConstraintLayout root with text, image and icon children,
 * into one object of typed view references. The inflate overloads inflate the layout and pass its
 * root to bind, and bind can also be called on a view tree inflated elsewhere. bind looks up ten
 * child ids in a fixed order and builds the object only if all of them are present; otherwise it
 * throws a NullPointerException naming the first missing id. Unlike the challenge card binding, no
 * field points at the root.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Every field is final, is set once by the private constructor, and is non-null because bind
 * checks each lookup before constructing.
 */
public final class HomeChallengeResultsHeaderBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts it to ConstraintLayout only after all lookups
   * succeed, so a root of the wrong type is reported only once every child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView homeChallengeResultsHeaderDaysToGo;

  @NonNull
  public final StyleableTextView homeChallengeResultsHeaderDurationLabel;

  /**
   * One of the two LinearLayoutCompat containers, whose ids are read from the app R class, while
   * their label and value children use psd R ids.
   */
  @NonNull
  public final LinearLayoutCompat homeChallengeResultsHeaderDurationLayout;

  @NonNull
  public final StyleableTextView homeChallengeResultsHeaderDurationValue;

  @NonNull
  public final AppCompatImageView homeChallengeResultsHeaderImage;

  @NonNull
  public final StyleableTextView homeChallengeResultsHeaderParticipantsLabel;

  @NonNull
  public final LinearLayoutCompat homeChallengeResultsHeaderParticipantsLayout;

  @NonNull
  public final StyleableTextView homeChallengeResultsHeaderParticipantsValue;

  @NonNull
  public final StyleableTextView homeChallengeResultsHeaderRank;

  @NonNull
  public final StyleableImageButton viewChallengeInfoIcon;

  /**
   * Private, so only bind creates instances, after it has checked every argument.
   */
  private HomeChallengeResultsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView homeChallengeResultsHeaderDaysToGo,
      @NonNull StyleableTextView homeChallengeResultsHeaderDurationLabel,
      @NonNull LinearLayoutCompat homeChallengeResultsHeaderDurationLayout,
      @NonNull StyleableTextView homeChallengeResultsHeaderDurationValue,
      @NonNull AppCompatImageView homeChallengeResultsHeaderImage,
      @NonNull StyleableTextView homeChallengeResultsHeaderParticipantsLabel,
      @NonNull LinearLayoutCompat homeChallengeResultsHeaderParticipantsLayout,
      @NonNull StyleableTextView homeChallengeResultsHeaderParticipantsValue,
      @NonNull StyleableTextView homeChallengeResultsHeaderRank,
      @NonNull StyleableImageButton viewChallengeInfoIcon) {
    this.rootView = rootView;
    this.homeChallengeResultsHeaderDaysToGo = homeChallengeResultsHeaderDaysToGo;
    this.homeChallengeResultsHeaderDurationLabel = homeChallengeResultsHeaderDurationLabel;
    this.homeChallengeResultsHeaderDurationLayout = homeChallengeResultsHeaderDurationLayout;
    this.homeChallengeResultsHeaderDurationValue = homeChallengeResultsHeaderDurationValue;
    this.homeChallengeResultsHeaderImage = homeChallengeResultsHeaderImage;
    this.homeChallengeResultsHeaderParticipantsLabel = homeChallengeResultsHeaderParticipantsLabel;
    this.homeChallengeResultsHeaderParticipantsLayout = homeChallengeResultsHeaderParticipantsLayout;
    this.homeChallengeResultsHeaderParticipantsValue = homeChallengeResultsHeaderParticipantsValue;
    this.homeChallengeResultsHeaderRank = homeChallengeResultsHeaderRank;
    this.viewChallengeInfoIcon = viewChallengeInfoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChallengeResultsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the attach branch never runs.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static HomeChallengeResultsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the header root and not the parent;
    // parent is used only so the inflater can build matching layout params.
    View root = inflater.inflate(R.layout.home_challenge_results_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root that contains all ten ids below, at any depth.
   */
  @NonNull
  public static HomeChallengeResultsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Any null lookup breaks out of this block before the constructor runs, leaving id at the
    // value of that lookup.
    missingId: {
      id = com.zenrania.changers.psd.R.id.home_challenge_results_header_daysToGo;
      StyleableTextView homeChallengeResultsHeaderDaysToGo = rootView.findViewById(id);
      if (homeChallengeResultsHeaderDaysToGo == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.home_challenge_results_header_durationLabel;
      StyleableTextView homeChallengeResultsHeaderDurationLabel = rootView.findViewById(id);
      if (homeChallengeResultsHeaderDurationLabel == null) {
        break missingId;
      }

      id = R.id.home_challenge_results_header_durationLayout;
      LinearLayoutCompat homeChallengeResultsHeaderDurationLayout = rootView.findViewById(id);
      if (homeChallengeResultsHeaderDurationLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.home_challenge_results_header_durationValue;
      StyleableTextView homeChallengeResultsHeaderDurationValue = rootView.findViewById(id);
      if (homeChallengeResultsHeaderDurationValue == null) {
        break missingId;
      }

      id = R.id.home_challenge_results_header_image;
      AppCompatImageView homeChallengeResultsHeaderImage = rootView.findViewById(id);
      if (homeChallengeResultsHeaderImage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.home_challenge_results_header_participantsLabel;
      StyleableTextView homeChallengeResultsHeaderParticipantsLabel = rootView.findViewById(id);
      if (homeChallengeResultsHeaderParticipantsLabel == null) {
        break missingId;
      }

      id = R.id.home_challenge_results_header_participantsLayout;
      LinearLayoutCompat homeChallengeResultsHeaderParticipantsLayout = rootView.findViewById(id);
      if (homeChallengeResultsHeaderParticipantsLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.home_challenge_results_header_participantsValue;
      StyleableTextView homeChallengeResultsHeaderParticipantsValue = rootView.findViewById(id);
      if (homeChallengeResultsHeaderParticipantsValue == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.home_challenge_results_header_rank;
      StyleableTextView homeChallengeResultsHeaderRank = rootView.findViewById(id);
      if (homeChallengeResultsHeaderRank == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_infoIcon;
      StyleableImageButton viewChallengeInfoIcon = rootView.findViewById(id);
      if (viewChallengeInfoIcon == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the root cast runs last.
      return new HomeChallengeResultsHeaderBinding((ConstraintLayout) rootView,
          homeChallengeResultsHeaderDaysToGo, homeChallengeResultsHeaderDurationLabel,
          homeChallengeResultsHeaderDurationLayout, homeChallengeResultsHeaderDurationValue,
          homeChallengeResultsHeaderImage, homeChallengeResultsHeaderParticipantsLabel,
          homeChallengeResultsHeaderParticipantsLayout, homeChallengeResultsHeaderParticipantsValue,
          homeChallengeResultsHeaderRank, viewChallengeInfoIcon);
    }
    // The checks stop at the first failure. For example, if both durationLayout and rank are
    // missing, the checks stop at durationLayout, the third lookup, and the message names only
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
