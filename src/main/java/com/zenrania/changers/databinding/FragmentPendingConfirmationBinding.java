/*
 * Binds the pending-confirmation screen, rooted in a StyleableConstraintLayout, to typed fields
 * for an illustration, a title, a message, a progress indicator and four buttons. inflate builds
 * the layout and passes the root to bind. bind checks eight child IDs in order and throws a
 * NullPointerException naming the first absent one. The progress indicator is wrapped in its own
 * ProgressBarLayoutBinding. The layout field is the root itself, cast rather than found by ID. IDs
 * under both the joinChallenge and pendingConfirmation prefixes are required from this one layout.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * This class holds reference to all views in a given constraintLayout. Abstracts
 * the findViewById call and rebinds the views every time you inflate the layout.
 */
public final class FragmentPendingConfirmationBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fragmentJoinChallengeIllustration;

  @NonNull
  public final StyleableTextView fragmentJoinChallengeMessage;

  /**
   * Holds the ProgressBarLayoutBinding built from the view at the progress-bar ID, not that view
   * itself.
   */
  @NonNull
  public final ProgressBarLayoutBinding fragmentJoinChallengeProgressBar;

  @NonNull
  public final StyleableTextView fragmentJoinChallengeTitle;

  @NonNull
  public final StyleableButton fragmentPendingConfirmationCancelButton;

  @NonNull
  public final StyleableButton fragmentPendingConfirmationConfirmed;

  @NonNull
  public final StyleableButton fragmentPendingConfirmationOpenEmail;

  @NonNull
  public final StyleableButton fragmentPendingConfirmationResendEmail;

  /**
   * Same object as rootView. It is cast from the root, so it adds no lookup that can fail.
   */
  @NonNull
  public final StyleableConstraintLayout layout;

  /**
   * Private so that only bind builds an instance. bind calls it only after every lookup has
   * succeeded, so no stored reference is null.
   */
  private FragmentPendingConfirmationBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull AppCompatImageView fragmentJoinChallengeIllustration,
      @NonNull StyleableTextView fragmentJoinChallengeMessage,
      @NonNull ProgressBarLayoutBinding fragmentJoinChallengeProgressBar,
      @NonNull StyleableTextView fragmentJoinChallengeTitle,
      @NonNull StyleableButton fragmentPendingConfirmationCancelButton,
      @NonNull StyleableButton fragmentPendingConfirmationConfirmed,
      @NonNull StyleableButton fragmentPendingConfirmationOpenEmail,
      @NonNull StyleableButton fragmentPendingConfirmationResendEmail,
      @NonNull StyleableConstraintLayout layout) {
    this.rootView = rootView;
    this.fragmentJoinChallengeIllustration = fragmentJoinChallengeIllustration;
    this.fragmentJoinChallengeMessage = fragmentJoinChallengeMessage;
    this.fragmentJoinChallengeProgressBar = fragmentJoinChallengeProgressBar;
    this.fragmentJoinChallengeTitle = fragmentJoinChallengeTitle;
    this.fragmentPendingConfirmationCancelButton = fragmentPendingConfirmationCancelButton;
    this.fragmentPendingConfirmationConfirmed = fragmentPendingConfirmationConfirmed;
    this.fragmentPendingConfirmationOpenEmail = fragmentPendingConfirmationOpenEmail;
    this.fragmentPendingConfirmationResendEmail = fragmentPendingConfirmationResendEmail;
    this.layout = layout;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the root's layout params. Attaching is left
    // to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pending_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingConfirmationBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it names the failing view. The two root
    // casts take no ID.
    int id;
    // Every failed check breaks out of this block to the exception below. Only the return at its
    // end leaves bind normally.
    missingId: {
      id = R.id.fragment_joinChallenge_illustration;
      AppCompatImageView fragmentJoinChallengeIllustration = rootView.findViewById(id);
      if (fragmentJoinChallengeIllustration == null) {
        break missingId;
      }

      id = R.id.fragment_joinChallenge_message;
      StyleableTextView fragmentJoinChallengeMessage = rootView.findViewById(id);
      if (fragmentJoinChallengeMessage == null) {
        break missingId;
      }

      id = R.id.fragment_joinChallenge_progressBar;
      // Kept as a plain View because it is passed to ProgressBarLayoutBinding.bind instead of
      // being stored.
      View fragmentJoinChallengeProgressBar = rootView.findViewById(id);
      if (fragmentJoinChallengeProgressBar == null) {
        break missingId;
      }
      // If this nested bind throws, the title lookup and the four button lookups below never run.
      ProgressBarLayoutBinding binding_fragmentJoinChallengeProgressBar = ProgressBarLayoutBinding.bind(fragmentJoinChallengeProgressBar);

      id = R.id.fragment_joinChallenge_title;
      StyleableTextView fragmentJoinChallengeTitle = rootView.findViewById(id);
      if (fragmentJoinChallengeTitle == null) {
        break missingId;
      }

      id = R.id.fragment_pendingConfirmation_cancelButton;
      StyleableButton fragmentPendingConfirmationCancelButton = rootView.findViewById(id);
      if (fragmentPendingConfirmationCancelButton == null) {
        break missingId;
      }

      id = R.id.fragment_pendingConfirmation_confirmed;
      StyleableButton fragmentPendingConfirmationConfirmed = rootView.findViewById(id);
      if (fragmentPendingConfirmationConfirmed == null) {
        break missingId;
      }

      id = R.id.fragment_pendingConfirmation_openEmail;
      StyleableButton fragmentPendingConfirmationOpenEmail = rootView.findViewById(id);
      if (fragmentPendingConfirmationOpenEmail == null) {
        break missingId;
      }

      id = R.id.fragment_pendingConfirmation_resendEmail;
      StyleableButton fragmentPendingConfirmationResendEmail = rootView.findViewById(id);
      if (fragmentPendingConfirmationResendEmail == null) {
        break missingId;
      }

      // Cast after all eight lookups, so a root of another type fails with ClassCastException only
      // once every ID has been found.
      StyleableConstraintLayout layout = (StyleableConstraintLayout) rootView;

      // The root is cast a second time for rootView, so getRoot and layout return the same object.
      return new FragmentPendingConfirmationBinding((StyleableConstraintLayout) rootView,
          fragmentJoinChallengeIllustration, fragmentJoinChallengeMessage,
          binding_fragmentJoinChallengeProgressBar, fragmentJoinChallengeTitle,
          fragmentPendingConfirmationCancelButton, fragmentPendingConfirmationConfirmed,
          fragmentPendingConfirmationOpenEmail, fragmentPendingConfirmationResendEmail, layout);
    }
    // For example, "Missing required view with ID:
    // com.zenrania.changers:id/fragment_pendingConfirmation_openEmail" when that button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
