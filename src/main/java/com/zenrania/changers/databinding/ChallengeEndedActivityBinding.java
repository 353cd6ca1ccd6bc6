/*
 * Gives typed access to the seven views of challenge_ended_activity, whose
 * StyleableConstraintLayout root holds text views, an image and two buttons. inflate builds the
 * tree, optionally adds it to parent, then passes the root to bind. bind looks up each view in a
 * fixed order and constructs the binding only if all seven are found. Every public field is
 * therefore non-null once an instance exists, and callers can read them without checks.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Every field is final and filled only by the private constructor, which bind calls only after all
 * seven lookups succeed.
 */
public final class ChallengeEndedActivityBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final StyleableTextView challengeEndedActivityCompany;

  @NonNull
  public final ImageView challengeEndedActivityImage;

  @NonNull
  public final StyleableTextView challengeEndedActivityInterval;

  @NonNull
  public final StyleableButton challengeEndedActivityOkayButton;

  /**
   * Declared as StyleableButton, so the generic findViewById result is cast on assignment; a view
   * of another type under that ID throws ClassCastException in bind.
   */
  @NonNull
  public final StyleableButton challengeEndedActivityShowResultsLink;

  @NonNull
  public final StyleableTextView challengeEndedActivityTitle;

  @NonNull
  public final StyleableTextView challengeEndedActivityYourRank;

  private ChallengeEndedActivityBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableTextView challengeEndedActivityCompany,
      @NonNull ImageView challengeEndedActivityImage,
      @NonNull StyleableTextView challengeEndedActivityInterval,
      @NonNull StyleableButton challengeEndedActivityOkayButton,
      @NonNull StyleableButton challengeEndedActivityShowResultsLink,
      @NonNull StyleableTextView challengeEndedActivityTitle,
      @NonNull StyleableTextView challengeEndedActivityYourRank) {
    this.rootView = rootView;
    this.challengeEndedActivityCompany = challengeEndedActivityCompany;
    this.challengeEndedActivityImage = challengeEndedActivityImage;
    this.challengeEndedActivityInterval = challengeEndedActivityInterval;
    this.challengeEndedActivityOkayButton = challengeEndedActivityOkayButton;
    this.challengeEndedActivityShowResultsLink = challengeEndedActivityShowResultsLink;
    this.challengeEndedActivityTitle = challengeEndedActivityTitle;
    this.challengeEndedActivityYourRank = challengeEndedActivityYourRank;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeEndedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied; the three-argument form gives
    // them a parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeEndedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated before any lookup, so bind always sees the whole layout, whether or not
    // it was attached.
    View root = inflater.inflate(R.layout.challenge_ended_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeEndedActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Suppose the image view is absent. Company is found first, the image lookup then returns
    // null, and the block breaks with id holding R.id.challengeEndedActivity_image. The five later
    // lookups never run.
    missingId: {
      // Six of these IDs are read from com.zenrania.changers.psd.R, and only the image ID
      // comes from this package's R. A lookup matches only when that integer equals the ID
      // assigned in the inflated layout; otherwise it returns null and bind throws.
      id = com.zenrania.changers.psd.R.id.challengeEndedActivity_company;
      // findViewById searches rootView itself and all its descendants, so a match anywhere in the
      // inflated tree is accepted.
      StyleableTextView challengeEndedActivityCompany = rootView.findViewById(id);
      if (challengeEndedActivityCompany == null) {
        break missingId;
      }

      id = R.id.challengeEndedActivity_image;
      ImageView challengeEndedActivityImage = rootView.findViewById(id);
      if (challengeEndedActivityImage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.challengeEndedActivity_interval;
      StyleableTextView challengeEndedActivityInterval = rootView.findViewById(id);
      if (challengeEndedActivityInterval == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.challengeEndedActivity_okayButton;
      StyleableButton challengeEndedActivityOkayButton = rootView.findViewById(id);
      if (challengeEndedActivityOkayButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.challengeEndedActivity_showResults_Link;
      StyleableButton challengeEndedActivityShowResultsLink = rootView.findViewById(id);
      if (challengeEndedActivityShowResultsLink == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.challengeEndedActivity_title;
      StyleableTextView challengeEndedActivityTitle = rootView.findViewById(id);
      if (challengeEndedActivityTitle == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.challengeEndedActivity_yourRank;
      StyleableTextView challengeEndedActivityYourRank = rootView.findViewById(id);
      if (challengeEndedActivityYourRank == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a StyleableConstraintLayout.
      return new ChallengeEndedActivityBinding((StyleableConstraintLayout) rootView,
          challengeEndedActivityCompany, challengeEndedActivityImage,
          challengeEndedActivityInterval, challengeEndedActivityOkayButton,
          challengeEndedActivityShowResultsLink, challengeEndedActivityTitle,
          challengeEndedActivityYourRank);
    }
    // Resolves whichever integer id held at the break, from either R class, into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
