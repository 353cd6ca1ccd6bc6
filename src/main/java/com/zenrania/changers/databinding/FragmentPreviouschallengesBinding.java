/*
 * Gives typed access to the previous challenges layout, rooted in a FrameLayout, and nests a
 * separate binding for an included progress bar layout. inflate builds the
 * fragment_previouschallenges tree and calls bind. bind resolves its three children by ID in a
 * fixed order and throws with the resource name of the first one missing.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentPreviouschallengesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleableTextView fragmentPreviousChallengesEmptyView;

  /**
   * This field holds a nested binding rather than a view, so the included layout's children are
   * reached through this object.
   */
  @NonNull
  public final ProgressBarLayoutBinding fragmentPreviousChallengesLoading;

  @NonNull
  public final RecyclerView fragmentPreviousChallengesRecyclerView;

  private FragmentPreviouschallengesBinding(@NonNull FrameLayout rootView,
      @NonNull StyleableTextView fragmentPreviousChallengesEmptyView,
      @NonNull ProgressBarLayoutBinding fragmentPreviousChallengesLoading,
      @NonNull RecyclerView fragmentPreviousChallengesRecyclerView) {
    this.rootView = rootView;
    this.fragmentPreviousChallengesEmptyView = fragmentPreviousChallengesEmptyView;
    this.fragmentPreviousChallengesLoading = fragmentPreviousChallengesLoading;
    this.fragmentPreviousChallengesRecyclerView = fragmentPreviousChallengesRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviouschallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviouschallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_previouschallenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviouschallengesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.zenrania.changers.psd.R.id.fragment_previousChallenges_emptyView;
      StyleableTextView fragmentPreviousChallengesEmptyView = rootView.findViewById(id);
      if (fragmentPreviousChallengesEmptyView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_previousChallenges_loading;
      // Kept as a plain View so no cast happens here; the view is handed whole to
      // ProgressBarLayoutBinding.bind below.
      View fragmentPreviousChallengesLoading = rootView.findViewById(id);
      if (fragmentPreviousChallengesLoading == null) {
        break missingId;
      }
      // The nested binding is built before the recycler view is looked up, so anything this call
      // throws surfaces before a missing recycler view could be reported.
      ProgressBarLayoutBinding binding_fragmentPreviousChallengesLoading = ProgressBarLayoutBinding.bind(fragmentPreviousChallengesLoading);

      id = com.zenrania.changers.psd.R.id.fragment_previousChallenges_recyclerView;
      RecyclerView fragmentPreviousChallengesRecyclerView = rootView.findViewById(id);
      if (fragmentPreviousChallengesRecyclerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast, even when every child lookup succeeded.
      return new FragmentPreviouschallengesBinding((FrameLayout) rootView,
          fragmentPreviousChallengesEmptyView, binding_fragmentPreviousChallengesLoading,
          fragmentPreviousChallengesRecyclerView);
    }
    // For example, if only the recycler view is missing, id still holds its ID from the last
    // assignment, and the message names it; the two earlier lookups have already passed by then.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
