/*
 * View binding for the home_challenge_footer_view layout: a ConstraintLayout root holding a single
 * link text view. inflate inflates unattached, adds the view to the parent when asked, and then
 * binds. bind finds the link by id and throws a NullPointerException naming the id if it is
 * missing.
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

public final class HomeChallengeFooterViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView viewChallengeResultsFooterLink;

  private HomeChallengeFooterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView viewChallengeResultsFooterLink) {
    this.rootView = rootView;
    this.viewChallengeResultsFooterLink = viewChallengeResultsFooterLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChallengeFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChallengeFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards makes bind receive the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.home_challenge_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChallengeFooterViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // A failed lookup breaks out of the labelled block, and only failure reaches the code after
    // it.
    missingId: {
      id = R.id.view_challengeResultsFooter_link;
      StyleableTextView viewChallengeResultsFooterLink = rootView.findViewById(id);
      if (viewChallengeResultsFooterLink == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a view of another type throws ClassCastException.
      return new HomeChallengeFooterViewBinding((ConstraintLayout) rootView,
          viewChallengeResultsFooterLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
