/*
 * Binds the results-separator layout, a ConstraintLayout root holding a label and a value text
 * view, into an object of typed references. The object is built by bind once both lookups succeed,
 * or by the inflate overloads that end in bind. A missing child ends in a NullPointerException
 * naming its id.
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
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class HomeChallengeResultsSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayoutCompat;

  @NonNull
  public final StyleableTextView viewChallengeSeparatorLabel;

  @NonNull
  public final StyleableTextView viewChallengeSeparatorValue;

  private HomeChallengeResultsSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayoutCompat,
      @NonNull StyleableTextView viewChallengeSeparatorLabel,
      @NonNull StyleableTextView viewChallengeSeparatorValue) {
    this.rootView = rootView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.viewChallengeSeparatorLabel = viewChallengeSeparatorLabel;
    this.viewChallengeSeparatorValue = viewChallengeSeparatorValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChallengeResultsSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChallengeResultsSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the attach happens below only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.home_challenge_results_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChallengeResultsSeparatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      // Runs first and before any id is set, so a root that is not a ConstraintLayout throws a
      // ClassCastException here instead of the missing-view exception.
      ConstraintLayout linearLayoutCompat = (ConstraintLayout) rootView;

      id = R.id.view_challenge_separator_label;
      StyleableTextView viewChallengeSeparatorLabel = rootView.findViewById(id);
      if (viewChallengeSeparatorLabel == null) {
        break missingId;
      }

      id = R.id.view_challenge_separator_value;
      StyleableTextView viewChallengeSeparatorValue = rootView.findViewById(id);
      if (viewChallengeSeparatorValue == null) {
        break missingId;
      }

      return new HomeChallengeResultsSeparatorBinding((ConstraintLayout) rootView, linearLayoutCompat,
          viewChallengeSeparatorLabel, viewChallengeSeparatorValue);
    }
    // id holds whichever of the two lookups failed; the label is checked first, so if both are
    // missing, the label's id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
