/*
 * Wraps the fragment_undefinedjourney_separator layout, a StyleableConstraintLayout root with two
 * text views, one under the countAndDistance id and one under the date id. The inflate overloads
 * create the tree and delegate to bind. bind checks both children in order and either builds the
 * binding or throws a NullPointerException naming the missing id.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentUndefinedjourneySeparatorBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final StyleableTextView fragmentUndefinedJourneyHeaderCountAndDistance;

  @NonNull
  public final StyleableTextView fragmentUndefinedJourneyHeaderDate;

  private FragmentUndefinedjourneySeparatorBinding(
      @NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableTextView fragmentUndefinedJourneyHeaderCountAndDistance,
      @NonNull StyleableTextView fragmentUndefinedJourneyHeaderDate) {
    this.rootView = rootView;
    this.fragmentUndefinedJourneyHeaderCountAndDistance = fragmentUndefinedJourneyHeaderCountAndDistance;
    this.fragmentUndefinedJourneyHeaderDate = fragmentUndefinedJourneyHeaderDate;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUndefinedjourneySeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUndefinedjourneySeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the separator root; attaching, when
    // requested, happens through addView below.
    View root = inflater.inflate(R.layout.fragment_undefinedjourney_separator, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUndefinedjourneySeparatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.fragment_undefinedJourneyHeader_countAndDistance;
      StyleableTextView fragmentUndefinedJourneyHeaderCountAndDistance = rootView.findViewById(id);
      if (fragmentUndefinedJourneyHeaderCountAndDistance == null) {
        break missingId;
      }

      // Checked only after countAndDistance was found; if both views are absent, the error names
      // countAndDistance, the first id tried.
      id = R.id.fragment_undefinedJourneyHeader_date;
      StyleableTextView fragmentUndefinedJourneyHeaderDate = rootView.findViewById(id);
      if (fragmentUndefinedJourneyHeaderDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a StyleableConstraintLayout.
      return new FragmentUndefinedjourneySeparatorBinding((StyleableConstraintLayout) rootView,
          fragmentUndefinedJourneyHeaderCountAndDistance, fragmentUndefinedJourneyHeaderDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
